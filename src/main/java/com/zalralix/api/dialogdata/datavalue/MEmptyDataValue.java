/*
 * Untyped empty value, reachable only through the EMPTY singleton because the constructor is
 * private. All four string forms are blank, the type is UNDEF, isEmpty is true and the hash is a
 * fixed constant.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;

public final class MEmptyDataValue extends MDataValue {

	public static final MEmptyDataValue EMPTY = new MEmptyDataValue();

	private MEmptyDataValue() {
	}

	@Override
	public String toAppCallString() {
		return "";
	}

	@Override
	public String toKernelString() {
		return toAppCallString();
	}

	@Override
	public String toSQLString(MPreferences preferences) {
		return "";
	}

	@Override
	public String toXMQLString(MPreferences preferences) {
		return "";
	}

	@Override
	public String toGUIString(MPreferences preferences, boolean suppressZero, boolean asTime) {
		return toAppCallString();
	}

	@Override
	final String toPrintString() {
		return "";
	}

	@Override
	public MFieldTypeTagValue getType() {
		return MFieldTypeTagValue.UNDEF;
	}

	@Override
	public final boolean isEmpty() {
		return true;
	}

	@Override
	protected int makeHashCode() {
		return 5426;
	}

	@Override
	public boolean equals(Object value) {
		// Any two MEmptyDataValue objects are equal, which agrees with the constant hash.
		if (value instanceof MEmptyDataValue) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int compareTo(MDataValue other) {
		// Orders only against another MEmptyDataValue; any other argument throws
		// ClassCastException instead of getting a position.
		if (other instanceof MEmptyDataValue) {
			return 0;
		} else {
			throw new ClassCastException();
		}
	}

}
