/*
 * Whole-number field values backed by an int. create reuses ZERO for 0, and parseAppCallString
 * maps blank text to ZERO and otherwise wraps Integer.parseInt. parseSearchResultString retries
 * through the real-number parser for text such as "12.0". GUI strings are cached per preference
 * version. Equality and ordering also accept enum values, which are compared by their app-call
 * value.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;

import java.math.BigInteger;

import org.apache.commons.lang.StringUtils;

public final class MIntegerDataValue extends MDataValue {

	private final int value;

	private MIntegerDataValue(int value) {
		this.value = value;
	}

	public static final MIntegerDataValue ZERO = new MIntegerDataValue(0);

	public static MIntegerDataValue create(int value) {
		// Every zero shares ZERO; equals still compares by int value, so identity is never needed.
		return value == 0 ? ZERO : new MIntegerDataValue(value);
	}

	@Override
	public boolean isInteger() {
		return true;
	}

	@Override
	public BigInteger getInteger() {
		return BigInteger.valueOf(this.value);
	}

	private String printString;

	@Override
	final String toPrintString() {
		if (printString == null) {
			printString = value + "";
		}
		return printString;
	}

	@Override
	public String toAppCallString() {
		return value + "";
	}

	@Override
	public String toKernelString() {
		return toAppCallString();
	}

	public static MIntegerDataValue parseAppCallString(String appCallString, MText text) throws MDataValueFormatException {
		String s = appCallString.trim();
		// Blank or whitespace-only text yields ZERO rather than an error.
		if (StringUtils.isEmpty(s)) {
			return MIntegerDataValue.ZERO;
		}
		try {
			return MIntegerDataValue.create(Integer.parseInt(s));
		} catch (Exception exc) {
			throw new MDataValueFormatException(text.IllegalIntegerValue());
		}
	}

	public static MIntegerDataValue parseSearchResultString(String searchResultString, MText text) throws MDataValueFormatException {
		try {
			return parseAppCallString(searchResultString, text);
		} catch (MDataValueFormatException exc) {
			// Fallback: a real number is accepted only if it has no fraction and fits in an int.
			// For example, "7.0" gives 7, while "7.5" or a whole number above Integer.MAX_VALUE
			// rethrows the original integer error.
			try {
				double dVal = MRealDataValue.parseSearchResultString(searchResultString, text).doubleValue();
				if (dVal != Math.rint(dVal)) {
					throw exc;
				}
				// Rounding is exact because rint already matched. The range check is done on the
				// long before the cast, so the cast cannot wrap.
				long lVal = Math.round(dVal);
				if (lVal < Integer.MIN_VALUE || lVal > Integer.MAX_VALUE) {
					throw exc;
				}
				return MIntegerDataValue.create((int) lVal);
			} catch (MDataValueFormatException exc2) {
				throw exc;
			}
		}
	}

	/**
	 * The last preference version seen, compared by identity, plus one cached string for each
	 * suppressZero setting.
	 */
	private Object preferenceVersion;
	private String guiStringZeroSuppressed;
	private String guiStringNotZeroSuppressed;

	@Override
	public String toGUIString(MPreferences preferences, boolean suppressZero, boolean asTime) {
		String guiString = suppressZero ? guiStringZeroSuppressed : guiStringNotZeroSuppressed;
		// A new version clears both slots, so neither slot keeps text built under the old
		// preferences. For value 0, suppressZero true caches "" and false caches "0".
		boolean updateCache = preferenceVersion != preferences.getPreferenceVersion();
		if (guiString == null || updateCache) {
			if (updateCache) {
				preferenceVersion = preferences.getPreferenceVersion();
				guiStringZeroSuppressed = null;
				guiStringNotZeroSuppressed = null;
			}
			if (suppressZero && value == 0) {
				guiString = "";
			} else {
				guiString = toAppCallString();
			}
			if (suppressZero) {
				guiStringZeroSuppressed = guiString;
			} else {
				guiStringNotZeroSuppressed = guiString;
			}
		}
		return guiString;
	}

	@Override
	public String toSQLString(MPreferences preferences) {
		return toAppCallString();
	}

	@Override
	public String toXMQLString(MPreferences preferences) {
		return makeXMQLString(this.toAppCallString(), "integer");
	}

	public static MIntegerDataValue parseGUIString(String guiString, MPreferences preferences, boolean asTime) throws MDataValueFormatException {
		return parseAppCallString(guiString, preferences.getMText());
	}

	@Override
	public MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.INTEGER;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	public int integerValue() {
		return value;
	}

	@Override
	protected int makeHashCode() {
		return value;
	}

	/**
	 * Enum values are compared by app-call value, matching MEnumDataValue.equals in the other
	 * direction.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other instanceof MIntegerDataValue) {
			return value == ((MIntegerDataValue) other).value;
		} else if (other instanceof MEnumDataValue) {
			return value == ((MEnumDataValue) other).getAppCallValue();
		} else {
			return false;
		}
	}

	@Override
	public int compareTo(final MDataValue other) {
		if (this == other) {
			return 0;
		} else if (other instanceof MEnumDataValue) {
			return compare(integerValue(), ((MEnumDataValue) other).getAppCallValue());
		} else {
			return compare(integerValue(), ((MIntegerDataValue) other).integerValue());
		}
	}

}
