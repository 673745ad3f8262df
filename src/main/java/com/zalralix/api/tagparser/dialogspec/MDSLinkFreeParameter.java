/*
 * A link parameter that carries a position index instead of a value, with the same id and local
 * flag as the constant kind. Local defaults to false.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

public class MDSLinkFreeParameter implements MDSLinkParameter {

	private final String id;

	private int index;
	private boolean local = false;

	public MDSLinkFreeParameter(String aId, int aIndex) {
		this(aId, aIndex, false);
	}

	public MDSLinkFreeParameter(String aId, int aIndex, boolean isLocal) {
		id = aId;
		index = aIndex;
		local = isLocal;
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}

	public int getIndex() {
		return index;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public boolean isLocal() {
		return local;
	}
}
