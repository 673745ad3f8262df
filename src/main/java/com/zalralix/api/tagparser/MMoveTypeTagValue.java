package com.zalralix.api.tagparser;

import java.util.ArrayList;

/*
Grammar:
--------
MoveType:
	"Context" | "InsideContext" | "Disabled"

Values:
	Context | InsideContext | Disabled | Undefined
*/
public class MMoveTypeTagValue extends MTagValue {

	// Public:

	// General:

	public static final MMoveTypeTagValue UNDEF = new MMoveTypeTagValue ();

	// Must be initialized before the values below are added to it.
	static final ArrayList<MMoveTypeTagValue> values = new ArrayList<> ();

	// Values:

	public static final MMoveTypeTagValue CONTEXT = addValue ("Context");
	public static final MMoveTypeTagValue INSIDECONTEXT = addValue ("InsideContext");
	public static final MMoveTypeTagValue DISABLED = addValue ("Disabled");

	// MTagValue:

	@Override
	public String toString () {
		// Does not check isUndefined, so UNDEF prints "MoveType: undefined".
		return "MoveType: "+PrintString;
	}

	// Package:

	// parseType: Parse a string to a move type value.
	// Returns: undefined if the string is not a move type value

	static MMoveTypeTagValue parseType (String s) {
		// Searches in declaration order and ignores case, so "insidecontext" gives INSIDECONTEXT.
		// UNDEF is not in the list, so null and unknown text return UNDEF.
		for (int i = 0; i < values.size (); i++) {
			final MMoveTypeTagValue lv = values.get (i);
			if (lv.PrintString.equalsIgnoreCase (s)) return lv;
		}
		return UNDEF;
	}

	// Private:

	// addValue: Add a value to the list.

	private static MMoveTypeTagValue addValue (String s) {
		// Every named value is registered here, so parseType can find it. Only UNDEF stays out of
		// the list.
		final MMoveTypeTagValue value = new MMoveTypeTagValue (s);
		values.add (value);
		return value;
	}

	private final String PrintString;

	// Internal constructors: Member values:

	private MMoveTypeTagValue (String s) {
		this.PrintString = s;
	}

	private MMoveTypeTagValue () {
		super (true);
		this.PrintString = "undefined";
	}

}
