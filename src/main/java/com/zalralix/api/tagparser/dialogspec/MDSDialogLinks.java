/*
 * Collects MDSLink entries through addLink, in the order they are added. The list is private and
 * is only written by addLink, and toString renders the whole object through a reflection-based
 * helper.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MReflectionUtil;

import java.util.List;
import java.util.Vector;

public class MDSDialogLinks {

	/**
	 * Vector's methods are synchronized, so concurrent calls to addLink cannot corrupt the list.
	 */
	private final List<MDSLink> links = new Vector<MDSLink>();

	public void addLink(final MDSLink dsLink) {
		links.add(dsLink);
	}

	@Override
	public String toString() {
		return MReflectionUtil.toString(this);
	}

}
