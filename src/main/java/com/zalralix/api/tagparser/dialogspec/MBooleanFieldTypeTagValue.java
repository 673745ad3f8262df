/*
 * Describes the boolean field type in dialog specs. It matches only the boolean tag type, and it
 * parses kernel, search-result and GUI strings by delegating to MBooleanDataValue's static
 * parsers. Unlike the amount type, its field-model methods call those static parsers directly
 * rather than going through the overrides. It also turns a plain boolean, or a GUI string, into a
 * typed boolean field value for widgets that need MBooleanFieldType.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.types.MBooleanFieldType;
import com.zalralix.widgets.models.values.MBooleanFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

public final class MBooleanFieldTypeTagValue extends MSimpleFieldTypeTagValue implements MBooleanFieldType

{
	@Override
	public boolean hasType(final MTagType type) { return type == MTagType.TTBOOL; }

	@Override
	public MDataValue createEmptyDataValue() { return MBooleanDataValue.FALSE; }

	@Override
	public MDataValue parseAppCallString(final String kernelString, final MText verifTexts) throws MDataValueFormatException
	{ return MBooleanDataValue.parseAppCallString(kernelString, verifTexts); }

	@Override
	public MDataValue parseSearchResultString(final String searchResultString, final MText verifTexts) throws MDataValueFormatException
	{ return MBooleanDataValue.parseSearchResultString(searchResultString, verifTexts); }

	@Override
	public MDataValue parseGUIString(final String guiString, final MPreferences prefs, final boolean asTime) throws MDataValueFormatException
	{ return MBooleanDataValue.parseGUIString(guiString, prefs, asTime); }

	public MStringFieldValue createEmptyStringFieldValue() { return createEmptyDataValue(); }

	/**
	 * Calls the same static parser as parseAppCallString, so kernel strings and app-call strings
	 * give the same result.
	 */
	public MFieldValue fromKernelString(final String kernelString, final MText verifTexts) throws MDataValueFormatException
	{ return MBooleanDataValue.parseAppCallString(kernelString, verifTexts); }

	/**
	 * asTime is false, so GUI input is not parsed as a time.
	 */
	public MStringFieldValue fromGUIString(final String guiString, final MPreferences prefs) throws MDataValueFormatException
	{ return MBooleanDataValue.parseGUIString(guiString, prefs, false); }

	@Override
	public boolean isEmptyGUIString(final String guiString, final MPreferences prefs) { return false; }

	public MBooleanFieldValue fromGUIBoolean(final boolean b)
	{
		// Maps a widget's boolean state straight to a data value, with no string parsing in
		// between.
		return MBooleanDataValue.get(b);
	}

	/**
	 * Parses the same way as fromGUIString, but the result is typed as a boolean field value; this
	 * relies on MBooleanDataValue being assignable to both field value types.
	 */
	public MBooleanFieldValue fromGUIStringToBooleanFieldValue(final String guiString, final MPreferences prefs) throws MDataValueFormatException
	{ return MBooleanDataValue.parseGUIString(guiString, prefs, false); }

	/**
	 * Only code in this package can call this constructor, because the class is final.
	 */
	protected MBooleanFieldTypeTagValue()
	{
		super("BOOLEAN");
	}

};
