/*
 * Presents one row of a text table field as cell attributes. The text is read from the field at
 * the stored row on each call rather than stored here, and closed state comes from the field.
 */
package com.zalralix.api;

import com.zalralix.api.link.MLinkList;

public class MCTableCellAttributesText implements MTableCellAttributes {

	private final MTableField.MText field;
	private final MLinkList list;
	private final int row;

	public MCTableCellAttributesText(final MTableField.MText field, final MLinkList list, final int row) {
		this.field = field;
		this.list = list;
		this.row = row;
	}

	public String getText() {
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
	public String toString() {
		return getText();
	}

	/**
	 * Unlike enum cells, wrapping follows the field's own multiline setting.
	 */
	@Override
	public boolean isMultiline() {
		return field.isMultiline();
	}

}
