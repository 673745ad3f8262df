/*
 * ArrayList of MDataValue that adds only the two ArrayList constructors.
 */
package com.zalralix.api.dialogdata.datavalue;

import java.util.ArrayList;

public final class MDataValueList extends ArrayList<MDataValue> {
	public MDataValueList() {
	}

	public MDataValueList(int initialCapacity) {
		super(initialCapacity);
	}

}
