/*
 * Presents one row of an enum table field as cell attributes. The index is read from the field at
 * the stored row on each call, the link list is returned as given, and the cell is never
 * multiline.
 */
package com.zalralix.api;

import com.zalralix.api.link.MLinkList;

public class MCTableCellAttributesEnum implements MTableCellAttributes {

	private final MTableField.MEnum field;
	private final MLinkList list;
	private final int row;

	public MCTableCellAttributesEnum(final com.zalralix.api.MTableField.MEnum field, final MLinkList list, final int row) {
		this.field = field;
		this.list = list;
		this.row = row;
	}

	public int getIndex() {
		return field.getValue(row);
	}

	@Override
	public MLinkList getLinkList() {
		return list;
	}

	@Override
	public boolean isClosed() {
		return field.isClosed();
	}

	@Override
	public boolean isMultiline() {
		return false;
	}

}
