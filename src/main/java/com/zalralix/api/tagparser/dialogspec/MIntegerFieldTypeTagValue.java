/*
 * INTEGER field type: it matches TTINT tags and passes all parsing to the static parsers of
 * MIntegerDataValue. Kernel strings go through app-call parsing, and GUI strings from
 * fromGUIString are never parsed as a time.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MIntegerFieldTypeTagValue extends MSimpleFieldTypeTagValue {

	protected MIntegerFieldTypeTagValue() {
		// parseType matches this name without regard to case, so "Integer" resolves here.
		super("INTEGER");
	}

	@Override
	public boolean hasType(MTagType type) {
		return type == MTagType.TTINT;
	}

	@Override
	public MDataValue createEmptyDataValue() {
		// The empty integer value is ZERO, not a blank value.
		return MIntegerDataValue.ZERO;
	}

	@Override
	public MDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException {
		return MIntegerDataValue.parseAppCallString(appCallString, text);
	}

	@Override
	public MDataValue parseSearchResultString(String searchString, MText text) throws MDataValueFormatException {
		// Overrides the base default, so search results use the integer search parser rather than
		// the app-call parser.
		return MIntegerDataValue.parseSearchResultString(searchString, text);
	}

	@Override
	public MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
		return MIntegerDataValue.parseGUIString(guiString, prefs, asTime);
	}

	public MStringFieldValue createEmptyStringFieldValue() {
		// Returns the empty data value, so it is ZERO here as well.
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

	@Override
	public boolean isEmptyGUIString(String inputString, MPreferences prefs) {
		// Overrides the base check, so even null or whitespace-only input is not reported as
		// empty.
		return false;
	}

}
