/*
 * Binds a search-window column to a dialog-spec database field. The field is stored by setDSField
 * and also returned as the general field-or-variable used in validation.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;

public final class MSLSearchWinFieldColumn extends MSLSearchWinFieldOrVariableColumn implements IMSLField {

	MSLSearchWinFieldColumn() {
	}

	MSLSearchWinFieldColumn(MIdTagValue name) {
		super(name);
	}

	MSLSearchWinFieldColumn(MStringTagValue titleValue, MIdTagValue dataValue) {
		super(titleValue, dataValue);
	}

	// methods from IMSLField interface
	public void setDSField(MDSField dsField) {
		this.dsfield = dsField;
	}

	/**
	 * Returns null until setDSField has been called.
	 */
	MDSField getDSField() {
		return dsfield;
	}

	public MDSFieldOrVariable getDSFieldOrVariable() {
		return getDSField();
	}

	@Override
	public boolean isField() {
		return true;
	}

	@Override
	public String getDescText() {
		return "database field column";
	}

	@Override
	public final boolean isMandatory() {
		return false;
	}

	private MDSField dsfield;

	@Override
	public String toString() {
		String T = "Fieldcolumn:\n";
		T += super.toString();
		return T;
	}
}
