/*
 * STRING field type: it matches TTSTRING tags, starts empty as "" and passes the multi-line flag
 * on to MStringDataValue. It reports URL highlighting and multi-line display, and never treats GUI
 * input as empty. Search results fall back to the base default, which is app-call parsing.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MStringFieldTypeTagValue extends MSimpleFieldTypeTagValue {

	protected MStringFieldTypeTagValue() {
		// parseType matches this name without regard to case.
		super("STRING");
	}

	@Override
	public boolean hasType(MTagType type) {
		return type == MTagType.TTSTRING;
	}

	@Override
	public MDataValue createEmptyDataValue() {
		return MStringDataValue.create("");
	}

	@Override
	public MDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException {
		// There is no search override, so search-result strings are parsed here as well.
		return MStringDataValue.parseAppCallString(appCallString, text);
	}

	@Override
	public MDataValue parseGUIString(String guiString, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
		// Plain GUI parsing is treated as single-line display.
		return parseGUIString(guiString, false, prefs, asTime);
	}

	/**
	 * Both GUI overloads must stay overridden. The base four-argument version calls the
	 * three-argument one, which here calls back into this one, so dropping this override would
	 * recurse until the stack overflows.
	 */
	@Override
	public MDataValue parseGUIString(String guiString, boolean multiLineDisplay, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
		// Unlike other types, the multi-line display flag is honoured. The as-time flag is ignored.
		return MStringDataValue.parseGUIString(guiString, multiLineDisplay, prefs);
	}

	@Override
	public boolean isUsingURLHighlight() {
		// Only this type turns on URL highlighting.
		return true;
	}

	public MStringFieldValue createEmptyStringFieldValue() {
		return createEmptyDataValue();
	}

	public MFieldValue fromKernelString(String kernelString, MText text) throws MDataValueFormatException {
		return parseAppCallString(kernelString, text);
	}

	public MStringFieldValue fromGUIString(String guiString, MPreferences prefs) throws MDataValueFormatException {
		// This goes through the three-argument form, so it is always single-line.
		return parseGUIString(guiString, prefs, false);
	}

	@Override
	public boolean isEmptyGUIString(String inputString, MPreferences prefs) {
		// Empty or blank text is a valid string, so it is never reported as empty.
		return false;
	}

	@Override
	public boolean isMultiline() {
		// Only this type reports multi-line display.
		return true;
	}

}
