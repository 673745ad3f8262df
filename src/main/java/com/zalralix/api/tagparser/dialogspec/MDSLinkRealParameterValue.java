/*
 * Real link parameter value. It is exposed only through the reflective toString, with no getter.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public class MDSLinkRealParameterValue extends MDSLinkParameterValue {

	private final Double value;

	public MDSLinkRealParameterValue(Double d) {
		value = d;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
