/*
 * Looks up variable values by name in a map supplied at construction.
 */
package com.zalralix.api.link;

import com.zalralix.api.dialogdata.datavalue.MDataValue;

import java.util.Map;

public class MCNamedEnvironment implements MNamedEnvironment {
	private Map<String, MDataValue> parameterValues;
	
	MCNamedEnvironment(Map<String, MDataValue> parameterValues) {
		this.parameterValues = parameterValues;
	}

	@Override
	public MDataValue getValue(String variable) {
		// Follows the map's get contract, so an unknown name gives null.
		return this.parameterValues.get(variable);
	}

}
