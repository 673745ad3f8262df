/*
 * Gives indexed access to option pane fields, with getFieldCount bounding the index, and a popup
 * field variant that selects one of getCount entries by index.
 */
package com.zalralix.api;

import com.zalralix.util.MBasicFieldList;

public interface MOptionPane {

	public interface MOptionPanePopupField extends MOptionPaneField {

		void setValue(int index);

		int getCount();

		MBasicFieldList.Field get(int index);

	}

	public interface MOptionPaneField extends MBasicField {
	}

	int getFieldCount();

	MOptionPaneField getField(int i);

}
