package com.zalralix.api.tagparser;

import com.zalralix.util.MInternalError;

public final class MPairTagValue extends MTagValue {

	// Public:

	// get1st: Get the first value of the pair.
	// Precondition: not isUndefined()

	public MTagValue get1st () {
		checkUndefined ();
		return v1;
	}

	// get2nd: Get the second value of the pair.
	// Precondition: not isUndefined()

	public MTagValue get2nd () {
		checkUndefined ();
		return v2;
	}

	public static final MPairTagValue UNDEF = new MPairTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		if (type instanceof MTagType.TTPair) {
			MTagType.TTPair pair = (MTagType.TTPair) type;
			// Both parts must match their types. get1st throws MInternalError for UNDEF.
			return (get1st ().hasType (pair.t1) && get2nd ().hasType (pair.t2));
		} else return false;
	}

	@Override
	public String toString () {
		// For example, two integers give "(Integer: 1, Integer: 2)".
		if (isUndefined ()) return "Undefined";else return "("+v1+", "+v2+")";
	}

	// Internal:

	public MPairTagValue (MTagValue v1, MTagValue v2) {
		this.v1 = v1;
		this.v2 = v2;
	}

	// Private:

	private final MTagValue v1;
	private final MTagValue v2;

	private void checkUndefined () {
		if (isUndefined ()) throw new MInternalError ("MPairTagValue accessor function called for undefined value");
	}

	private MPairTagValue () {
		super (true);
		// Zero filler keeps the fields non-null. The accessors never return it, since they throw
		// for UNDEF.
		this.v1 = new MIntegerTagValue (0);
		this.v2 = new MIntegerTagValue (0);
	}

}
