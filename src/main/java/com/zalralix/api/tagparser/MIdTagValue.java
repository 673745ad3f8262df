/*
 * Base for id values: stores the id string and, on conversion, looks it up by name in the given
 * MNamedEnvironment. The protected no-argument constructor gives subclasses an undefined state
 * whose null id is never returned, because get throws first.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.util.MInternalError;

public class MIdTagValue extends MTagValue {

	// Public:

	// get: Get value.
	// Precondition: not isUndefined()

	public String get () {
		if (isUndefined ()) throw new MInternalError ("MIdTagValue.get called for undefined value");
		return v;
	}

	public static final MIdTagValue UNDEF = new MIdTagValue ();

	// MTagValue:

	@Override
	public MDataValue createMDataValue (MNamedEnvironment environment) {
		return environment.getValue (get ());
	}

	// Protected:

	protected MIdTagValue (String s) {
		v = s;
	}

	// Private:

	private final String v;

	protected MIdTagValue () {
		super (true);
		v = null;
	}

}
