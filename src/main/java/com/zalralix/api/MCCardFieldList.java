/*
 * ArrayList of card pane fields, with the default and initial-capacity constructors.
 */
package com.zalralix.api;

import java.util.ArrayList;

final class MCCardFieldList extends ArrayList<MCCardPane.MCCardField> {

	public MCCardFieldList() {
		super();
	}

	public MCCardFieldList(int initialCapacity) {
		super(initialCapacity);
	}

}
