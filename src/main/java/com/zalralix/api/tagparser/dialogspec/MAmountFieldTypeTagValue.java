/*
 * Describes the amount field type in dialog specs. It matches only the amount tag type, and it
 * turns kernel, search-result and GUI strings into amount data values by delegating to
 * MAmountDataValue's static parsers. The field-model methods (fromKernelString, fromGUIString,
 * createEmptyStringFieldValue) go through this class's own overrides. Changing one of the parse
 * methods therefore also changes the matching field-model path.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MAmountFieldTypeTagValue extends MSimpleFieldTypeTagValue

{
	@Override
	public boolean hasType(final MTagType type) { return type == MTagType.TTAMOUNT; }

	@Override
	public MDataValue createEmptyDataValue() { return MAmountDataValue.ZERO; }

	@Override
	public MDataValue parseAppCallString(final String kernelString, final MText verifTexts) throws MDataValueFormatException
	{ return MAmountDataValue.parseAppCallString(kernelString, verifTexts); }

	@Override
	public MDataValue parseSearchResultString(final String searchResultString, final MText verifTexts) throws MDataValueFormatException
	{ return MAmountDataValue.parseSearchResultString(searchResultString, verifTexts); }

	@Override
	public MDataValue parseGUIString(final String guiString, final MPreferences prefs, final boolean asTime) throws MDataValueFormatException
	{ return MAmountDataValue.parseGUIString(guiString, prefs, asTime); }

	/**
	 * The data value is returned where a string field value is expected, which compiles only
	 * because MDataValue is assignable to MStringFieldValue.
	 */
	public MStringFieldValue createEmptyStringFieldValue() { return createEmptyDataValue(); }

	/**
	 * Kernel strings are parsed exactly like app-call strings.
	 */
	public MFieldValue fromKernelString(final String kernelString, final MText verifTexts) throws MDataValueFormatException
	{ return parseAppCallString(kernelString, verifTexts); }

	/**
	 * asTime is false, so GUI input is not parsed as a time.
	 */
	public MStringFieldValue fromGUIString(final String guiString, final MPreferences prefs) throws MDataValueFormatException
	{ return parseGUIString(guiString, prefs, false); }

	@Override
	public boolean isEmptyGUIString(final String guiString, final MPreferences prefs) { return false; }

	/**
	 * In a final class a protected constructor can only be called from this package, so the
	 * package controls how instances are created.
	 */
	protected MAmountFieldTypeTagValue(){ super("AMOUNT"); }

};
