/*
 * Time value that stands for no time. The app-call and GUI forms share one marker, SQL gets a
 * quoted single space, and XMQL is built with the "time" type name. isAppCallString and
 * isGUIString let parsers map input to this value.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;

public final class MEmptyTimeDataValue extends MTimeDataValue {

	private static final String emptyAppCallString = "";
	private static final String emptyGUIString = "";

	protected MEmptyTimeDataValue() {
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
		return makeXMQLString(emptyAppCallString, "time");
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
		return 8472;
	}

	@Override
	public boolean equals(Object value) {
		return value instanceof MEmptyTimeDataValue;
	}

	@Override
	public int compareTo(MDataValue other) {
		// Never throws: it returns 0 against another empty time and -1 (sorts first) against
		// anything else, including values that are not times.
		return other instanceof MEmptyTimeDataValue ? 0 : -1;
	}

	@Override
	public final boolean isEmpty() {
		return true;
	}

}
