/*
 * Represents a non-empty enumeration value as a zero-based index into an enum type's list of
 * values. The app-call, kernel and SQL forms are the bare index number, XMQL pairs that number
 * with the type's name, and the GUI and print forms are the type's value text at that index. The
 * API and GUI integer is one-based. The static parsers turn a number string, a search-result
 * string or a display text into a value. Numeric input goes through one validating factory, which
 * may return the type's empty or not-yet-created instance instead of throwing.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.client.local.MText;

public final class MProperEnumDataValue extends MEnumDataValue
{
   public static MProperEnumDataValue create(final int index, final MEnumFieldTypeTagValue enumType)
   {
      return new MProperEnumDataValue(index, enumType);
   }

   /**
    * Zero-based position into the enum type's values. The private constructor does no range check,
    * so the factory and parseGUIString must only pass indexes the type accepts.
    */
   private final int index;

   private MProperEnumDataValue(final int index, final MEnumFieldTypeTagValue enumType)
   {
      super(enumType);
      this.index = index;
   }

   @Override
   public String toAppCallString()
   {
      return index + "";
   }

   public String toKernelString()
   {
      return toAppCallString();
   }

   @Override
   public String toSQLString(final MPreferences prefs)
   {
      return index + "";
   }

   @Override
   public String toXMQLString(final MPreferences prefs)
   {
      // Uses the same index text as the app-call form, tagged with the enum type's name.
      return makeXMQLStringInternal(toAppCallString(), getEnumType().getName());
   }

   private String toGUIStringAux()
   {
      // Looks up the display text by index, so it relies on the index being in range for the type.
      return getEnumType().getValue(index);
   }

   @Override
   public String toGUIString(final MPreferences prefs, final boolean suppressZero, final boolean asTime)
   {
      return toGUIStringAux();
   }

   public String toGUIString(final MPreferences prefs)
   {
      return toGUIStringAux();
   }

   @Override
   final String toPrintString()
   {
      return toGUIStringAux();
   }

   private static MEnumDataValue createEnumDataValueFromInteger(final int index, final MEnumFieldTypeTagValue enumType, final MText mText)
         throws MDataValueFormatException
   {
      // && binds tighter than ||, so -1 always yields the empty instance. Index 0 yields it only
      // for a type named "LayoutNameType" that has no values. Index 0 on any other empty type
      // falls through to the not-yet-created branch below.
      if (index == -1 || index == 0 && enumType.getValueCount() == 0 && enumType.getName().equals("LayoutNameType")) {
         return enumType.getEmptyInstance();
      }
      else if (index < 0) {
         throw new MDataValueFormatException("Negative popup value index for popup type " + enumType.getName() + ": " + index);
      }
      else if (index >= enumType.getValueCount()) {
         final int vCount = enumType.getValueCount();
         final String msg = "Invalid popup value index " + index + " for popup type " + enumType.getName() + ".\n";
         if (vCount == 0) {
            // For an empty popup type, index 0 denotes a not yet created value rather than an error
            if (index == 0) {
               return enumType.getNotYetCreatedInstance();
            }
            else {
               throw new MDataValueFormatException(msg + "The popup type is empty. Please create a popup value.");
            }
         }
         else if (vCount == 1) {
            throw new MDataValueFormatException(msg + "The popup type has only one value, so only '" + 0 + "' is a valid popup value index.");
         }
         else {
            throw new MDataValueFormatException(msg + "Valid values are those in the range " + 0 + ".." + (vCount - 1) + ".");
         }
      }
      // Only indexes 0..count-1 reach this point.
      return new MProperEnumDataValue(index, enumType);
   }

   public static MEnumDataValue parseAppCallString(final String s, final MEnumFieldTypeTagValue enumType, final MText mText) throws MDataValueFormatException
   {
      try {
         // A string such as "-1" parses and produces the empty instance rather than an error.
         // Surrounding spaces make parseInt fail.
         return createEnumDataValueFromInteger(Integer.parseInt(s), enumType, mText);
      }
      catch (final NumberFormatException nfe) {
         throw new MDataValueFormatException("Non-number popup value index for popup type " + enumType.getName() + ": " + s, nfe);
      }
   }

   public static MEnumDataValue parseSearchResultString(final String s, final MEnumFieldTypeTagValue enumType, final MText mText)
         throws MDataValueFormatException
   {
      try {
         int index;
         try {
            // Plain integers are tried first. Other text falls back to the real-number parser so
            // that forms like "2.0" are still accepted.
            index = Integer.parseInt(s);
         }
         catch (final NumberFormatException e) {
            try {
               // The real value is accepted only if it is non-empty, whole and within int range.
               // Example: "3.0" gives 3, while "3.5" fails because rint gives 4.0 ≠ 3.5. Every
               // rejection rethrows the original NumberFormatException, so the message quotes the
               // input as received.
               final MRealDataValue rdv = MRealDataValue.parseSearchResultString(s, mText);
               if (rdv.isEmpty()) {
                  throw e;
               }
               final double midIndex = rdv.doubleValue();
               if (Math.rint(midIndex) != midIndex) {
                  throw e; // Just report original exception
               }
               long midIndexLong = Math.round(midIndex);
               if (midIndexLong < Integer.MIN_VALUE || midIndexLong > Integer.MAX_VALUE) {
                  throw e; // Just report original exception
               }
               index = (int)midIndexLong;
            }
            catch (final MDataValueFormatException dvfe) {
               throw e; // Just report original exception
            }
         }
         return createEnumDataValueFromInteger(index, enumType, mText);
      }
      catch (final NumberFormatException nfe) {
         // Also catches the NumberFormatException rethrown from the fallback above.
         throw new MDataValueFormatException("Non-number popup value index for popup type " + enumType.getName() + ": " + s, nfe);
      }
   }

   public static MEnumDataValue parseGUIString(final String s, final MEnumFieldTypeTagValue enumType, final MPreferences mPreferences) throws MDataValueFormatException
   {
      // A negative result from getIndex means the text matched no value. Unlike the numeric
      // parsers, this never produces the empty instance.
      final int index = enumType.getIndex(s);
      if (index >= 0) {
         return new MProperEnumDataValue(index, enumType);
      }
      else {
         throw new MDataValueFormatException("Invalid popup value for popup type " + enumType.getName() + ": " + s);
      }
   }

   public int indexValue()
   {
      return index;
   }

   public final boolean isEmpty()
   {
      return false;
   }

   @Override
   public int getAppCallValue()
   {
      return indexValue();
   }

   @Override
   public int getAPIValue()
   {
      // One-based: index 0 gives 1.
      return indexValue() + 1;
   }

   public int toGUIInt()
   {
      return getAPIValue();
   }

}
