/*
 * Describes a text label whose title attribute is required, adding title lookup, color validation
 * and a printable summary to MSLLabel.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

public final class MSLText extends MSLLabel {

	/**
	 * Checks color against rgb through MSLUtil, labelling messages with "text" and the title.
	 */
	void validate(final IMParserError errHandler) throws MParserException {
		MSLUtil.validateColorRgb(errHandler, "text " + getTitle(), super.color, super.rgb);
	}

	private final MStringTagAttribute title = addStringAttr(true, "title");

	/**
	 * Parsed form: title, justification, width and rgb are registered as nameless attributes, and
	 * justification is also given MIdTagAttribute.class.
	 */
	MSLText() {
		setNamelessAttr(this.title);
		setNamelessAttr(super.just, MIdTagAttribute.class);
		setNamelessAttr(super.width);
		setNamelessAttr(super.rgb);
	}

	@SuppressWarnings("deprecation")
	MSLText(final MStringTagValue title, final boolean namelessLayoutAttrs) {
		this.title.setValue(title);
		if (namelessLayoutAttrs) {
			setNamelessAttr(super.just, MIdTagAttribute.class);
			setNamelessAttr(super.width);
			setNamelessAttr(super.rgb);
		} else {
			super.just.setValue(MJustTypeTagValue.CENTER);
			super.width.setValue(0.0);
			super.stretch.setValue(MStretchTypeTagValue.LOW);
			setNamelessAttr(super.rgb);
		}
	}

	@Override
	public String getTitle() {
		return this.title.getStringValue().get();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Text:\n");
		sb.append("  Title    : ").append(getTitle()).append("\n");
		sb.append("  Width    : ").append(getWidth()).append("\n");
		sb.append("  Style    : ").append(getStyle()).append("\n");
		return sb.toString();
	}
}
