package com.zalralix.util;

import java.util.ArrayList;

/**
 * A list of strings, as the parsers build them.
 */
public class MStringList extends ArrayList<String> {

	public MStringList() {
		super();
	}

	public MStringList(int initialCapacity) {
		super(initialCapacity);
	}

}
