/*
 * Holds a link id and its parameter list exactly as the caller passed them; getParameters returns
 * that same list, not a copy. UNDEF, built by the private constructor, has a null id and null
 * parameters.
 */
package com.zalralix.api.tagparser;

import com.zalralix.util.MInternalError;

import java.util.ArrayList;
import java.util.List;

public class MLinkTagValue extends MTagValue {

	// Public:

	// getParameters: Get the parameters

	public List<?> getParameters () {
		return linkParameters;
	}

	public static final MLinkTagValue UNDEF = new MLinkTagValue ();

	public MLinkTagValue (String linkId, ArrayList<?> linkParameters) {
		this.linkId = linkId;
		this.linkParameters = linkParameters;
	}

	// MTagValue:

	@Override
	public boolean hasType (MTagType type) {
		return type instanceof MTagType.TTLink;
	}

	@Override
	public String toString () {
		if (isUndefined ()) {
			return "Undefined";
		} else {
			// A null parameter list drops the parameter part, so the text ends right after the id
			// and a space.
			return "Linkid: "+linkId+" "+(linkParameters != null ? "Linkparameters: "+linkParameters : "");
		}
	}

	public String getLinkId () {
		return linkId;
	}

	private void checkUndefined () {
		if (isUndefined ()) throw new MInternalError ("MLinkTagValue accessor function called for undefined value");
	}

	// Private:

	private final String linkId;
	private final ArrayList<?> linkParameters;

	private MLinkTagValue () {
		super (true);
		this.linkId = null;
		this.linkParameters = null;
	}

}
