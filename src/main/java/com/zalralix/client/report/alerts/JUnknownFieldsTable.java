package com.zalralix.client.report.alerts;

import com.zalralix.widgets.MJTable;

/**
 * Base table with no setup of its own; MJUnknownFieldsTable supplies the model and the single
 * column.
 */
public class JUnknownFieldsTable extends MJTable {

	public JUnknownFieldsTable() {
		super();
		this.initComponents();
	}

	/*
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
	}
}
