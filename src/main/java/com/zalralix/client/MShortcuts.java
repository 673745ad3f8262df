package com.zalralix.client;

import com.zalralix.util.MExternalError;
import com.zalralix.util.MJGuiUtils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeListener;

/**
 * Base class for representing keyboard shortcuts, this is used both for shortcuts
 * available for interactive dialogs and for shortcuts specific to a report generation.
 * A shortcut is basically a mapping from a keystroke to an Action.
 *
 * <p>A singleton instance of this class is obtained through {@link #getInstance()}.</p>
 *
 */
public abstract class MShortcuts {
	/**
	 * Interface implemented by classes to group disparate shortcuts together
	 * either by functional purpose or to group shortcuts with different dynamic
	 * properties so they can be operated upon as a single group by other
	 * algorithms.
	 */
	public static interface ShortcutGroup {
		public int size();
		public void clear();
		public Iterator<Shortcut> iterator();
	};

	/**
	 * A single shortcut describing the mapping between a KeyStroke and an Action,
	 * it is a good idea to inherit from this class when describing application specific
	 * shortcuts that should be executed through one or more ActionListeners
	 */
	public static class Shortcut {
		private KeyStroke keyStroke;
		private Action action;

		public Shortcut(KeyStroke keyStroke, Action action) {
			// Checked only when assertions are enabled. Without them an invalid key stroke is
			// stored as given.
			assert ( isValidKeyStroke(keyStroke) ) : "Invalid shortcut key '"+keyStroke.toString()+"'";
			this.keyStroke = keyStroke;
			this.action = action;
		}

		@Override
		public String toString() {
			return (this.keyStroke!=null ? this.keyStroke.toString() : "null") + " -> " + (this.action!=null ? this.action.toString() : "null");
		}

		/**
		 * Joins with "+" and no leading separator: "" plus "a" gives "a", then "a+b".
		 */
		private static void appendModifierToMemo(StringBuffer memo, String modifier) {
			if (memo.length() > 0) memo.append("+");
			memo.append(modifier);
		}

		/**
		 * The base version ignores context and returns the stored action, which may be null.
		 */
		public Action makeAction(Object context) throws MExternalError {
			return this.getAction();
		}

		public Action getAction() {
			return this.action;
		}

		public void setAction(Action action) {
			this.action = action;
		}

		public KeyStroke getKeyStroke() {
			return this.keyStroke;
		}

		/**
		 * Returns a memo describing this shortcut, most importantly this is what
		 * Stings returned by this method maps to in the associated {@link javax.swing.InputMap}.
		 * <p>The default implementation return {@link KeyStroke#toString()}.</p>
		 */
		public String getMemo() {
			// The memo is the key in both the ActionMap and the group map. Two shortcuts with
			// equal memos replace each other.
			return this.keyStroke.toString();
		}
	}

	/** A class we can use to keep track of shortcuts and the sets they are part of */
	private static class CStandardShortcutGroup implements ShortcutGroup {
		private Map<String,Shortcut> shortcuts = new HashMap<String,Shortcut>();
		private Collection<Shortcut> shortcutValues = null;
		@Override
		public int size() {return this.shortcuts.size();}
		public void clear() {this.shortcuts.clear();}
		@Override
		public Iterator<Shortcut> iterator() {
			// values() is a live view of the map, so caching it is enough. Later put or clear
			// calls show up in it, but changing the map while iterating throws
			// ConcurrentModificationException.
			if (this.shortcutValues==null) this.shortcutValues = this.shortcuts.values();
			return this.shortcutValues.iterator();
		}
		public Shortcut get(String name) {return this.shortcuts.get(name);}
		/**
		 * A shortcut with an existing memo replaces the earlier one.
		 */
		public void put(Shortcut shortcut) {this.shortcuts.put(shortcut.getMemo(),shortcut);}
	};

	public static KeyStroke getKeyStroke(Shortcut shortcut) {
		return shortcut.getKeyStroke();
	}

	public static boolean isValidKey(KeyStroke keyStroke) {
		int keyCode = keyStroke.getKeyCode();
		// The key code must be non-zero and lie in one of the listed ranges or values.
		return ((keyCode!=0) && (
			((KeyEvent.VK_A <= keyCode) && (keyCode <= KeyEvent.VK_Z)) ||
			((KeyEvent.VK_0 <= keyCode) && (keyCode <= KeyEvent.VK_9)) ||
			(keyCode == KeyEvent.VK_RIGHT) || (keyCode == KeyEvent.VK_LEFT) || (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
		));
	}

	public static boolean isValidModifiers(KeyStroke keyStroke) {
		// At least one of the three mask bits must be set. Example: 0x41 passes through
		// SHIFT_DOWN_MASK (0x40), but 0x1 alone fails.
		return ((keyStroke.getModifiers() & InputEvent.SHIFT_DOWN_MASK) != 0) ||
			((keyStroke.getModifiers() & InputEvent.CTRL_DOWN_MASK) != 0) ||
			((keyStroke.getModifiers() & InputEvent.ALT_DOWN_MASK) != 0);
	}

	public static boolean isValidKeyStroke(KeyStroke keyStroke) {
		return isValidKey(keyStroke) && isValidModifiers(keyStroke);
	}

	public static void applyShortcutToComponent(JComponent component, Shortcut shortcut, Object context) throws MExternalError {
		Action action = shortcut.makeAction(context);
		// A null action registers nothing.
		if (action != null) {
			// Associate the shortcut with an action in the InputMap of the component
			// which calls the appropriate ActionListeners
			String memo = shortcut.getMemo();
			// The memo links the InputMap entry to the action. WHEN_IN_FOCUSED_WINDOW fires while
			// any component in the window has focus.
			component.getActionMap().put(memo,action);
			component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(shortcut.getKeyStroke(),memo);
			MJGuiUtils.addKeyStrokeDisposeAction(component,shortcut.getKeyStroke());
		}
	}

	protected static MShortcuts instance;
	public static MShortcuts getInstance() {
		// instance must be set by a subclass first. Without assertions, null is returned silently.
		assert (instance != null) : "Singleton instance of MShortcuts is null";
		return instance;
	}

	public abstract void addListener(ChangeListener listener);
	public abstract void removeListener(ChangeListener listener);
	public abstract void shortcutsChanged();

	public abstract ShortcutGroup getUserDefinedShortcuts();
	public abstract void addUserDefinedShortcut(Shortcut shortcut);

	public abstract ShortcutGroup getDynamicShortcuts();
	public abstract void addDynamicShortcut(Shortcut shortcut);
	public abstract void clearDynamicShortcuts();

	public abstract Iterator<Shortcut> iterator();
	public abstract Iterator<Shortcut> iteratorToAllDialogShortcuts();
	public abstract Iterator<Shortcut> iteratorToDialogShortcuts();
	public abstract Iterator<Shortcut> iteratorToAllReportShortcuts();
	public abstract Iterator<Shortcut> iteratorToReportShortcuts();
	public abstract Iterator<Shortcut> iteratorToDynamicShortcuts();

	/**
	 * Find a dialog shortcut from a name, will return null if none present.
	 */
	public abstract Shortcut findDialogShortcut(String name);

	/**
	 * Find a report shortcut from a name, will return null if none present.
	 */
	public abstract Shortcut findReportShortcut(String name);

	/**
	 * Find any shortcut associated with a certain action, will return null if none present.
	 */
	public abstract Shortcut findActionShortcut(String name);

}
