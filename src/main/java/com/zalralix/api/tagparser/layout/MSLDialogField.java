/*
 * A dialog field that keeps its MDSField, linked after construction by setDSField, and hands it to
 * the superclass validation through getDSFieldOrVariable.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;

/**
 * Parser model representing a field in a dialog.
 */
public final class MSLDialogField extends MSLDialogFieldOrVariable implements IMSLField {
	private MDSField dsfield;

	MSLDialogField() {
		super();
	}

	public MSLDialogField(MIdTagValue idValue) {
		super(idValue);
	}

	public void setDSField(MDSField field) {
		dsfield = field;
	}

	MDSField getDSField() {
		return dsfield;
	}

	@Override
	public MDSFieldOrVariable getDSFieldOrVariable() {
		return getDSField();
	}

	@Override
	public boolean isField() {
		return true;
	}

	@Override
	public String getDescText() {
		// Used as the prefix in validation messages, giving "database field " followed by
		// getData().
		return "database field";
	}

	@Override
	public String toString() {
		return "Field:\n" + super.toString();
	}
}
