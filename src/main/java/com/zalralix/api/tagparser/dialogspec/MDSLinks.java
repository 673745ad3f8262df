/*
 * Maps link names to links. Adding a second link with the same name replaces the first, and
 * getLink returns null for unknown names. toString prints each link after a newline, in no fixed
 * order.
 */
package com.zalralix.api.tagparser.dialogspec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MDSLinks {

	private final Map<String, MDSLink> links = new HashMap<String, MDSLink>();

	public void addLink(MDSLink link) {
		links.put(link.getName(), link);
	}

	public MDSLink getLink(String name) {
		return links.get(name);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		final Iterator<String> it = links.keySet().iterator();
		while (it.hasNext()) {
			sb.append("\n");
			sb.append(links.get(it.next()).toString());
		}
		return sb.toString();
	}
}
