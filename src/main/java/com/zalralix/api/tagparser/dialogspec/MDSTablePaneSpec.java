/*
 * Extends the pane description with options that only tables have: append-only, a line-number
 * control field, line identifier display and a move mode. validate first runs the base gender
 * check, then resolves the linenocontrol name to a field of this pane, marks that field and keeps
 * it for getLineNoControlField. The move-mode attribute decides which of the move queries report
 * true.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MMoveTypeTagAttribute;
import com.zalralix.api.tagparser.MMoveTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserError;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MParserException;

public class MDSTablePaneSpec extends MDSPaneSpec {

	private final MIdTagAttribute linenocontrol = addIdAttr(false, "linenocontrol");
	private final MBooleanTagAttribute appendonly = addBooleanAttr("appendonly", false);
	private final MMoveTypeTagAttribute move = addMoveTypeAttr(false, "move", MMoveTypeTagValue.DISABLED);
	private final MBooleanTagAttribute showlineidentifier = super.addBooleanAttr("showlineidentifier", false);

	/**
	 * Looks the field up by name, so the fields must already be set. When the named field is
	 * missing, a semantic error is reported, no field is marked and lineNoControlField stays null.
	 */
	@Override
	void validate(IMParserError error, IMParserWarning warning) throws MParserException {
		super.validate(error, warning);
		final MIdTagValue linenoField = this.linenocontrol.getIdValue();
		if (!linenoField.isUndefined()) {
			final String linenoFieldName = linenoField.get();
			final MDSField field = getField(linenoFieldName);
			if (field == null) {
				error.semError("LineNoControl: Table pane \"" + getRelationName() + "\" contains no field named \"" + linenoFieldName + "\"");
				return;
			}
			field.setLineNoControl();
			this.lineNoControlField = field;
		}
	}

	MDSTablePaneSpec(MEnumTypeList enumTypes, MEnumFieldTypeTagValue layoutNameTypeEnum, MDSDialog dlgSpec, MText mtext) {
		super(enumTypes, layoutNameTypeEnum, dlgSpec, mtext);
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Intrinsic attribute methods:
	// -----------------------------------------------------------------------------------------------------------------

	public boolean getAppendOnly() {
		return this.appendonly.getBooleanValue().get();
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Fields and variable methods:
	// -----------------------------------------------------------------------------------------------------------------

	private MDSField lineNoControlField = null;

	public MDSField getLineNoControlField() {
		return this.lineNoControlField;
	}

	// -----------------------------------------------------------------------------------------------------------------
	// GUI properties methods:
	// -----------------------------------------------------------------------------------------------------------------

	public boolean isMoveEnabled() {
		// True for either context mode; the DISABLED default gives false.
		return isMoveInsideContextEnabled() || isMoveOutsideContextEnabled();
	}

	public boolean getShowLineIdentifier() {
		return this.showlineidentifier.getBooleanValue().get();
	}

	/**
	 * Outside-context moves are tied to the CONTEXT value, and inside-context moves to
	 * INSIDECONTEXT below.
	 */
	public boolean isMoveOutsideContextEnabled() {
		return (this.move.getValue() == MMoveTypeTagValue.CONTEXT);
	}

	public boolean isMoveInsideContextEnabled() {
		return (this.move.getValue() == MMoveTypeTagValue.INSIDECONTEXT);
	}

	public boolean isMoveDisabled() {
		return (this.move.getValue() == MMoveTypeTagValue.DISABLED);
	}
}
