/*
 * ArrayList whose elements are MDataValueList, adding only the two ArrayList constructors.
 */
package com.zalralix.api.dialogdata.datavalue;

import java.util.ArrayList;

public final class MDataValueListList extends ArrayList<MDataValueList> {
	public MDataValueListList() {
	}

	public MDataValueListList(int initialCapacity) {
		super(initialCapacity);
	}

}
