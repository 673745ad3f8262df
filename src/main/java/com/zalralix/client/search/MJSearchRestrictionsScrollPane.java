/*
 * Restrictions scroll pane for a search, passing the search straight to its base class.
 */
package com.zalralix.client.search;

import com.zalralix.client.restriction.MJRestrictionsScrollPane;

public class MJSearchRestrictionsScrollPane extends MJRestrictionsScrollPane {
	public MJSearchRestrictionsScrollPane(final MJSearch search) {
		super(search);

	}
}
