package com.zalralix.api.link;

import com.zalralix.api.dialogdata.datavalue.MDataValue;

/**
 * {@link MNamedEnvironment} is an interface for acquiring field values that uses simple strings 
 * rather than referencing fields such as the {@link com.zalralix.api.dialogdata.datavalue.MDataValue}
 * interface.
 *
 */
public interface MNamedEnvironment {
	/**
	 * Gets a field value.
	 */
	public MDataValue getValue(String field);
}
