/*
 * Tag attribute holding a justification type, which is either set directly or parsed from an
 * identifier through the justification value table.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MEnumTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

class MJustTypeTagAttribute extends MEnumTagAttribute {

	/** @invar Value != null */
	private MJustTypeTagValue Value;

	/**
	 * Starts as undefined until a value is parsed or set.
	 */
	MJustTypeTagAttribute(boolean mandatory, String attrName) {
		super(mandatory, attrName);
		Value = MJustTypeTagValue.UNDEF;
	}

	/**
	 * Stores the given initial value as is, without checks.
	 */
	MJustTypeTagAttribute(boolean mandatory, String attrName,
			MJustTypeTagValue value) {
		super(mandatory, attrName);
		Value = value;
	}

	/**
	 * @requires value != null
	 * @ensures Value == value
	 */
	void setValue(MJustTypeTagValue value) {
		Value = value;
	}

	/** @ensures throws error if value instanceof MIdTagValue && mValue.parseType(Value).isUndefined */
	@Override
	public void setValue(IMParserError err, MTagValue value) throws Exception {
		// Only an identifier is parsed. A non-identifier value or an unknown name reports an error
		// and does not overwrite the stored type.
		if (value instanceof MIdTagValue) {
			final MJustTypeTagValue justType = MJustTypeTagValue
					.parseType(((MIdTagValue) value).get());
			if (justType.isUndefined()) {
				attrError(err, value, "a justification type");
			} else {
				Value = justType;
			}
		} else {
			attrError(err, value, "a justification type");
		}
	}

	@Override
	public void setNamelessIdValue(IMParserError err, MIdTagValue value) throws Exception {
		final MJustTypeTagValue justType = MJustTypeTagValue
				.parseType(value.get());
		if (justType.isUndefined()) {
			attrNamelessError(err, value);
		} else {
			Value = justType;
		}
	}

	@Override
	public MTagValue getValue() {
		return Value;
	}

	/** @ensures Value != null */
	MJustTypeTagValue getJustTypeValue() {
		// Gives typed access to the same object that getValue returns as a generic tag value.
		return Value;
	}

	@Override
	public String toString() {
		return super.toString()+": justification type value: "+getJustTypeValue();
	}
}
