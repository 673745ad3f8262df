/*
 * An action tag with a required id attribute actionname and optional string attributes title and
 * tooltip; each getter returns an empty string when its attribute was not given.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.util.MReflectionUtil;

public class MSLAction extends MSLTag {
	private final MIdTagAttribute actionname = addIdAttr(true,"actionname");
	private final MStringTagAttribute title = addStringAttr(false,"title");
	private final MStringTagAttribute tooltip = addStringAttr(false,"tooltip");

	public MSLAction() {
		// Lets actionname and then title be written without attribute names, registered in this
		// order.
		setNamelessAttr(actionname);
		setNamelessAttr(title);
	}

	public String getTitle() {
		return title.isDefined() ? title.getStringValue().get() : "";
	}
	public String getTooltip() {
		return tooltip.isDefined() ? tooltip.getStringValue().get() : "";
	}

	public String getActionName() {
		return actionname.isDefined() ? actionname.getIdValue().get() : "";
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
