/*
 * Wraps one tree node chosen as a report column together with its per-column settings: whether a
 * subtotal is currently allowed, whether one is set, and a layout. It does not override equals, so
 * list lookups find a wrapper by identity, and toString returns the node's title.
 */
package com.zalralix.widgets.columnselector;

class MCListElement {

	// the name of a column in the tree, and the user selected settings:
	private final MTreeNode node;
	private boolean subtotalEnabled = false;
	private boolean subtotal = false;
	private MSelectedColumn.MColumnLayout columnLayout; // user specified layout settings
	
	MCListElement(final MTreeNode node) {
		this.node = node;
	}

	MTreeNode getNode() {
		return node;
	}

	void setSubtotalEnabled(final boolean b) {
		subtotalEnabled = b;
	}

	boolean getSubtotalEnabled() {
		return subtotalEnabled;
	}

	@Override
	public String toString() {
		return node.getTitle();
	}

	public boolean getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(final boolean subtotal) {
		this.subtotal = subtotal;
	}

	public MSelectedColumn.MColumnLayout getColumnLayout() {
		return columnLayout;
	}

	public void setColumnLayout(final MSelectedColumn.MColumnLayout columnLayout) {
		this.columnLayout = columnLayout;
	}

}
