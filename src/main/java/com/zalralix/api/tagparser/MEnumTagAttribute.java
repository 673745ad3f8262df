package com.zalralix.api.tagparser;

import com.zalralix.util.IMParserError;

public abstract class MEnumTagAttribute extends MTagAttribute {

	// setNamelessIdValue: Set the attribute's value to a nameless id value.

	public abstract void setNamelessIdValue (IMParserError e, MIdTagValue value) throws Exception;

	// attrNamelessError: Signal a semantic error concerning a nameless attribute having no value.

	public static void attrNamelessError (IMParserError e, MTagValue value) throws Exception {
		// A bare word that is no known enum value is reported as an attribute name lacking its
		// value.
		e.semError ("A value is missing after attribute \""+value+"\"");
	}

	// Internal:

	public MEnumTagAttribute (boolean mandatory, String name) {

		super (mandatory, name);
	}

}
