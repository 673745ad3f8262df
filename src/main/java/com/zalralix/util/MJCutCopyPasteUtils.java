package com.zalralix.util;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import java.awt.event.KeyEvent;

/**
 * Tells whether cut, copy, paste, clear and select all can be done on a component, and binds
 * their keys in the look and feel.
 */
public class MJCutCopyPasteUtils {
	private static final String[] TEXT_INPUT_MAPS = {"TextField.focusInputMap", "FormattedTextField.focusInputMap", "PasswordField.focusInputMap",
			"TextArea.focusInputMap", "TextPane.focusInputMap", "EditorPane.focusInputMap"};

	/**
	 * A component that is no text component but takes part in cut, copy and paste.
	 */
	public interface MJClipBoardComponent {
		/** Tells that the selection of a clip board component has changed. */
		public static class SelectionEvent extends EventObject {
			private static final long serialVersionUID = 1L;

			public SelectionEvent(final Object source) {
				super(source);
			}
		}

		/** Listens to selection changes of a clip board component. */
		public interface ClipBoardSelectionListener extends EventListener {
			void selectionChange(SelectionEvent e);
		}

		/** The selected value to copy. */
		Transferable getValueAsString(boolean copyPassword);

		boolean isValueValid(String str);

		void setValueAsString(String str);

		boolean isClearValue();

		void clearValue();

		boolean isCopyActionAvailable();

		boolean isPasteAvailable();

		boolean isSelectAllAvailable();

		boolean isClearValueAvailable();

		void addSelectionListener(ClipBoardSelectionListener listener);

		void removeSelectionListener(ClipBoardSelectionListener listener);
	}

	private static boolean hasSelection(final JTextComponent textComponent) {
		return textComponent.getSelectionEnd() > textComponent.getSelectionStart();
	}

	private static boolean hasTableSelection(final JTable table) {
		return table.getSelectedRowCount() > 0 && (table.getSelectedColumnCount() > 0 || !table.getColumnSelectionAllowed());
	}

	private static boolean isAnySelectedCellEditable(final JTable table) {
		for (final int row : table.getSelectedRows()) {
			for (int column = 0; column < table.getColumnCount(); ++column) {
				if (table.isCellSelected(row, column) && table.isCellEditable(row, column)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean isClipboardText() {
		try {
			return Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
		} catch (final IllegalStateException e) {
			return false;
		}
	}

	private static Component editorOf(final Component component) {
		if (component instanceof JComboBox && ((JComboBox)component).isEditable()) {
			return ((JComboBox)component).getEditor().getEditorComponent();
		}
		return component;
	}

	/** Whether the selection of component can be copied. */
	public static boolean canCopy(final Component component) {
		final Component c = editorOf(component);
		if (c instanceof JPasswordField) {
			return false;
		} else if (c instanceof JTextComponent) {
			return hasSelection((JTextComponent)c);
		} else if (c instanceof JTable) {
			return hasTableSelection((JTable)c);
		} else if (c instanceof JTree) {
			return ((JTree)c).getSelectionCount() > 0;
		} else if (c instanceof JList) {
			return !((JList)c).isSelectionEmpty();
		} else if (c instanceof MJClipBoardComponent) {
			return ((MJClipBoardComponent)c).isCopyActionAvailable();
		}
		return false;
	}

	/** Whether the selected cells of table can be cut: some are selected and editable. */
	public static boolean canCut(final JTable table) {
		return table.isEnabled() && hasTableSelection(table) && isAnySelectedCellEditable(table);
	}

	/** Whether text on the clip board can be pasted into component. */
	public static boolean canPaste(final Component component) {
		final Component c = editorOf(component);
		if (c instanceof JTextComponent) {
			return ((JTextComponent)c).isEditable() && isClipboardText();
		} else if (c instanceof JTable) {
			return hasTableSelection((JTable)c) && isAnySelectedCellEditable((JTable)c) && isClipboardText();
		} else if (c instanceof MJClipBoardComponent) {
			return ((MJClipBoardComponent)c).isPasteAvailable();
		}
		return false;
	}

	/** Whether the selection of component can be cleared. */
	public static boolean canClear(final Component component) {
		final Component c = editorOf(component);
		if (c instanceof JTextComponent) {
			return ((JTextComponent)c).isEditable() && hasSelection((JTextComponent)c);
		} else if (c instanceof JTable) {
			return canCut((JTable)c);
		} else if (c instanceof MJClipBoardComponent) {
			return ((MJClipBoardComponent)c).isClearValueAvailable();
		}
		return false;
	}

	/** Whether component holds something that is not all selected yet. */
	public static boolean canSelectAll(final Component component) {
		final Component c = editorOf(component);
		if (c instanceof JTextComponent) {
			final JTextComponent textComponent = (JTextComponent)c;
			final int length = textComponent.getDocument().getLength();
			return length > 0 && textComponent.getSelectionEnd() - textComponent.getSelectionStart() < length;
		} else if (c instanceof JTable) {
			final JTable table = (JTable)c;
			return table.getRowCount() > 0 && (table.getSelectedRowCount() < table.getRowCount()
					|| table.getColumnSelectionAllowed() && table.getSelectedColumnCount() < table.getColumnCount());
		} else if (c instanceof JList) {
			final JList list = (JList)c;
			return list.getModel().getSize() > 0 && list.getSelectedIndices().length < list.getModel().getSize();
		} else if (c instanceof MJClipBoardComponent) {
			return ((MJClipBoardComponent)c).isSelectAllAvailable();
		}
		return false;
	}

	/**
	 * Binds cut, copy, paste and select all to the menu shortcut key in the text input maps of the
	 * current look and feel.
	 */
	public static void updateLookAndFeel() {
		final int mask = MJGuiUtils.getMenuShortcutKeyMaskForApplicationOrApplet();
		for (final String key : TEXT_INPUT_MAPS) {
			final Object value = UIManager.get(key);
			if (value instanceof InputMap) {
				final InputMap inputMap = (InputMap)value;
				inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask), DefaultEditorKit.cutAction);
				inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask), DefaultEditorKit.copyAction);
				inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask), DefaultEditorKit.pasteAction);
				inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, mask), DefaultEditorKit.selectAllAction);
			}
		}
	}
}
