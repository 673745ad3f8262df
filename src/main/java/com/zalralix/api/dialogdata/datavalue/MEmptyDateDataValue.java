/*
 * Date value that stands for no date, shared as MDateDataValue.EMPTY. The app-call and GUI forms
 * use the same marker, SQL gets a quoted single space, XMQL is built with the "date" type name,
 * and toDate returns null. The isAppCallString and isGUIString tests let the date parsers map
 * input to this instance.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;

import java.util.Date;

public final class MEmptyDateDataValue extends MDateDataValue {

	private static final String emptyAppCallString = "";
	private static final String emptyGUIString = "";

	protected MEmptyDateDataValue() {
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
		return "' '";
	}

	@Override
	public String toXMQLString(MPreferences preferences) {
		return makeXMQLString(emptyAppCallString, "date");
	}

	@Override
	public String toGUIString(MPreferences preferences, boolean suppressZero, boolean asTime) {
		return emptyGUIString;
	}

	public boolean isAppCallString(String value) {
		return value.equals(emptyAppCallString);
	}

	public boolean isGUIString(String value) {
		return value.equals(emptyGUIString);
	}

	@Override
	protected int makeHashCode() {
		return 9468;
	}

	@Override
	public boolean equals(Object value) {
		if (value instanceof MEmptyDateDataValue) {
			return true;
		}
		return false;
	}

	@Override
	public int compareTo(MDataValue other) {
		// Sorts before every other date value (returns -1) and throws ClassCastException for
		// values that are not dates.
		if (other instanceof MDateDataValue) {
			if (other instanceof MEmptyDateDataValue) {
				return 0;
			} else {
				return -1;
			}
		} else {
			throw new ClassCastException();
		}
	}

	@Override
	public final boolean isEmpty() {
		return true;
	}

	@Override
	public Date toDate() {
		return null;
	}

}
