/*
 * Holds an identifier tag value that names a variable. It matches only the variable-id tag type
 * and always reports that it can serve as a link parameter.
 */
package com.zalralix.api.tagparser;

public class MVariableIdTagValue extends MIdTagValue {

	public static final MVariableIdTagValue UNDEF = new MVariableIdTagValue();

	private MVariableIdTagValue() { }

	public MVariableIdTagValue(String value) {
		super(value);
	}

	@Override
	public boolean hasType(MTagType type) {
		return type instanceof MTagType.TTVariableId;
	}

	@Override
	public boolean isLinkParameterType() {
		return true;
	}

	@Override
	public String toString() {
		// The undefined check comes first, so get is only called on a defined value.
		if (isUndefined()) {
			return "Undefined";
		} else {
			return "Variable Id: " + get();
		}
	}
}
