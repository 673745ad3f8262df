package com.zalralix.api;

import com.zalralix.widgets.models.types.MEnumerationFieldType;

/** Abstract contract for an enum definition. */
public interface MEnumType extends MEnumerationFieldType {
	/** Returns the name of this enum type */
	public String getTypeName();

	/** Returns the number of literals in this enum type */
	public int getLiteralCount();

	/** Returns the literal at position (index) */
	public String getLiteral(int index);

}
