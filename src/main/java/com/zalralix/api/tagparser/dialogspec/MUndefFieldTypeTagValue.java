/*
 * Placeholder for an unset field type, shared as MFieldTypeTagValue.UNDEF. Creating or parsing a
 * value, and asking for the print name, throw MInternalError. The inherited search parsing also
 * throws, because it goes to parseAppCallString. isEmptyGUIString and the inherited flag methods
 * return normally.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MUndefFieldTypeTagValue extends MFieldTypeTagValue {

	private static final String errorMessage = "Illegal call to MUndefFieldTypeTagValue method";

	MUndefFieldTypeTagValue() {
		// Selects the MFieldTypeTagValue(boolean) constructor.
		super(true);
	}

	@Override
	public MDataValue createEmptyDataValue() {
		throw new MInternalError(errorMessage);
	}

	@Override
	public MDataValue parseAppCallString(String appCallString, MText text) {
		throw new MInternalError(errorMessage);
	}

	@Override
	public MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) {
		throw new MInternalError(errorMessage);
	}

	@Override
	public String getPrintName() {
		throw new MInternalError(errorMessage);
	}

	public MStringFieldValue createEmptyStringFieldValue() {
		// This goes through createEmptyDataValue, so it throws too.
		return createEmptyDataValue();
	}

	public MFieldValue fromKernelString(String kernelString, MText text) {
		// This goes through parseAppCallString, so it throws too.
		return parseAppCallString(kernelString, text);
	}

	public MStringFieldValue fromGUIString(String guiString, MPreferences prefs) {
		// This goes through the three-argument GUI parser, so it throws too.
		return parseGUIString(guiString, prefs, false);
	}

	@Override
	public boolean isEmptyGUIString(String inputString, MPreferences prefs) {
		// Returns false without throwing, so this check is still usable on the placeholder.
		return false;
	}

}
