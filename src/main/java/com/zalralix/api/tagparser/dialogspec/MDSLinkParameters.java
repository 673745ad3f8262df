/*
 * Ordered list of a link's parameters, kept in the order they were added. get throws for an index
 * outside 0 to size minus one.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

import java.util.List;
import java.util.Vector;

public class MDSLinkParameters {
	private final List<MDSLinkParameter> parameters = new Vector<MDSLinkParameter>();

	public void addParameter(MDSLinkParameter parameter) {
		parameters.add(parameter);
	}

	public int size() {
		return parameters.size();
	}

	public MDSLinkParameter get(int n) {
		return parameters.get(n);
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}
}
