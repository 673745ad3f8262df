/*
 * Combo-box model whose selection is stored in an enum table field rather than in the model.
 * Reading maps the field's integer value to a literal of the inherited enum type. Choosing an item
 * resolves its index, writes it back to the field and notifies the list listeners.
 */
package com.zalralix.client.table;

import com.zalralix.api.MTableField;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJListModel;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGlobalListenerSet;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MLinkFieldModel;

import javax.swing.ComboBoxModel;

public class MJTableComboBoxEditorModel extends MJListModel implements ComboBoxModel, MLinkFieldModel {
	private final MTableField.MEnum tableEnumField;

	public MJTableComboBoxEditorModel(MTableField.MEnum tableEnumField, MGlobalListenerSet globalListenerSet) {
		super(tableEnumField.getEnumType(), globalListenerSet);
		this.tableEnumField = tableEnumField;
		MDebugUtils.rt_assert(this.tableEnumField != null);
	}

	@Override
	public Object getSelectedItem() {
		return this.enumType.getLiteral(this.tableEnumField.getValue());
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// A closed field ignores selection changes. An item with no index, or with the index
		// already stored, writes nothing and fires no event.
		if(!this.tableEnumField.isClosed()) {
			Integer index = MJComponentUtil.getComboBoxStringIndex(this, anItem);
			if(index != null && this.tableEnumField.getValue() != index.intValue() ) {
				try {
					this.tableEnumField.setValue(index);
					// The index range -1,-1 reports a change of the selected item rather than of
					// the list contents.
					this.fireContentsChanged(this, -1, -1);
				} catch(NotLoggedInException e) {
					MClientGlobals.caughtException(e);
				} catch(MExternalError e) {
					MClientGlobals.caughtException(e);
				}
			}
		}
	}

	@Override
	public boolean isLinkAlwaysShown() {
		return this.tableEnumField.isLinkAlwaysShown();
	}
}
