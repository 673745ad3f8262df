/*
 * Builds Swing table cell renderers that reuse one prepared component for every cell they paint.
 * The static create methods pick a private constructor by the runtime type of the table field:
 * favorites text field, plain text field, combo box or check box. Each constructor configures its
 * component once and installs a RendererDelegate that, for each cell, rewrites the component's
 * value, link listeners, tooltip and client properties. getTableCellRendererComponent works out
 * the selection and focused-row flags and hands them to that delegate. A cell counts as editable
 * when the renderer allows editing outside the focused row or when the cell lies in the row
 * holding the selection anchor; closed cell attributes always force read-only.
 */
package com.zalralix.widgets;

import com.zalralix.api.MCTableCellAttributesEnum;
import com.zalralix.api.MCTableCellAttributesText;
import com.zalralix.api.MTableCellAttributes;
import com.zalralix.api.link.MLinkList;
import com.zalralix.client.MJTextAreaNoFavoritesLink;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.client.link.MLinkListenerUtil;
import com.zalralix.javabeans.panel.JTransparentPanel;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.util.MStaticUtil;
import com.zalralix.widgets.field.MJComboboxLink;
import com.zalralix.widgets.table.MJTableTextFieldFavorites;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

public class MTableCellRenderer implements TableCellRenderer {

	/**
	 * Per-cell callback built by each constructor; it returns the component the table paints for
	 * that cell.
	 */
	protected interface RendererDelegate {
		Component getComponent(Object pValue,
				int pRow,
				int pColumn,
				boolean pIsSelected,
				boolean pIsEditable,
				boolean pIsFocusedRow);
	}

	/**
	 * The order of the instanceof tests decides the renderer, so a field matching several types
	 * takes the first matching branch; any other type throws IllegalArgumentException. Only the
	 * text-field branch uses originalField, and the assert requires both fields to wrap the same
	 * component class.
	 */
	static public MTableCellRenderer create(
			MJTableField<?, ?> originalField,
			final MJTableField<?, ?> jTableFieldWithoutHighlight,
			final boolean editableOutsideFocusedRow,
			final boolean alwaysReadOnly) {
		assert originalField.getJComponent().getClass() == jTableFieldWithoutHighlight.getJComponent().getClass() : "";
		if (jTableFieldWithoutHighlight instanceof MITableTextFieldFavorites) {
			return new MTableCellRenderer((MITableTextFieldFavorites) jTableFieldWithoutHighlight, editableOutsideFocusedRow);
		} else if (jTableFieldWithoutHighlight instanceof MJTableTextField<?,?>) {
			if (jTableFieldWithoutHighlight instanceof MJTableTextField && jTableFieldWithoutHighlight instanceof MJTableTextField) {
				// originalField supplies the highlighted text component, while the delegate fills
				// and returns the component of the field without highlight.
				final MJTableTextField<?, ?> jTableTextFieldWithHighlight121 = (MJTableTextField<?, ?>) originalField;
				final MJTableTextField<?, ?> jTableTextFieldWithoutHighlight121 = (MJTableTextField<?, ?>) jTableFieldWithoutHighlight;
				return new MTableCellRenderer(jTableTextFieldWithHighlight121, jTableTextFieldWithoutHighlight121, editableOutsideFocusedRow);
			} else {
				throw new IllegalArgumentException();
			}
		} else if (jTableFieldWithoutHighlight instanceof MJTableComboBoxField) {
			return new MTableCellRenderer((MJTableComboBoxField) jTableFieldWithoutHighlight, editableOutsideFocusedRow);
		} else if (jTableFieldWithoutHighlight instanceof MJTableCheckBoxField) {
			return new MTableCellRenderer((MJTableCheckBoxField) jTableFieldWithoutHighlight, editableOutsideFocusedRow, alwaysReadOnly);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Shorthand that makes cells editable only in the focused row.
	 */
	static public MTableCellRenderer create(
			MJTableField<?, ?> originalField,
			MJTableField<?, ?> highlightField,
			boolean alwaysReadOnly) {
		return create(originalField, highlightField, false, alwaysReadOnly);
	}

	/**
	 * Uses the same field for both roles and never forces read-only.
	 */
	static public MTableCellRenderer create(MJTableField<?, ?> field, boolean editableOutsideFocusedRow) {
		return create(field, field, editableOutsideFocusedRow, false);
	}

	/**
	 * Renderer for a sum line: the override always passes false for selection and focus, so sum
	 * cells never show the selection colour, and they are editable only in the focused row.
	 */
	public static MTableCellRenderer createSumLineTableRenderer(MJTableTextField<?, ?> presentationModelField) {
		presentationModelField.getTextComponent();
		return new MTableCellRenderer(presentationModelField, presentationModelField, false) {

			@Override
			public Component getTableCellRendererComponent(
					JTable pTable,
					Object pValue,
					boolean pIsSelected,
					boolean pHasFocus,
					int pRow,
					int pColumn) {
				return super.getTableCellRendererComponent(pTable, pValue, false, false, pRow, pColumn);
			}
		};

	}

	/**
	 * Fallback renderer backed by a plain JTextField.
	 */
	static public MTableCellRenderer create() {
		return new MTableCellRenderer();
	}

	/**
	 * Only the fields set by the chosen constructor are non-null, and toString reports which ones
	 * are set.
	 */
	private JTextComponent textComponentWithHighlight;
	private JTextComponent textComponentWithoutHighlight;
	private MJComboBox tableComboBox;
	private JCheckBox tableCheckBox;
	private JPanel tableCheckBoxForNonBooleanValues;

	private final RendererDelegate delegate;

	private MTableCellRenderer() {
		textComponentWithoutHighlight = new JTextField();
		delegate = new RendererDelegate() {
			@Override
			public Component getComponent(
					Object pValue,
					int pRow,
					int pColumn,
					boolean pIsSelected,
					boolean pIsEditable,
					boolean pIsFocusedRow) {
				textComponentWithoutHighlight.setOpaque(true);
				textComponentWithoutHighlight.setEnabled(true);
				// The text is cleared on every call, so this renderer never displays the cell
				// value.
				textComponentWithoutHighlight.setText("");
				textComponentWithoutHighlight.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
				textComponentWithoutHighlight.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
				MJGuiClientProperties.setZalralixUIIsInTable(textComponentWithoutHighlight, true);
				return textComponentWithoutHighlight;
			}
		};
	}

	private MTableCellRenderer(
			final MJTableTextField<?, ?> jTableTextFieldWithHighlight,
			final MJTableTextField<?, ?> jTableTextFieldWithoutHighlight,
			final boolean editableOutsideFocusedRow) {
		// Borders are removed from both text components so the field's own frame is not drawn
		// inside the cell.
		JTextComponent tc1 = jTableTextFieldWithHighlight.getTextComponent();
		JTextComponent tc2 = jTableTextFieldWithoutHighlight.getTextComponent();
		if (tc1 != null) {
			tc1.setBorder(null);
		}
		if (tc2 != null) {
			tc2.setBorder(null);
		}
		this.textComponentWithHighlight = tc1;
		this.textComponentWithoutHighlight = tc2;
		this.textComponentWithoutHighlight.setCaret(MJGuiUtils.getInvisibleCaret());
		this.textComponentWithoutHighlight.setEnabled(true);
		delegate = new RendererDelegate() {

			@Override
			public Component getComponent(
					Object pValue,
					int pRow,
					int pColumn,
					boolean pIsSelected,
					boolean pIsEditable,
					boolean pIsFocusedRow) {
				// Example: with editableOutsideFocusedRow false, a cell in row 3 is editable only
				// while the selection anchor is on row 3; even then, a closed value makes it
				// read-only and non-opaque.
				boolean editable = editableOutsideFocusedRow || pIsFocusedRow;
				boolean isClosed;
				boolean opaque;
				final JTextComponent t = textComponentWithoutHighlight;
				final MJTableTextField<?, ?> jtf = jTableTextFieldWithoutHighlight;
				if (pValue instanceof MCTableCellAttributesText) {
					MCTableCellAttributesText text = (MCTableCellAttributesText) pValue;
					isClosed = text.isClosed();
					String newText = text.getText();
					// The text is set only when it differs, so a repaint of an unchanged cell does
					// not replace the document contents.
					if (!t.getText().equals(newText)) {
						t.setText(newText);
					}
					MLinkList linkList = text.getLinkList();
					// This component is shared by all cells, so when the value has no links the
					// tooltip is cleared, leaving no tooltip from a previously painted cell; when
					// it has links, the tooltip is refreshed through MLinkListenerUtil.
					if (t instanceof MJTextFieldNoFavoritesLink) {
						MJTextFieldNoFavoritesLink mtf = (MJTextFieldNoFavoritesLink) t;
						mtf.enableHyperlinkListener(linkList);
						mtf.enableDisableLinkListener(linkList);
						if (linkList.hasLinks()) {
							MLinkListenerUtil.moveLinkListeners(mtf).updateTooltip(null);
						} else {
							t.setToolTipText(null);
						}
					} else {
						t.setToolTipText(null);
					}
					if (t instanceof MJTextAreaNoFavoritesLink) {
						MJTextAreaNoFavoritesLink mtf = (MJTextAreaNoFavoritesLink) t;
						mtf.enableHyperlinkListener(linkList);
						mtf.enableDisableLinkListener(linkList);
						if (linkList.hasLinks()) {
							MLinkListenerUtil.moveLinkListeners(mtf).updateTooltip(null);
						} else {
							t.setToolTipText(null);
						}
					} else if (!(t instanceof MJTextFieldNoFavoritesLink)) {
						t.setToolTipText(null);
					}
				} else {
					// Values that are not text attributes are shown through toString, null is
					// shown as empty, and such values never count as closed.
					isClosed = false;
					t.setText(pValue != null ? pValue.toString() : "");
					t.setToolTipText(null);
				}
				t.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
				t.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));

				// The required marker appears only on the focused row and only for cells that are
				// not closed.
				MJGuiClientProperties.setZalralixTextComponentUIShowRequired(t, !isClosed && pIsFocusedRow);
				MJGuiClientProperties.setComZalralixIsReadOnly(t, !editable || isClosed);
				MJGuiClientProperties.setZalralixUIIsInTable(t, true);

				opaque = editable && !isClosed;

				t.setOpaque(opaque);
				// Returns the field's container rather than t, so the cell paints whatever wraps
				// the text component.
				return jtf.getContainer();
			}
		};
	}

	private MTableCellRenderer(
			final MITableTextFieldFavorites jTableField,
			final boolean editableOutsideFocusedRow) {
		final MJTableTextFieldFavorites tableComboBox = jTableField.getJComponent();
		tableComboBox.setBorder(null);
		// The favorites component is stored in tableComboBox, so toString reports it as a combo
		// box.
		this.tableComboBox = tableComboBox;
		final JTextField tableTextField = tableComboBox.getTextComponent();
		if (tableTextField != null) {
			tableTextField.setCaret(MJGuiUtils.getInvisibleCaret());
		}
		this.delegate = new RendererDelegate() {

			@Override
			public Component getComponent(
					Object pValue,
					int pRow,
					int pColumn,
					boolean pIsSelected,
					boolean pIsEditable,
					boolean pIsFocusedRow) {
				final boolean editable = editableOutsideFocusedRow || pIsFocusedRow;
				// Only MTableCellAttributes that report isClosed count as closed; any other value
				// is treated as open.
				final boolean isClosed = pValue instanceof MTableCellAttributes && ((MTableCellAttributes) pValue).isClosed();

				ComboBoxEditor editor = tableComboBox.getEditor();
				if (editor != null) {
					JComponent component = (JComponent) editor.getEditorComponent();
					if (component != null) {
						MJGuiClientProperties.setZalralixTextComponentUIShowRequired(component, !isClosed && pIsFocusedRow);
						MJGuiClientProperties.setComZalralixIsReadOnly(component, !editable || isClosed);
					}
				}

				tableComboBox.setOpaque(editable && !isClosed);
				// The combo stays editable in every case; the read-only state is applied
				// separately through setReadOnly and the client properties.
				tableComboBox.setEditable(true);
				tableComboBox.setReadOnly(!editable || isClosed);

				ComboBoxModel model = tableComboBox.getModel();
				MDebugUtils.rt_assert(model != null);
				JTextField textField;
				if (pValue instanceof MCTableCellAttributesText) {
					MCTableCellAttributesText text = (MCTableCellAttributesText) pValue;
					// The displayed text is pushed through the model, then link listeners are
					// switched on or off according to the cell's link list.
					model.setSelectedItem(text.getText());
					MLinkList linkList = text.getLinkList();
					tableComboBox.enableDisableLinkListener(linkList);
					textField = (JTextField) editor.getEditorComponent();
					if (textField != null) {
						if (linkList.hasLinks()) {
							MLinkListenerUtil.moveLinkListeners(textField).updateTooltip(null);
						} else {
							textField.setToolTipText(null);
						}
					}
				} else {
					model.setSelectedItem(pValue != null ? pValue.toString() : "");
					textField = (JTextField) editor.getEditorComponent();
					textField.setToolTipText(null);
				}
				tableComboBox.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
				tableComboBox.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
				MJGuiClientProperties.setZalralixUIIsInTable(tableComboBox, true);
				// Copies the combo's colour property and the selection flags onto the editor text
				// field and resets its selection, so the text field paints consistently with its
				// combo.
				if (textField != null) {
					MJGuiClientProperties.setMdlColor(textField, MJGuiClientProperties.getMdlColor(tableComboBox));
					textField.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
					textField.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
					MJGuiClientProperties.setZalralixUIIsInTable(textField, true);
					MJTextFieldUtils.resetSelection(textField);
				}
				// The component's own text field receives the same required and read-only flags as
				// the editor component.
				JTextField tableTextField = tableComboBox.getTextComponent();
				if (tableTextField != null) {
					MJGuiClientProperties.setZalralixTextComponentUIShowRequired(tableTextField, !isClosed && pIsFocusedRow);
					MJGuiClientProperties.setComZalralixIsReadOnly(tableTextField, !editable || isClosed);
				}
				return jTableField.getContainer();
			}
		};
	}

	private MTableCellRenderer(
			final MJTableComboBoxField jTableField,
			final boolean editableOutsideFocusedRow) {
		MJComboBox comboBox = jTableField.getJComponent();
		comboBox.setBorder(null);
		tableComboBox = comboBox;
		// The caret is replaced once here, and only when the editor component is a JTextField.
		ComboBoxEditor editor = tableComboBox.getEditor();
		if (editor != null) {
			JComponent comp = (JComponent) editor.getEditorComponent();
			if (comp instanceof JTextField) {
				JTextField tc = (JTextField) comp;
				tc.setCaret(MJGuiUtils.getInvisibleCaret());
			}
		}
		delegate = new RendererDelegate() {
			@Override
			public Component getComponent(Object pValue,
					int pRow,
					int pColumn,
					boolean pIsSelected,
					boolean pIsEditable,
					boolean pIsFocusedRow) {
				boolean editable = editableOutsideFocusedRow || pIsFocusedRow;
				boolean isClosed = pValue instanceof MTableCellAttributes && ((MTableCellAttributes) pValue).isClosed();
				ComboBoxEditor editor = tableComboBox.getEditor();
				if (editor != null) {
					JComponent component = (JComponent) editor.getEditorComponent();
					if (component != null) {
						MJGuiClientProperties.setZalralixTextComponentUIShowRequired(component, !isClosed && pIsFocusedRow);
						MJGuiClientProperties.setComZalralixIsReadOnly(component, !editable || isClosed);
					}
				}
				tableComboBox.setOpaque(editable && !isClosed);
				tableComboBox.setEditable(true);
				tableComboBox.setReadOnly(!editable || isClosed);
				JTextField textField;
				// An enum attribute selects its entry by index, and the link listeners follow that
				// value's link list.
				if (pValue instanceof MCTableCellAttributesEnum) {
					MCTableCellAttributesEnum mctcae = (MCTableCellAttributesEnum) pValue;
					MJComboboxLink link = (MJComboboxLink) tableComboBox;
					link.setSelectedIndex(mctcae.getIndex());
					textField = (JTextField) editor.getEditorComponent();
					MLinkList linkList = mctcae.getLinkList();
					link.enableDisableLinkListener(linkList);
					if (textField != null) {
						if (linkList.hasLinks()) {
							MLinkListenerUtil.moveLinkListeners(textField).updateTooltip(null);
						} else {
							textField.setToolTipText(null);
						}
					}
				} else {
					// Any other value must be an Integer index, and null selects index 0; for
					// example, Integer 2 selects the third entry.
					tableComboBox.setSelectedIndex(pValue == null ? 0 : ((Integer) pValue).intValue());
					textField = (JTextField) editor.getEditorComponent();
					textField.setToolTipText(null);
				}
				tableComboBox.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
				tableComboBox.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
				MJGuiClientProperties.setZalralixUIIsInTable(tableComboBox, true);
				if (textField != null) {
					MJGuiClientProperties.setMdlColor(textField, MJGuiClientProperties.getMdlColor(tableComboBox));
					textField.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
					textField.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
					MJGuiClientProperties.setZalralixUIIsInTable(textField, true);
					MJTextFieldUtils.resetSelection(textField);
				}
				return jTableField.getContainer();
			}
		};
	}

	/**
	 * The check box is styled once: one-space text, mini size, fully transparent background,
	 * centred box and text.
	 */
	protected MTableCellRenderer(
			final MJTableCheckBoxField jTableField,
			final boolean editableOutsideFocusedRow,
			final boolean alwaysReadOnly) {
		JCheckBox checkBox = jTableField.getJComponent();
		checkBox.setText(" ");
		checkBox.putClientProperty("JComponent.sizeVariant", "mini");
		checkBox.setBorder(MJTable.getTableCheckBoxBorder());
		checkBox.setBorderPainted(false);
		checkBox.setBorderPaintedFlat(true);
		checkBox.setBackground(new Color(0, 0, 0, 0));
		checkBox.setOpaque(false);
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		checkBox.setVerticalAlignment(SwingConstants.CENTER);
		checkBox.setHorizontalTextPosition(SwingConstants.CENTER);
		checkBox.setVerticalTextPosition(SwingConstants.CENTER);
		tableCheckBox = checkBox;
		tableCheckBoxForNonBooleanValues = new JTransparentPanel();
		delegate = new RendererDelegate() {
			@Override
			public Component getComponent(
					Object pValue,
					int pRow,
					int pColumn,
					boolean pIsSelected,
					boolean pIsEditable,
					boolean pIsFocusedRow) {
				// Boolean values render the check box, which is enabled unless alwaysReadOnly is
				// set; any other value, including null, renders an empty transparent panel, so no
				// box appears.
				if (pValue instanceof Boolean) {
					tableCheckBox.setSelected(((Boolean) pValue).booleanValue());
					tableCheckBox.setEnabled(!alwaysReadOnly);
					tableCheckBox.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
					tableCheckBox.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
					MJGuiClientProperties.setZalralixUIIsInTable(tableCheckBox, true);
					return jTableField.getContainer();
				} else {
					tableCheckBoxForNonBooleanValues.putClientProperty("selected", MStaticUtil.getBoolean(pIsSelected));
					tableCheckBoxForNonBooleanValues.putClientProperty("focusedRow", MStaticUtil.getBoolean(pIsFocusedRow));
					MJGuiClientProperties.setZalralixUIIsInTable(tableCheckBoxForNonBooleanValues, true);
					return tableCheckBoxForNonBooleanValues;
				}
			}
		};
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable jtable,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		// When anchor equals lead in both the row and the column selection model, a single cell is
		// selected and isSelected is passed as false; for example, dragging from row 1 to row 4
		// gives anchor 1 and lead 4, so the selection colour is kept.
		ListSelectionModel rowSelection = jtable.getSelectionModel();
		ListSelectionModel columnSelection = jtable.getColumnModel().getSelectionModel();
		boolean isSingleCellSelected = rowSelection.getAnchorSelectionIndex() == rowSelection.getLeadSelectionIndex()
				&& columnSelection.getAnchorSelectionIndex() == columnSelection.getLeadSelectionIndex();
		// The focused row is the row equal to the row selection anchor.
		return delegate.getComponent(
				value,
				row,
				column,
				isSelected && !isSingleCellSelected,
				jtable.isCellEditable(row, column),
				jtable.getSelectionModel().getAnchorSelectionIndex() == row);
	}

	/** Debug  */
	@Override
	public String toString() {
		// Lists which of the component fields are set, as a debugging aid.
		String s = "MTableCellRenderer (";
		if (textComponentWithoutHighlight != null) {
			s += "textField ";
		}
		if (tableCheckBox != null) {
			s += "tableCheckBox ";
		}
		if (tableComboBox != null) {
			s += "tableComboBox ";
		}
		s += ")";
		return s;
	}

}
