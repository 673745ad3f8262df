/*
 * Tag attribute that accepts either a string or a list value and starts as MTagValue.UNDEF. Any
 * other value throws instead of being reported through the error argument.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MListTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagAttribute;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

public class MURLTagAttribute extends MTagAttribute {

	private MTagValue value = MTagValue.UNDEF;

	public MURLTagAttribute(boolean required, String name) {
		super(required, true, name);
	}

	@Override
	public void setValue(IMParserError error, MTagValue value) throws Exception {
		if (value instanceof MStringTagValue || value instanceof MListTagValue) {
			// Both accepted kinds are stored as they are, so callers must check which kind
			// getValue returns.
			this.value = value;
		} else {
			// The previous value stays when this throws.
			throw new IllegalArgumentException("Expected MStringTagValue or MListTagValue");
		}
	}

	@Override
	public MTagValue getValue() {
		return this.value;
	}

}
