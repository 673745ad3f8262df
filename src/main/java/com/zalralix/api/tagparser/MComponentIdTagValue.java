/*
 * Id value that matches only the component-id tag type; get, conversion and the undefined UNDEF
 * state come from MIdTagValue.
 */
package com.zalralix.api.tagparser;

public class MComponentIdTagValue extends MIdTagValue {

	// Public:

	public MComponentIdTagValue (String s) {
		super(s);
	}

	public static final MComponentIdTagValue UNDEF = new MComponentIdTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		return type instanceof MTagType.TTComponentId;
	}

	// Private:

	private MComponentIdTagValue () {
	}

}
