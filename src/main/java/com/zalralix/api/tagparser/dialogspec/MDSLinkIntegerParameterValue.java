/*
 * Integer link parameter value. It is exposed only through the reflective toString, with no
 * getter.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public class MDSLinkIntegerParameterValue extends MDSLinkParameterValue {

	private final Integer value;

	public MDSLinkIntegerParameterValue(Integer i) {
		value = i;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
