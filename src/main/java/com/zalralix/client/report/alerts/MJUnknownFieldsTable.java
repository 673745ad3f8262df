/*
 * Shows a list of field names as a read-only, headerless, one-column table. setUnknownFields wraps
 * the given list in an anonymous table model that reads the list directly whenever the table asks
 * for rows, and installs a column model with a single column. It then sizes the scroll viewport to
 * the table's preferred size, adding one row of height on Windows and Linux. A null list is
 * ignored, and the previously installed model stays.
 */
package com.zalralix.client.report.alerts;

import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MJUnknownFieldsTable extends JUnknownFieldsTable {
	private List<String> unknownFields = Collections.emptyList();

	public MJUnknownFieldsTable() {
		this(Collections.<String> emptyList());
	}

	public MJUnknownFieldsTable(final List<String> unknownfields) {
		this.setUnknownFields(unknownfields);
	}

	public void setUnknownFields(final List<String> unknownFields) {
		if (unknownFields != null) {
			final AbstractTableModel tableModel = new AbstractTableModel() {

				@Override
				public Object getValueAt(final int row, final int column) {
					// Any column other than 0, and any row outside the list, returns null instead
					// of throwing.
					if (column == 0) { // only one column
						if (row >= 0 && row < unknownFields.size()) {
							return unknownFields.get(row);
						} else {
							return null;
						}
					} else {
						return null;
					}
				}

				@Override
				public int getRowCount() {
					// The row count is read from the captured list on every call, so it follows
					// that list's current size.
					return unknownFields.size();
				}

				@Override
				public int getColumnCount() {
					return 1;
				}

				@Override
				public boolean isCellEditable(final int row, final int col) {
					return false;
				}
			};
			final TableColumnModel columnModel = new DefaultTableColumnModel();
			// A default TableColumn has model index 0, which is the only column that getValueAt
			// answers.
			columnModel.addColumn(new TableColumn());
			// With no header, the table shows only the names.
			this.setTableHeader(null);
			this.setModel(tableModel);
			this.setColumnModel(columnModel);

			// Read after the model is installed, so the height already covers every row.
			final Dimension viewSize = this.getPreferredSize();

			// On Windows and Linux the viewport gets one extra row of height.
			final MPlatform jvm = MThisPlatform.getThisPlatform();
			// For example, 3 rows of 16 pixels give a preferred height of 48, which becomes 64
			// here.
			if (jvm.isWindows() || jvm.isLinux()) {
				viewSize.height += this.getRowHeight();
			}
			this.setPreferredScrollableViewportSize(viewSize);
			this.invalidate();
		}
	}

	@Override
	public JComponent getRowHeaderComponent() {
		return null;
	}

}
