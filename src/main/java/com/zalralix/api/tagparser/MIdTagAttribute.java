/*
 * Attribute holding an id value, starting as MIdTagValue.UNDEF unless built from a name and a
 * string. The parser-facing setValue stores any MIdTagValue, subclasses included, and reports
 * other values through attrError, while the typed setter stores without checks. Every constructor
 * funnels into the private four-argument one, which also passes the nameless flag to
 * MTagAttribute.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public final class MIdTagAttribute extends MTagAttribute {

	// Public:

	// setValue: Set the attribute's value.

	public void setValue (MIdTagValue value) {
		Value = value;
	}

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		if (value instanceof MIdTagValue) Value = (MIdTagValue) value;else attrError (e, value, "an id");
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// getIdValue: Get the attribute's id value.
	// Precondition: hasValue

	public MIdTagValue getIdValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": id value: "+Value.toString ();
	}

	// Internal:

	MIdTagAttribute (boolean mandatory, String name) {
		this (mandatory, false, name);
	}

	MIdTagAttribute (boolean mandatory, boolean nameless, String name) {
		this (mandatory, nameless, name, MIdTagValue.UNDEF);
	}

	/**
	 * Builds an optional, named attribute that already holds a concrete id.
	 */
	MIdTagAttribute (String name, String value) {
		this (false, false, name, new MIdTagValue (value));
	}

	private MIdTagAttribute (boolean mandatory, boolean nameless, String name, MIdTagValue value) {
		super (mandatory, nameless, name);
		Value = value;
	}

	// Private:

	private MIdTagValue Value;

}
