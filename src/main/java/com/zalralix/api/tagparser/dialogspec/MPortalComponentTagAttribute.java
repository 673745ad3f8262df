/*
 * Tag attribute that accepts only component-id values and starts as MComponentIdTagValue.UNDEF.
 * getValue and getIdValue return the same object; the second is typed for callers that need the
 * id.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MComponentIdTagValue;
import com.zalralix.api.tagparser.MTagAttribute;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

public class MPortalComponentTagAttribute extends MTagAttribute {
	
	private MComponentIdTagValue value = MComponentIdTagValue.UNDEF;

	public MPortalComponentTagAttribute(boolean required, String name) {
		super(required, true, name);
	}

	@Override
	public void setValue(IMParserError error, MTagValue value) throws Exception {
		if (value instanceof MComponentIdTagValue) {
			this.value = (MComponentIdTagValue) value;	
		} else {
			// Any other kind of value throws IllegalArgumentException instead of being reported
			// through the error argument, and the old value stays.
			throw new IllegalArgumentException("Expected MComponentIdTagValue");
		}
	}

	@Override
	public MTagValue getValue() {
		return this.value;
	}
	
	public MComponentIdTagValue getIdValue() {
		return this.value;
	}

	
}
