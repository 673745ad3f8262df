/*
 * Base for time data values. Both static parsers trim the input, return the shared EMPTY instance
 * when the text matches its empty form, and otherwise delegate to MProperTimeDataValue.
 * toPrintString caches the result of toAppCallString per instance.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;

public abstract class MTimeDataValue extends MDataValue {
	public static final MEmptyTimeDataValue EMPTY = new MEmptyTimeDataValue();

	private String printString;

	public static MTimeDataValue parseAppCallString(final String s, final MText mtext) throws MDataValueFormatException {
		final String s0 = s.trim();
		if(EMPTY.isAppCallString(s0)) {
			return EMPTY;
		}
		else {
			return MProperTimeDataValue.parseAppCallString(s0, mtext);
		}
	}

	public static MTimeDataValue parseGUIString(final String s, final MPreferences preferences, final boolean asTime) throws MDataValueFormatException {
		final String s0 = s.trim();
		if(EMPTY.isGUIString(s0)) {
			return EMPTY;
		}
		else {
			return MProperTimeDataValue.parseGUIString(s0, preferences);
		}
	}

	@Override
	public final MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.TIME;
	}

	@Override
	final String toPrintString() {
		// The app-call form is computed on the first call and reused, which relies on
		// toAppCallString giving the same result each time.
		if(this.printString == null) {
			this.printString = toAppCallString();
		}
		return this.printString;
	}
}
