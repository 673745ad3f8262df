/*
 * Holds a tag attribute whose value must be a triple matching the triple type fixed at
 * construction. A value arrives through one of two setters. One is for program callers and throws
 * an internal error on a type mismatch. The other is for parsed input and reports the mismatch to
 * the parser error sink. Until either setter succeeds, the stored value is the shared undefined
 * triple.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;

public final class MTripleTagAttribute extends MTagAttribute {

	public void setValue(MTripleTagValue value) throws Exception
	{
		// A caller in program code must pass a matching triple, so a mismatch here counts as an
		// internal error rather than a user input error.
		if (!value.hasType(tagType)) {
			throw new MInternalError("MTripleTagAttribute.setValue: Value \"" + value + "\" does not have type " + tagType);
		}
		Value = value;
	}

	// Implement abstract interface of class MTagAttribute
	//
	public void setValue(IMParserError parserError, MTagValue value) throws Exception {
		// The value is cast to a triple only after the type check passes; when the check fails,
		// the error is reported and the stored value is left as it was.
		if (value.hasType(tagType)) {
			Value = (MTripleTagValue)value;
		} else {
			attrError(parserError, value, "a triple of type " + tagType.toString());
		}
	}
	
	public MTagValue getValue() { return Value; }

	public MTripleTagValue getTripleValue() { return Value; }
	
	public String toString() { return super.toString() + ": triple value: " + Value.toString(); }

	// Constructor
	//
	MTripleTagAttribute(boolean mandatory, String name, MTagType.TTTriple tagType)
	{
		super(mandatory, name);
		this.tagType = tagType;
		// Starting from UNDEF means getValue and getTripleValue never return null, even before any
		// value is set.
		Value = MTripleTagValue.UNDEF;
	}
	
	// Fields
	//
	private final MTagType.TTTriple tagType;
	private MTripleTagValue Value;
}
