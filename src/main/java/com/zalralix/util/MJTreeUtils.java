package com.zalralix.util;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Walks the paths of a tree.
 */
public class MJTreeUtils {
	/** Called for each path of a tree. */
	public interface MJDoToPath {
		void doToPath(TreePath path);
	}

	/**
	 * Calls doToPath for every path of tree's model, a parent after its children, so that
	 * collapsing a path (which expands its parents) leaves the parents as doToPath sets them.
	 */
	public static void doToPath(final JTree tree, final MJDoToPath doToPath) {
		final TreeModel model = tree.getModel();
		final Object root = model != null ? model.getRoot() : null;
		if (root != null) {
			doToPath(model, new TreePath(root), doToPath);
		}
	}

	private static void doToPath(final TreeModel model, final TreePath path, final MJDoToPath doToPath) {
		final Object node = path.getLastPathComponent();
		final int n = model.getChildCount(node);
		for (int i = 0; i < n; ++i) {
			doToPath(model, path.pathByAddingChild(model.getChild(node, i)), doToPath);
		}
		doToPath.doToPath(path);
	}
}
