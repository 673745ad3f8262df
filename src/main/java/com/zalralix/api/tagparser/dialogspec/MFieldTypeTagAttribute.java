/*
 * Resolves an identifier tag value into a field type and stores it as this attribute's value. The
 * identifier is first matched against the built-in simple types, then against the LayoutNameType
 * name, and only then against the enum type list given to the constructor. A null result is
 * reported through the parser error and leaves the stored value as it was. Until a value is
 * accepted, the attribute holds MFieldTypeTagValue.UNDEF.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MEnumTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.util.IMParserError;

public class MFieldTypeTagAttribute extends MEnumTagAttribute {

	public static final String LayoutNameType = "LayoutNameType";

	private MFieldTypeTagValue Value;

	private final MEnumTypeList enumTypeList;
	private final MEnumFieldTypeTagValue layoutNameTypeEnum;

	MFieldTypeTagAttribute(boolean required, String name, MEnumTypeList enumTypeList, MEnumFieldTypeTagValue layoutNameTypeEnum) {
		super(required, name);
		this.enumTypeList = enumTypeList;
		this.layoutNameTypeEnum = layoutNameTypeEnum;
		// Starting from UNDEF means getValue and getFieldTypeValue return the undefined
		// placeholder, not null, before any value is set.
		this.Value = MFieldTypeTagValue.UNDEF;
	}

	private MFieldTypeTagValue getFieldTypeTagValue(MTagValue value) {
		// The cast needs an MIdTagValue: setValue checks for it first, and setNamelessIdValue is
		// typed to accept only that class.
		String id = ((MIdTagValue) value).get();
		MFieldTypeTagValue fieldType = MSimpleFieldTypeTagValue.parseType(id);
		// Built-in names match without regard to case, so "integer" yields INTEGER and the
		// fallbacks are skipped. A built-in name therefore wins over an enum type of the same
		// name.
		if (fieldType.isUndefined()) {
			if (id.equalsIgnoreCase(LayoutNameType)) {
				fieldType = this.layoutNameTypeEnum;
			} else {
				// A null result here is what both setters report as an error.
				fieldType = this.enumTypeList.getEnumType(id);
			}
		}
		return fieldType;
	}

	@Override
	public void setValue(IMParserError error, MTagValue value) throws Exception {
		if (value instanceof MIdTagValue) {
			MFieldTypeTagValue fieldTypeTagValue = getFieldTypeTagValue(value);
			if (fieldTypeTagValue == null) {
				attrError(error, value, "a field type");
			} else {
				this.Value = fieldTypeTagValue;
			}
		} else {
			// Any value that is not an identifier gets the same "a field type" error, and the
			// previous value is kept.
			attrError(error, value, "a field type");
		}
	}

	@Override
	public void setNamelessIdValue(IMParserError error, MIdTagValue value) throws Exception {
		MFieldTypeTagValue fieldTypeTagValue = getFieldTypeTagValue(value);
		if (fieldTypeTagValue == null) {
			attrNamelessError(error, value);
		} else {
			this.Value = fieldTypeTagValue;
		}
	}

	@Override
	public MTagValue getValue() {
		return this.Value;
	}

	MFieldTypeTagValue getFieldTypeValue() {
		return this.Value;
	}

	@Override
	public String toString() {
		return super.toString() + ": field type value: " + getFieldTypeValue();
	}

}
