/*
 * Registry of the built-in field types, looked up by name. Each constant is added to a static list
 * when the class initialises. parseType searches that list in order, ignoring case, and returns
 * UNDEF when nothing matches.
 */
package com.zalralix.api.tagparser.dialogspec;

import java.util.ArrayList;

public abstract class MSimpleFieldTypeTagValue extends MFieldTypeTagValue {

	/**
	 * UNDEF is not added to the list, so parseType never returns it through a match.
	 */
	public static final MSimpleFieldTypeTagValue UNDEF = new MUndefSimpleFieldTypeTagValue();

	MSimpleFieldTypeTagValue(boolean undefined) {
		super(true);
		// The placeholder's print name; toString and getPrintName return it.
		this.PrintString = "undefined";
	}

	/**
	 * The list must be declared before the constants below. Static fields initialise in order, so
	 * addValue would otherwise hit a null list.
	 */
	private final static ArrayList<MSimpleFieldTypeTagValue> values = new ArrayList<>();

	private static MSimpleFieldTypeTagValue addValue(MSimpleFieldTypeTagValue value) {
		values.add(value);
		return value;
	}

	/**
	 * Registration order is the search order in parseType, and the first match wins.
	 */
	public static final MSimpleFieldTypeTagValue
		REAL = addValue(new MRealFieldTypeTagValue()),
		INTEGER = addValue(new MIntegerFieldTypeTagValue()),
		BOOLEAN = addValue(new MBooleanFieldTypeTagValue()),
		STRING = addValue(new MStringFieldTypeTagValue()),
		AMOUNT = addValue(new MAmountFieldTypeTagValue()),
		DATE = addValue(new MDateFieldTypeTagValue()),
		TIME = addValue(new MTimeFieldTypeTagValue());

	private final String PrintString;

	public static MSimpleFieldTypeTagValue parseType(String name) {
		for (int i = 0; i < values.size(); i++) {
			MSimpleFieldTypeTagValue value = values.get(i);
			if (value.PrintString.equalsIgnoreCase(name)) {
				return value;
			}
		}
		// For example, parseType("Foo") or parseType(null) returns UNDEF, because equalsIgnoreCase
		// is false for null. That is the signal MFieldTypeTagAttribute uses to try its other
		// lookups.
		return UNDEF;
	}

	protected MSimpleFieldTypeTagValue(String printString) {
		this.PrintString = printString;
	}

	@Override
	public String getPrintName() {
		return this.PrintString;
	}

	@Override
	public String toString() {
		return this.PrintString;
	}

}
