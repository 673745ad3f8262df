/*
 * Closed set of stretch types LOW, MEDIUM and HIGH plus UNDEF, looked up by name through
 * parseType.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MTagValue;

import java.util.ArrayList;

final class MStretchTypeTagValue extends MTagValue {

	private MStretchTypeTagValue() {
		super(true);
		PrintString = "undefined";
	}

	/**
	 * Must be declared before the addValue calls below, since static initialisers run in order and
	 * addValue appends to it.
	 */
	final static ArrayList<MStretchTypeTagValue> values = new ArrayList<MStretchTypeTagValue>();

	private static MStretchTypeTagValue addValue(String s) {
		MStretchTypeTagValue v = new MStretchTypeTagValue(s);
		values.add(v);
		return v;
	}

	/**
	 * Never added to values, so parseType returns it only when no name matches.
	 */
	public final static MStretchTypeTagValue UNDEF = new MStretchTypeTagValue();
	public final static MStretchTypeTagValue LOW = addValue("low");
	public final static MStretchTypeTagValue MEDIUM = addValue("medium");
	public final static MStretchTypeTagValue HIGH = addValue("high");

	private final String PrintString;

	private MStretchTypeTagValue(String print) {
		PrintString = print;
	}

	/**
	 * Matches ignoring case, so "High" gives HIGH and "none" gives UNDEF.
	 */
	static MStretchTypeTagValue parseType(String s) {
		for (int i = 0; i < values.size(); ++i) {
			MStretchTypeTagValue v = values.get(i);
			if (v.PrintString.equalsIgnoreCase(s)) return v;
		}
		return UNDEF;
	}

	public String toString() {
		return "Stretch: " + PrintString;
	}
}
