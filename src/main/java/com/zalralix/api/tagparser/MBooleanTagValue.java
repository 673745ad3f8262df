/*
 * Represents a parsed boolean as one of three shared instances: TRUE, FALSE and the undefined
 * UNDEF. The constructors are private, so callers go through the static get(boolean), which maps
 * true to TRUE and false to FALSE. hasType accepts only the boolean tag type, and createMDataValue
 * hands the stored flag to MBooleanDataValue.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MBooleanDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.util.MInternalError;

public final class MBooleanTagValue extends MTagValue {

	// Public:

	// get: Get value.
	// Precondition: not isUndefined()

	public boolean get () {
		if (isUndefined ()) throw new MInternalError ("MBooleanTagValue.get called for undefined value");
		return v;
	}

	public static MBooleanTagValue get (boolean z) {
		return z ? TRUE : FALSE;
	}

	public static final MBooleanTagValue UNDEF = new MBooleanTagValue ();

	public static final MBooleanTagValue TRUE = new MBooleanTagValue (true);
	public static final MBooleanTagValue FALSE = new MBooleanTagValue (false);

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		return type instanceof MTagType.TTBool;
	}

	@Override
	public String toString () {
		if (isUndefined ()) return "Undefined";else return "Boolean: "+v;
	}

	@Override
	public boolean isLinkParameterType () {
		return true;
	}

	@Override
	public MDataValue createMDataValue (MNamedEnvironment environment) {
		return MBooleanDataValue.parseBooleanFromLinkSpec (v);
	}

	// Private:

	private final boolean v;

	private MBooleanTagValue (boolean v) {
		this.v = v;
	}

	/**
	 * The false stored here is filler; get throws before returning it because this instance is
	 * marked undefined.
	 */
	private MBooleanTagValue () {
		super (true);
		this.v = false;
	}

}
