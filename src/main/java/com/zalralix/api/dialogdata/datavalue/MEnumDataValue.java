/*
 * Enumeration field values bound to an MEnumFieldTypeTagValue. The static parsers compare the
 * untrimmed text with the empty enum's markers ("-1" for app-call and search-result text, a single
 * space for GUI text) and return the type's empty instance on a match; otherwise they hand the
 * text to the proper-enum parser. Each value carries two numbers. The app-call value is used when
 * meeting an MIntegerDataValue, and the API value is used between enums for equality, ordering and
 * hashing.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.values.MEnumerationFieldValue;

import java.math.BigInteger;

public abstract class MEnumDataValue extends MDataValue implements MEnumerationFieldValue {

	public abstract int getAppCallValue();

	public abstract int getAPIValue();

	private final MEnumFieldTypeTagValue type;

	protected final MEnumFieldTypeTagValue getEnumType() {
		return type;
	}

	MEnumDataValue(MEnumFieldTypeTagValue type) {
		this.type = type;
	}

	/**
	 * No trimming here, unlike the date and integer parsers, so " -1" does not match the empty
	 * marker and goes to the proper parser.
	 */
	public static MEnumDataValue parseAppCallString(String appCallString, MEnumFieldTypeTagValue type, MText text) throws MDataValueFormatException {
		String s = appCallString;
		if (s.equals(MEmptyEnumDataValue.emptyAppCallString)) {
			return type.getEmptyInstance();
		}
		return MProperEnumDataValue.parseAppCallString(s, type, text);
	}

	public static MEnumDataValue parseSearchResultString(String searchResultString, MEnumFieldTypeTagValue type, MText text) throws MDataValueFormatException {
		String s = searchResultString;
		if (s.equals(MEmptyEnumDataValue.emptyAppCallString)) {
			return type.getEmptyInstance();
		} else {
			return MProperEnumDataValue.parseSearchResultString(searchResultString, type, text);
		}
	}

	public static MEnumDataValue parseGUIString(String guiString, MEnumFieldTypeTagValue type, MPreferences preferences, boolean asTime)
		throws MDataValueFormatException {

		String guiStringNotNull = guiString;
		if (guiStringNotNull.equals(MEmptyEnumDataValue.emptyGUIString)) {
			return type.getEmptyInstance();
		} else {
			return MProperEnumDataValue.parseGUIString(guiString, type, preferences);
		}
	}

	/**
	 * A type with no values yields its empty instance; otherwise the result is the value
	 * MProperEnumDataValue.create builds from index 0.
	 */
	public static MEnumDataValue createDefault(MEnumFieldTypeTagValue type) {
		if (type.getValueCount() == 0) {
			return type.getEmptyInstance();
		} else {
			return MProperEnumDataValue.create(0, type);
		}
	}

	@Override
	public boolean isInteger() {
		return true;
	}

	@Override
	public BigInteger getInteger() {
		// Exposes the app-call value, so the empty enum reports -1 here, not its API value 0.
		return BigInteger.valueOf(getAppCallValue());
	}

	@Override
	public boolean isEnumeration() {
		return true;
	}

	@Override
	public final MFieldTypeTagValue getType() {
		return type;
	}

	/**
	 * Against an integer the app-call values are compared. Any other argument is cast to
	 * MEnumDataValue, so a value that is neither enum nor integer throws ClassCastException.
	 */
	@Override
	public final int compareTo(MDataValue other) {
		if (this == other) {
			return 0;
		} else if (other instanceof MIntegerDataValue) {
			return compare(getAppCallValue(), ((MIntegerDataValue) other).integerValue());
		} else {
			return compare(getAPIValue(), ((MEnumDataValue) other).getAPIValue());
		}
	}

	/**
	 * Mirrors MIntegerDataValue.equals, so enum–integer equality holds in both directions on the
	 * app-call value.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other instanceof MEnumDataValue) {
			return getAPIValue() == ((MEnumDataValue) other).getAPIValue();
		} else if (other instanceof MIntegerDataValue) {
			return getAppCallValue() == ((MIntegerDataValue) other).integerValue();
		} else {
			return false;
		}
	}

	@Override
	protected final int makeHashCode() {
		return getAPIValue();
	}

}
