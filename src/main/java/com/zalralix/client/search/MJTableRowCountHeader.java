/*
 * Row header list for a JTable that shows one-based row numbers, or a criteria caption in the
 * first row of a query table. Its model reports the table's row count and refires a change on
 * every table model event. The selection model is the table's own, so selecting a row in either
 * component selects it in both. One bold label renders every cell, and its border insets also size
 * the fixed cell width.
 */
package com.zalralix.client.search;

import com.zalralix.client.local.MText;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class MJTableRowCountHeader extends JList {

	// private variable:
	private final JTable table;
	private static final int digitSpace = 10;
	private final String criteriaText;
	private boolean isQueryTable;
	/**
	 * Bottom 2 and right 6 pixels; the same border pads the renderer and feeds the width
	 * computation, so the padded text fits the measured width.
	 */
	private final Border emptyBorder = new EmptyBorder(0, 0, 2, 6);

	// This header will become a row header for a particular table.
	// It differs from a standard column header by how it is rendered.

	public MJTableRowCountHeader(final JTable table, final MText textSource, final boolean isQueryTable) {
		this.table = table;
		this.isQueryTable = isQueryTable;
		criteriaText = textSource.FirstCriterionColumnTitle() + ":";

		setAutoscrolls(false);
		setCellRenderer(new RowHeaderRenderer());
		// Cell height copies the table row height once, here, so header rows line up with table
		// rows.
		setFixedCellHeight(table.getRowHeight());
		setBorder(null);
		final Insets insets = emptyBorder.getBorderInsets(this);
		// Width fits the criteria caption measured in this list's font, plus digitSpace, plus the
		// border's side insets; for example, a caption 80 pixels wide gives 80 + 10 + 0 + 6 = 96.
		setFixedCellWidth(getFontMetrics(getFont()).stringWidth(criteriaText) + digitSpace + insets.left + insets.right);
		setRequestFocusEnabled(false);
		setModel(new TableListModel(table));
		setSelectionModel(table.getSelectionModel());
	}

	class TableListModel extends AbstractListModel {
		public TableListModel(final JTable table) {
			table.getModel().addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(final TableModelEvent e) {
					fireContentsChanged(this);
				}
			});
		}

		void fireContentsChanged(final Object source) {
			fireContentsChanged(source, -1, -1);
		}

		@Override
		public int getSize() {
			return table.getRowCount();
		}

		@Override
		public Object getElementAt(final int index) {
			// In a query table index 0 shows the caption and the other rows keep their position
			// numbers, so index 1 shows "2"; otherwise index 0 shows "1".
			if(isQueryTable && index == 0) {
				return criteriaText;
			}
			return String.valueOf(index + 1);
		}
	}

	class RowHeaderRenderer extends JLabel implements ListCellRenderer {

		RowHeaderRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.RIGHT);
			setFont(table.getFont().deriveFont(Font.BOLD));
			setBorder(emptyBorder);
			if(table.getTableHeader() != null) {
				setBackground(table.getTableHeader().getBackground());
				setForeground(table.getTableHeader().getForeground());
			} else {
				setBackground(UIManager.getColor("TableHeader.background"));
				setForeground(UIManager.getColor("TableHeader.foreground"));
			}
		}

		@Override
		public Component getListCellRendererComponent(final JList list, final Object value, final int index,
				final boolean isSelected, final boolean cellHasFocus) {
			setText((value == null) ? "" : value.toString());
			return this;
		}

		@Override
		protected void paintComponent(final Graphics g) {
			super.paintComponent(g);
			// Query tables get a one-pixel, grid-colored line across the top of every header cell.
			if(isQueryTable) {
				g.setColor(table.getGridColor());
				g.fillRect(0, 0, getWidth(), 1);
			}
		}
	}
}
