/*
 * Wraps a column model as result-table settings, and offers a static helper that applies any
 * MResultTableSettings to columns by delegating to MTableDescription.
 */
package com.zalralix.client.result;

import com.zalralix.api.MResultTableSettings;
import com.zalralix.client.MTableDescription;

import javax.swing.table.TableColumnModel;

public class MResultTableDescription extends MTableDescription implements MResultTableSettings {
	public MResultTableDescription(final TableColumnModel tableColumnModel) {
		super(tableColumnModel);
	}

	public static void applyTableDescription(final MResultTableSettings tableDescription, final TableColumnModel allTableColumns) {
		MTableDescription.applyTableDescription(tableDescription, allTableColumns);
	}
}
