/*
 * Common view of link parameters: an id and a local flag.
 */
package com.zalralix.api.tagparser.dialogspec;

public interface MDSLinkParameter {
	public String getId();
	public boolean isLocal();
}
