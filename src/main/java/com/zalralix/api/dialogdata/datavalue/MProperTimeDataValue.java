/*
 * Represents a non-empty time of day as hour, minute and second, plus a Date carrying those fields
 * in GMT that is used for formatting. The app-call and kernel form is 24-hour "HH:mm:ss" from a
 * shared, non-lenient format. SQL quotes that text and XMQL tags it as "time". GUI output uses the
 * preferences' MTimeFormat and is cached per preference version. GUI input is read by a
 * hand-written scanner that takes up to three one- or two-digit numbers and applies an AM/PM
 * suffix. MTimeFormat builds a display pattern from separator, leading-zero, seconds and 12-hour
 * options, and create parses such a pattern string back into those options.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MStaticUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class MProperTimeDataValue extends MTimeDataValue
{
   /**
    * GMT has no daylight-saving shifts, so the hour stored into the Date is the hour every format
    * here reads back.
    */
   private static final TimeZone arbitraryTimeZone = TimeZone.getTimeZone("GMT");

   /**
    * Created on first use by getAppCallFormat and then reused by every instance.
    */
   private static DateFormat appCallFormat = null;

   private static DateFormat getAppCallFormat()
   {
      if (appCallFormat == null) {
         appCallFormat = new SimpleDateFormat("HH:mm:ss"); // this is what the kernel expects
         appCallFormat.setTimeZone(arbitraryTimeZone); // no DST
         appCallFormat.setLenient(false);
      }
      return appCallFormat;
   }

   private final int _hour;
   private final int _minute;
   private final int _second;
   private final Date dateObject;

   public MProperTimeDataValue(final int h, final int m, final int s)
   {
      _hour = h;
      _minute = m;
      _second = s;
      final Calendar cal = new GregorianCalendar(arbitraryTimeZone);
      // The date part, and the milliseconds, come from the current instant. Only hour, minute and
      // second are read or printed by the formats used here.
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), h, m, s);
      dateObject = cal.getTime();
   }

   public static MProperTimeDataValue createNow()
   {
      // Reads local wall-clock fields in the default zone, then stores them in GMT. A local time
      // of 14:05:09 therefore formats as "14:05:09".
      final GregorianCalendar calendar = new GregorianCalendar();
      return new MProperTimeDataValue(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
   }

   @Override
   public String toAppCallString()
   {
      return getAppCallFormat().format(dateObject);
   }

   public String toKernelString()
   {
      return toAppCallString();
   }

   @Override
   public String toSQLString(final MPreferences prefs)
   {
      return quoteSQLString(toAppCallString());
   }

   @Override
   public String toXMQLString(final MPreferences prefs)
   {
      return makeXMQLString(toAppCallString(), "time");
   }

   /**
    * Cache for toGUIString. preferenceVersion is compared by identity, not by equals.
    */
   private Object preferenceVersion;
   private String guiString;

   @Override
   public String toGUIString(final MPreferences prefs, final boolean suppressZero, final boolean asTime)
   {
      // The cache is keyed on the identity of the preference version object, so it is rebuilt
      // whenever that object changes. suppressZero and asTime do not affect the result.
      if (guiString == null || preferenceVersion != prefs.getPreferenceVersion()) { // cache guiString
         preferenceVersion = prefs.getPreferenceVersion();
         guiString = prefs.getTimeFormat().get().format(dateObject);
      }
      return guiString;
   }

   public static MTimeDataValue parseAppCallString(final String s, final MText mText) throws MDataValueFormatException
   {
      try {
         final Calendar cal = new GregorianCalendar(arbitraryTimeZone); // arbitraryTimeZone = GMT
         // The format is non-lenient, so out-of-range fields such as "25:00:00" raise
         // ParseException, which is reported as an illegal time value. trim lets surrounding
         // spaces through.
         cal.setTime(getAppCallFormat().parse(s.trim()));
         return new MProperTimeDataValue(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
      }
      catch (final ParseException e) {
         throw new MDataValueFormatException(mText.IllegalTimeValue(), e);
      }
   }

   public static MTimeDataValue parseGUIString(final String s, final MPreferences prefs) throws MDataValueFormatException
   {
      int hour = 0, minute = 0, second = 0;
      // Upper-casing lets lower-case "am"/"pm" match the suffix checks.
      final String _s = s.toUpperCase().trim();
      boolean isAM = false, isPM = false;
      if (_s.endsWith("A") || _s.endsWith("AM")) {
         isAM = true;
      }
      else if (_s.endsWith("P") || _s.endsWith("PM")) {
         isPM = true;
      }
      try {
         // Non-digits are skipped, so any separator works. Example: "9.30 PM" gives hour 9 and
         // minute 30. The seconds lookup then throws NoMoreNumbersException, which is caught,
         // leaving second at 0. PM then makes the hour 21.
         final IntAndString h = nextNumber(_s);
         hour = h.number;
         String rest = h.remainder;
         try {
            IntAndString m = nextNumber(rest);
            minute = m.number;
            rest = m.remainder;
            final IntAndString s1 = nextNumber(rest);
            second = s1.number;
         }
         catch (final NoMoreNumbersException e) {
            // minutes and seconds are optional
         }
         // "12 AM" becomes 0, while "12 PM" stays 12. Because of the hour > 11 test, "15 AM"
         // becomes 3.
         if (isAM && hour > 11) {
            hour -= 12;
         }
         else if (isPM && hour < 12) {
            hour += 12;
         }
         // Hour 24 is accepted as midnight, so "24:00" gives 00:00.
         if (hour == 24) {
            hour = 0;
         }
         // No lower bounds are needed: each number is at most two digits with no sign, so it lies
         // in 0..99.
         if (hour > 23 || minute > 59 || second > 59) {
            throw new MDataValueFormatException(prefs.getMText().IllegalTimeValue());
         }
         return new MProperTimeDataValue(hour, minute, second);
      }
      catch (final NoMoreNumbersException e) {
         throw new MDataValueFormatException(prefs.getMText().IllegalTimeValue(), e);
      }
   }

   /**
    * Control-flow signal from nextNumber meaning no digit remains in the text.
    */
   private static final class NoMoreNumbersException extends Exception
   {
      NoMoreNumbersException()
      {}
   }

   private static final class IntAndString
   {
      final int number;
      final String remainder;

      IntAndString(final int i, final String s)
      {
         number = i;
         remainder = s;
      }
   }

   /**
    * Skips to the first digit, takes it and at most one following digit, and returns the remainder
    * after them. Example: "123" gives 12 with remainder "3". The parsed substring holds only
    * characters Character.isDigit accepts, so a NumberFormatException is treated as an internal
    * error.
    */
   private static IntAndString nextNumber(final String s) throws NoMoreNumbersException
   {
      try {
         final int l = s.length();
         for (int i = 0; i < l; i++) {
            if (i < l && Character.isDigit(s.charAt(i))) {
               if (i < l - 1 && Character.isDigit(s.charAt(i + 1))) {
                  return new IntAndString(Integer.parseInt(s.substring(i, i + 2)), s.substring(i + 2));
               }
               return new IntAndString(Integer.parseInt(s.substring(i, i + 1)), s.substring(i + 1));
            }
         }
         throw new NoMoreNumbersException();
      }
      catch (final NumberFormatException e) {
         throw new MInternalError(e);
      }
   }

   public int hour()
   {
      return _hour;
   }

   public int minute()
   {
      return _minute;
   }

   public int second()
   {
      return _second;
   }

   @Override
   protected int makeHashCode()
   {
      // Combines the same three fields that equals compares, keeping hash codes consistent with
      // equality.
      int result = 17;
      result = (37 * result) + hour();
      result = (37 * result) + minute();
      result = (37 * result) + second();
      return result;
   }

   @Override
   public boolean equals(final Object obj)
   {
      if (this == obj) return true;
      if (obj instanceof MProperTimeDataValue) {
         final MProperTimeDataValue tdv = (MProperTimeDataValue)obj;
         return hour() == tdv.hour() && minute() == tdv.minute() && second() == tdv.second();
      }
      return false;
   }

   public int compareTo(final MDataValue obj)
   {
      if (this == obj) {
         return 0;
      }
      // A value that is not a time value fails this cast with ClassCastException. Any time value
      // that is not a proper one sorts below this one, because 1 is returned.
      final MTimeDataValue tdv = (MTimeDataValue)obj;
      if (!(tdv instanceof MProperTimeDataValue)) {
         return 1;
      }
      final MProperTimeDataValue t = (MProperTimeDataValue)tdv;
      int tmp;
      // Fields are compared in order hour, minute, second, and the first difference decides.
      if ((tmp = compare(hour(), t.hour())) != 0) {
         return tmp;
      }
      if ((tmp = compare(minute(), t.minute())) != 0) {
         return tmp;
      }
      if ((tmp = compare(second(), t.second())) != 0) {
         return tmp;
      }
      return 0;
   }

   public final boolean isEmpty()
   {
      return false;
   }

   /**
    * Immutable description of the time display format. get returns the prepared, non-lenient
    * formatter that toGUIString uses.
    */
   public static class MTimeFormat
   {
      private final DateFormat timeFormat;

      DateFormat get()
      {
         return timeFormat;
      }

      private final String timeFormatString;

      public String getTimeFormatString()
      {
         return timeFormatString;
      }

      private final char timeSeparator;

      public char getTimeSeparator()
      {
         return timeSeparator;
      }

      private final boolean leadingZeroHour;

      public boolean getLeadingZeroHour()
      {
         return leadingZeroHour;
      }

      private final boolean wantSeconds;

      public boolean getWantSeconds()
      {
         return wantSeconds;
      }

      private final boolean twelveHour;

      public boolean getTwelveHour()
      {
         return twelveHour;
      }

      public MTimeFormat(final char timeSeparator, final boolean leadingZeroHour, final boolean wantSeconds, final boolean twelveHour)
            throws InvalidTimeFormatException
      {
         this.timeSeparator = timeSeparator;
         this.leadingZeroHour = leadingZeroHour;
         this.wantSeconds = wantSeconds;
         this.twelveHour = twelveHour;
         // Example: separator '.', leading zero, seconds and 12-hour give "hh.mm.ss". The
         // formatter pattern then becomes "hh.mm.ss a", but timeFormatString stays without the "
         // a" marker.
         String s = (leadingZeroHour ? (twelveHour ? "hh" : "HH") : (twelveHour ? "h" : "H")) + timeSeparator + "mm";
         if (wantSeconds) {
            s += timeSeparator + "ss";
         }
         timeFormatString = s;
         try {
            // The separator is inserted unquoted, so a letter separator is read as a pattern
            // letter. A pattern SimpleDateFormat rejects surfaces as IllegalArgumentException and
            // is converted to InvalidTimeFormatException.
            timeFormat = new SimpleDateFormat(twelveHour ? timeFormatString + " a" : timeFormatString);
         }
         catch (final IllegalArgumentException e) {
            throw new InvalidTimeFormatException("Illegal time format");
         }
         if (!MStaticUtil.isLegalDateFormat(timeFormat)) {
            throw new InvalidTimeFormatException("Illegal time format");
         }
         // Uses the same GMT zone as the stored Date, so the displayed hour equals the stored
         // hour.
         timeFormat.setTimeZone(arbitraryTimeZone);
         timeFormat.setLenient(false);
      }

      /**
       * Accepts exactly what the constructor's timeFormatString produces: "hh", "h", "HH" or "H",
       * then one separator character, then "mm", optionally followed by the same separator and
       * "ss". Nothing may follow. The two-letter prefixes are tested first so that "hh" is not
       * taken as "h" followed by an 'h' separator. Example: "H:mm:ss" gives no leading zero,
       * 24-hour, ':' and seconds.
       */
      public static MTimeFormat create(String s) throws InvalidTimeFormatException
      {
         s = s.trim();
         final boolean leadingZeroHour;
         final boolean twelveHour;
         if (s.startsWith("hh")) {
            leadingZeroHour = true;
            twelveHour = true;
            s = s.substring(2);
         }
         else if (s.startsWith("h")) {
            leadingZeroHour = false;
            twelveHour = true;
            s = s.substring(1);
         }
         else if (s.startsWith("HH")) {
            leadingZeroHour = true;
            twelveHour = false;
            s = s.substring(2);
         }
         else if (s.startsWith("H")) {
            leadingZeroHour = false;
            twelveHour = false;
            s = s.substring(1);
         }
         else {
            throw new InvalidTimeFormatException("hh/h/H/HH?");
         }
         if (s.length() == 0) {
            throw new InvalidTimeFormatException("Empty after H");
         }
         final char timeSeparator = s.charAt(0);
         s = s.substring(1);
         if (!s.startsWith("mm")) {
            throw new InvalidTimeFormatException("mm?");
         }
         s = s.substring(2);

         final boolean wantSeconds;
         if (s.length() == 0) {
            wantSeconds = false;
         }
         else {
            // Seconds must use the same separator as minutes. For example, "HH:mm a" fails here
            // because ' ' is not ':'.
            if (s.charAt(0) != timeSeparator) {
               throw new InvalidTimeFormatException(s.charAt(0) + "!=" + timeSeparator);
            }
            wantSeconds = true;
            s = s.substring(1);
            if (!s.startsWith("ss")) {
               throw new InvalidTimeFormatException("ss?");
            }
            s = s.substring(2);
         }

         if (s.length() != 0) {
            throw new InvalidTimeFormatException("Additional characters: " + s);
         }
         return new MTimeFormat(timeSeparator, leadingZeroHour, wantSeconds, twelveHour);
      }
   }

   /**
    * Checked exception whose message names the part of the pattern that failed.
    */
   public static final class InvalidTimeFormatException extends Exception
   {
      InvalidTimeFormatException(final String message)
      {
         super(message);
      }
   }
}
