/*
 * Attribute holding one stretch type, set either from a named id value or from a bare id, and
 * exposed as an MStretchTypeTagValue.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MEnumTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

class MStretchTypeTagAttribute extends MEnumTagAttribute {

	/**
	 * Stays UNDEF until a recognised name is parsed, because the failing paths leave it unchanged.
	 */
	private MStretchTypeTagValue Value = MStretchTypeTagValue.UNDEF;

	MStretchTypeTagAttribute(boolean required, String name) {
		super(required, name);
	}

	void setValue(MStretchTypeTagValue v) {
		Value = v;
	}

	/**
	 * Accepts only id values; a non-id value, or a name that parseType does not recognise, is
	 * reported via attrError.
	 */
	public void setValue(IMParserError e, MTagValue v)
			throws Exception {
		if (v instanceof MIdTagValue) {
			MStretchTypeTagValue ttv = MStretchTypeTagValue
					.parseType(((MIdTagValue) v).get());
			if (ttv.isUndefined()) {
				attrError(e, v, "a stretch type");
			} else
				Value = ttv;
		} else
			attrError(e, v, "a stretch type");
	}

	/**
	 * Applies when the id appears without an attribute name; an unknown id is reported via
	 * attrNamelessError.
	 */
	public void setNamelessIdValue(IMParserError e, MIdTagValue v)
			throws Exception {
		MStretchTypeTagValue ttv = MStretchTypeTagValue
				.parseType(v.get());
		if (ttv.isUndefined())
			attrNamelessError(e, v);
		else
			Value = ttv;
	}

	MStretchTypeTagValue getStretchTypeValue() {
		return Value;
	}

	public MTagValue getValue() {
		return Value;
	}

	public String toString() {
		return super.toString() + ": stretch type value: "
				+ getStretchTypeValue();
	}

}
