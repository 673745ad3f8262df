/*
 * Turns a stored comparison operator into its display symbol through a fixed table filled once at
 * class load.
 */
package com.zalralix.client.workarea.settings;

import java.util.HashMap;
import java.util.Map;

public class MJOperator {

	/**
	 * Returns the empty string instead of null for a null or unmapped operator.
	 */
	private static final Map<jaxb.workarea.Operator, String> operatorToStringMap = new HashMap<jaxb.workarea.Operator, String>() {
		@Override
		public String get(final Object key) {
			final String s = super.get(key);
			if (s != null) {
				return s;
			} else {
				return "";
			}
		}
	};;

	static {
		operatorToStringMap.put(jaxb.workarea.Operator.EQ, "=");
		operatorToStringMap.put(jaxb.workarea.Operator.GE, ">=");
		operatorToStringMap.put(jaxb.workarea.Operator.GT, ">");
		operatorToStringMap.put(jaxb.workarea.Operator.LE, "<=");
		operatorToStringMap.put(jaxb.workarea.Operator.LT, "<");
		// Not-equal is shown as "<>".
		operatorToStringMap.put(jaxb.workarea.Operator.NE, "<>");
	}

	public static String toString(final jaxb.workarea.Operator operator) {
		return operatorToStringMap.get(operator);
	}

}
