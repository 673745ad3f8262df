/*
 * A button list that adds an optional boolean exclude attribute, read as false when absent, and a
 * specified flag fixed at construction.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagAttribute;

public class MSLAvailableActions extends MSLButtons {
	private final MBooleanTagAttribute exclude = addBooleanAttr(false,"exclude");	
	private boolean specified;
	public MSLAvailableActions(boolean specified) {
		this.specified = specified;
	}
	public boolean isExlude() {
		return  exclude.isDefined() ?  exclude.getBooleanValue().get() : false;
	}
	public boolean isSpecified() {
		return specified;
	}
}
