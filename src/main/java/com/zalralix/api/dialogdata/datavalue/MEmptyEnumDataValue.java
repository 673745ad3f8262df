/*
 * Placeholder for an unset enumeration value of one enum type. It renders as a single space in the
 * GUI and print forms and as "-1" in the app-call and SQL forms. Its app-call value is -1 and its
 * API value is 0. MEnumDataValue's parsers obtain it through the type's getEmptyInstance rather
 * than through create.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;

public final class MEmptyEnumDataValue extends MEnumDataValue {

	public static final String emptyGUIString = " ";
	private static final int emptyAppCallValue = -1;
	public static final String emptyAppCallString = "-1";

	public static MEmptyEnumDataValue create(MEnumFieldTypeTagValue type) {
		return new MEmptyEnumDataValue(type);
	}

	private MEmptyEnumDataValue(MEnumFieldTypeTagValue type) {
		super(type);
	}

	@Override
	public String toAppCallString() {
		return emptyAppCallString;
	}

	@Override
	public String toKernelString() {
		return toAppCallString();
	}

	@Override
	public String toSQLString(MPreferences preferences) {
		return "-1";
	}

	@Override
	public String toXMQLString(MPreferences preferences) {
		return makeXMQLStringInternal(emptyAppCallString, getEnumType().getName());
	}

	@Override
	public String toGUIString(MPreferences preferences, boolean suppressZero, boolean asTime) {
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
		return emptyAppCallValue;
	}

	@Override
	public int getAPIValue() {
		// Equality, ordering and hashing between enums use the API value, so this value equals any
		// enum value whose API value is 0, the not-yet-created value included.
		return 0;
	}

	@Override
	public int toGUIInt() {
		return getAPIValue();
	}

}
