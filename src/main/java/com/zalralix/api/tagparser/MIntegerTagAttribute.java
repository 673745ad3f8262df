package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

/**
 * Holds an integer value. It starts as MIntegerTagValue.UNDEF unless a default is given.
 */
public final class MIntegerTagAttribute extends MTagAttribute {

	// Public:

	// setValue: Set the attribute's value.

	public void setValue (MIntegerTagValue value) {
		// No check is needed because the parameter type already restricts the value.
		Value = value;
	}

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		// Other types are reported through e, and Value stays as it was.
		if (value instanceof MIntegerTagValue) Value = (MIntegerTagValue) value;else attrError (e, value, "an integer");
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// getIntegerValue: Get the attribute's integer value.
	// Precondition: hasValue

	public MIntegerTagValue getIntegerValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": integer value: "+Value.toString ();
	}

	// Internal:

	MIntegerTagAttribute (boolean mandatory, String name) {
		super (mandatory, name);
		Value = MIntegerTagValue.UNDEF;
	}

	MIntegerTagAttribute (String name, int value) {
		super (false, name);
		Value = new MIntegerTagValue (value);
	}

	// Private:

	private MIntegerTagValue Value;

}
