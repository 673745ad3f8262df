/*
 * A dialog variable that keeps its MDSVariable, linked after construction by setDSVariable, and
 * hands it to the shared superclass validation through getDSFieldOrVariable.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;

/**
 * Parser model representing a variable in a dialog.
 */
public final class MSLDialogVariable extends MSLDialogFieldOrVariable implements IMSLVariable {
	private MDSVariable dsvariable;

	MSLDialogVariable() {
		super();
	}

	public MSLDialogVariable(MIdTagValue idValue) {
		super(idValue);
	}

	public void setDSVariable(MDSVariable variable) {
		dsvariable = variable;
	}

	MDSVariable getDSVariable() {
		return dsvariable;
	}

	@Override
	public MDSFieldOrVariable getDSFieldOrVariable() {
		return getDSVariable();
	}

	@Override
	public boolean isField() {
		// Returns false, which separates variables from the field classes that return true.
		return false;
	}

	@Override
	public String getDescText() {
		// Used as the prefix in validation messages, giving "variable " followed by getData().
		return "variable";
	}

	@Override
	public String toString() {
		return "Variable:\n" + super.toString();
	}
}
