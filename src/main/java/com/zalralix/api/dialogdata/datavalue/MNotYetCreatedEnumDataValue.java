/*
 * Enum value marking a record that is not yet created. The app-call, SQL and XMQL forms use "0",
 * the GUI and print forms show a single space, and isEmpty is true. Its API value 0 makes it
 * equal, under MEnumDataValue.equals, to the empty enum and to any enum value with API value 0. An
 * integer 0 matches it through the app-call value.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;

public class MNotYetCreatedEnumDataValue extends MEnumDataValue {

	public static final String emptyGUIString = " ";
	/**
	 * The app-call value 0 differs from the empty enum's -1, so comparisons with integers can tell
	 * the two apart even though enum-to-enum comparisons cannot.
	 */
	private static final int notYetCreatedAppCallValue = 0;
	public static final String notYetCreatedAppCallString = "0";

	public static MNotYetCreatedEnumDataValue create(MEnumFieldTypeTagValue type) {
		return new MNotYetCreatedEnumDataValue(type);
	}

	private MNotYetCreatedEnumDataValue(MEnumFieldTypeTagValue type) {
		super(type);
	}

	@Override
	public String toAppCallString() {
		return notYetCreatedAppCallString;
	}

	@Override
	public String toKernelString() {
		return toAppCallString();
	}

	@Override
	public String toSQLString(MPreferences preferences) {
		return notYetCreatedAppCallString;
	}

	@Override
	public String toXMQLString(MPreferences preferences) {
		return makeXMQLStringInternal(notYetCreatedAppCallString, getEnumType().getName());
	}

	@Override
	public String toGUIString(MPreferences preferences, boolean suppressZero, boolean asTime) {
		// Ignores both flags, so every GUI call shows the single space.
		return emptyGUIString;
	}

	@Override
	public String toGUIString(MPreferences preferences) {
		return toGUIString(preferences, true);
	}

	@Override
	final String toPrintString() {
		return emptyGUIString;
	}

	@Override
	public final boolean isEmpty() {
		return true;
	}

	@Override
	public int getAppCallValue() {
		return notYetCreatedAppCallValue;
	}

	@Override
	public int getAPIValue() {
		return 0;
	}

	@Override
	public int toGUIInt() {
		return getAPIValue();
	}

}
