/*
 * Declares access to a current search spec and creation of an empty one.
 */
package com.zalralix.api.settings.search;

public interface MSearchSpecSettings {
	public MSearchSpec getSearchSpec();

	public MSearchSpec createEmptySearchSpec();

}
