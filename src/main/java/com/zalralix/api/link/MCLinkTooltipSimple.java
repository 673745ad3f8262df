/*
 * Holds fixed tooltip text, returned unchanged by every getValue call.
 */
package com.zalralix.api.link;

public class MCLinkTooltipSimple implements MLinkTooltip {	
	private String tooltip;

	public MCLinkTooltipSimple(String tooltip) {
		this.tooltip = tooltip;
	}
	
	@Override
	public String getValue() {
		return this.tooltip;
	}
}
