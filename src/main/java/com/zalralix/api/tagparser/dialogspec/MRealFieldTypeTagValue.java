/*
 * REAL field type: it matches TTREAL tags and passes all parsing to the static parsers of
 * MRealDataValue. Kernel strings go through app-call parsing, and GUI strings from fromGUIString
 * are never parsed as a time.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MRealFieldTypeTagValue extends MSimpleFieldTypeTagValue {

	protected MRealFieldTypeTagValue() {
		// parseType matches this name without regard to case.
		super("REAL");
	}

	@Override
	public boolean hasType(MTagType type) {
		return type == MTagType.TTREAL;
	}

	@Override
	public MDataValue createEmptyDataValue() {
		// The empty real value is built from 0.0 on each call, not taken from a shared constant.
		return MRealDataValue.create(0.0);
	}

	@Override
	public MDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException {
		return MRealDataValue.parseAppCallString(appCallString, text);
	}

	@Override
	public MDataValue parseSearchResultString(String searchString, MText text) throws MDataValueFormatException {
		// Overrides the base default, so search results use the real search parser instead of the
		// app-call parser.
		return MRealDataValue.parseSearchResultString(searchString, text);
	}

	@Override
	public MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
		return MRealDataValue.parseGUIString(guiString, prefs, asTime);
	}

	public MStringFieldValue createEmptyStringFieldValue() {
		// Returns the same 0.0 value that createEmptyDataValue builds.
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
		// Null or blank input is not reported as empty, unlike in the base class.
		return false;
	}

}
