/*
 * Dialog column bound to a dialog-spec variable rather than a field. The three constructors only
 * pass their arguments to the superclass, and the variable is attached afterwards through
 * setDSVariable. Until that call, getDSVariable and getDSFieldOrVariable return null.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;

public final class MSLDialogVariableColumn extends MSLDialogFieldOrVariableColumn implements IMSLVariable {

	private MDSVariable dsvariable = null;

	MSLDialogVariableColumn(MZalralixIni ini) {
		super(ini);
	}

	MSLDialogVariableColumn(MIdTagValue data, MZalralixIni ini) {
		super(data, ini);
	}

	MSLDialogVariableColumn(MSLUtil.DynamicTitle title, MIdTagValue data, MZalralixIni ini) {
		super(title, data, ini);
	}

	public void setDSVariable(MDSVariable dsvar) {
		this.dsvariable = dsvar;
	}

	MDSVariable getDSVariable() {
		return dsvariable;
	}

	/**
	 * Satisfies the generic field-or-variable accessor by returning the stored variable, so
	 * callers need no case distinction.
	 */
	public MDSFieldOrVariable getDSFieldOrVariable() {
		return getDSVariable();
	}

	@Override
	public boolean isField() {
		return false;
	}

	@Override
	public String getDescText() {
		return "variable column";
	}

	@Override
	public String toString() {
		String text = "Variablecolumn:\n";
		return text
				+ super.toString();
	}

}
