/*
 * Provides Swing table cell editors, built on DefaultCellEditor, for four kinds of widget: plain
 * text fields, text fields with favorites shown in a combo box, enum combo boxes, and two- or
 * three-state check boxes. The create factory picks a constructor by the field's runtime type, and
 * each constructor installs its own EditorDelegate that loads a cell value into the widget and
 * reads the edited value back. A cell value can be an attributes object carrying text or an index,
 * a closed flag and a link list. getTableCellEditorComponent records the current table, selects
 * the edited cell and adds a focus listener that ends editing when focus leaves for good.
 * isCellEditable and shouldSelectCell decide, per widget kind, which mouse events start editing,
 * using hit tests on a 16 pixel strip at the right edge of the cell, while a static keystroke
 * (Enter by default) stops editing through a wrapping InputMap.
 */
package com.zalralix.client.table;

import com.zalralix.api.MCTableCellAttributesEnum;
import com.zalralix.api.MCTableCellAttributesText;
import com.zalralix.api.MTableField;
import com.zalralix.api.link.MLinkList;
import com.zalralix.client.MJTextAreaNoFavoritesLink;
import com.zalralix.client.MJTextFieldNoFavoritesLink;
import com.zalralix.util.MDebugCellEditor;
import com.zalralix.util.MDebugJCheckbox;
import com.zalralix.util.MDebugJComboBox;
import com.zalralix.util.MDebugJComponent;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextAreaNoFavorites;
import com.zalralix.widgets.MITableTextFieldFavorites;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJTableCheckBoxField;
import com.zalralix.widgets.MJTableComboBoxField;
import com.zalralix.widgets.MJTableField;
import com.zalralix.widgets.MJTableTextField;
import com.zalralix.widgets.MJThreeStateCheckBox;
import com.zalralix.widgets.field.MJComboboxLink;
import com.zalralix.widgets.field.MJTextFieldFavorites;
import com.zalralix.widgets.table.MJTableDocument;
import com.zalralix.widgets.table.MJTableTextFieldFavorites;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import treetable.JTreeTable;

/**
 * Holds references to every widget kind, but each constructor fills only the fields for its own
 * kind and leaves the rest null; later methods use those null checks to tell the kinds apart.
 */
public class MTableCellEditor extends DefaultCellEditor {

	/**
	 * Can be assigned a KeyStroke in order to stop editing cell when pushing a key stroke.
	 */
	static private KeyStroke stopEditingKeyStroke;

	/**
	 * Takes effect at once for input maps that are already installed, because they call
	 * getStopEditingKeyStroke each time rather than keeping a copy. Passing null restores the
	 * Enter default.
	 */
	public static void setStopEditingKeyStroke(final KeyStroke stopEKeyStroke) {
		stopEditingKeyStroke = stopEKeyStroke;
	}

	/**
	 * Rebuilds the stroke with the requested press or release flag and keeps the key code and
	 * modifiers, so a stroke set for key press still matches on release when onKeyRelease is true.
	 * With nothing set it falls back to Enter with no modifiers.
	 */
	public static KeyStroke getStopEditingKeyStroke(final boolean onKeyRelease) {
		return (stopEditingKeyStroke != null
				? KeyStroke.getKeyStroke(stopEditingKeyStroke.getKeyCode(), stopEditingKeyStroke.getModifiers(), onKeyRelease)
				: KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, onKeyRelease));
	}

	/**
	 * Bound under STOP_EDITING in the editing component's action map. It uses the table stored by
	 * getTableCellEditorComponent; JTable.editingStopped commits the editor value to the model and
	 * removes the editor, and focus then goes back to the table so table navigation keys work
	 * again.
	 */
	private class MTableCellStopEditingAction extends AbstractAction {
		@Override
		public void actionPerformed(final ActionEvent e) {
			if (currentTable.isEditing()) {
				currentTable.editingStopped(null);
			}
			currentTable.requestFocusInWindow();
		}
	}

	/**
	 * Key shared by the wrapping InputMap and the ActionMap entry; both must use the same string
	 * for the stop keystroke to reach the action.
	 */
	private static final String STOP_EDITING = "stopEditing";
	/**
	 * When true, widgets are always made read only and each stopCellEditing cancels instead of
	 * committing, so the model is never written.
	 */
	private final boolean isAlwaysReadOnly;
	/**
	 * When false, isCellEditable returns false for every mouse event in each of its branches, so
	 * only keys or programmatic calls start editing.
	 */
	private final boolean isMouseClickAllowedToStartEditing;

	/**
	 * May be null. When it is non-null and closed, every delegate's stopCellEditing cancels rather
	 * than commits.
	 */
	private final	MTableField							tableField;
	private final	JCheckBox								twoStateCheckbox;
	private final	MJThreeStateCheckBox		threeStateCheckbox;
	/**
	 * Set by both the favorites and the enum combo box constructors; shouldSelectCell and
	 * isCellEditable take their combo box branch when it is non-null.
	 */
	private final	MJComboBox							tableComboBox;
	/**
	 * Set for plain and favorites text fields; getTableCellEditorComponent then clears the undo
	 * history and turns document change events back on.
	 */
	private final	MJTableTextField<?, ?>	tableTextField;
	private final	MJTableTextFieldFavorites	tableTextFieldFavorites;
	/**
	 * Set on each call to getTableCellEditorComponent. The stop action, the focus listener and the
	 * combo box stopCellEditing methods all read it.
	 */
	private JTable										currentTable;
	/**
	 * Only one listener is kept: the previous one is removed from the component before a new one
	 * is created.
	 */
	private FocusAdapter								editingFocusListener;

	/**
	 * Wraps the component's ancestor-of-focused-component map in an empty InputMap whose parent is
	 * the old map. A lookup of the current stop keystroke returns STOP_EDITING; any other key
	 * falls through to the parent, so existing bindings keep working.
	 */
	private void addStopEditingAction(final JComponent textComponent, final boolean onKeyRelease) {
		// When the component has no such map, nothing is installed and the stop key has no special
		// meaning.
		final InputMap textInputmap = textComponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if (textInputmap != null) {
			final InputMap customInputMap = new InputMap() {
				@Override
				public Object get(final KeyStroke keyStroke) {
					// Compares against the onKeyRelease variant; with true, as every caller here
					// passes, the action fires when the key is released, not when it is pressed.
					if (keyStroke != null && getStopEditingKeyStroke(onKeyRelease) != null) {
						if (keyStroke.equals(getStopEditingKeyStroke(onKeyRelease))) {
							return STOP_EDITING;
						}
						else {
							return super.get(keyStroke);
						}
					}
					return super.get(keyStroke);
				}
			};
			// The parent link is what keeps all other keys resolving through the original
			// bindings.
			customInputMap.setParent(textInputmap);
			textComponent.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, customInputMap);
			textComponent.getActionMap().put(STOP_EDITING, new MTableCellStopEditingAction());
		}
	}

	/**
	 * Only the action map entry is removed; the wrapping input map stays in place, but with no
	 * action behind STOP_EDITING the stop keystroke no longer triggers this editor's stop action.
	 */
	private final void removeStopEditAction(final JTextComponent textComponent) {
		textComponent.getActionMap().remove(STOP_EDITING);
	}

	/**
	 * Defaults: not read only, and mouse clicks may start editing; no table field is attached.
	 */
	public static MTableCellEditor create(final MJTableField<?, ?> jField) {
		return MTableCellEditor.create(jField, null, false, true);
	}

	public static MTableCellEditor create(final MJTableField<?, ?> jField, final boolean isAlwaysReadOnly, final boolean isMouseClickAllowedToStartEditing) {
		return MTableCellEditor.create(jField, null, isAlwaysReadOnly, isMouseClickAllowedToStartEditing);
	}

	public static MTableCellEditor create(final MJTableField<?, ?> jField, final MTableField tableField) {
		return MTableCellEditor.create(jField, tableField, false, true);
	}

	/**
	 * The favorites check must come first: a favorites field is also assignable to
	 * MJTableTextField (the favorites constructor stores it in tableTextField), so it would
	 * otherwise get the plain text editor. Any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static MTableCellEditor create(final MJTableField<?, ?> jField, final MTableField tableField, final boolean isAlwaysReadOnly, final boolean isMouseClickAllowedToStartEditing) {
		if(jField instanceof MITableTextFieldFavorites) {
			return new MTableCellEditor((MITableTextFieldFavorites) jField, tableField, isAlwaysReadOnly, isMouseClickAllowedToStartEditing);
		}
		else if(jField instanceof MJTableTextField) {
			return new MTableCellEditor((MJTableTextField<?, ?>) jField, tableField, isAlwaysReadOnly, isMouseClickAllowedToStartEditing);
		}
		else if(jField instanceof MJTableComboBoxField) {
			return new MTableCellEditor((MJTableComboBoxField) jField, tableField, isAlwaysReadOnly, isMouseClickAllowedToStartEditing);
		}
		else if(jField instanceof MJTableCheckBoxField) {
			return new MTableCellEditor((MJTableCheckBoxField) jField, tableField, isAlwaysReadOnly, isMouseClickAllowedToStartEditing);
		}
		else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Public form of the text field constructor; it cannot set the read-only or mouse flags, which
	 * stay false and true.
	 */
	public MTableCellEditor(final MJTableTextField<?, ?> field, final MTableField tableField) {
		this(field, tableField, false, true);
	}

	/**
	 * The JTextField passed to super is only a placeholder. editorComponent is then replaced by
	 * the field's container, which is what the table shows, and clickCountToStart 2 means a double
	 * click starts editing.
	 */
	private MTableCellEditor(final MJTableTextField<?, ?> field, final MTableField tableField, final boolean isAlwaysReadOnly, final boolean isMouseClickAllowedToStartEditing) {
		super(new JTextField());
		this.editorComponent = field.getContainer();
		this.clickCountToStart = 2;
		field.getJComponent().putClientProperty("focusedRow", true);

		this.twoStateCheckbox = null;
		this.threeStateCheckbox = null;
		this.tableComboBox = null;
		this.tableTextField = field;
		this.tableTextFieldFavorites = null;
		this.tableField = tableField;
		this.isAlwaysReadOnly = isAlwaysReadOnly;
		this.isMouseClickAllowedToStartEditing = isMouseClickAllowedToStartEditing;
		MDebugJComponent.addDebugListeners(field.getTextComponent());
		MDebugCellEditor.addDebugListeners(this);

		// Replaces the delegate that the superclass built for the placeholder, so values move to
		// and from the field's real text component.
		this.delegate = new EditorDelegate() {

			// The mouse event that started editing, recorded in isCellEditable. The read-only
			// selection code uses it once and then clears it.
			private MouseEvent mouseEvent;

			@Override
			public void setValue(final Object value) {
				final JTextComponent textField = MTableCellEditor.this.tableTextField.getTextComponent();
				assert (textField != null) : "Internal consistency error, 'textField' expected to be != null";
				// Read only when the editor is always read only or the cell attributes report the
				// cell as closed; plain values only follow the editor flag.
				boolean isTextComponentReadOnly = isAlwaysReadOnly;
				if (value instanceof MCTableCellAttributesText) {
					final MCTableCellAttributesText tableCellAttributes = (MCTableCellAttributesText)value;
					isTextComponentReadOnly = tableCellAttributes.isClosed() || isAlwaysReadOnly;
					final MLinkList linkList = tableCellAttributes.getLinkList();
					// Link listeners are enabled only when the text component supports links and
					// the attributes carry a non-null link list.
					if ((textField instanceof MJTextFieldNoFavoritesLink) && (linkList != null)) {
						((MJTextFieldNoFavoritesLink)textField).enableHyperlinkListener(linkList);
						((MJTextFieldNoFavoritesLink)textField).enableDisableLinkListener(linkList);
					}
					if ((textField instanceof MJTextAreaNoFavoritesLink) && (linkList != null)) {
						((MJTextAreaNoFavoritesLink)textField).enableHyperlinkListener(linkList);
						((MJTextAreaNoFavoritesLink)textField).enableDisableLinkListener(linkList);
					}
					textField.setText(tableCellAttributes.getText());
				}
				else {
					// A null value shows as an empty string; any other object shows its toString.
					textField.setText(value != null ? value.toString() : "");
				}
				MJGuiClientProperties.setComZalralixIsReadOnly(textField, isTextComponentReadOnly);
				textField.setEditable(!isTextComponentReadOnly);
				// The stop key is unbound for read-only cells and for multiline text fields,
				// leaving the key to the text component's own bindings there. Otherwise the stop
				// action is installed, on key release.
				if (isTextComponentReadOnly) {
					removeStopEditAction(textField);
				} else if (tableField instanceof MTableField.MText) {
					if (((MTableField.MText)tableField).isMultiline()) {
						removeStopEditAction(textField);
					} else {
						addStopEditingAction(textField, true);
					}
				} else {
					addStopEditingAction(textField, true);
				}
				// Read-only text is fully selected, and the click position decides the direction.
				// The threshold is half the length rounded: for 7 characters it is (int)(3.5 +
				// 0.5) = 4, so a click at offset 4 or later anchors at 7 and moves the caret to 0,
				// while a click at offset 3 anchors at 0 and moves it to 7.
				if (isTextComponentReadOnly) {
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							final Caret caret = textField.getCaret();
							final int textLength = textField.getText().length();
							if (mouseEvent != null) {
								final Point p = SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(), textField);
								final int mouseCaretPosition = textField.getUI().viewToModel(textField, p);
								if (mouseCaretPosition >= (int)(textLength / 2.0 + 0.5)) {
									caret.setDot(textLength);
									caret.moveDot(0);
								}
								else {
									caret.setDot(0);
									caret.moveDot(textLength);
								}
								mouseEvent = null;
							}
							else {
								caret.setDot(textLength);
								caret.moveDot(0);
							}
							caret.setSelectionVisible(true);
							caret.setVisible(true);
						}
					};
					// Handed to MJEventUtil.invokeLastWhenIdle rather than run here, so the caret
					// work is not done inside setValue.
					MJEventUtil.invokeLastWhenIdle(runnable);
				}
			}

			@Override
			public Object getCellEditorValue() {
				// Commits the raw text as a String, not the attributes object that setValue may
				// have received.
				return MTableCellEditor.this.tableTextField.getTextComponent().getText();
			}

			// The superclass check applies clickCountToStart; the event is recorded for the caret
			// logic in setValue, and any non-mouse event clears the stale one.
			@Override
			public boolean isCellEditable(final EventObject anEvent) {
				final boolean ret = super.isCellEditable(anEvent);
				if (anEvent instanceof MouseEvent) {
					this.mouseEvent = (MouseEvent)anEvent;
				}
				else {
					this.mouseEvent = null;
				}
				return ret;
			}

			@Override
			public boolean stopCellEditing() {
				// Parsed as (tableField non-null and closed) or isAlwaysReadOnly. Cancelling and
				// returning true lets the table remove the editor without writing to the model.
				if (tableField != null && tableField.isClosed() || isAlwaysReadOnly) {
					cancelCellEditing();
					return true;
				}
				// Document change events are switched off before the commit;
				// getTableCellEditorComponent switches them back on when the next edit starts.
				Document document = MTableCellEditor.this.tableTextField.getTextComponent().getDocument();
				if(document instanceof MJTableDocument) {
					((MJTableDocument)document).setFireDocumentChange(false);
				}
				return super.stopCellEditing();
			}

		};

		// A JTextField fires an action on Enter; the delegate's actionPerformed calls the editor's
		// stopCellEditing, which commits the edit.
		if (field.getJComponent() instanceof JTextField) {
			((JTextField) field.getJComponent()).addActionListener(delegate);
		}
	}

	/**
	 * Public form of the favorites constructor, taking the concrete favorites field type.
	 */
	public MTableCellEditor(final MJTableTextFieldFavorites field, final MTableField tableField) {
		this(field, tableField, false, true);
	}

	/**
	 * DefaultCellEditor's combo box constructor adds its own delegate as an action listener and
	 * leaves clickCountToStart at 1; that listener is removed below, before the delegate is
	 * replaced.
	 */
	private MTableCellEditor(final MITableTextFieldFavorites field, final MTableField tableField, final boolean isAlwaysReadOnly, final boolean isMouseClickAllowedToStartEditing) {
		super((JComboBox)field.getJComponent());
		this.editorComponent = field.getContainer();

		final JTextComponent textComponent = field.getTextComponent();
		// Removes the border from the text component inside the favorites combo box.
		textComponent.setBorder(null);

		this.twoStateCheckbox = null;
		this.threeStateCheckbox = null;
		this.tableComboBox = (MJComboBox)field.getJComponent();
		this.tableField = tableField;
		this.tableTextField = field;
		this.tableTextFieldFavorites = field.getJComponent();
		this.isAlwaysReadOnly = isAlwaysReadOnly;
		this.isMouseClickAllowedToStartEditing = isMouseClickAllowedToStartEditing;

		this.tableComboBox.putClientProperty("focusedRow", true);
		MJGuiClientProperties.setZalralixTextComponentUIShowRequired(textComponent, true);
		// DefaultCellEditor's combo box constructor sets this client property to TRUE; setting it
		// to false undoes that for this editor.
		this.tableComboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.valueOf(false));

		// Without this, each combo box action would call the old delegate and stop editing.
		this.tableComboBox.removeActionListener(this.delegate);
		// Replaces that delegate with one that drives the favorites field through tableComboBox,
		// its text component and tableTextFieldFavorites.
		this.delegate = new EditorDelegate() {

			private MouseEvent mouseEvent;

			@Override
			public void setValue(final Object value) {
				// The in-set-value flag is saved and restored in finally, so nested calls keep the
				// outer state and an exception cannot leave the flag set.
				final boolean wasInSetValue = MTableCellEditor.this.tableTextFieldFavorites.isInSetValue();
				try {
					MTableCellEditor.this.tableTextFieldFavorites.setIsInSetValue(true);
					boolean isTextComponentReadOnly = isAlwaysReadOnly;
					if (value instanceof MCTableCellAttributesText) {
						final MCTableCellAttributesText tableCellAttributes = (MCTableCellAttributesText)value;
						isTextComponentReadOnly = tableCellAttributes.isClosed() || isAlwaysReadOnly;
						final MLinkList linkList = tableCellAttributes.getLinkList();
						if (linkList != null) {
							MTableCellEditor.this.tableTextFieldFavorites.enableHyperlinkListener(linkList);
							MTableCellEditor.this.tableTextFieldFavorites.enableDisableLinkListener(linkList);
						}
						// Attributes select their text; any other value, null included, is passed
						// straight to setSelectedItem.
						MTableCellEditor.this.tableComboBox.setSelectedItem(tableCellAttributes.getText());
					}
					else {
						MTableCellEditor.this.tableComboBox.setSelectedItem(value);
					}
					// The combo box is kept editable so it has a text component; read-only
					// behaviour comes from setReadOnly and setEditable on that text component
					// instead.
					MTableCellEditor.this.tableComboBox.setEditable(true);
					MTableCellEditor.this.tableComboBox.setReadOnly(isTextComponentReadOnly);

					final JTextField textField = MTableCellEditor.this.tableComboBox.getTextComponent();
					assert (textField != null) : "Internal consistency error, 'textField' expected to be != null";
					// set readonly color
					MJGuiClientProperties.setComZalralixIsReadOnly(textField, isTextComponentReadOnly);
					textField.setEditable(!isTextComponentReadOnly);
					// Copies the combo box's MdlColor client property onto the text component.
					MJGuiClientProperties.setMdlColor(textField, MJGuiClientProperties.getMdlColor(MTableCellEditor.this.tableComboBox));
					// The text is set again only when the selection is a String or null (null
					// shows as empty); other item types leave the text as the combo box set it.
					final Object item = MTableCellEditor.this.tableComboBox.getSelectedItem();
					if (item instanceof String) {
						textField.setText((String)item);
					} else if (item == null) {
						textField.setText("");
					}
					// Same read-only selection logic as the plain text editor: for a text length
					// of 10 the threshold is (int)(5.5) = 5.
					if (isTextComponentReadOnly) {
						final Runnable runnable = new Runnable() {
							@Override
							public void run() {
								final Caret caret = textField.getCaret();
								final int textLength = textField.getText().length();
								if (mouseEvent != null) {
									final Point p = SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(), textField);
									final int mouseCaretPosition = textField.getUI().viewToModel(textField, p);
									if (mouseCaretPosition >= (int)(textLength / 2.0 + 0.5)) {
										caret.setDot(textLength);
										caret.moveDot(0);
									}
									else {
										caret.setDot(0);
										caret.moveDot(textLength);
									}
									mouseEvent = null;
								}
								else {
									caret.setDot(textLength);
									caret.moveDot(0);
								}
								caret.setSelectionVisible(true);
								caret.setVisible(true);
							}
						};
						MJEventUtil.invokeLastWhenIdle(runnable);
					}
					// Actions are allowed again only after the value is loaded; stopCellEditing
					// and cancelCellEditing switch them off.
					MTableCellEditor.this.tableComboBox.setActionPerformedAllowed(true);
				} finally {
					MTableCellEditor.this.tableTextFieldFavorites.setIsInSetValue(wasInSetValue);
				}
			}

			@Override
			public Object getCellEditorValue() {
				return MTableCellEditor.this.tableTextFieldFavorites.getCellEditorValue();
			}

			// Mouse events other than drags select the cell; any non-mouse event returns false.
			@Override
			public boolean shouldSelectCell(final EventObject anEvent) {
				if (anEvent instanceof MouseEvent) {
					final MouseEvent e = (MouseEvent)anEvent;
					return e.getID() != MouseEvent.MOUSE_DRAGGED;
				}
				return false;
			}

			@Override
			public boolean isCellEditable(final EventObject anEvent) {
				final boolean ret = super.isCellEditable(anEvent);
				if (anEvent instanceof MouseEvent) {
					this.mouseEvent = (MouseEvent)anEvent;
				}
				else {
					this.mouseEvent = null;
				}
				return ret;
			}

			@Override
			public boolean stopCellEditing() {
				if (tableField != null && tableField.isClosed() || isAlwaysReadOnly) {
					cancelCellEditing();
					return true;
				}
				// Actions are blocked before the commit, then focus goes back to the table stored
				// by getTableCellEditorComponent.
				MTableCellEditor.this.tableComboBox.setActionPerformedAllowed(false);
				Document document = field.getTextComponent().getDocument();
				if(document instanceof MJTableDocument) {
					((MJTableDocument)document).setFireDocumentChange(false);
				}
				final boolean ret = super.stopCellEditing();
				MTableCellEditor.this.currentTable.requestFocusInWindow();
				return ret;

			}

			@Override
			public void cancelCellEditing() {
				MTableCellEditor.this.tableComboBox.setActionPerformedAllowed(false);
				super.cancelCellEditing();
			}
		};
		// Installed once here on the text component, unlike the plain text editor, which
		// reinstalls or removes it on every setValue.
		addStopEditingAction(field.getTextComponent(), true);
		MDebugJComboBox.addDebugListeners(this.tableComboBox);
		MDebugCellEditor.addDebugListeners(this);
	}

	public MTableCellEditor(final MJTableCheckBoxField field, final MTableField tableField) {
		this(field, tableField, false, true);
	}

	/**
	 * DefaultCellEditor's check box constructor registers its delegate as an action listener. That
	 * delegate's actionPerformed calls the editor's stopCellEditing, which goes to whichever
	 * delegate is current, so a click on the box still reaches the delegates installed here.
	 */
	private MTableCellEditor(final MJTableCheckBoxField field, final MTableField tableField, final boolean isAlwaysReadOnly, final boolean isMouseClickAllowedToStartEditing) {
		super(field.getJComponent());
		this.editorComponent = field.getContainer();

		final JCheckBox checkBox = field.getJComponent();
		checkBox.putClientProperty("JComponent.sizeVariant", "mini");
		checkBox.putClientProperty("focusedRow", true);
		checkBox.setOpaque(false);
		checkBox.setBorderPainted(true);
		checkBox.setBorderPaintedFlat(true);
		// The three-state delegate does not override setValue. It commits the state that follows
		// the box's current one, as next3State returns it.
		if (checkBox instanceof MJThreeStateCheckBox) {
			this.twoStateCheckbox = null;
			this.threeStateCheckbox = (MJThreeStateCheckBox)checkBox;
			this.delegate = new EditorDelegate() {
				@Override
				public Object getCellEditorValue() {
					return MTableCellEditor.this.threeStateCheckbox.getSelected().next3State();
				}

				@Override
				public boolean stopCellEditing() {
					// Same closed or read-only rule as the other delegates: cancel, return true,
					// write nothing.
					if (tableField != null && tableField.isClosed() || isAlwaysReadOnly) {
						cancelCellEditing();
						return true;
					}
					return super.stopCellEditing();
				}
			};
		}
		else {
			this.twoStateCheckbox = checkBox;
			this.threeStateCheckbox = null;
			this.delegate = new EditorDelegate() {
				@Override
				public void setValue(final Object value) {
					// Only Boolean or null is expected; null shows as unchecked, and read-only
					// affects only the client property, not whether the box can be clicked.
					assert (value == null || value instanceof Boolean) : "Parameter check, 'value' expected to be a Boolean";
					super.setValue(value);
					MJGuiClientProperties.setComZalralixIsReadOnly(checkBox, isAlwaysReadOnly);
					checkBox.setOpaque(false);
					checkBox.setSelected(value != null ? ((Boolean)value).booleanValue() : false);
				}

				@Override
				public Object getCellEditorValue() {
					return Boolean.valueOf(checkBox.isSelected());
				}

				@Override
				public boolean shouldSelectCell(final EventObject eo) {
					if (eo instanceof MouseEvent) {
						final MouseEvent e = (MouseEvent)eo;
						return e.getID() != MouseEvent.MOUSE_DRAGGED;
					}
					return false;
				}

				@Override
				public boolean stopCellEditing() {
					if (tableField != null && tableField.isClosed() || isAlwaysReadOnly) {
						cancelCellEditing();
						return true;
					}
					return super.stopCellEditing();
				}
			};
		}

		this.tableComboBox = null;
		this.tableTextField = null;
		this.tableTextFieldFavorites = null;
		this.tableField = tableField;
		this.isAlwaysReadOnly = isAlwaysReadOnly;
		this.isMouseClickAllowedToStartEditing = isMouseClickAllowedToStartEditing;
		// A single-space label with all alignments centered puts the box in the middle of the
		// cell.
		checkBox.setText(" ");
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		checkBox.setVerticalAlignment(SwingConstants.CENTER);
		checkBox.setHorizontalTextPosition(SwingConstants.CENTER);
		checkBox.setVerticalTextPosition(SwingConstants.CENTER);
		MDebugJCheckbox.addDebugListeners(checkBox);
		MDebugCellEditor.addDebugListeners(this);
	}

	/**
	 * Returns the table field given at construction; it may be null.
	 */
	public MTableField getTableField() {
		return this.tableField;
	}

	/**
	 * Public form of the enum combo box constructor.
	 */
	public MTableCellEditor(final MJTableComboBoxField field, final MTableField tableField) {
		this(field, tableField, false, true);
	}

	/**
	 * Commits the selected index as an Integer, not the item, so the model sees index values.
	 */
	private MTableCellEditor(final MJTableComboBoxField field, final MTableField tableField, final boolean isAlwaysReadOnly, final boolean isMouseClickAllowedToStartEditing) {
		super((JComboBox)field.getJComponent());
		this.editorComponent = field.getContainer();

		field.getJComponent().setBorder(null);

		this.twoStateCheckbox = null;
		this.threeStateCheckbox = null;
		this.tableComboBox = field.getJComponent();
		this.tableTextField = null;
		this.tableTextFieldFavorites = null;
		this.tableField = tableField;
		this.isAlwaysReadOnly = isAlwaysReadOnly;
		this.isMouseClickAllowedToStartEditing = isMouseClickAllowedToStartEditing;

		// Starts read only; each setValue then sets read-only again from the cell attributes and
		// isAlwaysReadOnly.
		this.tableComboBox.setReadOnly(true);
		this.tableComboBox.putClientProperty("focusedRow", true);
		this.tableComboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.valueOf(false));

		this.tableComboBox.removeActionListener(this.delegate);
		this.delegate = new EditorDelegate() {

			private MouseEvent mouseEvent;

			@Override
			public void setValue(final Object value) {
				boolean isTextComponentReadOnly = isAlwaysReadOnly;
				if (value instanceof MCTableCellAttributesEnum) {
					final MCTableCellAttributesEnum tableCellAttributes = (MCTableCellAttributesEnum)value;
					isTextComponentReadOnly = tableCellAttributes.isClosed() || isAlwaysReadOnly;
					// Attributes select by index; a plain Integer is also taken as an index, any
					// other object as an item, and null clears the selection with index -1.
					MTableCellEditor.this.tableComboBox.setSelectedIndex(tableCellAttributes.getIndex());
					final MLinkList linkList = ((MCTableCellAttributesEnum)value).getLinkList();
					if ((linkList != null) && (MTableCellEditor.this.tableComboBox instanceof MJComboboxLink)) {
						((MJComboboxLink)MTableCellEditor.this.tableComboBox).enableDisableLinkListener(linkList);
					}
				}
				else {
					if (value != null) {
						if(value instanceof Integer) {
							MTableCellEditor.this.tableComboBox.setSelectedIndex(((Integer)value).intValue());
						} else {
							MTableCellEditor.this.tableComboBox.setSelectedItem(value);
						}
					} else {
						MTableCellEditor.this.tableComboBox.setSelectedIndex(-1);
					}
				}

				MTableCellEditor.this.tableComboBox.setReadOnly(isTextComponentReadOnly);

				final JTextField textField = MTableCellEditor.this.tableComboBox.getTextComponent();
				assert (textField != null) : "Internal consistency error, 'textField' expected to be != null";
				// set readonly color
				MJGuiClientProperties.setComZalralixIsReadOnly(textField, isTextComponentReadOnly);
				MJGuiClientProperties.setMdlColor(textField, MJGuiClientProperties.getMdlColor(MTableCellEditor.this.tableComboBox));

				// Unlike the text editors, the selection runnable is scheduled here even when the
				// cell is editable.
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						final Caret caret = textField.getCaret();
						final int textLength = textField.getText().length();
						if (mouseEvent != null) {
							final Point p = SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(), textField);
							final int mouseCaretPosition = textField.getUI().viewToModel(textField, p);
							if (mouseCaretPosition >= (int)(textLength / 2.0 + 0.5)) {
								caret.setDot(textLength);
								caret.moveDot(0);
							}
							else {
								caret.setDot(0);
								caret.moveDot(textLength);
							}
							mouseEvent = null;
						}
						else {
							caret.setDot(textLength);
							caret.moveDot(0);
						}
						caret.setSelectionVisible(true);
						caret.setVisible(true);
					}
				};
				MJEventUtil.invokeLastWhenIdle(runnable);
				MTableCellEditor.this.tableComboBox.setActionPerformedAllowed(true);
			}

			@Override
			public Object getCellEditorValue() {
				// Returns -1 when nothing is selected.
				return Integer.valueOf(MTableCellEditor.this.tableComboBox.getSelectedIndex());
			}

			@Override
			public boolean isCellEditable(final EventObject anEvent) {
				final boolean ret = super.isCellEditable(anEvent);
				if (anEvent instanceof MouseEvent) {
					this.mouseEvent = (MouseEvent)anEvent;
				}
				else {
					this.mouseEvent = null;
				}
				return ret;

			}

			// Mouse drags do not select; any non-mouse event selects, unlike the favorites
			// delegate, which returns false for them.
			@Override
			public boolean shouldSelectCell(final EventObject anEvent) {
				if (anEvent instanceof MouseEvent) {
					final MouseEvent e = (MouseEvent)anEvent;
					return e.getID() != MouseEvent.MOUSE_DRAGGED;
				}
				return true;
			}

			@Override
			public boolean stopCellEditing() {
				if (tableField != null && tableField.isClosed() || isAlwaysReadOnly) {
					cancelCellEditing();
					return true;
				}
				MTableCellEditor.this.tableComboBox.setActionPerformedAllowed(false);
				final boolean ret = super.stopCellEditing();
				MTableCellEditor.this.currentTable.requestFocusInWindow();
				return ret;

			}

			@Override
			public void cancelCellEditing() {
				MTableCellEditor.this.tableComboBox.setActionPerformedAllowed(false);
				super.cancelCellEditing();
			}
		};
		// The stop action is bound on the combo box itself rather than on its text component.
		addStopEditingAction(tableComboBox, true);
		MDebugJComboBox.addDebugListeners(tableComboBox);
		MDebugCellEditor.addDebugListeners(this);
	}

	/**
	 * Selects exactly the edited cell before calling the superclass, which loads the value through
	 * the current delegate's setValue and returns editorComponent. The table is stored for the
	 * stop action, the focus listener and the combo box delegates.
	 */
	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
		table.setRowSelectionInterval(row, row);
		table.setColumnSelectionInterval(column, column);
		this.currentTable = table;
		JComponent component = (JComponent)super.getTableCellEditorComponent(table, value, isSelected, row, column);
		if (this.twoStateCheckbox != null) {
			if (column == 0) {
				// Borders depend on the column: column 0 of a JTreeTable with a tree gets no left
				// or top line, column 0 of other tables gets a top and left gray line, and other
				// columns get only a top line.
				if (this.currentTable instanceof JTreeTable && ((JTreeTable)this.currentTable).getTree() != null) {
					this.twoStateCheckbox.setBorder(new CompoundBorder(new MatteBorder(0, 0, 0, 0, Color.gray), new EmptyBorder(2, 0, 2, 0)));
				}
				else {
					this.twoStateCheckbox.setBorder(new CompoundBorder(new MatteBorder(1, 1, 0, 0, Color.gray), new EmptyBorder(1, 0, 2, 0)));
				}
			}
			else {
				this.twoStateCheckbox.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, Color.gray), new EmptyBorder(1, 0, 2, 0)));
			}
		}
		if (this.threeStateCheckbox != null) {
			if (column == 0) {
				if (this.currentTable instanceof JTreeTable && ((JTreeTable)this.currentTable).getTree() != null) {
					this.threeStateCheckbox.setBorder(new CompoundBorder(new CompoundBorder(new MatteBorder(1, 0, 1, 0, Color.gray), new MatteBorder(0, 0, 0, 1, table
							.getGridColor())), new EmptyBorder(0, 1, 0, 0)));
				}
				else {
					this.threeStateCheckbox.setBorder(new CompoundBorder(new MatteBorder(1, 1, 1, 0, Color.gray), new MatteBorder(0, 0, 0, 1, table.getGridColor())));
				}
			}
			else {
				this.threeStateCheckbox.setBorder(new CompoundBorder(new MatteBorder(1, 0, 1, 0, Color.gray), new MatteBorder(0, 0, 0, 1, table.getGridColor())));
			}
			// For three-state boxes the box itself is returned instead of the field container.
			component = this.threeStateCheckbox;
		}
		MJGuiClientProperties.setZalralixTextComponentUIShowRequired(component, true);
		MJGuiClientProperties.setZalralixUIIsInTable(component, true);
		// A new focus listener is installed only when the component lacks focus, replacing the
		// earlier one. It captures the row and column at the start of editing.
		if(!component.hasFocus()) {
			if (this.editingFocusListener != null) {
				component.removeFocusListener(this.editingFocusListener);
			}
			this.editingFocusListener = new FocusAdapter() {
				private final int originalEditingRow = row;
				private final int originalEditingColumn = column;

				@Override
				public void focusLost(final FocusEvent e) {
					// Temporary focus loss, such as opening a popup, is ignored. On permanent loss
					// the listener removes itself and commits only if the table is still editing
					// the same cell, so a loss after editing moved elsewhere does not end the new
					// edit. JTreeTable reports its row through getRealEditingRow.
					if(!e.isTemporary()) {
						e.getComponent().removeFocusListener(this);
						final int currentEditingRow = (MTableCellEditor.this.currentTable instanceof JTreeTable
								? ((JTreeTable)MTableCellEditor.this.currentTable).getRealEditingRow()
								: MTableCellEditor.this.currentTable.getEditingRow());
						final int currentEditingColumn = MTableCellEditor.this.currentTable.getEditingColumn();
						if (MTableCellEditor.this.currentTable.isEditing() && currentEditingRow == this.originalEditingRow
								&& currentEditingColumn == this.originalEditingColumn) {
							MTableCellEditor.this.currentTable.editingStopped(null);
						}
					}
				}
			};
			component.addFocusListener(this.editingFocusListener);
		}
		/*
		 * The undo/redo history is only kept for the current editing session,
		 * and the document fires change notifications again while editing.
		 */
		if(this.tableTextField != null) {
			this.tableTextField.killUndoRedo();
			Document document = this.tableTextField.getTextComponent().getDocument();
			if(document instanceof MJTableDocument) {
				((MJTableDocument)document).setFireDocumentChange(true);
			}
		}
		return component;
	}

	/**
	 * Decides whether the cell should be selected for the given event. Popup trigger
	 * events on a combo box cell are refused while the popup is visible, and inside the
	 * combo box button they are accepted unless they are mouse dragged events.
	 *
	 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
	 */
	@Override
	public boolean shouldSelectCell(final EventObject anEvent) {
		// A null event throws. For combo box editors with mouse starts turned off, mouse events go
		// to the delegate and non-mouse events always select. Other editors refuse popup triggers
		// and pass everything else to the delegate.
		if (anEvent == null) {
			throw new IllegalArgumentException("'anEvent' == null");
		}
		if (this.tableComboBox != null) {
			if (anEvent instanceof MouseEvent) {
				if (this.isMouseClickAllowedToStartEditing) {
					final MouseEvent mouseEvent = (MouseEvent)anEvent;
					if (!mouseEvent.isPopupTrigger()) {
						return super.shouldSelectCell(mouseEvent);
					}
					else {
						if (this.tableComboBox.isPopupVisible()) {
							return false;
						}
						else {
							if (isPointInComboBoxButton(mouseEvent)) {
								return (mouseEvent.getID() != MouseEvent.MOUSE_DRAGGED);
							}
							else {
								return true;
							}
						}
					}
				}
				else {
					return super.shouldSelectCell(anEvent);
				}
			}
			else {
				return true;
			}
		}
		else {
			if (anEvent instanceof MouseEvent) {
				final MouseEvent mouseEvent = (MouseEvent)anEvent;
				if (mouseEvent.isPopupTrigger()) {
					return false;
				}
				else {
					return super.shouldSelectCell(mouseEvent);
				}
			}
			else {
				return super.shouldSelectCell(anEvent);
			}
		}
	}

	/*
	 * Mouse events only start cell editing when mouse clicks are allowed to start editing.
	 *
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	@Override
	public boolean isCellEditable(final EventObject anEvent) {
		// The superclass check goes to the delegate, which also records the mouse event for the
		// caret selection code. A null event skips every branch and goes straight to the
		// superclass.
		if (anEvent != null) {

			// Combo box style editors: a click in the 16 pixel button square starts editing only
			// when the click is in a row and exactly one cell is selected. Elsewhere a double
			// click is required, by setting clickCountToStart to 2 for this one check and
			// restoring it in finally. Key events always start editing.
			if (this.tableComboBox != null || this.tableTextField != null && this.tableTextField.getJComponent() instanceof MJTextFieldFavorites) {
				if (anEvent instanceof MouseEvent) {
					if (this.isMouseClickAllowedToStartEditing) {
						final MouseEvent mouseEvent = (MouseEvent)anEvent;
						if (!mouseEvent.isPopupTrigger()) {
							if (isPointInComboBoxButton(mouseEvent)) {
								return isPointInSingleCellSelection(mouseEvent);
							}
							else {
								final int oldClickCountToStart = getClickCountToStart();
								try {
									setClickCountToStart(2);
									return super.isCellEditable(anEvent);
								}
								finally {
									setClickCountToStart(oldClickCountToStart);
								}
							}
						}
						else {
							return super.isCellEditable(mouseEvent);
						}
					}
					else {
						return false;
					}
				}
				else {
					return true;
				}
			}
			else if (this.tableTextField != null && this.tableTextField.getTextComponent() instanceof MJTextAreaNoFavorites) {
				if (anEvent instanceof MouseEvent) {
					if (this.isMouseClickAllowedToStartEditing) {
						final MouseEvent mouseEvent = (MouseEvent)anEvent;
						if (!mouseEvent.isPopupTrigger()) {
							if (isPointInTextAreaScrollBarOrResizeButton(mouseEvent)) {
								return isPointInSingleCellSelection(mouseEvent);
							}
							else {
								final int oldClickCountToStart = getClickCountToStart();
								try {
									setClickCountToStart(2);
									return super.isCellEditable(anEvent);
								}
								finally {
									setClickCountToStart(oldClickCountToStart);
								}
							}
						}
						else {
							return super.isCellEditable(mouseEvent);
						}
					}
					else {
						return false;
					}
				}
				else {
					return true;
				}
			}
			else {
				// All other editors only apply the mouse flag; everything else is left to the
				// delegate.
				if (anEvent instanceof MouseEvent) {
					if (this.isMouseClickAllowedToStartEditing) {
						return super.isCellEditable(anEvent);
					}
					else {
						return false;
					}
				}
				else {
					return super.isCellEditable(anEvent);
				}
			}
		}
		else {
			return super.isCellEditable(null);
		}
	}

	/*
	 * Checks if the mouse event occurred in the combo box button.
	 */
	public boolean isPointInComboBoxButton(final MouseEvent mouseEvent) {
		// The button is taken to be a 16 by 16 square in the top right of the cell. For a cell at
		// x 100, y 40, width 80, it covers x 164 to 179 and y 40 to 55, so (170, 50) hits and
		// (170, 60) misses. Popup triggers, sources other than a JTable and points outside any
		// cell return false.
		MDebugUtils.rt_assert(this.tableComboBox != null);

		if (mouseEvent == null) {
			throw new IllegalArgumentException("'mouseEvent' == null");
		}
		if (!mouseEvent.isPopupTrigger()) {
			final Object source = mouseEvent.getSource();
			if (source instanceof Component) {
				final Component component = (Component)source;
				if (component instanceof JTable) {
					final JTable table = (JTable)component;
					// get the combo box button part of the cell
					final Point point = mouseEvent.getPoint();
					final int column = table.columnAtPoint(point);
					final int row = table.rowAtPoint(point);
					if (row != -1 && column != -1) {
						final Rectangle rectangle = table.getCellRect(row, column, false);
						final Rectangle buttonRectangle = new Rectangle(rectangle.x + rectangle.width - 16, rectangle.y, 16, 16);
						if (buttonRectangle.contains(point)) {
							return true;
						}
						else {
							return false;
						}
					}
					else {
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * Same strip, 16 pixels wide, but as tall as the cell: for a cell at y 40 with height 60 it
	 * covers y 40 to 99.
	 */
	public boolean isPointInTextAreaScrollBarOrResizeButton(final MouseEvent mouseEvent) {
		MDebugUtils.rt_assert(this.tableTextField != null);

		if (mouseEvent == null) {
			throw new IllegalArgumentException("'mouseEvent' == null");
		}
		if (!mouseEvent.isPopupTrigger()) {
			final Object source = mouseEvent.getSource();
			if (source instanceof Component) {
				final Component component = (Component)source;
				if (component instanceof JTable) {
					final JTable table = (JTable)component;
					// get the scroll bar or resize button part of the cell
					final Point point = mouseEvent.getPoint();
					final int column = table.columnAtPoint(point);
					final int row = table.rowAtPoint(point);
					if (row != -1 && column != -1) {
						final Rectangle rectangle = table.getCellRect(row, column, false);
						final Rectangle buttonRectangle = new Rectangle(rectangle.x + rectangle.width - 16, rectangle.y, 16, rectangle.height);
						if (buttonRectangle.contains(point)) {
							return true;
						}
						else {
							return false;
						}
					}
					else {
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/*
	 * Checks if only one cell is selected and that the mouse event has not occurred
	 * outside a cell.
	 */
	public boolean isPointInSingleCellSelection(final MouseEvent mouseEvent) {
		// Only the row under the point is checked against -1, not the column. The result is true
		// only when the selection is exactly one row by one column.
		if (mouseEvent == null) {
			throw new IllegalArgumentException("'mouseEvent' == null");
		}
		if (!mouseEvent.isPopupTrigger()) {
			final Object source = mouseEvent.getSource();
			if (source instanceof Component) {
				final Component component = (Component)source;
				if (component instanceof JTable) {
					final JTable table = (JTable)component;
					if (table.rowAtPoint(mouseEvent.getPoint()) != -1) {
						return (table.getSelectedRowCount() == 1) && (table.getSelectedColumnCount() == 1);
					}
					else {
						return false;
					}
				}
				else {
					return false;
				}
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * Gives callers the delegate a constructor installed, which DefaultCellEditor only keeps in a
	 * protected field.
	 */
	public EditorDelegate getDelegate() {
		return this.delegate;
	}

	@Override
	protected void fireEditingStopped() {
		// With assertions enabled, the first check rules out a read-only editor that also has a
		// table field, and the second rules out committing for a closed field; the delegates'
		// cancel paths keep both from being reached in normal flow.
		assert !this.isAlwaysReadOnly && this.tableField == null || !this.isAlwaysReadOnly && this.tableField != null || this.isAlwaysReadOnly && this.tableField == null : "Internal consistency error, 'isAlwaysReadOnly' and 'tableField' != null not allowed";
		assert isAlwaysReadOnly || tableField == null || !tableField.isClosed() : "Internal consistency error, editing stopped for closed table field";
		super.fireEditingStopped();
	}

}
