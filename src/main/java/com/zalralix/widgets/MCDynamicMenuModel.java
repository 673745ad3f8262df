/*
 * Holds a tree describing a menu built at run time. Group nodes carry a title and ordered
 * children, while action, text and separator nodes are leaves, and every node has an enabled flag
 * that starts true. Replacing the root notifies registered ChangeListeners; other edits, including
 * clear, notify nobody until stateChanged is called. A mnemonic key code is kept alongside.
 */
package com.zalralix.widgets;

import com.zalralix.client.MShortcuts;
import com.zalralix.util.MListenerSupport;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MCDynamicMenuModel {
	public static class MDynamicMenuNode {
		private boolean enabled = true;

		/**
		 * Private, so only the node classes nested here can extend it.
		 */
		private MDynamicMenuNode() {
			super();
		}

		public boolean getEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class MDynamicMenuGroupNode extends MDynamicMenuNode {
		private final String title;
		private final ArrayList<MDynamicMenuNode> children;

		public MDynamicMenuGroupNode(String title) {
			super();
			this.title = title;
			this.children = new ArrayList<MDynamicMenuNode>();
		}

		public String getTitle() {
			return title;
		}

		public void add(MDynamicMenuNode node) {
			children.add(node);
		}

		public int getChildCount() {
			return children.size();
		}

		public MDynamicMenuNode getChildAt(int index) {
			return children.get(index);
		}

		public void clear() {
			children.clear();
		}
	}

	public static class MDynamicMenuActionNode extends MDynamicMenuNode {
		private final Action action;
		/**
		 * Stays null when the one-argument constructor is used.
		 */
		private MShortcuts.Shortcut shortcut;

		public MDynamicMenuActionNode(Action action) {
			super();
			this.action = action;
		}

		public MDynamicMenuActionNode(Action action, MShortcuts.Shortcut shortcut) {
			super();
			this.action = action;
			this.shortcut = shortcut;
		}

		public Action getAction() {
			return action;
		}

		public MShortcuts.Shortcut getShortcut() {
			return shortcut;
		}
	}

	public static class MDynamicMenuTextNode extends MDynamicMenuNode {
		private final String text;

		public MDynamicMenuTextNode(String text) {
			super();
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	public static class MDynamicMenuSeparatorNode extends MDynamicMenuNode {
		public MDynamicMenuSeparatorNode() {
			super();
		}
	}

	/**
	 * May be null until setRootNode is called; any node type can serve as root.
	 */
	private MDynamicMenuNode rootNode;
	private final MListenerSupport listeners;

	public MCDynamicMenuModel() {
		this.listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((ChangeListener)listener).stateChanged((ChangeEvent)event);
			}
		});
	}

	/**
	 * Call after editing nodes in place so that listeners learn of the change.
	 */
	public void stateChanged() {
		listeners.fireChanged(new ChangeEvent(this));
	}

	public MDynamicMenuNode getRootNode() {
		return rootNode;
	}

	public void setRootNode(MDynamicMenuNode rootNode) {
		this.rootNode = rootNode;
		stateChanged();
	}

	public void clear() {
		// Only a group root has children to empty; a leaf or null root is left as it is.
		if (rootNode != null && rootNode instanceof MDynamicMenuGroupNode) {
			((MDynamicMenuGroupNode)rootNode).clear();
		}
	}

	public void addListener(ChangeListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(ChangeListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * VK_UNDEFINED until set, meaning no mnemonic key.
	 */
	private int mnemonic = KeyEvent.VK_UNDEFINED;

	public int getMnemonic() { return mnemonic; }
	public void setMnemonic(int mnemonic) { this.mnemonic = mnemonic; }
}
