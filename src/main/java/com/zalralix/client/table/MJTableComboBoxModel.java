/*
 * Combo-box model over an enum type that keeps its own selected index, which starts at 0, and
 * finds items through the inherited index lookup. Both constructors also switch the given combo
 * box to editable.
 */
package com.zalralix.client.table;

import com.zalralix.api.MEnumType;
import com.zalralix.api.MField;
import com.zalralix.client.MJListModel;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MLinkFieldModel;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class MJTableComboBoxModel extends MJListModel implements ComboBoxModel, MLinkFieldModel {
	private final MField field;
	private int selectedIndex;

	public MJTableComboBoxModel(MEnumType enumType, MField field, MGlobalListenerSet globalListenerSet, JComboBox comboBox) {
		super(enumType, globalListenerSet);
		this.field = field;
		comboBox.setEditable(true);
	}

	public MJTableComboBoxModel(MEnumType enumType, MGlobalListenerSet globalListenerSet, JComboBox comboBox) {
		this(enumType, null, globalListenerSet, comboBox);
	}

	protected int getSelectedIndex() {
		return this.selectedIndex;
	}

	@Override
	public Object getSelectedItem() {
		return this.getElementAt(this.selectedIndex);
	}

	@Override
	public void setSelectedItem(Object anItem) {
		Object previousItem = this.getSelectedItem();
		// Only an item that is not the same reference as the current one is looked up. An item
		// that is not in the list leaves the selection as it is and fires nothing.
		if(previousItem != anItem ||
				 (anItem != null && !anItem.equals(previousItem))) {
			int aSelectedIndex = this.getIndexOf(anItem);
			if(aSelectedIndex >= 0) {
				this.selectedIndex = aSelectedIndex;
				this.fireContentsChanged(this, -1, -1);
			}
		}
	}

	@Override
	public boolean isLinkAlwaysShown() {
		// Without a field the link is always shown; with one, it follows whether the field is
		// always closed.
		return this.field != null ? this.field.isAlwaysClosed() : true;
	}

}
