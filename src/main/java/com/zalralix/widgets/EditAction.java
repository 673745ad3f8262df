/*
 * Forwards an edit command to the matching Swing action of the component that holds permanent
 * focus. isDelegateActionEnabled finds the focus owner, takes the first configured id present in
 * its ActionMap, caches both and reports whether the command may run. actionPerformed only uses
 * that cache, so nothing runs until isDelegateActionEnabled has been called. A dispose hook kept
 * on the cached component forgets it and asks the optional EditMenu to refresh.
 */
package com.zalralix.widgets;

import com.zalralix.client.util.MJAbstractAction;
import com.zalralix.util.MJDisposeAction;
import com.zalralix.util.MJFieldUtils;
import com.zalralix.util.MJGuiUtils;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class EditAction extends MJAbstractAction {

	private Component delegateFocusOwner;
	private Action delegateAction;
	/**
	 * Kept on the cached owner only; on dispose it unregisters itself, forgets the owner and
	 * defers a menu refresh, which is skipped when there is no menu.
	 */
	private final MJDisposeAction delegateFocusOwnerDisposeAction = new MJDisposeAction() {
		@Override
		public void disposeAction() {
			if (delegateFocusOwner instanceof JComponent) {
				MJDisposeAction.MJDisposeActionUtils.removeDisposeAction((JComponent)delegateFocusOwner, this);
				delegateFocusOwner = null;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (menu != null) {
							menu.refresh();
						}
					}
				});
			}
		}
	};

	private final EditMenu menu;
	/**
	 * Tried in array order; an empty array gives no accelerator and no delegate, so the command
	 * stays disabled.
	 */
	private final String[] ids;
	private final boolean updateEnablingAfterActionPerformed;
	private final EnableChangeable activeComponentEnablingStatus;
	final KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

	public interface EnableChangeable {
		boolean isEnabled(Component focusOwner);
	}

	public interface EditMenu {
		void refresh();
	}

	public EditAction(String title, String id, EnableChangeable activeComponentEnablingStatus, EditMenu menu) {
		this(title, new String[] { id }, activeComponentEnablingStatus, menu);
	}

	public EditAction(String title, String[] ids, EnableChangeable activeComponentEnablingStatus, Icon icon, EditMenu menu) {
		this(title, ids, activeComponentEnablingStatus, icon, false, menu);
	}

	public EditAction(String title, String[] ids, EnableChangeable activeComponentEnablingStatus, Icon icon, boolean updateEnablingAfterActionPerformed, EditMenu menu) {
		this(title, ids, activeComponentEnablingStatus, updateEnablingAfterActionPerformed, menu);
		putValue(SMALL_ICON, icon);
	}

	public EditAction(String title, String id, EnableChangeable activeComponentEnablingStatus, boolean updateEnablingAfterActionPerformed, EditMenu menu) {
		this(title, new String[] { id }, activeComponentEnablingStatus, updateEnablingAfterActionPerformed, menu);
	}

	public EditAction(String title, String[] ids, EnableChangeable activeComponentEnablingStatus, EditMenu menu) {
		this(title, ids, activeComponentEnablingStatus, false, menu);
	}

	public EditAction(String title, String[] ids, EnableChangeable activeComponentEnablingStatus, boolean updateEnablingAfterActionPerformed, EditMenu menu) {
		if (title == null) throw new IllegalArgumentException("'title' is == null");
		if (ids == null) throw new IllegalArgumentException("'ids' is == null");
		// Title, ids and enabling status are required; menu may be null.
		if (activeComponentEnablingStatus == null) throw new IllegalArgumentException("'item' is == null");

		this.ids = ids;
		this.activeComponentEnablingStatus = activeComponentEnablingStatus;
		this.updateEnablingAfterActionPerformed = updateEnablingAfterActionPerformed;

		this.menu = menu;
		// The first id with a configured key stroke determines accelerator and tooltip
		for (int i = 0; i < ids.length; i++) {
			KeyStroke actionIDKeyStroke = MJGuiUtils.getKeyStrokeForActionID(ids[i]);
			if (actionIDKeyStroke != null) {
				setAccelerator(actionIDKeyStroke);
				setDescription(MJGuiUtils.getToolTipText(title, actionIDKeyStroke));
				break;
			}
		}

		putValue(NAME, title);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Rechecks the delegate's enabled state, which may have changed since it was cached.
		if (delegateAction != null && delegateFocusOwner != null) {
			if (delegateAction.isEnabled()) {
				// The new event names the focus owner as its source, since Swing text actions find
				// their target component from the event source.
				delegateAction.actionPerformed(new ActionEvent(delegateFocusOwner, e.getID(), e.getActionCommand(), e.getModifiers()));
				if (updateEnablingAfterActionPerformed) {
					// Deferred so the menu's enabling reflects the state the delegate left behind.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (menu != null) {
								menu.refresh();
							}
						}
					});
				}
			}
		}
	}

	public boolean isDelegateActionEnabled() {
		Component focusOwner = getFocusOwner();
		// Detach from the previous owner first so only the current target carries the hook.
		if (delegateFocusOwner instanceof JComponent) {
			MJDisposeAction.MJDisposeActionUtils.removeDisposeAction((JComponent)delegateFocusOwner, delegateFocusOwnerDisposeAction);
		}

		delegateAction = getAction(focusOwner);
		delegateFocusOwner = focusOwner;

		if (delegateFocusOwner instanceof JComponent) {
			MJDisposeAction.MJDisposeActionUtils.addDisposeAction((JComponent)delegateFocusOwner, delegateFocusOwnerDisposeAction);
		}
		// Needs a delegate that is enabled and a focus owner accepted by the caller's check.
		return delegateAction != null && delegateAction.isEnabled() && activeComponentEnablingStatus.isEnabled(focusOwner);
	}

	private final Component getFocusOwner() {
		// The permanent focus owner stays on the edited component while a menu briefly takes
		// focus.
		return MJFieldUtils.getComponentInComponent(keyboardFocusManager.getPermanentFocusOwner());
	}

	private Action getAction(Component focusOwner) {
		if (focusOwner != null && focusOwner instanceof JComponent) {
			ActionMap actionMap = ((JComponent)focusOwner).getActionMap();
			if (actionMap != null) {
				// The first id found wins: with ids {"copy", "copy-to-clipboard"} and only the
				// second bound, the second one's action is returned.
				for (int i = 0; i < ids.length; i++) {
					Action action = actionMap.get(ids[i]);
					if (action != null) {
						return action;
					}
				}
			}
		}
		return null;
	}
}
