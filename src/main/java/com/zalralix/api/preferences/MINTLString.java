/*
 * Holds a set of regional formatting choices (date format, time format, number of decimals,
 * decimal and digit grouping symbols for reals and amounts, and the negative number style) and
 * converts them to and from a fixed-width 38-character string. Each setting has a fixed character
 * position given by the index constants. unparse fills every position, and parse reads them back
 * after padding or truncating the input to that width. Flags are stored as '1' or '0', and small
 * counts are stored as letters counted from 'A'. Whether the platform reports itself as an applet
 * decides if real and amount symbols are written and read separately or shared.
 */
package com.zalralix.api.preferences;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperTimeDataValue;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MThisPlatform;

/**
 * INTL-string describing a certain INTL-setup.
 */

final public class MINTLString {
    /**
     * Supplies the separator, the three-letter ymd order and the day, month and century flags,
     * which are written to positions 0 to 6.
     */
    final MProperDateDataValue.MDateFormat dateFormat;
    final MProperTimeDataValue.MTimeFormat timeFormat;
    /**
     * Written to position 27 as a letter counted from 'A'; parse accepts only 0 to 9.
     */
    final int noOfDecimals;
    final char realDecimalSymbol;
    final char realDigitGroupingSymbol;
    final char amountDecimalSymbol;
    final char amountDigitGroupingSymbol;
    /**
     * Par sets the amount parenthesis flag and Post sets the amount trailing-minus flag; any other
     * value leaves both at '0'.
     */
    final MAmountDataValue.MNegNumFormat negNumFormat;

    /**
     * Stores the values as given with no checks, so a noOfDecimals outside 0 to 9 is accepted here
     * but yields a string that parse rejects.
     */
    MINTLString(
            MProperDateDataValue.MDateFormat _dateFormat,
            MProperTimeDataValue.MTimeFormat timeFormat,
            int noOfDecimals,
            char realDecimalSymbol, char realDigitGroupingSymbol,
            char amountDecimalSymbol, char amountDigitGroupingSymbol,
            MAmountDataValue.MNegNumFormat negNumFormat) {
        this.dateFormat = _dateFormat;
        this.timeFormat = timeFormat;
        this.noOfDecimals = noOfDecimals;
        this.realDecimalSymbol = realDecimalSymbol;
        this.realDigitGroupingSymbol = realDigitGroupingSymbol;
        this.amountDecimalSymbol = amountDecimalSymbol;
        this.amountDigitGroupingSymbol = amountDigitGroupingSymbol;
        this.negNumFormat = negNumFormat;
    }

    /**
     * Thrown by parse when the ymd positions or the number-of-decimals position cannot be decoded;
     * the message quotes the padded string.
     */
    static final class IllegalINTLStringException extends Exception {
        IllegalINTLStringException(final String message) {
            super(message);
        }
    }
    /**
     * The INTL-string (the fields below identify the character position within the string).
     */

    private static final int DATE_Separator = 0;
    /**
     * The date order takes three characters, positions 1 to 3, so the next field starts at 4.
     */
    private static final int DATE_Format = 1;
    private static final int DATE_LeadingZeroDay = 4;
    private static final int DATE_LeadingZeroMonth = 5;
    private static final int DATE_IncludeCentury = 6;
    private static final int TIME_Separator = 7;
    private static final int TIME_LeadingZeroHour = 8;
    private static final int TIME_WantSeconds = 9;
    private static final int TIME_12Hour = 10;
    private static final int INT_ThousandSeparator = 11;
    private static final int INT_NegativeParenthesis = 12;
    private static final int INT_TrailingMinus = 13;
    private static final int AMOUNT_NoOfDecimals = 14;
    private static final int AMOUNT_DecimalSeparator = 15;
    private static final int AMOUNT_ThousandSeparator = 16;
    private static final int AMOUNT_NegativeParenthesis = 17;
    private static final int AMOUNT_TrailingMinus = 18;
    private static final int AMOUNT_TrailingDecimalZeroes = 19;
    private static final int AMOUNT_LeadingIntegerZero = 20;
    private static final int REAL_DecimalSeparator = 21;
    private static final int REAL_ThousandSeparator = 22;
    private static final int REAL_NegativeParenthesis = 23;
    private static final int REAL_TrailingMinus = 24;
    private static final int REAL_TrailingDecimalZeroes = 25;
    private static final int REAL_LeadingIntegerZero = 26;
    private static final int REAL_NoOfDecimals = 27;
    /**
     * Each AM/PM text takes a length character followed by four characters, so the morning text
     * covers 29 to 32 and the evening text covers 34 to 37, which makes FIELD_COUNT 38.
     */
    private static final int TIME_MorningLength = 28;
    private static final int TIME_MorningString = 29;
    private static final int TIME_EveningLength = 33;
    private static final int TIME_EveningString = 34;

    private static final int FIELD_COUNT = 38;

    /**
     * The same character as falseChar; in a digit grouping slot a '0' always means no separator
     * rather than the digit zero.
     */
    private static final char NoSeparatorChar = '0';
    private static final char trueChar = '1';
    private static final char falseChar = '0';
    /**
     * Base of the digit encoding: 0 becomes 'A', 2 becomes 'C' and 9 becomes 'J'.
     */
    private static final char zeroChar = 'A';

    /**
     * Any other character is written unchanged; parseDigitGroupingSymbol applies the reverse
     * mapping.
     */
    private static char unparseDigitGroupingSymbol(final char digitGroupingSymbol) {
        // '\uffff' marks an undefined digit grouping symbol
        if (digitGroupingSymbol == '\uffff') {
            return NoSeparatorChar;
        } else {
            return digitGroupingSymbol;
        }
    }

    /**
     * Reverse of unparseDigitGroupingSymbol; for example ',' comes back as ','.
     */
    private static char parseDigitGroupingSymbol(final char c) {
        // '0' in the slot stands for an undefined digit grouping symbol
        return (c == NoSeparatorChar) ? '\uffff' : c;
    }

    /**
     * Builds the string by writing every position from 0 to 37. Several positions get fixed values
     * instead of field data, such as the integer format, the amount decimal count and the AM/PM
     * texts.
     */
    String unparse() {
        final StringBuilder left = new StringBuilder(FIELD_COUNT);

        // setCharAt only accepts indexes below the current length, and the constructor argument
        // sets only the capacity, so the length must be 38 before any write.
        left.setLength(FIELD_COUNT);

        // date separator:
        try {
            // When the date format has no separator, getDateSeparator throws and '0' is written in
            // its place.
            left.setCharAt(DATE_Separator, dateFormat.getDateSeparator());
        } catch (final MProperDateDataValue.NoDateSeparatorException e) {
            left.setCharAt(DATE_Separator, NoSeparatorChar);
        }

        // date format:
        final String ymdString = dateFormat.getDateOrder().getString();
        left.setCharAt(DATE_Format + 0, ymdString.charAt(0));
        left.setCharAt(DATE_Format + 1, ymdString.charAt(1));
        left.setCharAt(DATE_Format + 2, ymdString.charAt(2));
        left.setCharAt(DATE_LeadingZeroDay, b2c(dateFormat.getLeadingZeroDay()));
        left.setCharAt(DATE_LeadingZeroMonth, b2c(dateFormat.getLeadingZeroMonth()));
        left.setCharAt(DATE_IncludeCentury, b2c(dateFormat.getIncludeCentury()));

        // time separator:
        left.setCharAt(TIME_Separator, timeFormat.getTimeSeparator());

        // time format:
        left.setCharAt(TIME_LeadingZeroHour, b2c(timeFormat.getLeadingZeroHour()));
        left.setCharAt(TIME_WantSeconds, b2c(timeFormat.getWantSeconds()));
        left.setCharAt(TIME_12Hour, b2c(timeFormat.getTwelveHour())); // false = 24-hours, true = am/pm

        // integer format:
        left.setCharAt(INT_ThousandSeparator, NoSeparatorChar);
        left.setCharAt(INT_NegativeParenthesis, b2c(false));
        left.setCharAt(INT_TrailingMinus, b2c(false));

        // amount format:
        left.setCharAt(AMOUNT_NoOfDecimals, 'C');
        left.setCharAt(AMOUNT_DecimalSeparator, amountDecimalSymbol);
        left.setCharAt(AMOUNT_ThousandSeparator, unparseDigitGroupingSymbol(amountDigitGroupingSymbol));
        // At most one of the two amount flags is set; Pre leaves both at '0'.
        left.setCharAt(AMOUNT_NegativeParenthesis, b2c(negNumFormat == MAmountDataValue.MNegNumFormat.Par));
        left.setCharAt(AMOUNT_TrailingMinus, b2c(negNumFormat == MAmountDataValue.MNegNumFormat.Post));
        left.setCharAt(AMOUNT_TrailingDecimalZeroes, b2c(true));
        left.setCharAt(AMOUNT_LeadingIntegerZero, b2c(true));

        // real format:
        if (MThisPlatform.getThisPlatform().isApplet()) {
            left.setCharAt(REAL_DecimalSeparator, realDecimalSymbol);
            left.setCharAt(REAL_ThousandSeparator, unparseDigitGroupingSymbol(realDigitGroupingSymbol));
        } else {
            // On other platforms the amount decimal symbol is used for
            // the real number too, and no real thousand separator is written.
            left.setCharAt(REAL_DecimalSeparator, amountDecimalSymbol);
            left.setCharAt(REAL_ThousandSeparator, NoSeparatorChar);
        }
        left.setCharAt(REAL_NegativeParenthesis, b2c(false));
        left.setCharAt(REAL_TrailingMinus, b2c(false));
        left.setCharAt(REAL_TrailingDecimalZeroes, b2c(true));
        left.setCharAt(REAL_LeadingIntegerZero, b2c(true));
        // No range check is made here; for example 3 is written as 'D', while 10 would become 'K',
        // which c2i later rejects.
        left.setCharAt(REAL_NoOfDecimals, i2c(noOfDecimals));

        // morning length and morning string:
        left.setCharAt(TIME_MorningLength, 'C');
        left.setCharAt(TIME_MorningString, 'A');
        left.setCharAt(TIME_MorningString + 1, 'M');
        left.setCharAt(TIME_MorningString + 2, ' ');
        left.setCharAt(TIME_MorningString + 3, ' ');

        // evening length and evening string:
        left.setCharAt(TIME_EveningLength, 'C');
        left.setCharAt(TIME_EveningString, 'P');
        left.setCharAt(TIME_EveningString + 1, 'M');
        left.setCharAt(TIME_EveningString + 2, ' ');
        left.setCharAt(TIME_EveningString + 3, ' ');

        return left.toString();
    }

    /**
     * Reads each position of the normalized string into a new instance. A flag position counts as
     * true only when it holds exactly '1', so a padding space or any other character gives false.
     * Throws IllegalINTLStringException when the ymd order or the decimal count cannot be decoded.
     */
    static MINTLString parse(final String string) throws IllegalINTLStringException {
        MProperDateDataValue.MDateFormat dateFormat;
        MProperTimeDataValue.MTimeFormat timeFormat;
        int noOfDecimals;
        char realDecimalSymbol;
        char realDigitGroupingSymbol;
        char amountDecimalSymbol;
        char amountDigitGroupingSymbol;

        // After fixLength every index below 38 is valid, so the charAt calls below cannot go out
        // of range.
        final String s = fixLength(string);
        char c;

        // date separator:
        c = s.charAt(DATE_Separator);
        // The character is passed on as read; the '0' mapping used for grouping symbols is not
        // applied to the date separator.
        final char dateSeparator = c;

        // date format:
        c = s.charAt(DATE_LeadingZeroDay);
        final boolean leadingZeroDay = (c == trueChar);
        c = s.charAt(DATE_LeadingZeroMonth);
        final boolean leadingZeroMonth = (c == trueChar);
        c = s.charAt(DATE_IncludeCentury);
        final boolean includeCentury = (c == trueChar);
        final MProperDateDataValue.MDateOrder date_Format;
        try {
            // substring(1, 4) takes the three order characters.
            date_Format = MProperDateDataValue.MDateOrder.parse(s.substring(DATE_Format, DATE_Format + 3));
            dateFormat = new MProperDateDataValue.MDateFormat(dateSeparator, date_Format, leadingZeroDay, leadingZeroMonth, includeCentury);
        } catch (final MProperDateDataValue.InvalidDateOrderFormatException e) {
            throw new IllegalINTLStringException(
                    "INTL-string \"" + s + "\"\n" +
                            "does not contain a valid ymd-specification");
        }

        // time separator:
        c = s.charAt(TIME_Separator);
        final char timeSeparator = c;

        // time format:
        c = s.charAt(TIME_LeadingZeroHour);
        final boolean leadingZeroHour = (c == trueChar);
        c = s.charAt(TIME_WantSeconds);
        final boolean wantSeconds = (c == trueChar);
        c = s.charAt(TIME_12Hour);
        final boolean twelveHour = (c == trueChar);
        try {
            timeFormat = new MProperTimeDataValue.MTimeFormat(timeSeparator, leadingZeroHour, wantSeconds, twelveHour);
        } catch (final MProperTimeDataValue.InvalidTimeFormatException e) {
            // A time format rejected by MTimeFormat is reported as an internal error, not as an
            // illegal string.
            throw new MInternalError("Unexpected invalid time format.", e);
        }

        // integer format:
        // not read

        // no of decimals:
        try {
            // Accepts 'A' to 'J'; for a short input padded with spaces this position holds ' ',
            // which c2i rejects.
            noOfDecimals = c2i(s.charAt(REAL_NoOfDecimals));
        } catch (final IllegalCharException e) {
            throw new IllegalINTLStringException(
                    "INTL-string \"" + s + "\"\n" +
                            "does not contain a valid number-of-decimals specification");
        }

        // neg num style:
        final MAmountDataValue.MNegNumFormat neg_Num_Format;
        // When both amount flags are '1', parentheses win because that position is tested first.
        if (s.charAt(AMOUNT_NegativeParenthesis) == trueChar) {
            neg_Num_Format = MAmountDataValue.MNegNumFormat.Par;
        } else if (s.charAt(AMOUNT_TrailingMinus) == trueChar) {
            neg_Num_Format = MAmountDataValue.MNegNumFormat.Post;
        } else {
            neg_Num_Format = MAmountDataValue.MNegNumFormat.Pre;
        }

        // amount and real format:
        if (MThisPlatform.getThisPlatform().isApplet()) {
            realDecimalSymbol = s.charAt(REAL_DecimalSeparator);
            realDigitGroupingSymbol = parseDigitGroupingSymbol(s.charAt(REAL_ThousandSeparator));
            amountDecimalSymbol = s.charAt(AMOUNT_DecimalSeparator);
            amountDigitGroupingSymbol = parseDigitGroupingSymbol(s.charAt(AMOUNT_ThousandSeparator));
            return new MINTLString(dateFormat, timeFormat, noOfDecimals,
                    realDecimalSymbol, realDigitGroupingSymbol,
                    amountDecimalSymbol, amountDigitGroupingSymbol,
                    neg_Num_Format);
        } else {
            // The decimal symbol comes from the real position and the grouping symbol from the
            // amount position. This matches what unparse writes on this path: the amount decimal
            // symbol in the real slot and '0' in the real grouping slot.
            final char decimalSymbol = s.charAt(REAL_DecimalSeparator);
            final char digitGroupingSymbol = parseDigitGroupingSymbol(s.charAt(AMOUNT_ThousandSeparator));
            // On other platforms the same symbols are used for
            // real numbers and amounts.
            return new MINTLString(dateFormat, timeFormat, noOfDecimals,
                    decimalSymbol, digitGroupingSymbol,
                    decimalSymbol, digitGroupingSymbol,
                    neg_Num_Format);
        }
    }

    /**
     * Pads with spaces or truncates so the result has exactly FIELD_COUNT characters; for example
     * a 30-character input gains 8 spaces and a 40-character input loses its last 2.
     */
    private static String fixLength(final String s) {
        if (s.length() != FIELD_COUNT) {
            if (s.length() < FIELD_COUNT) {
                final char[] postfix = new char[FIELD_COUNT - s.length()];
                for (int i = 0; i < postfix.length; i++) {
                    postfix[i] = ' ';
                }
                return s + String.valueOf(postfix);
            } else {
                return s.substring(0, FIELD_COUNT);
            }
        } else {
            return s;
        }
    }

    // Help methods:

    private static char b2c(final boolean b) {
        return b ? trueChar : falseChar;
    }

    private static char i2c(final int i) {
        return (char) (zeroChar + i);
    }

    /**
     * Accepts only 'A' to 'J' and returns 0 to 9; for example 'K' gives 10 and '@' gives -1, and
     * both throw.
     */
    private static int c2i(final char j) throws IllegalCharException {
        final int i = j - zeroChar;
        if ((i < 0) || (i > 9)) {
            throw new IllegalCharException();
        } else {
            return i;
        }
    }

    /**
     * Private signal from c2i, which parse converts into IllegalINTLStringException.
     */
    private static final class IllegalCharException extends Exception {
        IllegalCharException() {
        }
    }
}
