/*
 * Reports whether a tree path itself is expanded, apart from the state of its ancestors. On Java
 * 1.7 or newer it reads JTree's private expandedState map through reflection, looking up the Field
 * at most once per tree and caching it. Any lookup, access or type failure falls back to
 * isExpanded(path), and some failures also clear the cached Field so later calls skip reflection.
 * On older runtimes it passes isExpanded a copy of the path whose parent is null.
 */
package com.zalralix.widgets;

import com.zalralix.util.MThisPlatform;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * MJTree adds a check of whether the last component of a tree path is expanded.
 */
public class MJTree extends JTree {

	public MJTree() {
		super();
	}

	public MJTree(final Object value[]) {
		super(value);
	}

	public MJTree(final Hashtable<?, ?> value) {
		super(value);
	}

	public MJTree(final Vector<?> value) {
		super(value);
	}

	public MJTree(final TreeModel newModel) {
		super(newModel);
	}

	public MJTree(final TreeNode root) {
		super(root);
	}

	public MJTree(final TreeNode root, final boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	/**
	 * Becomes true after the first reflective lookup, whether it succeeded or not, so the lookup
	 * is never repeated.
	 */
	private boolean expandedStateFieldSet = false;
	/**
	 * Stays null when the lookup or setAccessible failed, or after a failed read; every later call
	 * then uses isExpanded.
	 */
	private Field expandedStateField = null;

	/**
	 * Returns true if the last component of the path is expanded, false otherwise. On Java 1.7 or newer the JTree's
	 * expanded state map is read directly.
	 */
	public boolean isLastPathComponentExpanded(final TreePath path) {
		if (path != null) {
			if (MThisPlatform.getThisPlatform().isJava170OrNewer()) {
				if (!this.expandedStateFieldSet) {
					try {
						try {
							this.expandedStateField = JTree.class.getDeclaredField("expandedState");
						} catch (final SecurityException e) {
							return isExpanded(path);
						} catch (final NoSuchFieldException e) {
							return isExpanded(path);
						}
						if (this.expandedStateField != null) {
							try {
								this.expandedStateField.setAccessible(true);
							} catch (final RuntimeException e) {
								this.expandedStateField = null;
								return isExpanded(path);
							}
						}
					} finally {
						// Runs even on the early returns above, so a failed lookup also counts as
						// done.
						this.expandedStateFieldSet = true;
					}
				}
				if (this.expandedStateField != null) {
					try {
						// Reads this tree's own map; the lookup key is the caller's path, and
						// TreePath equality compares components, so any equal path matches.
						final Object collection = this.expandedStateField.get(this);
						if (collection instanceof Map) {
							final Object result = ((Map) collection).get(path);
							if (result == null) {
								// An absent entry means the path was never expanded, so false is
								// returned without consulting ancestors.
								return false;
							} else if (result instanceof Boolean) {
								return ((Boolean) result).booleanValue();
							}
						}
						// Reached when the field holds no Map or the entry is not a Boolean.
						return isExpanded(path);
					} catch (final IllegalArgumentException e) {
						this.expandedStateField = null;
						return isExpanded(path);
					} catch (final IllegalAccessException e) {
						this.expandedStateField = null;
						return isExpanded(path);
					}
				}
				return isExpanded(path);
			} else {
				// Expand path to itself by using an anonymous TreePath overriding getParentPath
				return isExpanded(new TreePath(path.getPath()) {
					@Override
					public TreePath getParentPath() {
						return null;
					}
				});
			}
		} else {
			return false;
		}
	}
}
