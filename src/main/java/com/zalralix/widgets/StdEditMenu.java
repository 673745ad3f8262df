/*
 * Builds undo, redo, cut, copy, paste, delete and select-all actions for an Edit menu. Each one
 * forwards to the matching action in the ActionMap of whichever component has keyboard focus
 * inside focusContainer. Callers attach the shared window, focus, caret, selection and
 * list-selection listeners to their components, and every event ends up in
 * updateOrDisableEnabling. That method merges requests into one idle-time runnable, which either
 * re-queries all seven actions or disables them. Re-querying also caches each action's delegate
 * and focus owner, and actionPerformed fires only through that cache, so an enabling pass must
 * find a target before a menu click has any effect.
 */
package com.zalralix.widgets;

import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJCutCopyPasteUtils;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFieldUtils;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTextField;
import com.zalralix.widgets.label.MJTextLabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class StdEditMenu
{
	/**
	 * Created once in the constructor and shared by menu items and getter callers; the enabled
	 * flag of each is written only by updateEnabling and disableEnabling.
	 */
	private final EditAction undoAction;
	private final EditAction redoAction;
	private final EditAction cutAction;
	private final EditAction copyAction;
	private final EditAction pasteAction;
	private final EditAction deleteAction;
	private final EditAction selectAllAction;

	/**
	 * Root of the component tree the actions act on; getFocusOwner looks for the focus owner only
	 * beneath it.
	 */
	private final Component focusContainer;

	/**
	 * Extra per-action test run on the resolved focus owner, on top of the delegate action's own
	 * enabled state.
	 */
	private interface EnableChangeable
	{
		/**
		 * Is enabled query.
		 * @param component the component to check
		 * @return true if enabled.
		 */
		boolean isEnabled(Component component);
	}

	/**
	 * Base test used for undo and redo and called by the cut, copy, paste and delete tests: the
	 * component itself must be enabled.
	 */
	private static class DefaultEnableChangeable implements EnableChangeable
	{
		@Override
		public boolean isEnabled(Component component)
		{
			if(component == null) {
				throw new IllegalArgumentException("'component' is == null");
			}
			return component.isEnabled();
		}
	}

	// False when the text component is the editor of a read-only combobox
	private boolean isTextComponentInReadWriteCombobox(JTextComponent textComponent) {
		// Only the immediate parent is checked, so any other parent, including a JComboBox that is
		// not an MJComboBox, yields true.
		if (textComponent.getParent() instanceof MJComboBox) {
			MJComboBox combobox = (MJComboBox) textComponent.getParent();
			if (combobox.isReadOnly()) {
				return false;
			}
		}
		return true;
	}

	public StdEditMenu(Component focusContainer, String undoTitle, String redoTitle,
					   String cutTitle, String copyTitle, String pasteTitle,
					   String deleteTitle,
					   String selectAllTitle,
					   Icon cutIcon, Icon copyIcon, Icon pasteIcon)
	{
		this.focusContainer = focusContainer;
		DefaultEnableChangeable defaultEnableChangeable = new DefaultEnableChangeable();
		// Copy needs an enabled text component with a non-empty selection: selection 3..7 enables
		// it, while a bare caret at 5 (start = end = 5) does not. Tables defer to
		// MJCutCopyPasteUtils.canCopy, and any other component type is refused.
		DefaultEnableChangeable copyEnableChangeable = new DefaultEnableChangeable()
		{
			@Override
			public boolean isEnabled(Component component)
			{
				if(component == null) {
					throw new IllegalArgumentException("'component' is == null");
				}
				if(super.isEnabled(component)) {
					if(component instanceof JTextComponent) {
						JTextComponent textComponent = ((JTextComponent) component);
						return textComponent.getSelectionEnd() > textComponent.getSelectionStart();
					} else if(component instanceof JTable) {
						return MJCutCopyPasteUtils.canCopy(component);
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		};
		// Cut adds two conditions to the copy rules, because it removes text: the component must
		// be editable and must not be the editor of a read-only MJComboBox.
		DefaultEnableChangeable cutEnableChangeable = new DefaultEnableChangeable()
		{
			@Override
			public boolean isEnabled(Component component)
			{
				if(component == null) {
					throw new IllegalArgumentException("'component' is == null");
				}
				if(super.isEnabled(component)) {
					if(component instanceof JTextComponent) {
						JTextComponent textComponent = ((JTextComponent) component);
						return textComponent.isEditable() && isTextComponentInReadWriteCombobox(textComponent) && textComponent.getSelectionEnd() > textComponent.getSelectionStart();
					} else if(component instanceof JTable) {
						return MJCutCopyPasteUtils.canCut((JTable) component);
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		};
		// Paste needs no selection, only an editable text component outside a read-only
		// MJComboBox; tables ask MJCutCopyPasteUtils.canPaste.
		DefaultEnableChangeable pasteEnableChangeable = new DefaultEnableChangeable()
		{
			@Override
			public boolean isEnabled(Component component)
			{
				if(component == null) {
					throw new IllegalArgumentException("'component' is == null");
				}
				if(super.isEnabled(component)) {
					if(component instanceof JTextComponent) {
						JTextComponent textComponent = ((JTextComponent) component);
						return textComponent.isEditable() && isTextComponentInReadWriteCombobox(textComponent);
					} else if(component instanceof JTable) {
						return MJCutCopyPasteUtils.canPaste(component);
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		};
		// Delete uses the same text rules as cut, including a non-empty selection; tables ask
		// MJCutCopyPasteUtils.canClear.
		DefaultEnableChangeable deleteEnableChangeable = new DefaultEnableChangeable()
		{
			@Override
			public boolean isEnabled(Component component)
			{
				if(component == null) {
					throw new IllegalArgumentException("'component' is == null");
				}
				if(super.isEnabled(component)) {
					if(component instanceof JTextComponent) {
						JTextComponent textComponent = ((JTextComponent) component);
						return textComponent.isEditable() && isTextComponentInReadWriteCombobox(textComponent) && textComponent.getSelectionEnd() > textComponent.getSelectionStart();
					} else if(component instanceof JTable) {
						return MJCutCopyPasteUtils.canClear(component);
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		};
		// Unlike the other tests, select-all does not check component.isEnabled(). A text
		// component qualifies only when its document has text and the selection does not already
		// cover all of it.
		EnableChangeable selectAllEnableChangeable = new EnableChangeable()
		{
			@Override
			public boolean isEnabled(Component component)
			{
				if(component == null) {
					throw new IllegalArgumentException("'component' is == null");
				}
				if(component instanceof JTextComponent) {
					JTextComponent textComponent = (JTextComponent) component;
					Document document = textComponent.getDocument();
					if(document != null && document.getLength() > 0) {
						Caret caret = textComponent.getCaret();
						if(caret != null) {
							// With a document of length 10, mark 0 and dot 10 give 10, which is
							// not below 10, so the action is disabled; mark 2 and dot 5 give 3, so
							// it is enabled.
							return Math.abs(caret.getMark() - caret.getDot()) < document.getLength();
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else if(component instanceof JTable) {
					return MJCutCopyPasteUtils.canSelectAll(component);
				} else {
					return false;
				}
			}
		};
		// Undo and redo each have one id and no icon. They become enabled only if the focused
		// component's ActionMap holds an "undo" or "redo" entry.
		undoAction = new EditAction(undoTitle, "undo", defaultEnableChangeable);
		redoAction = new EditAction(redoTitle, "redo", defaultEnableChangeable);
		// Id lists are searched in order for both the accelerator and the ActionMap lookup. The
		// first names match Swing's DefaultEditorKit text actions, and the second names cover
		// components such as tables whose ActionMap uses "cut", "copy", "paste" or "selectAll".
		cutAction = new EditAction(cutTitle, new String[]{ "cut-to-clipboard", "cut" }, cutEnableChangeable, cutIcon);
		// Only copy passes true, so the actions are re-evaluated after a copy. Copying changes
		// neither focus nor selection, so no listener would otherwise trigger a refresh of, for
		// example, paste.
		copyAction = new EditAction(copyTitle, new String[]{ "copy-to-clipboard", "copy" }, copyEnableChangeable, copyIcon, true);
		pasteAction = new EditAction(pasteTitle, new String[]{ "paste-from-clipboard", "paste" }, pasteEnableChangeable, pasteIcon);
		deleteAction = new EditAction(deleteTitle, new String[]{ "delete-next", "delete" }, deleteEnableChangeable);
		selectAllAction = new EditAction(selectAllTitle, new String[]{ "select-all", "selectAll" }, selectAllEnableChangeable);
	}

	/**
	 * If the temporary and permanent focus owners differ, as when focus briefly sits in a popup,
	 * the permanent owner is used only when it lies inside focusContainer. Otherwise the result is
	 * null, and every action then disables because getAction returns null.
	 */
	private final Component getFocusOwner()
	{
		Component permanentFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if(permanentFocusOwner != null && focusOwner != null && permanentFocusOwner != focusOwner) {
			if(SwingUtilities.isDescendingFrom(permanentFocusOwner, focusContainer)) {
				return MJFieldUtils.getComponentInComponent(permanentFocusOwner);
			} else {
				return null;
			}
		} else {
			// SwingUtilities.findFocusOwner yields null when focus is outside the container.
			// Either result passes through MJFieldUtils.getComponentInComponent before the
			// ActionMap lookup.
			return MJFieldUtils.getComponentInComponent(SwingUtilities.findFocusOwner(focusContainer));
		}
	}

	/**
	 * Action that forwards a menu or accelerator invocation to the focused component's own action,
	 * using the EnableChangeable test for the extra rule.
	 */
	private class EditAction extends MJAbstractAction
	{
		private final EnableChangeable item;
		private final String[] ids;
		private final boolean updateEnablingAfterActionPerformed;
		/**
		 * Both cache fields are overwritten by every isDelegateActionEnabled call and read only by
		 * actionPerformed, so they reflect the most recent enabling pass.
		 */
		private Action delegateAction;
		private Component delegateFocusOwner;

		/**
		 * All convenience constructors end in the four-argument form that validates the arguments;
		 * the icon forms set SMALL_ICON afterwards.
		 */
		private EditAction(String title, String id, EnableChangeable item, Icon icon)
		{
			this(title, new String[]{ id }, item, icon);
		}

		private EditAction(String title, String id, EnableChangeable item)
		{
			this(title, new String[]{ id }, item);
		}

		private EditAction(String title, String[] ids, EnableChangeable item, Icon icon)
		{
			this(title, ids, item, icon, false);
		}

		private EditAction(String title, String[] ids, EnableChangeable item, Icon icon, boolean updateEnablingAfterActionPerformed)
		{
			this(title, ids, item, updateEnablingAfterActionPerformed);
			putValue(SMALL_ICON, icon);
		}

		private EditAction(String title, String[] ids, EnableChangeable item)
		{
			this(title, ids, item, false);
		}

		private EditAction(String title, String[] ids, EnableChangeable item, boolean updateEnablingAfterActionPerformed)
		{
			super();
			if(title == null) {
				throw new IllegalArgumentException("'title' is == null");
			}
			if(ids == null) {
				throw new IllegalArgumentException("'ids' is == null");
			}
			if(item == null) {
				throw new IllegalArgumentException("'item' is == null");
			}
			this.ids = ids;
			this.item = item;
			this.updateEnablingAfterActionPerformed = updateEnablingAfterActionPerformed;
			// The first id that has a keystroke wins. For cut, "cut-to-clipboard" is tried before
			// "cut". If no id has a keystroke, the action gets neither accelerator nor
			// description.
			for(int idIndex = 0; idIndex < ids.length; idIndex++) {
				KeyStroke keyStroke = MJGuiUtils.getKeyStrokeForActionID(ids[idIndex]);
				if(keyStroke != null) {
					setAccelerator(keyStroke);
					setDescription(MJGuiUtils.getToolTipText(title, keyStroke));
					break;
				}
			}
			putValue(NAME, title);
		}

		/**
		 * Returns the first id found in the component's ActionMap. Anything that is not a
		 * JComponent, including null, has no delegate.
		 */
		private Action getAction(Component component)
		{
			if(component == null || !(component instanceof JComponent)) {
				return null;
			} else {
				ActionMap actionMap = ((JComponent) component).getActionMap();
				if(actionMap == null) {
					return null;
				} else {
					for(int idIndex = 0; idIndex < ids.length; idIndex++) {
						Action action = actionMap.get(ids[idIndex]);
						if(action != null) {
							return action;
						}
					}
					return null;
				}
			}
		}

		@Override
		public void actionPerformed(ActionEvent event)
		{
			// The delegate's enabled state is checked again because it can change after the last
			// pass; the EnableChangeable test is not re-run here.
			if(delegateAction != null && delegateFocusOwner != null && delegateAction.isEnabled()) {
				// The event is rebuilt with the cached focus owner as its source, so the delegate
				// acts on that component rather than on the menu item or accelerator source that
				// fired. The ID, command and modifiers are kept.
				delegateAction.actionPerformed(new ActionEvent(delegateFocusOwner, event.getID(), event.getActionCommand(), event.getModifiers()));
				if(updateEnablingAfterActionPerformed) {
					// The refresh is deferred to idle time so that it sees the state left after
					// the delegate has finished.
					MJEventUtil.invokeWhenIdle(new Runnable()
					{
						@Override
						public void run()
						{
							updateEnabling();
						}
					});
				}
			}
		}

		/**
		 * Has a side effect: it caches the delegate and focus owner for actionPerformed. A
		 * non-null delegate implies a non-null JComponent, so the item test never receives null
		 * from here.
		 */
		public boolean isDelegateActionEnabled()
		{
			Component focusOwner = getFocusOwner();
			delegateAction = getAction(focusOwner);
			delegateFocusOwner = focusOwner;
			return delegateAction != null && delegateAction.isEnabled() && item.isEnabled(focusOwner);
		}
	}

	/**
	 * Sets Alt+E as the mnemonic and adds undo and redo, then cut, copy, paste and delete, then
	 * select-all, with separators between the groups.
	 */
	public void setupEditMenu(JMenu editMenu)
	{
		if(editMenu == null) {
			throw new IllegalArgumentException("'menu' is == null");
		}
		editMenu.setMnemonic(KeyEvent.VK_E);
		editMenu.add(new MJGuiUtils.EditingMenuItem(undoAction));
		editMenu.add(new MJGuiUtils.EditingMenuItem(redoAction));
		editMenu.addSeparator();
		editMenu.add(new MJGuiUtils.EditingMenuItem(cutAction));
		editMenu.add(new MJGuiUtils.EditingMenuItem(copyAction));
		editMenu.add(new MJGuiUtils.EditingMenuItem(pasteAction));
		editMenu.add(new MJGuiUtils.EditingMenuItem(deleteAction));
		editMenu.addSeparator();
		editMenu.add(new MJGuiUtils.EditingMenuItem(selectAllAction));
	}

	/**
	 * The read-only variant adds only copy and select-all and sets no mnemonic.
	 */
	public void setupReadOnlyEditMenu(JMenu editMenu)
	{
		if(editMenu == null) {
			throw new IllegalArgumentException("'menu' is == null");
		}
		editMenu.add(new MJGuiUtils.EditingMenuItem(copyAction));
		editMenu.addSeparator();
		editMenu.add(new MJGuiUtils.EditingMenuItem(selectAllAction));
	}

	/**
	 * The getters return the same shared instances that the menu uses, so toolbar buttons built
	 * from them follow the same enabled state.
	 */
	public Action getUndoAction()
	{
		return undoAction;
	}

	public Action getRedoAction()
	{
		return redoAction;
	}

	public Action getCopyAction()
	{
		return copyAction;
	}

	public Action getCutAction()
	{
		return cutAction;
	}

	public Action getPasteAction()
	{
		return pasteAction;
	}

	public Action getDeleteAction()
	{
		return deleteAction;
	}

	public Action getSelectAllAction()
	{
		return selectAllAction;
	}

	/**
	 * Used when an event source is neither a Component nor a ListSelectionModel, or when the
	 * source is null.
	 */
	private void disableEnabling()
	{
		undoAction.setEnabled(false);
		redoAction.setEnabled(false);
		cutAction.setEnabled(false);
		copyAction.setEnabled(false);
		pasteAction.setEnabled(false);
		deleteAction.setEnabled(false);
		selectAllAction.setEnabled(false);
	}

	/**
	 * Each call resolves the focus owner again, once per action, and refreshes each action's
	 * cached delegate.
	 */
	private void updateEnabling()
	{
		undoAction.setEnabled(undoAction.isDelegateActionEnabled());
		redoAction.setEnabled(redoAction.isDelegateActionEnabled());
		cutAction.setEnabled(cutAction.isDelegateActionEnabled());
		copyAction.setEnabled(copyAction.isDelegateActionEnabled());
		pasteAction.setEnabled(pasteAction.isDelegateActionEnabled());
		deleteAction.setEnabled(deleteAction.isDelegateActionEnabled());
		selectAllAction.setEnabled(selectAllAction.isDelegateActionEnabled());
	}

	/**
	 * Three fields shared by the coalescing logic: a re-entry flag, the pending runnable (null
	 * when nothing is queued), and the latest requested mode.
	 */
	private boolean inUpdateOrDisable = false;
	private Runnable updateOrDisableEnablingRunnable = null;
	private boolean updateOrDisable = false;

	/**
	 * True asks for a full update and false for disabling. While a runnable is pending, later
	 * calls only overwrite updateOrDisable, so the last request made before idle decides what the
	 * runnable does.
	 */
	private void updateOrDisableEnabling(boolean updateOrDisableEnabling)
	{
		// Guards against re-entrant calls; the actual update is deferred until idle
		if(!inUpdateOrDisable) {
			boolean previousInUpdateOrDisable = inUpdateOrDisable;
			try {
				inUpdateOrDisable = true;
				updateOrDisable = updateOrDisableEnabling;
				if(updateOrDisableEnablingRunnable == null) {
					updateOrDisableEnablingRunnable = new Runnable()
					{
						@Override
						public void run()
						{
							if(updateOrDisable) { updateEnabling(); } else { disableEnabling(); }
							// Clearing the field lets the next call queue a fresh runnable.
							updateOrDisableEnablingRunnable = null;
						}
					};
					MJEventUtil.invokeLastWhenIdle(updateOrDisableEnablingRunnable);
				}
			} finally {
				inUpdateOrDisable = previousInUpdateOrDisable;
			}
		}
	}

	/**
	 * Components and list selection models lead to a deferred update. Any other source disables
	 * all actions immediately, with no deferral.
	 */
	private void updateOrDisableEnabling(Object source)
	{
		if(source instanceof Component) {
			updateOrDisableEnabling((Component) source);
		} else if(source instanceof ListSelectionModel) {
			updateOrDisableEnabling((ListSelectionModel) source);
		} else {
			disableEnabling();
		}
	}

	/**
	 * A non-null model requests an update and null requests disabling; the component overload
	 * below follows the same rule.
	 */
	private void updateOrDisableEnabling(ListSelectionModel model)
	{
		updateOrDisableEnabling(model != null);
	}

	private void updateOrDisableEnabling(Component source)
	{
		updateOrDisableEnabling(source != null);
	}

	/**
	 * On window activation the source is the window, a Component, so the actions are re-evaluated
	 * for the focus owner inside focusContainer.
	 */
	private final WindowListener windowActivationListener = new WindowAdapter()
	{
		@Override
		public void windowActivated(WindowEvent event)
		{
			MDebugUtils.rt_assert(event != null);
			updateOrDisableEnabling(event.getSource());
		}
	};

	/**
	 * Each Ref getter returns the single shared listener instance so callers can later pass it to
	 * the matching remove method.
	 */
	private WindowListener getWindowActivationListenerRef()
	{
		MDebugUtils.rt_assert(windowActivationListener != null);
		return windowActivationListener;
	}

	/**
	 * The Frame, Window and Dialog overloads all register the same window listener and return it.
	 */
	public WindowListener listenOnWindowActivation(Frame frame)
	{
		if(frame == null) {
			throw new IllegalArgumentException("'frame' is == null");
		}
		WindowListener ref = getWindowActivationListenerRef();
		frame.addWindowListener(ref);
		return ref;
	}

	public WindowListener listenOnWindowActivation(Window window)
	{
		if(window == null) {
			throw new IllegalArgumentException("'window' is == null");
		}
		WindowListener ref = getWindowActivationListenerRef();
		window.addWindowListener(ref);
		return ref;
	}

	public WindowListener listenOnWindowActivation(Dialog dialog)
	{
		if(dialog == null) {
			throw new IllegalArgumentException("'dialog' is == null");
		}
		WindowListener ref = getWindowActivationListenerRef();
		dialog.addWindowListener(ref);
		return ref;
	}

	/**
	 * The same instance serves every component passed to listenOnFocus.
	 */
	private final FocusListener focusListener = new FocusListener()
	{
		private void updateEnablingIfNotTemporaryFocusChange(FocusEvent event)
		{
			MDebugUtils.rt_assert(event != null);
			// Temporary changes, such as focus moving into an opened menu, are ignored, so opening
			// the Edit menu does not disable its own items.
			if(!event.isTemporary()) {
				updateOrDisableEnabling(event.getSource());
			}
		}

		@Override
		public void focusGained(FocusEvent event)
		{
			updateEnablingIfNotTemporaryFocusChange(event);
		}

		@Override
		public void focusLost(FocusEvent event)
		{
			updateEnablingIfNotTemporaryFocusChange(event);
		}
	};

	private FocusListener getFocusListenerRef()
	{
		MDebugUtils.rt_assert(focusListener != null);
		return focusListener;
	}

	public FocusListener listenOnFocus(Component component)
	{
		if(component == null) {
			throw new IllegalArgumentException("'component' is == null");
		}
		FocusListener ref = getFocusListenerRef();
		component.addFocusListener(ref);
		return ref;
	}

	/**
	 * Refreshes the actions when the selection of a registered MJTextLabel changes.
	 */
	private final MJTextLabel.SelectionListener labelSelectionListener = new MJTextLabel.SelectionListener()
	{
		@Override
		public void selectionChange(MJTextLabel.SelectionEvent selectionEvent)
		{
			MDebugUtils.rt_assert(selectionEvent != null);
			updateOrDisableEnabling(selectionEvent.getSource());
		}
	};

	private MJTextLabel.SelectionListener getLabelSelectionListenerRef()
	{
		MDebugUtils.rt_assert(labelSelectionListener != null);
		return labelSelectionListener;
	}

	public MJTextLabel.SelectionListener listenOnLabelSelection(MJTextLabel textLabel)
	{
		if(textLabel == null) {
			throw new IllegalArgumentException("'textField' is == null");
		}
		MJTextLabel.SelectionListener ref = getLabelSelectionListenerRef();
		textLabel.addSelectionListener(ref);
		return ref;
	}

	/**
	 * Shared by listenOnMJTextFieldSelection and the combo-box overload of
	 * listenOnTextFieldSelection.
	 */
	private final MJTextField.SelectionListener textFieldSelectionListener = new MJTextField.SelectionListener()
	{
		@Override
		public void selectionChange(MJTextField.SelectionEvent selectionEvent)
		{
			updateOrDisableEnabling(selectionEvent.getSource());
		}
	};
	/**
	 * Caret events fire on caret moves and selection changes, and the source is the text
	 * component, which triggers an update.
	 */
	private final CaretListener textFieldCaretListener = new CaretListener()
	{
		@Override
		public void caretUpdate(CaretEvent caretEvent)
		{
			updateOrDisableEnabling(caretEvent.getSource());
		}
	};

	private MJTextField.SelectionListener getTextFieldSelectionListenerRef()
	{
		MDebugUtils.rt_assert(textFieldSelectionListener != null);
		return textFieldSelectionListener;
	}

	/**
	 * Plain JTextField is watched through its caret rather than an MJTextField selection listener,
	 * and the listener is not returned.
	 */
	public void listenOnTextFieldSelection(JTextField textField)
	{
		if(textField == null) {
			throw new IllegalArgumentException("'textField' is == null");
		}
		textField.addCaretListener(textFieldCaretListener);
	}

	public MJTextField.SelectionListener listenOnMJTextFieldSelection(MJTextField textField)
	{
		if(textField == null) {
			throw new IllegalArgumentException("'textField' is == null");
		}
		MJTextField.SelectionListener ref = getTextFieldSelectionListenerRef();
		textField.addSelectionListener(ref);
		return ref;
	}

	/**
	 * Nothing is registered unless the combo editor component is an MJTextField.
	 */
	public void listenOnTextFieldSelection(JComboBox comboBox)
	{
		if(comboBox == null) {
			throw new IllegalArgumentException("'comboBox' is == null");
		}
		ComboBoxEditor comboBoxEditor = comboBox.getEditor();
		MDebugUtils.rt_assert(comboBoxEditor != null);
		Component editorComponent = comboBoxEditor.getEditorComponent();
		MDebugUtils.rt_assert(editorComponent != null);
		if(editorComponent instanceof MJTextField) {
			MJTextField.SelectionListener ref = getTextFieldSelectionListenerRef();
			((MJTextField) editorComponent).addSelectionListener(ref);
		}
	}

	/**
	 * The event source is the ListSelectionModel itself, so selection changes always lead to an
	 * update.
	 */
	private final ListSelectionListener listSelectionListener = new ListSelectionListener()
	{
		@Override
		public void valueChanged(ListSelectionEvent listSelectionEvent)
		{
			updateOrDisableEnabling(listSelectionEvent.getSource());
		}
	};

	private ListSelectionListener getListSelectionListenerRef()
	{
		MDebugUtils.rt_assert(listSelectionListener != null);
		return listSelectionListener;
	}

	private ListSelectionListener listenOnListSelectionModel(ListSelectionModel listSelectionModel)
	{
		if(listSelectionModel == null) {
			throw new IllegalArgumentException("'listSelectionModel' is == null");
		}
		ListSelectionListener ref = getListSelectionListenerRef();
		listSelectionModel.addListSelectionListener(ref);
		return ref;
	}

	/**
	 * Column selection has its own model on the column model, separate from row selection, so each
	 * needs its own registration.
	 */
	public ListSelectionListener listenOnColumnSelection(JTable jTable)
	{
		if(jTable == null) {
			throw new IllegalArgumentException("'table' is == null");
		}
		TableColumnModel columnModel = jTable.getColumnModel();
		MDebugUtils.rt_assert(columnModel != null);
		ListSelectionModel listSelectionModel = columnModel.getSelectionModel();
		return listenOnListSelectionModel(listSelectionModel);
	}

	/**
	 * Registers the same shared listener on the table's row selection model.
	 */
	public ListSelectionListener listenOnRowSelection(JTable jTable)
	{
		if(jTable == null) {
			throw new IllegalArgumentException("'table' is == null");
		}
		ListSelectionModel listSelectionModel = jTable.getSelectionModel();
		return listenOnListSelectionModel(listSelectionModel);
	}
}
