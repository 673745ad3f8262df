package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.util.MStringUtil;
import com.zalralix.widgets.models.values.MStringFieldValue;

import java.math.BigInteger;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Abstract base class to represent values of fields on a dialog.
 */
public abstract class MDataValue implements MStringFieldValue, Comparable<MDataValue>, MPluginDialog.MPluginValue {

	public static final char QUOTE_SQL = '\'';
	/**
	 * An empty date or time in SQL is a single space in quotes.
	 */
	public static final String NULL_DATE_SQL = QUOTE_SQL + " " + QUOTE_SQL;
	public static final String NULL_TIME_SQL = QUOTE_SQL + " " + QUOTE_SQL;

	/* CLASS METHODS ************************************************/
	public static String quoteSQLString(String s) {
		// Wraps s in single quotes. For example, abc becomes 'abc'.
		return QUOTE_SQL + s + QUOTE_SQL;
	}

	/**
	 * Lower-cases the name using the Danish rules, spells å, æ and ø as aa, ae and oe, and cuts
	 * the result to 20 characters. The limit applies after that expansion, so 18 characters
	 * followed by ø yields exactly 20.
	 */
	public static String convertDataField(String dataField) {
		StringBuilder ps = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(MStringUtil.cachedToDanishLowerCase(dataField));
		for (char ch = iterator.first(); ch != CharacterIterator.DONE; ch = iterator.next()) {
			switch (ch) {
			case '\u00e5':
				ps.append("aa");
				break;
			case '\u00e6':
				ps.append("ae");
				break;
			case '\u00f8':
				ps.append("oe");
				break;
			default:
				ps.append(ch);
			}
		}
		final String result = ps.toString();
		return result.length() >= 20 ? result.substring(0, 20) : result;
	}

	public boolean isInteger() {
		return false;
	}

	public BigInteger getInteger() {
		return null;
	}

	public boolean isEnumeration() {
		return false;
	}

	public boolean isMultiline() {
		return false;
	}

	/**
	 * For values that need to be normalized for search, overwrite normalizeSearchValue()
	 */
	public MDataValue normalizeSearchValue() {
		return this;
	}

	/* TO STRING METHODS ********************************************/
	public abstract String toAppCallString();

	/**
	 * Create string where "like" can be determined on the DB
	 */
	public String toLikeSQLString(MPreferences pref) {
		return toSQLString(pref);
	}

	public abstract String toSQLString(MPreferences pref);

	/**
	 * Create string where "like" can be determined on the MSS
	 */
	public String toLikeXMQLString(MPreferences pref) {
		return toXMQLString(pref);
	}

	public abstract String toXMQLString(MPreferences pref);

	private static String xmql(String _str, String _valueOrInternal, String _type) {
		// For example, ("12.34", "value", "amount") produces <xmql:constant value="12.34"
		// type="amount"/>.
		return "<xmql:constant " + _valueOrInternal + "=\"" + _str + "\" " + "type=\"" + _type + "\"/>";
	}

	protected static String makeXMQLString(String valueString, String dataType) {
		return xmql(valueString, "value", dataType);
	}

	/* internal binary representation */
	protected static String makeXMQLStringInternal(String valueString, String dataType) {
		// Same as makeXMQLString, but the attribute is named "internal" instead of "value".
		return xmql(valueString, "internal", dataType);
	}

	/* GUI methods **************************************************/

	public String toGUIString(MPreferences pref, boolean suppressZero, boolean asTime, boolean multiLineDisplay,
			boolean visibleSymbols) {
		// By default the multi-line and visible-symbol flags are ignored. Subclasses that need them
		// override this method.
		return toGUIString(pref, suppressZero, asTime);
	}

	public abstract String toGUIString(MPreferences pref, boolean suppressZero, boolean asTime);

	public final String toGUIString(MPreferences pref, boolean suppressZero) {
		return toGUIString(pref, suppressZero, false);
	}

	public String toSearchGUIString(MPreferences pref, boolean asTime) {
		return toGUIString(pref, false, asTime);
	}

	public String toSearchGUIString(MPreferences pref, boolean asTime, boolean multiLineDisplay,
			boolean visibleSymbols) {
		return toGUIString(pref, false, asTime, multiLineDisplay, visibleSymbols);
	}

	public String toQueryGUIString(MPreferences pref, boolean asTime) {
		return toGUIString(pref, true, asTime);
	}

	/* OTHER PUBLIC *************************************************/
	public abstract MFieldTypeTagValue getType();

	/* UTILITY *******************************************************/

	protected static int compare(int v1, int v2) {
		// Compares explicitly instead of subtracting, because subtraction can overflow. For
		// example, Integer.MIN_VALUE - 1 wraps around to a positive number.
		if (v1 < v2) {
			return -1;
		}
		else if (v1 > v2) {
			return 1;
		}
		else {
			return 0;
		}
	}

	protected static int compare(long v1, long v2) {
		if (v1 < v2) {
			return -1;
		}
		else if (v1 > v2) {
			return 1;
		}
		else {
			return 0;
		}
	}

	/* Object (too) ************************************************/
	// implementation for making Object.toString()
	// it must return something sensible for a proper logging
	abstract String toPrintString();

	@Override
	final public String toString() {
		// Final, so logging always goes through the subclass's toPrintString.
		return toPrintString();
	}

	// implementation for making Object.hashCode()
	protected abstract int makeHashCode();

	@Override
	final public int hashCode() {
		// Final, so subclasses supply the hash only through makeHashCode and keep it consistent
		// with equals.
		return makeHashCode();
	}

	@Override
	public abstract boolean equals(Object o);

	/**
	 * The constructor is package-private, so only this package can create these exceptions.
	 */
	public final static class SameDecimalAndMinusException extends Exception {
		// Constructor, scope: package only
		SameDecimalAndMinusException() {}
	}

	public final static class SameDigitGroupingAndMinusException extends Exception {
		// Constructor, scope: package only
		SameDigitGroupingAndMinusException() {}
	}

	public final static class SameDecimalAndDigitGroupingException extends Exception {
		// Constructor, scope: package only
		SameDecimalAndDigitGroupingException() {}
	}

}
