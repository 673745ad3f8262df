/*
 * Id value that matches only the field-id tag type, may be used as a link parameter, and prints as
 * "Field Id: " plus the id, or "Undefined" for UNDEF.
 */
package com.zalralix.api.tagparser;

public class MFieldIdTagValue extends MIdTagValue {

	// Public:

	public MFieldIdTagValue (String s) {
		super(s);
	}

	public static final MFieldIdTagValue UNDEF = new MFieldIdTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		return type instanceof MTagType.TTFieldId;
	}

	@Override
	public boolean isLinkParameterType () {
		return true;
	}

	@Override
	public String toString () {
		if (isUndefined ()) return "Undefined";else return "Field Id: "+get ();
	}

	// Private:

	private MFieldIdTagValue () {
	}

}
