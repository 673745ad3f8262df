package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

/**
 * Holds a boolean value. It starts as MBooleanTagValue.UNDEF unless a default is given, so Value
 * is never null.
 */
public final class MBooleanTagAttribute extends MTagAttribute {

	// Public:

	// setValue: Set the attribute's value.

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		// Any other value type is reported through e. If that returns, the previous value is kept.
		if (value instanceof MBooleanTagValue) Value = (MBooleanTagValue) value;else attrError (e, value, "a boolean");
	}

	public void setValue (boolean z) {
		Value = MBooleanTagValue.get (z);
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// getBooleanValue: Get the attribute's boolean value.
	// Precondition: hasValue

	public MBooleanTagValue getBooleanValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": boolean value: "+Value.toString ();
	}

	// Internal:

	MBooleanTagAttribute (boolean mandatory, String name) {
		super (mandatory, name);
		Value = MBooleanTagValue.UNDEF;
	}

	MBooleanTagAttribute (String name, boolean value) {
		super (false, name);
		Value = MBooleanTagValue.get (value);
	}

	// Private:

	private MBooleanTagValue Value;

}
