/*
 * Enum-style attribute holding a move type. Both parser-facing setters take an id, look its text
 * up with MMoveTypeTagValue.parseType, and store the result only when it is defined. An unknown
 * name or a non-id value is reported and leaves the current value unchanged. The named setter
 * reports through attrError, the nameless one through attrNamelessError.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public class MMoveTypeTagAttribute extends MEnumTagAttribute {

	// Public:

	// setValue: Set the attribute's value.

	void setValue (MMoveTypeTagValue value) {
		Value = value;
	}

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		if (value instanceof MIdTagValue) {
			final MMoveTypeTagValue value1 = MMoveTypeTagValue.parseType (((MIdTagValue) value).get ());
			if (value1.isUndefined ()) {
				attrError (e, value, "a move type");
			} else {
				Value = value1;
			}
		} else {
			attrError (e, value, "a move type");
		}
	}

	@Override
	public void setNamelessIdValue (IMParserError e, MIdTagValue value) throws Exception {
		final MMoveTypeTagValue value1 = MMoveTypeTagValue.parseType (value.get ());
		// An unrecognised bare word is reported as an attribute name whose value is missing.
		if (value1.isUndefined ()) attrNamelessError (e, value);else Value = value1;
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// getMoveTypeValue: Get the attribute's move type value.
	// Precondition: hasValue

	MMoveTypeTagValue getMoveTypeValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": move type value: "+getMoveTypeValue ();
	}

	// Internal:

	MMoveTypeTagAttribute (boolean mandatory, String name) {
		super (mandatory, name);
		Value = MMoveTypeTagValue.UNDEF;
	}

	MMoveTypeTagAttribute (boolean mandatory, String name, MMoveTypeTagValue value) {
		super (mandatory, name);
		Value = value;
	}

	// Private:

	private MMoveTypeTagValue Value;

}
