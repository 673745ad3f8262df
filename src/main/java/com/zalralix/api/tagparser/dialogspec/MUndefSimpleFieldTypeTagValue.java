/*
 * Placeholder that MSimpleFieldTypeTagValue.parseType returns when no name matches. Creating and
 * parsing values throw MInternalError, and so do the wrappers that call those methods. Unlike
 * MUndefFieldTypeTagValue it does not override getPrintName, so it prints as "undefined" instead
 * of throwing.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MUndefSimpleFieldTypeTagValue extends MSimpleFieldTypeTagValue {

	private static final String ErrorMsg = "Illegal call to MUndefSimpleFieldTypeTagValue method";

	MUndefSimpleFieldTypeTagValue() {
		// Selects the MSimpleFieldTypeTagValue(boolean) constructor, which sets the print name to
		// "undefined".
		super(true);
	}

	@Override
	public MDataValue createEmptyDataValue() {
		throw new MInternalError(ErrorMsg);
	}

	@Override
	public MDataValue parseAppCallString(String appCallString, MText text) {
		throw new MInternalError(ErrorMsg);
	}

	@Override
	public MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) {
		throw new MInternalError(ErrorMsg);
	}

	public MStringFieldValue createEmptyStringFieldValue() {
		// This goes through createEmptyDataValue, so it throws.
		return createEmptyDataValue();
	}

	public MFieldValue fromKernelString(String kernelString, MText text) {
		// This goes through parseAppCallString, so it throws.
		return parseAppCallString(kernelString, text);
	}

	public MStringFieldValue fromGUIString(String guiString, MPreferences prefs) {
		// This goes through the three-argument GUI parser, so it throws.
		return parseGUIString(guiString, prefs, false);
	}

	@Override
	public boolean isEmptyGUIString(String inputString, MPreferences prefs) {
		// Returns false without throwing, so the placeholder can be checked safely here.
		return false;
	}

}
