/*
 * Drives an MJSearchTree over the Reports sample model from SearchTreeModelTest. A search must
 * expand the remaining folder and show the clear button, and clearing must hide the button and
 * collapse the folder again. Down keys sent straight to the search field's key listeners must step
 * the tree's selection one row at a time.
 */
package com.zalralix.widgets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.tree.TreePath;

import junit.framework.TestCase;

/**
 * The search tree expands its folders and shows the clear button while a search has removed
 * nodes, and the down key in the search field moves the selection into the tree.
 */
public class SearchTreeTest extends TestCase {

	public void testSearchExpandsAndClearCollapses() throws Exception {
		final MCSearchTreeModel model = SearchTreeModelTest.createModel();
		final MJSearchTree searchTree = new MJSearchTree(model, null);

		model.setSearchString("region");
		// The path is built after the search from the filtered root, whose only child is Sales.
		final TreePath salesPath = new TreePath(model.getTreeModel().getPathToRoot(model.getRoot().getChildAt(0)));
		assertTrue(searchTree.getTree().isExpanded(salesPath));
		assertTrue(searchTree.getClearSearchButton().isVisible());

		model.getClearSearchAction().actionPerformed(null);
		assertFalse(searchTree.getClearSearchButton().isVisible());
		assertTrue(searchTree.getExpandCollapseButton().isExpandAction());
		// The path is rebuilt from the restored root, since clearing brings back the full tree,
		// and its first child is Sales again.
		assertFalse(searchTree.getTree().isExpanded(new TreePath(model.getTreeModel().getPathToRoot(model.getRoot().getChildAt(0)))));
	}

	public void testDownKeySelectsNextRow() throws Exception {
		final MJSearchTree searchTree = new MJSearchTree(SearchTreeModelTest.createModel(), null);
		pressDown(searchTree);
		// With nothing selected, the first down selects row 0 and the second moves to row 1.
		assertEquals(0, searchTree.getTree().getSelectionRows()[0]);
		pressDown(searchTree);
		assertEquals(1, searchTree.getTree().getSelectionRows()[0]);
	}

	private static void pressDown(final MJSearchTree searchTree) {
		final KeyEvent down = new KeyEvent(searchTree.getSearchInputField(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN,
				KeyEvent.CHAR_UNDEFINED);
		// The listeners are called directly instead of posting the event, so no focus or visible
		// window is needed.
		for (final KeyListener l : searchTree.getSearchInputField().getKeyListeners()) {
			l.keyPressed(down);
		}
	}
}
