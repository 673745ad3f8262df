/*
 * Renders each result or query cell of one result-table column by choosing a reused Swing
 * component from the cell value's type: a check box for Boolean, a three-state check box for
 * MCThreeStateBoolean, the field's criterion combo box for Integer, the restrictions table's own
 * renderer or a text field in the query row, and a label otherwise. After choosing the component,
 * the renderer sets its "selected" client property, read-only flag, opacity and editability from
 * the table, its model and the current selection. Because one set of components serves every cell,
 * each call resets whatever it relies on.
 */
package com.zalralix.client.result;

import com.zalralix.api.MEnumType;
import com.zalralix.api.MTextLayout;
import com.zalralix.api.tagparser.layout.MSLLayoutMetrics;
import com.zalralix.client.search.MJSearch;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextFieldNoFavorites;
import com.zalralix.util.MLazyTableCellRenderer;
import com.zalralix.util.MStaticUtil;
import com.zalralix.widgets.MCThreeStateBoolean;
import com.zalralix.widgets.MJTable;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableRendererCheckBox;
import com.zalralix.widgets.MJThreeStateCheckBox;
import com.zalralix.widgets.models.MFieldType;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class MJResultTableColumn extends TableColumn {
	// final static
	private final static Border gridLineAvoidanceBorder = new EmptyBorder(2, 2, 2, 2);

	// members
	private final MJSearch search;
	/**
	 * Null unless the field's restriction type is an MEnumType, so Integer cell values can only be
	 * rendered for such fields.
	 */
	private final MJTableComboBoxField criterionComboBox;

	/**
	 * fieldIndex selects the result model field whose restriction type decides whether a criterion
	 * combo box is built.
	 */
	MJResultTableColumn(final AbstractTableModel tableModel, final MJSearch search, final int fieldIndex) {
		MDebugUtils.rt_assert(tableModel != null);
		MDebugUtils.rt_assert(search != null);
		this.search = search;
		search.restrictionsModel.getRestrictionComponentCount();
		final MFieldType type = search.restrictionsModel.getType(search.getResultModel().getField(fieldIndex));
		if (type instanceof MEnumType) {
			criterionComboBox = search.createCriterionComboBox((MEnumType)type, search.dialogEditMenu, search.getMText());
			// Adds 2-pixel empty padding inside the existing border so the content stays clear of
			// the grid lines, as done for the other renderer components.
			criterionComboBox.getContainer().setBorder(new CompoundBorder(criterionComboBox.getContainer().getBorder(), gridLineAvoidanceBorder));
			MJGuiClientProperties.setZalralixUIIsInTable(criterionComboBox.getContainer(), true);
		} else {
			criterionComboBox = null;
		}
		// Caps the column width at the layout-wide maximum, whatever width the column model sets
		// later.
		setMaxWidth(MSLLayoutMetrics.getTableColumnMaxSize());
	}

	/**
	 * The renderer and all its components are built inside createTableCellRenderer, so their
	 * creation is tied to when MLazyTableCellRenderer calls it.
	 */
	private final TableCellRenderer tableCellRenderer = new MLazyTableCellRenderer() {
		@Override
		public TableCellRenderer createTableCellRenderer() {
			return new TableCellRenderer() {
				private final JLabel jLabel;
				// Shown for query-row cells that are not taken over by the restrictions table
				// renderer.
				private final MJTextFieldNoFavorites tableTextField = new MJTextFieldNoFavorites(false);

				// Used for normal cells
				{
					tableTextField.setOpaque(false);
					tableTextField.putClientProperty("selected", MStaticUtil.getBoolean(false));
					tableTextField.setBorder(new CompoundBorder(tableTextField.getBorder(), gridLineAvoidanceBorder));
					MJGuiClientProperties.setZalralixUIIsInTable(tableTextField, true);
					tableTextField.setText("");
				}
				private boolean jLabelColumnLayoutApplied = false;

				// renderer for Boolean cells
				private final MJTableRendererCheckBox jCheckbox;
				private final ButtonModel jCheckboxModel;

				{
					// Property-change events other than "font" and "text" are dropped, so
					// listeners on the label see only those two.
					jLabel = new JLabel() {
						@Override
						public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
							if ("font".equals(propertyName) || "text".equals(propertyName)) {
								super.firePropertyChange(propertyName, oldValue, newValue);
							}
						}
					};
					jLabel.setOpaque(false);
					jLabel.putClientProperty("selected", MStaticUtil.getBoolean(false));
					jLabel.setBorder(new CompoundBorder(jLabel.getBorder(), gridLineAvoidanceBorder));
					MJGuiClientProperties.setZalralixUIIsInTable(jLabel, true);
					jLabel.setText("");

					jCheckbox = new MJTableRendererCheckBox();
					jCheckbox.setHorizontalAlignment(SwingConstants.CENTER);
					jCheckbox.setVerticalAlignment(SwingConstants.CENTER);
					jCheckbox.setOpaque(false);
					jCheckbox.setEnabled(false);

					jCheckbox.setBorder(MJTable.getTableCheckBoxBorder());
					jCheckbox.setBorderPainted(false);
					jCheckbox.setBorderPaintedFlat(true);
					jCheckbox.setBackground(new Color(0, 0, 0, 0));
					jCheckbox.putClientProperty("selected", MStaticUtil.getBoolean(false));
					jCheckbox.putClientProperty("JComponent.sizeVariant", "mini");
					jCheckboxModel = jCheckbox.getModel();
					jCheckboxModel.setSelected(false);
					jCheckbox.setInitialized(true);
					// Replaces the table border set above with the non-first-column padding,
					// matching what each call sets for columns other than 0.
					jCheckbox.setBorder(new EmptyBorder(1, 0, 1, 1));
				}

				// renderer for three-state cells
				private final MJThreeStateCheckBox threeStateCheckBox;
				private final MJThreeStateCheckBox.MJThreeStateCheckBoxToggleButtonModel threeStateCheckboxModel;

				{
					final MJThreeStateCheckBox.MJThreeStateCheckBoxToggleButtonModel model = new MJThreeStateCheckBox.MJThreeStateCheckBoxToggleButtonModel();
					threeStateCheckBox = new MJThreeStateCheckBox(model);
					threeStateCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
					threeStateCheckBox.setVerticalAlignment(SwingConstants.CENTER);
					threeStateCheckBox.setEnabled(true);
					threeStateCheckBox.setBorderPainted(true);
					threeStateCheckBox.setBorderPaintedFlat(true);
					threeStateCheckBox.putClientProperty("selected", MStaticUtil.getBoolean(false));
					threeStateCheckBox.putClientProperty("JComponent.sizeVariant", "mini");
					threeStateCheckBox.setInitialized(true);
					threeStateCheckboxModel = threeStateCheckBox.getMJ3StateCheckBoxToggleButtonModel();
					// Starts in the NEITHER state until a value is rendered.
					threeStateCheckboxModel.setSelected(MCThreeStateBoolean.NEITHER);
				}

				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
				{
					Component guiComponent;
					// set when the query cell holds more than one criterion
					boolean multipleCriteriaRestrictions = false;
					// selection is only shown in the active table
					boolean renderActiveTableCell = false;
					// Only the table the search reports as active can show a cell as selected; see
					// isSelectedFixed.
					if (table == search.getActiveTable()) {
						renderActiveTableCell = true;
					}

					if (value instanceof Boolean) {
						jCheckbox.setSelected(((Boolean)value).booleanValue());
						guiComponent = jCheckbox;

						// The first column gets one extra pixel of left padding; later columns get
						// none, so adjacent cells do not double their gap.
						if (column == 0) {
							jCheckbox.setBorder(new EmptyBorder(1, 1, 1, 1));
						} else {
							jCheckbox.setBorder(new EmptyBorder(1, 0, 1, 1));
						}
					} else if (value instanceof MCThreeStateBoolean) {
						if (column == 0) {
							// Gray lines on top and bottom, plus the left edge in column 0, sit
							// outside a right-hand line drawn in the table's grid color.
							threeStateCheckBox.setBorder(new CompoundBorder(new MatteBorder(1, 1, 1, 0, Color.gray), new MatteBorder(0, 0, 0, 1, table.getGridColor())));
						} else {
							threeStateCheckBox.setBorder(new CompoundBorder(new MatteBorder(1, 0, 1, 0, Color.gray), new MatteBorder(0, 0, 0, 1, table.getGridColor())));
						}

						threeStateCheckBox.setSelected((MCThreeStateBoolean)value);
						guiComponent = threeStateCheckBox;
					} else if (value instanceof Integer) {
						// The Integer is used as the combo box's selected index.
						criterionComboBox.getJComponent().setSelectedIndex(((Integer)value).intValue());
						guiComponent = criterionComboBox.getContainer();
					} else if (((MJResultTableModel)table.getModel()).isQueryResultTable()) {
						// Restriction rows for this view column's field; with exactly one row and
						// one criterion, the cell borrows the restrictions table's renderer for
						// that row, column 1, passing this cell's value.
						final ArrayList<Integer> rows = search.findRowsForField(column);
						if (rows.size() == 1) {
							// count the criteria inside the single ui cell
							final int criterionCount = search.restrictionsModel.getRestrictionComponent(rows.get(0)).getRestriction().getCriterionCount();
							if (criterionCount > 1) {
								multipleCriteriaRestrictions = true;
							}
							// Example: one row with 1 criterion uses the restrictions renderer; 0
							// criteria or 3 criteria use the text field, and 3 also makes the cell
							// read-only.
							if (criterionCount == 1) {
								final JTable restrictionsTable = search.getRestrictionsTable();
								guiComponent = (JComponent)restrictionsTable.getCellRenderer(rows.get(0), 1).getTableCellRendererComponent(restrictionsTable, value, isSelected, hasFocus, rows.get(0),
										1);
							} else {
								tableTextField.setText(value != null ? value.toString() : "");
								guiComponent = tableTextField;
							}
						} else {
							// zero or several restriction rows: several are shown as a read-only cell
							if (rows.size() > 1) {
								multipleCriteriaRestrictions = true;
							}
							tableTextField.setText(value != null ? value.toString() : "");
							guiComponent = tableTextField;
						}
					} else {
						// Applied once, on the label's first use, since the layout depends only on
						// the column.
						if (!jLabelColumnLayoutApplied) {
							applyColumnLayout(jLabel);
							jLabelColumnLayoutApplied = true;
						}
						jLabel.setText(value != null ? value.toString() : "");
						guiComponent = jLabel;
					}

					// True only when both row and column selection are allowed and exactly one row
					// and one column are selected.
					final boolean isSingleCellSelected = table.getRowSelectionAllowed() && table.getSelectedRowCount() == 1 && table.getColumnSelectionAllowed() && table.getSelectedColumnCount() == 1;
					final TableModel model = table.getModel();
					final MJResultTableModel resultTableModel = model instanceof MJResultTableModel ? (MJResultTableModel)model : null;
					final boolean isSelectedNotSingleCell = isSelected && !isSingleCellSelected;
					// True when the model is not an MJResultTableModel or is not the query-row
					// table.
					final boolean isResultTable = resultTableModel != null ? (!resultTableModel.isQueryResultTable()) : true;
					// Example: a cell inside a two-row selection in the active table is painted as
					// selected; a lone selected cell is not.
					final boolean isSelectedFixed = renderActiveTableCell && isSelectedNotSingleCell;

					((JComponent)guiComponent).putClientProperty("selected", MStaticUtil.getBoolean(isSelectedFixed));

					// result cells and query cells with several criteria are read-only
					final boolean handleAsReadOnly = isResultTable || multipleCriteriaRestrictions;

					// Result-table cells and query cells with several criteria get the read-only
					// flag and are drawn transparent; other query cells are opaque.
					MJGuiClientProperties.setComZalralixIsReadOnly((JComponent)guiComponent, handleAsReadOnly);
					((JComponent)guiComponent).setOpaque(!handleAsReadOnly);
					// Only text components have an editable state to match the read-only flag.
					if (guiComponent instanceof JTextComponent) {
						((JTextComponent)guiComponent).setEditable(!handleAsReadOnly);
					}
					return guiComponent;
				}

				private void applyColumnLayout(final JComponent label) {
					// Row 0 of the result table model decides the label layout: only a String
					// there applies the field's text layout, and a null layout leaves the label
					// unchanged.
					final Object valueAtRow0 = search.getResultTableModel().getValueAt(0, MJResultTableColumn.this.getModelIndex());
					if (valueAtRow0 instanceof String) {
						final MTextLayout layout = search.getResultTableColumnModel().fieldForColumn(MJResultTableColumn.this).getTextLayout();
						if (layout != null) {
							MJClientGUIUtils.applyLayout(label, layout.getFont(), layout.getColor(), layout.getAlignment());
						}
					}
				}
			};
		}
	};

	@Override
	public TableCellRenderer getCellRenderer() {
		// The same renderer instance serves every cell of this column.
		return tableCellRenderer;
	}
}
