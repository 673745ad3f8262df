/*
 * The column form of a dialog field: it keeps the MDSField linked later by setDSField and passes
 * the MZalralixIni to the superclass, where it decides the multiline default. Its three
 * constructors match the superclass constructors one for one.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;

/**
 * Parser model representing a field column.
 */
public final class MSLDialogFieldColumn extends MSLDialogFieldOrVariableColumn implements IMSLField {
	private MDSField dsfield;

	/**
	 * zalralixIni may be null, in which case the multiline default falls back to the superclass.
	 */
	MSLDialogFieldColumn(MZalralixIni zalralixIni) {
		super(zalralixIni);
	}

	MSLDialogFieldColumn(MIdTagValue idValue, MZalralixIni zalralixIni) {
		super(idValue, zalralixIni);
	}

	/**
	 * Passes the dynamic title and the id on to the superclass unchanged.
	 */
	MSLDialogFieldColumn(MSLUtil.DynamicTitle title, MIdTagValue idValue, MZalralixIni zalralixIni) {
		super(title, idValue, zalralixIni);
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
		// Combined with getData() as the subject of validation messages, giving "database field
		// column " plus the data.
		return "database field column";
	}

	@Override
	public String toString() {
		return "Fieldcolumn:\n" + super.toString();
	}
}
