/*
 * Wraps a double amount read by the tag parser, with UNDEF as the shared undefined instance whose
 * get throws MInternalError. hasType accepts only the amount tag type. createMDataValue turns the
 * number back into text and parses it with MAmountDataValue under an unlocalizing text source, so
 * a format failure surfaces as an internal error rather than a checked exception.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MInternalError;

public final class MAmountTagValue extends MTagValue {

	// Public:

	// get: Get value.
	// Precondition: not isUndefined()

	public double get () {
		if (isUndefined ()) throw new MInternalError ("MAmountTagValue.get called for undefined value");
		return v;
	}

	public static final MAmountTagValue UNDEF = new MAmountTagValue ();

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		return type instanceof MTagType.TTAmount;
	}

	@Override
	public String toString () {
		if (isUndefined ()) return "Undefined";else return "Amount: "+v+"";
	}

	@Override
	public boolean isLinkParameterType () {
		return true;
	}

	@Override
	public MDataValue createMDataValue (MNamedEnvironment environment) {
		try {
			// Java's double-to-text conversion gives, for example, "12.5" for 12.5 and "3.0" for
			// 3, and that text is what gets parsed.
			return MAmountDataValue.parseAppCallString (get ()+"", MTextFactory.getUnlocalizingMText ());
		} catch (MDataValueFormatException e) {
			throw new MInternalError ("MAmountTagValue.createMDataValue - format error");
		}
	}

	// Internal:

	public MAmountTagValue (double v) {
		this.v = v;
	}

	// Private:

	private final double v;

	private MAmountTagValue () {
		super (true);
		this.v = 0;
	}

}
