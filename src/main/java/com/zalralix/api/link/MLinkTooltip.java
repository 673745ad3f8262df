package com.zalralix.api.link;

/**
 *
 *
 *         MLinkTooltip is an interface for recieving a String defining a link Tooltip
 */
public interface MLinkTooltip {

	/**
	 *
	 * @return The string representing the Link Tooltip
	 */
	public String getValue();
}
