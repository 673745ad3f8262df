/*
 * Tag attribute holding a named color; it starts as undefined and is set by looking up an
 * identifier in the color value table.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MEnumTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

class MColorTypeTagAttribute extends MEnumTagAttribute {

	private MColorTypeTagValue Value;

	MColorTypeTagAttribute(boolean mandatory, String attrName) {
		super(mandatory, attrName);
		Value = MColorTypeTagValue.UNDEF;
	}

	@Override
	public void setValue(IMParserError err, MTagValue value) throws Exception {
		if (value instanceof MIdTagValue) {
			final MColorTypeTagValue colorType = MColorTypeTagValue.parseType(((MIdTagValue) value).get());
			if (colorType.isUndefined()) {
				attrError(err, value, "a color type");
			} else {
				Value = colorType;
			}
		} else {
			attrError(err, value, "a color type");
		}
	}

	@Override
	public void setNamelessIdValue(IMParserError err, MIdTagValue value) throws Exception {
		final MColorTypeTagValue colorType = MColorTypeTagValue.parseType(value.get());
		if (colorType.isUndefined()) {
			attrNamelessError(err, value);
		} else {
			Value = colorType;
		}
	}

	MColorTypeTagValue getColorTypeValue() {
		return Value;
	}

	@Override
	public MTagValue getValue() {
		return Value;
	}

	@Override
	public String toString() {
		return super.toString()+": color type value: "+getColorTypeValue();
	}

}
