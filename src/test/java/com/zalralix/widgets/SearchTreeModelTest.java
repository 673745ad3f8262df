package com.zalralix.widgets;

import com.zalralix.api.env.macini.MZalralixIniParser;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.widgets.MCSearchTreeModel.MCClonableTreeNode;

import java.io.StringReader;

import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

/**
 * Searching the tree keeps the leaves that contain the search string (any case) and the folders
 * above them, selects the first leaf left and enables clearing; clearing brings the whole tree
 * back.
 */
public class SearchTreeModelTest extends TestCase {

	/** Reports: Sales (Monthly sales, Sales by region), Stock (Stock count). */
	static MCSearchTreeModel createModel() throws Exception {
		final MCClonableTreeNode root = new MCClonableTreeNode("Reports");
		final MCClonableTreeNode sales = new MCClonableTreeNode("Sales");
		sales.add(new MCClonableTreeNode("Monthly sales"));
		sales.add(new MCClonableTreeNode("Sales by region"));
		final MCClonableTreeNode stock = new MCClonableTreeNode("Stock");
		stock.add(new MCClonableTreeNode("Stock count"));
		root.add(sales);
		root.add(stock);
		return new MCSearchTreeModel(root, MZalralixIniParser.parse(new StringReader(""), "Zalralix.ini"), () -> false,
				MTextFactory.getUnlocalizingMText());
	}

	public void testSearchKeepsMatchingLeaves() throws Exception {
		final MCSearchTreeModel model = createModel();
		model.setSearchString("REGION");

		final TreeNode root = model.getRoot();
		assertEquals(1, root.getChildCount());
		assertEquals("Sales", root.getChildAt(0).toString());
		assertEquals(1, root.getChildAt(0).getChildCount());
		assertEquals("Sales by region", model.getTreeSelectionModel().getSelectionPath().getLastPathComponent().toString());
		assertTrue(model.getClearSearchAction().isEnabled());
	}

	public void testClearSearchRestoresTree() throws Exception {
		final MCSearchTreeModel model = createModel();
		model.setSearchString("count");
		assertEquals(1, model.getRoot().getChildCount());

		model.getClearSearchAction().actionPerformed(null);
		assertEquals(2, model.getRoot().getChildCount());
		assertEquals(2, model.getRoot().getChildAt(0).getChildCount());
		assertFalse(model.getClearSearchAction().isEnabled());
		assertTrue(model.getTreeSelectionModel().isSelectionEmpty());
	}
}
