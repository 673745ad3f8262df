/*
 * Link parameter value that holds one string. It is exposed only through the reflective toString,
 * with no getter.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public class MDSLinkDotIdParameterValue extends MDSLinkParameterValue {
	private final String value;

	public MDSLinkDotIdParameterValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}

}
