/*
 * Gives layout tags helper methods that create typed attributes (justification, stretch, color,
 * scale), add each one to the inherited attributes collection and return it, so a subclass can
 * keep it in a field. One justification overload also takes a default value.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MTag;

@SuppressWarnings("serial")
abstract class MSLTag extends MTag {

	protected MJustTypeTagAttribute addJustTypeAttr(final boolean required, final String attrName) {
		final MJustTypeTagAttribute attr = new MJustTypeTagAttribute(required, attrName);
		this.attributes.add(attr);
		return attr;
	}

	protected MJustTypeTagAttribute addJustTypeAttr(final boolean required, final String attrName, final MJustTypeTagValue defVal) {
		final MJustTypeTagAttribute attr = new MJustTypeTagAttribute(required, attrName, defVal);
		this.attributes.add(attr);
		return attr;
	}

	protected MStretchTypeTagAttribute addStretchTypeAttr(final boolean required, final String attrName) {
		final MStretchTypeTagAttribute attr = new MStretchTypeTagAttribute(required, attrName);
		this.attributes.add(attr);
		return attr;
	}

	protected MColorTypeTagAttribute addColorTypeAttr(final boolean required, final String attrName) {
		final MColorTypeTagAttribute attr = new MColorTypeTagAttribute(required, attrName);
		this.attributes.add(attr);
		return attr;
	}

	protected MScaleTypeTagAttribute addScaleTypeAttr(final boolean required, final String attrName) {
		final MScaleTypeTagAttribute attr = new MScaleTypeTagAttribute(required, attrName);
		this.attributes.add(attr);
		return attr;
	}

}
