/*
 * Date field values: both static parsers trim the input and return the shared EMPTY instance when
 * the trimmed text matches its marker. Any other text goes to the proper-date parser. Subclasses
 * supply toDate and the string forms, and the type is always DATE.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.plugin.MPluginDialog;

import java.util.Date;

public abstract class MDateDataValue extends MDataValue implements MPluginDialog.MPluginDateValue {

	public static final MEmptyDateDataValue EMPTY = new MEmptyDateDataValue();

	/**
	 * Whitespace-only text also maps to EMPTY, because the check runs on the trimmed text, and the
	 * trimmed text is what the proper parser receives.
	 */
	public static MDateDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException {
		String s = appCallString.trim();
		if (EMPTY.isAppCallString(s)) {
			return EMPTY;
		}
		return MProperDateDataValue.parseAppCallString(s, text);
	}

	public static MDateDataValue parseGUIString(String guiString, MPreferences preferences, boolean asTime) throws MDataValueFormatException {
		String s = guiString.trim();
		if (EMPTY.isGUIString(s)) {
			return EMPTY;
		}
		return MProperDateDataValue.parseGUIString(s, preferences);
	}

	@Override
	public final MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.DATE;
	}

	/**
	 * Filled from toAppCallString on the first toPrintString call and returned as is after that.
	 */
	private String printString;

	@Override
	final String toPrintString() {
		if (printString == null) {
			printString = toAppCallString();
		}
		return printString;
	}

	public abstract Date toDate();

}
