/*
 * Holds a date as the raw string the parser read, and converts it through
 * MProperDateDataValue.parseDateFromLinkSpec, turning a format failure into MInternalError. UNDEF
 * is the undefined instance, and hasType accepts only the date tag type.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.util.MInternalError;

public final class MDateTagValue extends MTagValue {

	// Public:

	// get: Get value.
	// Precondition: not isUndefined()

	public String get () {
		if (isUndefined ()) throw new MInternalError ("MDateTagValue.get called for undefined value");
		return s;
	}

	public static final MDateTagValue UNDEF = new MDateTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		return type instanceof MTagType.TTDate;
	}

	@Override
	public String toString () {
		if (isUndefined ()) return "Undefined";else return "Date: "+s;
	}

	@Override
	public boolean isLinkParameterType () {
		return true;
	}

	@Override
	public MDataValue createMDataValue (MNamedEnvironment environment) {
		try {
			return MProperDateDataValue.parseDateFromLinkSpec (s);
		} catch (MDataValueFormatException e) {
			throw new MInternalError ("MDateTagValue.createMDataValue - format error");
		}
	}

	// Internal:

	public MDateTagValue (String s) {
		this.s = s;
	}

	// Private:

	private final String s;

	private MDateTagValue () {
		super (true);
		// Placeholder text for the undefined instance; get throws before returning it, so callers
		// never receive it through get.
		this.s = "-1.-1.-1";
	}

}
