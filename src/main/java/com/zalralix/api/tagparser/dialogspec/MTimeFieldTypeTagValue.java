/*
 * TIME field type: it matches TTTIME tags and passes parsing to MTimeDataValue, with the as-time
 * flag passed through. Search results use the base default, which is app-call parsing. It does not
 * override isEmptyGUIString, so null or blank GUI input counts as empty.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MTimeDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MTimeFieldTypeTagValue extends MSimpleFieldTypeTagValue {

	protected MTimeFieldTypeTagValue() {
		super("TIME");
	}

	@Override
	public boolean hasType(MTagType type) {
		return type == MTagType.TTTIME;
	}

	@Override
	public MDataValue createEmptyDataValue() {
		// The empty value is the shared MTimeDataValue.EMPTY constant.
		return MTimeDataValue.EMPTY;
	}

	@Override
	public MDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException {
		return MTimeDataValue.parseAppCallString(appCallString, text);
	}

	@Override
	public MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
		// The as-time flag reaches the parser unchanged, while fromGUIString always sends false.
		return MTimeDataValue.parseGUIString(guiString, prefs, asTime);
	}

	public MStringFieldValue createEmptyStringFieldValue() {
		return createEmptyDataValue();
	}

	public MFieldValue fromKernelString(String kernelString, MText text) throws MDataValueFormatException {
		// Kernel strings are parsed exactly like app-call strings.
		return parseAppCallString(kernelString, text);
	}

	/**
	 * GUI strings from here are never parsed as a time.
	 */
	public MStringFieldValue fromGUIString(String guiString, MPreferences prefs) throws MDataValueFormatException {
		return parseGUIString(guiString, prefs, false);
	}

}
