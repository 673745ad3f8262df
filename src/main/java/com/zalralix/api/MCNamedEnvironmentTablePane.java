package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.link.MFieldValueDelegate;
import com.zalralix.api.link.MNamedEnvironment;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;

/**
 * Resolves field values by name for one fixed row of a table pane.
 */
public class MCNamedEnvironmentTablePane implements MNamedEnvironment, MFieldValueDelegate {
	private int rowIndex;
	private MCTableDataPane tablepane;

	MCNamedEnvironmentTablePane(final MCTableDataPane pane, final int rowIndex) {
		tablepane = pane;
		this.rowIndex = rowIndex;
	}

	@Override
	public MDataValue getValue(final String name) {
		try {
			final MCPane.MCField[] fields = tablepane.getFields(name);

			// we may have several fields with the same name - one visible, and a number of hidden in the add dialog
			// the right one to choose is the one that is unhidden.
			int i = 1;
			// Takes the first field that is not closed. If every field is closed, the last one is
			// used.
			MCTableDataPane.MCTableField field = (MCTableDataPane.MCTableField) fields[0];
			while (field.isClosed() && i < fields.length) {
				field = (MCTableDataPane.MCTableField) fields[i++];
			}
			return field.getMDataValue(rowIndex);
		}
		catch (final MPane.FieldNotFoundException e) {
			// if the field is not found then it may be a relation variable referred to via a dot,
			// so it is looked up in the pane spec instead

			final MDSFieldOrVariable fv = tablepane.getPaneSpec().getFieldOrVariable(name);
			return tablepane.getFieldValue(fv, rowIndex);
		}
	}

	public int getRow() {
		return rowIndex;
	}
}
