/*
 * Represents a boolean field value through only two instances, TRUE and FALSE, each holding its
 * app-call text ("1" or "0") and GUI text ("true" or "false"). App-call parsing accepts only those
 * digits or blank text, which gives FALSE. Search-result parsing also accepts any number
 * MRealDataValue reads as exactly 0 or 1, and GUI parsing accepts the fixed English words or the
 * localized yes/no texts from MText. Output ignores preferences, except toSearchGUIString, which
 * uses localized text.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.values.MBooleanFieldValue;

import org.apache.commons.lang.StringUtils;

public final class MBooleanDataValue extends MDataValue implements MBooleanFieldValue {

	private final static String AppCallStringTrue = "1";
	private final static String GUIStringTrue = "true";
	private final static String AppCallStringFalse = "0";
	private final static String GUIStringFalse = "false";

	/**
	 * The constructor is private, so these are the only instances; equals still compares by value.
	 */
	public final static MBooleanDataValue TRUE = new MBooleanDataValue(true, AppCallStringTrue, GUIStringTrue);
	public final static MBooleanDataValue FALSE = new MBooleanDataValue(false, AppCallStringFalse, GUIStringFalse);

	public static MBooleanDataValue get(boolean value) {
		return value ? TRUE : FALSE;
	}

	/* CLASS DATA ***************************************************/
	private final boolean value;
	private final String AppCallString;
	private final String GUIString;

	/* CONSTRUCT ****************************************************/
	private MBooleanDataValue(boolean value, String s1, String s2) {
		this.value = value;
		AppCallString = s1;
		GUIString = s2;
	}

	// static methods ****************************************************
	public static MBooleanDataValue parseAppCallString(String s, MText text) throws MDataValueFormatException {
		s = s.trim();
		if (StringUtils.isEmpty(s)) {
			return FALSE;
		}
		else if (s.equals(AppCallStringTrue)) {
			return TRUE;
		}
		else if (s.equals(AppCallStringFalse)) {
			return FALSE;
		}
		else {
			throw new MDataValueFormatException(text.IllegalValue(s));
		}
	}

	/**
	 * The fallback turns "1.0" into TRUE but rejects "0.5" or "2". Every failure rethrows the
	 * first app-call exception, so callers see the same message whichever step failed.
	 */
	public static MBooleanDataValue parseSearchResultString(String _string, MText _text) throws MDataValueFormatException {
		try {
			return parseAppCallString(_string, _text);
		}
		catch (MDataValueFormatException mdvfe) {
			// Try to interpret _string as a whole number, 0 or 1
			try {
				MRealDataValue value = MRealDataValue.parseSearchResultString(_string, _text);
				if(value.isEmpty()) {
					throw mdvfe;
				}
				double dvalue = value.doubleValue();
				if(Math.rint(dvalue) != dvalue) {
					throw mdvfe;
				}
				long l = Math.round(dvalue);
				// Range-checked before the int cast, because 4294967297 would otherwise wrap to 1
				// and become TRUE.
				if((l < Integer.MIN_VALUE) || (l > Integer.MAX_VALUE)) {
					throw mdvfe;
				}

				switch ((int) l) {
				case 0:
					return FALSE;
				case 1:
					return TRUE;
				default:
					throw mdvfe;
				}
			}
			catch (MDataValueFormatException mdvfe2) {
				// Here the value is not in the bestfit format
				throw mdvfe;
			}
		}
	}

	// non-static methods ************************************************
	@Override
	public String toAppCallString() {
		return AppCallString;
	}

	@Override
	public String toKernelString() {
		return toAppCallString();
	}

	/**
	 * Ignores preferences and flags and always returns the English "true" or "false".
	 */
	@Override
	public String toGUIString(MPreferences pref, boolean b, boolean asTime) {
		return GUIString;
	}

	@Override
	public boolean toGUIBoolean() {
		return booleanValue();
	}

	@Override
	final String toPrintString() {
		return GUIString;
	}

	public String toSearchGUIString(MPreferences pref) {
		MText text = pref.getMText();
		return value ? text.YesAndTrueText() : text.NoAndFalseText();
	}

	@Override
	public String toSQLString(MPreferences _pref) {
		return AppCallString;
	}

	@Override
	public String toXMQLString(MPreferences pref) {
		// The "internal" attribute yields <xmql:constant internal="1" type="boolean"/>.
		return makeXMQLStringInternal(AppCallString, "boolean");
	}

	/**
	 * Exact, case-sensitive match with no trimming; the error message is the rejected text itself.
	 */
	public static MBooleanDataValue parseGUIString(String s, MPreferences pref, boolean _allowNull) throws MDataValueFormatException {
		MText text = pref.getMText();
		if (s.equals(GUIStringTrue) || s.equals(text.YesAndTrueText())) {
			return TRUE;
		}
		else if (s.equals(GUIStringFalse) || s.equals(text.NoAndFalseText())) {
			return FALSE;
		}
		else {
			throw new MDataValueFormatException(s);
		}
	}

	@Override
	public MFieldTypeTagValue getType() {
		return MSimpleFieldTypeTagValue.BOOLEAN;
	}

	public boolean booleanValue() {
		return value;
	}

	@Override
	protected int makeHashCode() {
		// Same constants as Boolean.hashCode, consistent with equals on the value.
		return value ? 1231 : 1237;
	}

	@Override
	public boolean equals(Object o) {
		if ((o instanceof MBooleanDataValue)) {
			return value == ((MBooleanDataValue) o).value;
		}
		else {
			return false;
		}
	}

	/**
	 * Orders false before true; a non-boolean argument raises ClassCastException.
	 */
	@Override
	public int compareTo(MDataValue toValue) {
		final boolean toValue2 = ((MBooleanDataValue) toValue).booleanValue();

		return (value == toValue2) ? 0 : value ? 1 : -1;
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	public static MBooleanDataValue parseBooleanFromLinkSpec(boolean _value) {
		return _value ? TRUE : FALSE;
	}

}
