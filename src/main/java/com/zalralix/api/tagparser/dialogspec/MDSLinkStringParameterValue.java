/*
 * String link parameter value. It is exposed only through the reflective toString, with no getter.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public class MDSLinkStringParameterValue extends MDSLinkParameterValue {
	private final String value;

	public MDSLinkStringParameterValue(String s) {
		value = s;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
