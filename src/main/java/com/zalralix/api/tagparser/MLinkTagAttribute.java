package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public class MLinkTagAttribute extends MTagAttribute {

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		// Accepts a link or a bare id, so getValue callers must check which type they got.
		// Anything else is reported through e and leaves value unchanged.
		if (value instanceof MLinkTagValue || value instanceof MIdTagValue) this.value = value;else attrError (e, value, "a link or an id");
	}

	@Override
	public MTagValue getValue () {
		return value;
	}

	@Override
	public String toString () {
		return super.toString ()+"\n"
				+"Value: "+value;
	}

	public MLinkTagAttribute (boolean mandatory, String name) {
		super (mandatory, name);
	}

	private MTagValue value = MTagValue.UNDEF;

}
