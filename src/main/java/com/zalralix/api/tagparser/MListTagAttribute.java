package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;

public final class MListTagAttribute extends MTagAttribute {

	// Public:

	// setValue: Set the attribute's value.
	// Precondition: Value.hasType(tagType)

	public void setValue (MListTagValue value) throws Exception {
		// A mismatch here throws MInternalError. Parser input goes through the overload taking e.
		if (!value.hasType (tagType)) throw new MInternalError ("MListTagAttribute.setValue: Value \""+value+"\" does not have type "+tagType);
		Value = value;
	}

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		// The cast assumes only MListTagValue answers true for a TTList. hasType throws for the
		// undefined list, so value must be defined.
		if (value.hasType (tagType)) Value = (MListTagValue) value;else attrError (e, value, "a list of type "+tagType.toString ());
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// getListValue: Get the attribute's list value.
	// Precondition: hasValue

	public MListTagValue getListValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": list value: "+Value.toString ();
	}

	// Internal:

	MListTagAttribute (boolean mandatory, String name, MTagType.TTList tagType) {
		super (mandatory, name);
		this.tagType = tagType;
		Value = MListTagValue.UNDEF;
	}

	// Private:

	private final MTagType.TTList tagType;
	private MListTagValue Value;

}
