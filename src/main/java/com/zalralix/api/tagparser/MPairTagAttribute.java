package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;

public final class MPairTagAttribute extends MTagAttribute {

	// Public:

	// setValue: Set the attribute's value.
	// Precondition: Value.hasType(tagType)

	public void setValue (MPairTagValue value) throws Exception {
		// A mismatch here throws MInternalError. Parser input goes through the overload taking e.
		if (!value.hasType (tagType)) throw new MInternalError ("MPairTagAttribute.setValue: Value \""+value+"\" does not have type "+tagType);
		Value = value;
	}

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		// The cast assumes only MPairTagValue answers true for a TTPair. hasType throws for the
		// undefined pair, so value must be defined.
		if (value.hasType (tagType)) Value = (MPairTagValue) value;else attrError (e, value, "a pair of type "+tagType.toString ());
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// getPairValue: Get the attribute's pair value.
	// Precondition: hasValue

	public MPairTagValue getPairValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": pair value: "+Value.toString ();
	}

	// Internal:

	MPairTagAttribute (boolean mandatory, String name, MTagType.TTPair tagType) {
		super (mandatory, name);
		this.tagType = tagType;
		Value = MPairTagValue.UNDEF;
	}

	// Private:

	private final MTagType.TTPair tagType;
	private MPairTagValue Value;

}
