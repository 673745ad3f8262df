/*
 * Models a title label bound to either a field or a variable, whose text comes from that field or
 * variable, from its own title attribute, or is empty. Factory methods create a title for one of
 * the two and attach the matching dialog-spec object. validate then requires exactly one of
 * fieldtitle and variabletitle and checks color against rgb.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MParserException;

/**
 * Represents various title tags.
 */
public final class MSLTitle extends MSLLabel {

	void validate(final IMParserError errHandler) throws MParserException {
		// Equal results mean both or neither are defined, and both cases are errors.
		if (isFieldTitleDefined() == isVariableTitleDefined()) {
			errHandler.semError("Either fieldtitle or variabletitle must be defined");
		}
		MSLUtil.validateColorRgb(errHandler, "title " + getTitle(), super.color, super.rgb);
	}

	private final MStringTagAttribute title = addStringAttr(false, "title");
	private final MIdTagAttribute fieldtitle = addIdAttr(false, "fieldtitle");
	private final MIdTagAttribute variabletitle = addIdAttr(false, "variabletitle");

	MSLTitle() {
		// title="something" (may be overridden by the field or variable title)
		setNamelessAttr(this.title);

		// just
		setNamelessAttr(super.just, MIdTagAttribute.class);

		// width
		setNamelessAttr(super.width);

		// rgb
		setNamelessAttr(super.rgb);
	}

	/**
	 * Sets only fieldtitle, so the result passes the exactly-one check in validate.
	 */
	static MSLTitle createFieldTitle(final MIdTagValue fieldTitle, final MDSField field) {
		final MSLTitle title = new MSLTitle();
		title.fieldtitle.setValue(fieldTitle);
		title.setDSFieldOrVariable(field);
		return title;
	}

	static MSLTitle createVariableTitle(final MIdTagValue variableTitle, final MDSVariable variable) {
		final MSLTitle title = new MSLTitle();
		title.variabletitle.setValue(variableTitle);
		title.setDSFieldOrVariable(variable);
		return title;
	}

	boolean isFieldTitleDefined() {
		return !this.fieldtitle.isUndefined();
	}

	boolean isVariableTitleDefined() {
		return !this.variabletitle.isUndefined();
	}

	String getFieldTitle() {
		return this.fieldtitle.getIdValue().get();
	}

	String getVariableTitle() {
		return this.variabletitle.getIdValue().get();
	}

	/**
	 * Field or variable whose title takes precedence in getTitle; it stays null until a factory
	 * method or setDSFieldOrVariable sets it.
	 */
	private MDSFieldOrVariable dsfov = null;

	void setDSFieldOrVariable(final MDSFieldOrVariable v) {
		this.dsfov = v;
	}

	MDSFieldOrVariable getDSFieldOrVariable() {
		return this.dsfov;
	}

	@Override
	public String getTitle() {
		// Order: the linked field or variable's own title, then the title attribute, then the
		// empty string.
		if (this.dsfov != null && this.dsfov.hasTitle()) {
			return this.dsfov.getTitle();
		}
		if (!this.title.isUndefined()) {
			return this.title.getStringValue().get();
		}
		return "";
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("Title:\n");
		sb.append("  Title    : ").append(getTitle()).append("\n");
		sb.append("  Width    : ").append(getWidth()).append("\n");
		sb.append("  Style    : ").append(getStyle()).append("\n");
		return sb.toString();
	}
}
