/*
 * Attribute whose value must pass MSLParameter.validateValue against the owning dialog spec before
 * it is stored. An accepted id is also tried as a color type name through
 * MColorTypeTagValue.parseType: a match is stored as the color value, otherwise the id itself is
 * kept. Rejected values go through attrError and leave the current value unchanged, while the
 * typed setValue(MTagValue) skips all checks.
 */
package com.zalralix.api.tagparser;

import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.layout.MColorTypeTagValue;
import com.zalralix.api.tagparser.layout.MSLParameter;
import com.zalralix.util.IMParserError;

public class MParameterValueTagAttribute extends MTagAttribute {

	// Public:

	//	setValue: Set the attribute's value.

	public void setValue (MTagValue value) {
		Value = value;
	}

	@Override
	public void setValue (IMParserError e, MTagValue value) throws Exception {
		// The dialog spec given to the constructor is the context the value is validated against.
		if (MSLParameter.validateValue (dialogSpec, value)) {
			if (value instanceof MIdTagValue) {
				final MColorTypeTagValue value1 = MColorTypeTagValue.parseType (((MIdTagValue) value).get ());
				if (value1.isUndefined ()) {
					Value = value;
				} else {
					Value = value1;
				}
			} else {
				Value = value;
			}
		} else {
			attrError (e, value, "a parameter value");
		}
	}

	// getValue: Get the attribute's value.
	// Precondition: hasValue

	@Override
	public MTagValue getValue () {
		return Value;
	}

	// MTagItem:

	@Override
	public String toString () {
		return super.toString ()+": parameter value: "+Value.toString ();
	}

	// Internal:

	MParameterValueTagAttribute (MDSDialog dialog, boolean mandatory, String name) {
		this (dialog, mandatory, false, name);
	}

	MParameterValueTagAttribute (MDSDialog dialog, boolean mandatory, boolean nameless, String name) {
		this (dialog, mandatory, nameless, name, MStringTagValue.UNDEF);
	}

	private MParameterValueTagAttribute (MDSDialog dialog, boolean mandatory, boolean nameless, String name, MStringTagValue value) {
		super (mandatory, nameless, name);
		this.dialogSpec = dialog;
		// The value stays the undefined string value until a setter runs.
		Value = value;
	}

	// Private:

	private MTagValue Value;
	private final MDSDialog dialogSpec;
}
