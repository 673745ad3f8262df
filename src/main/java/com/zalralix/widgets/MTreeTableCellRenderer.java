/*
 * Renders a tree-table cell by placing the tree column's tree component and a field component from
 * an MTableCellRenderer side by side in one reused MJTracedPanel, with the tree on the west and
 * the field container in the center. The constructor wraps the tree renderer so its clip rectangle
 * is inset by the row border width. Except for check-box fields, it also blanks the tree's own
 * node text. Each render call refills the panel for the given row, sets a bold or plain font
 * depending on whether the row is a parent, and clears carets and selections in text-like fields.
 * recreateRenderer swaps in a fresh panel and field renderer for another model item.
 */
package com.zalralix.widgets;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MJCardTreeTableDialog;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.util.MJField;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTableCellTracerRenderer;
import com.zalralix.util.MJTextComponentUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

import treetable.TreeTableCellRenderer;

public class MTreeTableCellRenderer extends TreeTableCellRenderer {

	/**
	 * Pixels removed from each side of the clip bounds; with 1, a 100x20 rectangle at (0,0)
	 * becomes 98x18 at (1,1).
	 */
	private static int CURRENT_ROW_BORDER_WIDTH = 1;

	private final MPreferences preferences;
	private final boolean editableOutsideFocusedRow;
	private MTableCellRenderer tableCellRenderer;

	/**
	 * One panel serves every cell: each render call clears and refills it, so a returned component
	 * reflects only the most recent call.
	 */
	private MJTracedPanel panel = new MJTracedPanel();

	public void recreateRenderer(final MJTableField<?, ?> modelItem) {
		// The tree is taken out of the old panel before that panel is dropped; the next render
		// adds it to the new panel through setTree.
		panel.remove(tree);
		panel = new MJTracedPanel();
		tableCellRenderer = MTableCellRenderer.create(modelItem, editableOutsideFocusedRow);
	}

	/**
	 * The public factory always passes false for editableOutsideFocusedRow.
	 */
	public static MTreeTableCellRenderer create(final MJTableField<?, ?> modelItem, final MPreferences preferences, final TreeModel treeModel) {
		return create(modelItem, preferences, false, treeModel);
	}

	private static MTreeTableCellRenderer create(final MJTableField<?, ?> modelItem, final MPreferences preferences, final boolean editableOutsideFocusedRow,
			final TreeModel treeModel) {
		return new MTreeTableCellRenderer(modelItem, preferences, editableOutsideFocusedRow, treeModel);
	}

	private MTreeTableCellRenderer(final MJTableField<?, ?> modelItem, final MPreferences preferences, final boolean editableOutsideFocusedRow, final TreeModel treeModel) {
		super(new MJTreeTableTreeRenderer(treeModel) {

			@Override
			protected Rectangle getClipBounds(final Rectangle r) {
				// Returns the given rectangle shrunk by CURRENT_ROW_BORDER_WIDTH on every side,
				// leaving the outer strip of the cell out of the tree's clip.
				return new Rectangle(r.x + CURRENT_ROW_BORDER_WIDTH, r.y + CURRENT_ROW_BORDER_WIDTH, r.width - 2 * CURRENT_ROW_BORDER_WIDTH,
						r.height - 2 * CURRENT_ROW_BORDER_WIDTH);
			}
		});

		this.editableOutsideFocusedRow = editableOutsideFocusedRow;
		this.tableCellRenderer = MTableCellRenderer.create(modelItem, editableOutsideFocusedRow);
		this.preferences = preferences;

		// Check boxes keep the tree's default cell renderer.
		if (modelItem.getJComponent() instanceof JCheckBox) {
			return;
		}

		/*
		 * We need to make certain that the text of the tree is not rendered twice.
		 * The actual text engaged in the cell is rendered in the 'modelItem' object,
		 * but if we do not set the renderer the text will also be rendered in the TreeTable 'tree'
		 */
		tree.setCellRenderer(new DefaultTreeCellRenderer() {

			@Override
			public void setText(final String text) {
				// Any text the tree supplies is replaced with null, so the label shows no node
				// text and the field component is the only place the value appears.
				super.setText(null);
			}
		});
	}

	// javadoc in overridden method
	@Override
	public Component getTableCellRendererComponent(	final JTable table,
													final Object value,
													final boolean isSelected,
													final boolean hasFocus,
													final int row,
													final int column) {

		final ListSelectionModel listSelectionModel = table.getSelectionModel();
		final ListSelectionModel columnSelectionModel = table.getColumnModel().getSelectionModel();
		// Anchor indices are read before the delegate renderer runs and are later compared with
		// the lead indices.
		final int anchorIndex = listSelectionModel.getAnchorSelectionIndex();
		final int columnAnchorIndex = columnSelectionModel.getAnchorSelectionIndex();

		// An MJField result gives two parts: the visible component, used for font and caret
		// handling, and its container, which goes into the panel. A plain component serves as
		// both.
		final Component tableCellComponent = tableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		final JComponent jComponent;
		final JComponent dataComponent;
		if (tableCellComponent instanceof MJField<?, ?>) {
			jComponent = (((MJField<?, ?>)tableCellComponent).getJComponent());
			dataComponent = (((MJField<?, ?>)tableCellComponent).getContainer());
		} else {
			jComponent = (JComponent)tableCellComponent;
			dataComponent = (JComponent)tableCellComponent;
		}

		if (value == null) {
			// Null values return the bare field container, without the tree or the panel.
			return dataComponent;
		}

		// work out if the current cell is the active one or selected in the table.
		final boolean currentSelection = anchorIndex == listSelectionModel.getLeadSelectionIndex()
				&& columnAnchorIndex == columnSelectionModel.getLeadSelectionIndex();

		final int minIndex = listSelectionModel.getMinSelectionIndex();
		final int maxIndex = listSelectionModel.getMaxSelectionIndex();
		// Requires the lowest selected column to be at most 0 (an empty column selection yields
		// -1), the row to lie within the selected row range, and the cell not to be the active
		// one. With rows 2 to 5 selected, anchor 2 and lead 5, row 4 counts as selected. An empty
		// row selection gives min = max = -1, so no row qualifies.
		final boolean isSelectedCell = columnSelectionModel.getMinSelectionIndex() <= 0 && minIndex <= row && row <= maxIndex && !currentSelection;

		// In selected cells the tree is made non-opaque so the background behind it shows through.
		tree.setOpaque(!isSelectedCell);

		setVisibleRow(row);
		panel.putClientProperty("selected", isSelectedCell);

		// Removes both the tree and the previous container; setTree and setContainer then add them
		// back, so the tree ends at index 0 and the container at index 1.
		panel.removeAll();

		final Font font = jComponent.getFont();
		if (((MJCardTreeTableDialog.MJTreeTable)table).isParent(row)) {
			// The font is derived only when its style differs, so rows that already have the right
			// style keep their current Font object.
			if (!font.isBold()) {
				jComponent.setFont(font.deriveFont(Font.BOLD));
			}
		} else {
			if (!font.isPlain()) {
				jComponent.setFont(font.deriveFont(Font.PLAIN));
			}
		}
		panel.setTree(tree);
		panel.setJComponent(jComponent);
		panel.setContainer(dataComponent);
		/*
		 * Reset selection
		 */
		if (jComponent instanceof JTextComponent) {
			final JTextComponent jTextComponent = (JTextComponent)jComponent;
			MLinkListenerUtil.moveLinkListeners(jTextComponent);
		} else if (jComponent instanceof MITableTextFieldFavorites) {
			final MITableTextFieldFavorites tableTextField = (MITableTextFieldFavorites)jComponent;
			final JTextComponent jTextField = tableTextField.getTextComponent();
			if (jTextField != null) {
				// An invisible caret and a reset selection keep the rendered text from showing a
				// caret or highlight.
				jTextField.setCaret(MJGuiUtils.getInvisibleCaret());
				MJTextComponentUtils.resetSelection(jTextField);
			}
		} else if (jComponent instanceof JComboBox) {
			final JComboBox comboBox = (JComboBox)jComponent;
			final ComboBoxEditor editor = comboBox.getEditor();
			if (editor != null) {
				final JComponent editorComponent = (JComponent)editor.getEditorComponent();
				if (editorComponent instanceof JTextComponent) {
					final JTextComponent jTextField = (JTextComponent)editorComponent;
					jTextField.setCaret(MJGuiUtils.getInvisibleCaret());
					MJTextComponentUtils.resetSelection(jTextField);
				}
			}
		} else if (jComponent instanceof JCheckBox) {
			final JCheckBox jCheckBox = (JCheckBox)jComponent;
			jCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
			// Left alignment and a preferred width of Integer.MAX_VALUE, with the check box's own
			// height kept, put the box at the left edge of the cell.
			jCheckBox.setPreferredSize(new Dimension(Integer.MAX_VALUE, jCheckBox.getPreferredSize().height));
		}

		return panel;
	}

	@Override
	public String toString() {
		return "MTreeTableCellRenderer (" + tableCellRenderer.toString() + ")";
	}

	/**
	 * BorderLayout panel whose component at index 1 is expected to be the field container; hit
	 * testing, tool tips and event preparation all delegate to that index.
	 */
	private static class MJTracedPanel extends JPanel implements MJTableCellTracerRenderer, MJField<JComponent, JComponent> {

		private static final String CELL_FOCUSED_PROPERTY = "cellFocused";
		private Component tree;
		private JComponent jComponent;
		private JComponent container;
		/**
		 * Keeps the container's "cellFocused" client property in step with the panel's whenever
		 * the panel's value changes.
		 */
		private PropertyChangeListener propertyChangeListener;

		MJTracedPanel() {
			setOpaque(false);
			setLayout(new BorderLayout());
			propertyChangeListener = new PropertyChangeListener() {

				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					updateDependentProperties();
				}
			};
			addPropertyChangeListener(CELL_FOCUSED_PROPERTY, propertyChangeListener);
			// The container is still null during construction, so this call has no effect here.
			updateDependentProperties();
		}

		private void updateDependentProperties() {
			if (container != null) {
				// A null value is copied too, and putting a null client property removes it from
				// the container.
				container.putClientProperty(CELL_FOCUSED_PROPERTY, getClientProperty(CELL_FOCUSED_PROPERTY));
			}
		}

		@Override
		public void prepareProcessEventRenderer() {
			// Placeholder with the tree's sizes that paints nothing and reports no point inside.
			// It keeps the container in the same position while mouse events reach the cell
			// component instead of the tree. This requires a non-null tree from setTree, or the
			// size calls below throw a NullPointerException.
			final JPanel ndr = new JPanel() {

				/**
				 * Always return false in order to forward all mouse events to the cell component.
				 */
				@Override
				public boolean inside(final int x, final int y) {
					return false;
				}

				@Override
				public void paint(final Graphics g) {
					// Don't do anything!!!
				}

				@Override
				public void update(final Graphics g) {
					// Don't do anything!!!
				}

				@Override
				public void paintImmediately(final int x, final int y, final int witdt, final int heigth) {
					// Don't do anything!!!
				}
			};
			ndr.setOpaque(false);
			ndr.setMinimumSize(tree.getMinimumSize());
			ndr.setPreferredSize(tree.getPreferredSize());
			ndr.setMaximumSize(tree.getPreferredSize());
			remove(tree);
			// Inserted at index 0 so the container stays at index 1 for the checks below.
			add(ndr, BorderLayout.WEST, 0);
			if (getComponentCount() > 1) {
				final Component firstComponentInPanel = getComponent(1);
				if (firstComponentInPanel instanceof MJTableCellTracerRenderer) {
					((MJTableCellTracerRenderer)firstComponentInPanel).prepareProcessEventRenderer();
				}
			}
		}

		// javadoc in overridden method
		@Override
		public boolean inside(final int x, final int y) {
			// The point is converted into the coordinates of the component at index 1, which
			// decides whether it is inside. With only the tree present, or an empty panel, the
			// answer is false.
			if (getComponentCount() > 1) {
				final Component firstJComponentInPanel = getComponent(1);
				assert firstJComponentInPanel != null : "Internal consistency error, 'firstJComponentInPanel' expected to be != null";
				final JComponent firstComponentInPanel;
				if (firstJComponentInPanel instanceof MJField<?, ?>) {
					firstComponentInPanel = ((MJField<?, ?>)firstJComponentInPanel).getJComponent();
				} else {
					firstComponentInPanel = (JComponent)firstJComponentInPanel;
				}
				final Point xyInsideComponent1 = SwingUtilities.convertPoint(MJTracedPanel.this, x, y, firstJComponentInPanel);
				assert xyInsideComponent1 != null : "Internal consistency error, 'xyInsideComponent1' expected to be != null";
				return firstJComponentInPanel.inside(xyInsideComponent1.x, xyInsideComponent1.y);
			}
			return false;
		}

		@Override
		public String getToolTipText(final MouseEvent event) {
			final Component componentInPanel;
			// Reads the tool tip from the component at index 1, unwrapping an MJField to its
			// JComponent. Returns null when that component is absent or is not a JComponent.
			if (getComponentCount() > 1) {
				final Component firstComponentInPanel = getComponent(1);
				assert firstComponentInPanel != null : "Internal consistency error, 'firstComponentInPanel' expected to be != null";
				if (firstComponentInPanel instanceof MJField<?, ?>) {
					componentInPanel = ((MJField<?, ?>)firstComponentInPanel).getJComponent();
				} else {
					componentInPanel = firstComponentInPanel;
				}
			} else {
				return null;
			}
			if (componentInPanel instanceof JComponent) {
				return ((JComponent)componentInPanel).getToolTipText(event);
			}
			return null;
		}

		public void setTree(final Component comp) {
			// The previous tree is removed first so repeated calls never leave two components in
			// the WEST slot.
			if (tree != null) {
				remove(tree);
			}
			tree = comp;

			if (tree != null) {
				add(tree, BorderLayout.WEST);
			}
		}

		public void setJComponent(final JComponent jc) {
			jComponent = jc;
		}

		/**
		 * Returns the JComponent rendered in this MJField.
		 * 
		 * @return the JComponent being rendered by this MJField, null if none has been set.
		 */
		@Override
		public JComponent getJComponent() {
			return jComponent;
		}

		public void setContainer(final JComponent comp) {
			// Removes the previous container first, the same way setTree does for the WEST slot.
			if (container != null) {
				remove(container);
			}
			container = comp;

			if (container != null) {
				add(container, BorderLayout.CENTER);
			}
		}

		@Override
		public JComponent getContainer() {
			return container;
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension preferredSize = super.getPreferredSize();
			if (container != null) {
				// The height comes from the container alone, so a taller tree does not enlarge the
				// cell. A tree 40 high beside an 18-high container gives 18, while the width still
				// comes from the layout.
				preferredSize.height = container.getPreferredSize().height;
			}
			return preferredSize;
		}
	}
}
