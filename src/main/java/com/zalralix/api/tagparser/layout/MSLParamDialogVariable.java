/*
 * A variable in a parameter dialog, bound to its dialog-spec variable after construction through
 * setDSVariable. getDSFieldOrVariable hands that binding to the inherited validation, which labels
 * errors with "variable".
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;

public final class MSLParamDialogVariable extends MSLParamDialogFieldOrVariable implements IMSLVariable {


/**
 * Stays null until setDSVariable runs; getDSFieldOrVariable returns it unchanged.
 */
private MDSVariable dsvariable;

MSLParamDialogVariable() {
	super();
}

MSLParamDialogVariable(final MIdTagValue idtagvalue) {
	super(idtagvalue);
}

public void setDSVariable(final MDSVariable dsvariable) {
	this.dsvariable = dsvariable;
}

MDSVariable getDSVariable() {
	return this.dsvariable;
}

public MDSFieldOrVariable getDSFieldOrVariable() {
	return getDSVariable();
}

@Override
public boolean isField() {
	return false;
}

@Override
public String getDescText() {
	return "variable";
}

@Override
public String toString() {
	return "Variable:\n" + super.toString();
}

}
