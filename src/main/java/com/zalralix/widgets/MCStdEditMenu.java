/*
 * Builds shared undo, redo, cut, copy, paste, delete and select-all actions for one window or
 * component, and keeps their enabled state in step with whichever component inside it holds
 * keyboard focus. A listener on the global keyboard focus manager reacts to permanent focus
 * changes. It disables everything at once, detaches selection listeners from the component losing
 * focus, attaches them to the new owner and schedules a refresh. Selection changes in the focused
 * component also schedule that refresh, which runs later on the Swing event thread. Menus are
 * filled from the same action instances, and a dispose hook on the container removes the focus
 * listener.
 */
package com.zalralix.widgets;

import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJCutCopyPasteUtils;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJTextField;
import com.zalralix.widgets.label.MJTextLabel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;

public class MCStdEditMenu implements MStdEditMenu {

	/**
	 * Wrapper actions shared by every menu this object fills; their enabled flags are the state
	 * kept in step with focus.
	 */
	private final EditAction undoAction;
	private final EditAction redoAction;
	private final EditAction cutAction;
	private final EditAction copyAction;
	private final EditAction pasteAction;
	private final EditAction deleteAction;
	private final EditAction selectAllAction;
	/**
	 * Only focus owners inside this component are tracked; focus changes in other windows are
	 * ignored.
	 */
	private final Component focusContainer;

	/**
	 * Captured once so that the listener is added to, and later removed from, the same manager
	 * instance.
	 */
	final KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

	/**
	 * Frames and dialogs are tracked through their root pane, so every component in the window
	 * counts; texts come from the localized text source and icons from the client icon lookup.
	 */
	public MCStdEditMenu(final JFrame focusFrame, final MText text) {
		this(focusFrame.getRootPane(), text.UndoMenu(), text.RedoMenu(), text.CutMenu(),
				text.CopyMenu(), text.PasteMenu(), text.DelMenu(), text.SelectAllMenu(),
				MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils.getIcon("pasteIcon"));
	}

	public MCStdEditMenu(final JDialog focusDialog, final MText text) {
		this(focusDialog.getRootPane(), text.UndoMenu(), text.RedoMenu(), text.CutMenu(),
				text.CopyMenu(), text.PasteMenu(), text.DelMenu(), text.SelectAllMenu(),
				MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils.getIcon("pasteIcon"));
	}

	public MCStdEditMenu(final JComponent focusContainer, final MText text) {
		this(focusContainer, text.UndoMenu(), text.RedoMenu(), text.CutMenu(), text.CopyMenu(), text.PasteMenu(),
				text.DelMenu(), text.SelectAllMenu(),
				MJClientGUIUtils.getIcon("cutIcon"), MJClientGUIUtils.getIcon("copyIcon"), MJClientGUIUtils.getIcon("pasteIcon"));
	}

	/**
	 * Every public constructor ends here; the actions are created before the focus listener is
	 * registered because that listener's handlers write to them.
	 */
	private MCStdEditMenu(
			final JComponent focusContainer,
			final String undoMenuText,
			final String redoMenuText,
			final String cutMenuText,
			final String copyMenuText,
			final String pasteMenuText,
			final String deleteMenuText,
			final String selectAllMenuText,
			final Icon cutIcon,
			final Icon copyIcon,
			final Icon pasteIcon
			) {

		this.focusContainer = focusContainer;
		// Undo and redo share this plain rule, which only asks whether the focused component is
		// enabled; each other action gets a rule that adds a clipboard capability check on top.
		final DefaultEnableChangeable enabledChangeable = new DefaultEnableChangeable();
		final DefaultEnableChangeable canCopyChangeable = createEnableChangeableForCopy();
		final DefaultEnableChangeable canCutChangeable = createEnableChangeableForCut();
		final DefaultEnableChangeable canPasteChangeable = createEnableChangeableForPaste();
		final DefaultEnableChangeable deleteChangeable = createEnableChangeableForDelete();
		final DefaultEnableChangeable selectAllChangeable = createEnableChangeableForSelectAll();

		// Couple EditActions with an Action. Typically, but not necessarily, it is the name of the EditAction.
		final String[] cutActionName = {
				"cut-to-clipboard",
				"cut"
				};

		final String[] copyActionName = {
				"copy-to-clipboard",
				"copy"
				};

		final String[] pasteActionName = {
				"paste-from-clipboard",
				"paste"
				};

		final String[] deleteActionName = {
				"delete-next",
				"delete"
				};

		final String[] selectAllActionName = {
				"select-all",
				"selectAll"
				};


		// Callback handed to every action; refresh re-reads all seven enabled states at once on
		// the calling thread, bypassing the deferred path.
		final EditAction.EditMenu editMenu = new EditAction.EditMenu() {
			@Override
			public void refresh() {
				updateEnabling();
			}
		};

		undoAction = new EditAction(undoMenuText, "undo", enabledChangeable, true, editMenu);
		redoAction = new EditAction(redoMenuText, "redo", enabledChangeable, true, editMenu);
		cutAction = new EditAction(cutMenuText, cutActionName, canCutChangeable, cutIcon, true, editMenu);
		copyAction = new EditAction(copyMenuText, copyActionName, canCopyChangeable, copyIcon, true, editMenu);
		pasteAction = new EditAction(pasteMenuText, pasteActionName, canPasteChangeable, pasteIcon, true, editMenu);
		deleteAction = new EditAction(deleteMenuText, deleteActionName, deleteChangeable, true, editMenu);
		selectAllAction = new EditAction(selectAllMenuText, selectAllActionName, selectAllChangeable, true, editMenu);

		addFocusChangeListeners();
		// Without this hook the global focus manager would keep holding the listener, and through
		// it this object, after the container goes away.
		removeListenersWhenWindowIsClosed(focusContainer);
	}

	/**
	 * Setup an "Edit" menu.
	 */
	@Override
	public void setupEditMenu(final JMenu menu) {
		if (menu == null)
			throw new IllegalArgumentException("'menu' is == null");

		final int mnemonic = 'E';
		menu.setMnemonic(mnemonic);

		// Each call wraps the shared actions in new items, so several menus filled from one
		// instance enable and disable together.
		menu.add(new MJGuiUtils.EditingMenuItem(undoAction));
		menu.add(new MJGuiUtils.EditingMenuItem(redoAction));
		menu.addSeparator();
		menu.add(new MJGuiUtils.EditingMenuItem(cutAction));
		menu.add(new MJGuiUtils.EditingMenuItem(copyAction));
		menu.add(new MJGuiUtils.EditingMenuItem(pasteAction));
		menu.add(new MJGuiUtils.EditingMenuItem(deleteAction));
		menu.addSeparator();
		menu.add(new MJGuiUtils.EditingMenuItem(selectAllAction));
	}

	@Override
	public void setupReadOnlyEditMenu(final JMenu menu) {
		if (menu == null)
			throw new IllegalArgumentException("'menu' is == null");
		// The read-only variant offers only copy and select-all, reusing setupCopyMenu so both
		// menus share one copy action.
		setupCopyMenu(menu);
		menu.addSeparator();
		menu.add(new MJGuiUtils.EditingMenuItem(selectAllAction));
	}

	@Override
	public void setupCopyMenu(final JMenu menu) {
		if (menu == null)
			throw new IllegalArgumentException("'menu' is == null");
		menu.add(new MJGuiUtils.EditingMenuItem(copyAction));
	}

	/**
	 * Returns the shared action itself, so anything bound to it follows focus exactly like the
	 * menu items.
	 */
	public Action getCopyAction() {
		return copyAction;
	}
	public Action getCutAction() {
		return cutAction;
	}
	public Action getPasteAction() {
		return pasteAction;
	}

	/**
	 * Runs synchronously, so the component that lost focus leaves no stale enabling while the
	 * deferred refresh is still pending.
	 */
	private void disableEnabling() {
		undoAction.setEnabled(false);
		redoAction.setEnabled(false);
		cutAction.setEnabled(false);
		copyAction.setEnabled(false);
		pasteAction.setEnabled(false);
		deleteAction.setEnabled(false);
		selectAllAction.setEnabled(false);
	}

	/**
	 * Copies each wrapper's delegate enabled state onto the wrapper; the editMenu callback and the
	 * deferred runnable both call this.
	 */
	private void updateEnabling() {
		undoAction.setEnabled(undoAction.isDelegateActionEnabled());
		redoAction.setEnabled(redoAction.isDelegateActionEnabled());
		cutAction.setEnabled(cutAction.isDelegateActionEnabled());
		copyAction.setEnabled(copyAction.isDelegateActionEnabled());
		pasteAction.setEnabled(pasteAction.isDelegateActionEnabled());
		deleteAction.setEnabled(deleteAction.isDelegateActionEnabled());
		selectAllAction.setEnabled(selectAllAction.isDelegateActionEnabled());
	}

	private boolean inUpdateOrDisable = false;
	private Runnable updateOrDisableEnablingRunnable = null;
	private boolean updateOrDisable = false;
	/**
	 * Coalesces bursts of requests. Only a call made while no runnable is pending schedules one;
	 * later calls just overwrite the mode flag, so the runnable applies the last mode requested.
	 * For example, five selection events fired before the event queue drains produce a single
	 * refresh.
	 */
	private void updateOrDisableEnabling(final boolean updateOrDisable) {
		if (!inUpdateOrDisable) {
			final boolean wasInUpdateOrDisable = inUpdateOrDisable;
			try {
				// Blocks re-entry while scheduling; the finally block restores the flag even if
				// scheduling throws.
				inUpdateOrDisable = true;
				this.updateOrDisable = updateOrDisable;
				if (updateOrDisableEnablingRunnable == null) {
					updateOrDisableEnablingRunnable = new Runnable() {
						@Override
						public void run() {
							if (MCStdEditMenu.this.updateOrDisable) {
								updateEnabling();
							} else {
								disableEnabling();
							}
							// Clearing the field lets the next request schedule a fresh runnable.
							updateOrDisableEnablingRunnable = null;
						}
					};
					SwingUtilities.invokeLater(updateOrDisableEnablingRunnable);
				}
			} finally {
				inUpdateOrDisable = wasInUpdateOrDisable;
			}
		}
	}

	private void addFocusChangeListeners() {
		keyboardFocusManager.addPropertyChangeListener(propertyChangeListener);
	}

	private void removeListenersWhenWindowIsClosed(final JComponent focusContainer) {

		MJDisposeAction.MJDisposeActionUtils.addDisposeAction(focusContainer, new MJDisposeAction() {
			@Override
			public void disposeAction() {
				final Component focusOwner = keyboardFocusManager.getFocusOwner();
				// Detaches only when the owner is inside the container, which matches where the
				// focus listener attached it.
				if (MJComponentUtil.isComponentInContainer(focusOwner, focusContainer)) {
					removeSelectionListener(focusOwner);
				}
				// Removal is needed because the focus manager is global and outlives the
				// container.
				keyboardFocusManager.removePropertyChangeListener(propertyChangeListener);
			}
		});
	}

	/**
	 * Each branch undoes the matching registration in addSelectionListener. A combo box is handled
	 * through its editor component, and owners of other types are ignored.
	 */
	protected void removeSelectionListener(final Object focusOwner) {

		if (focusOwner instanceof MJTextField) {
			((MJTextField)focusOwner).removeSelectionListener(textFieldSelectionListener);
		} else if (focusOwner instanceof MJTextLabel) {
			((MJTextLabel)focusOwner).removeSelectionListener(labelSelectionListener);
		} else if (focusOwner instanceof JComboBox) {
			final JComboBox comboBox = (JComboBox)focusOwner;
			final Component editorComp = comboBox.getEditor().getEditorComponent();
			if (editorComp instanceof MJTextField) {
				((MJTextField)editorComp).removeSelectionListener(textFieldSelectionListener);
			}
		} else if (focusOwner instanceof MJTable) {
			final MJTable table = (MJTable)focusOwner;
			// Both row and column selection models are watched, because a change in either can
			// alter what copy or cut may act on.
			table.getSelectionModel().removeListSelectionListener(listSelectionListener);
			table.getColumnModel().getSelectionModel().removeListSelectionListener(listSelectionListener);
		} else if (focusOwner instanceof MJTree) {
			final MJTree tree = (MJTree)focusOwner;
			tree.getSelectionModel().removeTreeSelectionListener(treeSelectionListener);
		} else if (focusOwner instanceof MJList) {
			((MJList)focusOwner).getSelectionModel().removeListSelectionListener(listSelectionListener);
		} else if (focusOwner instanceof MJCutCopyPasteUtils.MJClipBoardComponent) {
			((MJCutCopyPasteUtils.MJClipBoardComponent)focusOwner).removeSelectionListener(clipBoardSelectionListener);
		}
	}

	/**
	 * Chooses the listener by component type, so any selection change in the new focus owner
	 * triggers a deferred refresh.
	 */
	private void addSelectionListener(final Object focusOwner) {
		if (focusOwner instanceof MJTextField) {
			((MJTextField)focusOwner).addSelectionListener(textFieldSelectionListener);
		}
		if (focusOwner instanceof MJTextLabel) {
			((MJTextLabel)focusOwner).addSelectionListener(labelSelectionListener);
		} else if (focusOwner instanceof JComboBox) {
			final JComboBox comboBox = (JComboBox)focusOwner;
			final Component editorComp = comboBox.getEditor().getEditorComponent();
			if (editorComp instanceof MJTextField) {
				((MJTextField)editorComp).addSelectionListener(textFieldSelectionListener);
			}
		} else if (focusOwner instanceof MJTable) {
			final MJTable table = (MJTable)focusOwner;
			table.getSelectionModel().addListSelectionListener(listSelectionListener);
			table.getColumnModel().getSelectionModel().addListSelectionListener(listSelectionListener);
		} else if (focusOwner instanceof MJTree) {
			final MJTree tree = (MJTree)focusOwner;
			tree.getSelectionModel().addTreeSelectionListener(treeSelectionListener);
		} else if (focusOwner instanceof MJList) {
			((MJList)focusOwner).getSelectionModel().addListSelectionListener(listSelectionListener);
		} else if (focusOwner instanceof MJCutCopyPasteUtils.MJClipBoardComponent) {
			((MJCutCopyPasteUtils.MJClipBoardComponent)focusOwner).addSelectionListener(clipBoardSelectionListener);
		}
	}

	private final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(final PropertyChangeEvent evt) {
			final String prop = evt.getPropertyName();
			// Only permanent focus changes are handled, so temporary focus shifts, which leave the
			// permanent owner unchanged, do not flip the actions.
			if (prop != null && prop.equals("permanentFocusOwner")) {
				final Component focusOwner = keyboardFocusManager.getFocusOwner();
				// The test uses the manager's current focus owner, not the event values, to decide
				// whether this container is involved.
				if (MJComponentUtil.isComponentInContainer(focusOwner, focusContainer)) {
					final Object oldValue = evt.getOldValue();
					// Example: focus moves from a text field to a table in the same frame, so all
					// actions are disabled and the field's listener is removed. A refresh is then
					// scheduled, and row and column listeners are added to the table.
					if (oldValue != null) {
						disableEnabling();
						removeSelectionListener(oldValue);
					}
					final Object newValue = evt.getNewValue();
					if (newValue != null) {
						updateOrDisableEnabling(true);
						addSelectionListener(newValue);
					}
				}
			}
		}
	};

	private final MJTextLabel.SelectionListener labelSelectionListener = new MJTextLabel.SelectionListener() {

		@Override
		public void selectionChange(final MJTextLabel.SelectionEvent e) {
			// Runtime assertion that the label never reports a null event.
			MDebugUtils.rt_assert(e != null);
			updateOrDisableEnabling(true);
		}
	};

	private final MJTextField.SelectionListener textFieldSelectionListener = new MJTextField.SelectionListener() {

		@Override
		public void selectionChange(final MJTextField.SelectionEvent e) {
			updateOrDisableEnabling(true);
		}
	};

	private final TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
		@Override
		public void valueChanged(final TreeSelectionEvent e) {
			updateOrDisableEnabling(true);
		}
	};

	private final MJCutCopyPasteUtils.MJClipBoardComponent.ClipBoardSelectionListener clipBoardSelectionListener = new MJCutCopyPasteUtils.MJClipBoardComponent.ClipBoardSelectionListener() {
		@Override
		public void selectionChange(final MJCutCopyPasteUtils.MJClipBoardComponent.SelectionEvent e) {
			updateOrDisableEnabling(true);
		}
	};

	private final ListSelectionListener listSelectionListener = new ListSelectionListener() {
		@Override
		public void valueChanged(final ListSelectionEvent e) {
			updateOrDisableEnabling(true);
		}
	};

	private DefaultEnableChangeable createEnableChangeableForSelectAll() {
		return new DefaultEnableChangeable() {
			@Override
			public boolean isEnabled(final Component focusOwner) {
				// The null check fails fast with an exception rather than returning false.
				if (focusOwner == null)
					throw new IllegalArgumentException("'component' is == null");
				// The base rule runs first, so a disabled component yields false without
				// consulting the clipboard helper.
				if (super.isEnabled(focusOwner)) {
					return MJCutCopyPasteUtils.canSelectAll(focusOwner);
				} else {
					return false;
				}
			}
		};
	}

	private DefaultEnableChangeable createEnableChangeableForDelete() {
		return new DefaultEnableChangeable() {
			@Override
			public boolean isEnabled(final Component focusOwner) {
				if (focusOwner == null)
					throw new IllegalArgumentException("'component' is == null");
				if (super.isEnabled(focusOwner)) {
					return MJCutCopyPasteUtils.canClear(focusOwner);
				} else {
					return false;
				}
			}
		};
	}

	private DefaultEnableChangeable createEnableChangeableForPaste() {
		return new DefaultEnableChangeable() {
			@Override
			public boolean isEnabled(final Component focusOwner) {
				if (focusOwner == null)
					throw new IllegalArgumentException("'component' is == null");
				if (super.isEnabled(focusOwner)) {
					return MJCutCopyPasteUtils.canPaste(focusOwner);
				} else {
					return false;
				}
			}
		};
	}

	private DefaultEnableChangeable createEnableChangeableForCut() {
		return new DefaultEnableChangeable() {
			@Override
			public boolean isEnabled(final Component focusOwner) {
				if (focusOwner == null)
					throw new IllegalArgumentException("'component' is == null");
				if (super.isEnabled(focusOwner)) {
					// Text cut needs an editable component and a non-empty selection; selection 3
					// to 7 gives 7 > 3 and enables cut, while a bare caret at 5 gives 5 > 5, which
					// is false.
					if (focusOwner instanceof JTextComponent) {
						final JTextComponent textComponent = (JTextComponent)focusOwner;
						return textComponent.isEditable() && textComponent.getSelectionEnd() > textComponent.getSelectionStart();
					} else if (focusOwner instanceof JTable) {
						return MJCutCopyPasteUtils.canCut((JTable)focusOwner);
					} else {
						// Components that are neither text nor tables never allow cut, even when
						// copy is possible.
						return false;
					}
				} else {
					return false;
				}
			}
		};
	}

	private DefaultEnableChangeable createEnableChangeableForCopy() {
		return new DefaultEnableChangeable() {
			@Override
			public boolean isEnabled(final Component focusOwner) {
				if (focusOwner == null)
					throw new IllegalArgumentException("'component' is == null");
				if (super.isEnabled(focusOwner)) {
					return MJCutCopyPasteUtils.canCopy(focusOwner);
				} else {
					return false;
				}
			}
		};
	}

	/**
	 * Base rule shared by all actions: null throws, otherwise the result is the component's own
	 * enabled flag.
	 */
	private static class DefaultEnableChangeable implements EditAction.EnableChangeable {

		@Override
		public boolean isEnabled(final Component focusOwner) {
			if (focusOwner == null)
				throw new IllegalArgumentException("'component' is == null");
			return focusOwner.isEnabled();
		}
	}

}
