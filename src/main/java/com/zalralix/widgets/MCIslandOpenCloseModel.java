/*
 * Tracks whether an island is open and exposes an Open and a Close Swing action whose enabling
 * mirrors that flag: only Open is enabled while closed, and only Close while open. open and close
 * change the flag only when it differs, resync the actions, then notify registered listeners.
 */
package com.zalralix.widgets;

import com.zalralix.util.MListenerSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UIManager;

public class MCIslandOpenCloseModel {
	public interface ActionListener {
		void islandOpened();
		void islandClosed();
	}

	private boolean open = true;
	private final AbstractAction openAction;
	private final AbstractAction closeAction;

	private final MListenerSupport actionListeners;


	public MCIslandOpenCloseModel(boolean open) {
		this.open = open;
		openAction = new AbstractAction("Open", UIManager.getIcon("Island.closeIcon")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				MCIslandOpenCloseModel.this.open();
			}
		};
		// Both start disabled and are set correctly by the updateActions call at the end of the
		// constructor.
		openAction.setEnabled(false);
		closeAction = new AbstractAction("Close", UIManager.getIcon("Island.openIcon")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				MCIslandOpenCloseModel.this.close();
			}
		};
		closeAction.setEnabled(false);

		actionListeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, int state) {
				// The state is one of the two constants below; after each listener call the
				// actions are synced again.
				if (state == ISLAND_OPENED) {
					((ActionListener)listener).islandOpened();
				} else if (state == ISLAND_CLOSED) {
					((ActionListener)listener).islandClosed();
				}

				updateActions();
			}
		});

		updateActions();
	}

	public MCIslandOpenCloseModel() {
		this(true);
	}

	private void updateActions() {
		openAction.setEnabled(isOpenAllowed());
		closeAction.setEnabled(isCloseAllowed());
	}

	public boolean isOpenAllowed() {
		return !open;
	}

	public boolean isCloseAllowed() {
		return open;
	}

	public void open() {
		// A call in the current state changes nothing and notifies no one.
		if (!open) {
			open = true;
			updateActions();
			actionListeners.fireChanged(ISLAND_OPENED);
		}
	}

	public void close() {
		if (open) {
			open = false;
			updateActions();
			actionListeners.fireChanged(ISLAND_CLOSED);
		}
	}

	public boolean isOpen() {
		return open;
	}

	public AbstractAction getCloseAction() {
		return closeAction;
	}

	public AbstractAction getOpenAction() {
		return openAction;
	}

	public void addActionListener(ActionListener l) {
		actionListeners.addListener(l);
	}

	public void removedActionListener(ActionListener l) {
		actionListeners.removeListener(l);
	}

	/**
	 * Private codes passed through the listener support to select which listener method to call.
	 */
	private final static int ISLAND_OPENED = 0;
	private final static int ISLAND_CLOSED = 1;
}
