/*
 * Wraps an int read by the tag parser, with UNDEF as the undefined instance whose get throws
 * MInternalError. createMDataValue writes the number as decimal text and parses it back with
 * MIntegerDataValue under an unlocalizing text source, turning a format failure into an internal
 * error.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MInternalError;

public final class MIntegerTagValue extends MTagValue {

	// Public:

	// get: Get value.
	// Precondition: not isUndefined()

	public int get () {
		if (isUndefined ()) throw new MInternalError ("MIntegerTagValue.get called for undefined value");
		return v;
	}

	public static final MIntegerTagValue UNDEF = new MIntegerTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		// An integer also satisfies a real-typed slot, so a value such as 3 is accepted where a
		// real is expected.
		return type instanceof MTagType.TTInt || type instanceof MTagType.TTReal;
	}

	@Override
	public String toString () {
		if (isUndefined ()) return "Undefined";else return "Integer: "+v+"";
	}

	@Override
	public boolean isLinkParameterType () {
		return true;
	}

	@Override
	public MDataValue createMDataValue (MNamedEnvironment environment) {
		try {
			// Going through get() rather than v makes an undefined instance fail with its own
			// message before any parsing.
			return MIntegerDataValue.parseAppCallString (get ()+"", MTextFactory.getUnlocalizingMText ());
		} catch (MDataValueFormatException e) {
			throw new MInternalError ("MIntegerTagValue.createMDataValue - format error");
		}
	}

	// Internal:

	public MIntegerTagValue (int v) {
		this.v = v;
	}

	// Private:

	private final int v;

	private MIntegerTagValue () {
		super (true);
		this.v = 0;
	}

}
