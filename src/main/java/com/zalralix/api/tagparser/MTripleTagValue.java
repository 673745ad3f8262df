/*
 * Provides an immutable triple of three tag values, plus a shared UNDEF instance. The accessors
 * refuse to run on an undefined triple. hasType matches a triple type by checking each component
 * against the matching component type, through those same accessors.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.MInternalError;

public final class MTripleTagValue extends MTagValue {

	public static final MTripleTagValue UNDEF = new MTripleTagValue();

	private final MTagValue v1;
	private final MTagValue v2;
	private final MTagValue v3;

	private MTripleTagValue() {
		super(true);
		// The UNDEF instance fills its components with integer zeros, so the fields are never null
		// even though the accessors refuse to return them.
		v1 = new MIntegerTagValue(0);
		v2 = new MIntegerTagValue(0);
		v3 = new MIntegerTagValue(0);
	}

	public MTripleTagValue(MTagValue v1, MTagValue v2, MTagValue v3) {
		this.v1 = v1;
		this.v2 = v2;
		this.v3 = v3;
	}

	public MTagValue get1st() { checkUndefined(); return v1; }
	public MTagValue get2nd() { checkUndefined(); return v2; }
	public MTagValue get3rd() { checkUndefined(); return v3; }

	private void checkUndefined() {
		if (isUndefined()) {
			throw new MInternalError("MTripleTagValue accessor function called for undefined value");
		}
	}

	public boolean hasType(MTagType type) {
		// A non-triple type returns false at once, before any component accessor runs.
		if (!(type instanceof MTagType.TTTriple)) {
			return false;
		}
		MTagType.TTTriple t = (MTagType.TTTriple)type;
		// Going through get1st, get2nd and get3rd means that on an undefined triple this throws
		// MInternalError instead of returning false.
		return (get1st().hasType(t.t1) &&
				get2nd().hasType(t.t2) &&
				get3rd().hasType(t.t3));
	}

	@Override
	public String toString()
	{
		if (isUndefined()) {
			return "Undefined";
		} else {
			// Reads the fields directly, so printing never trips the undefined check; for example,
			// a triple of 1, 2 and 3 prints as "(v1, v2, v3)", each shown through its own
			// toString.
			return "(" + v1 + ", " + v2 + ", " + v3 + ")";
		}
	}
}
