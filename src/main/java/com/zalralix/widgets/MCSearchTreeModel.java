/*
 * Filters a tree without changing it: the original root is cloned, every registered search filter
 * prunes the clone, and the pruned copy becomes the root of a shared DefaultTreeModel. A built-in
 * substring filter is driven by a string field, and each change to that field reruns the search
 * while the string is non-null. After each search the selection model moves to the first remaining
 * leaf, or is cleared when nothing was pruned. Listeners then get a SEARCH_PERFORMED event. A
 * clear action resets the string and is enabled only while the last search removed nodes.
 */
package com.zalralix.widgets;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.preferences.MPreferencesFactory;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;
import com.zalralix.util.MStringUtil;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.models.MStringField;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.implementations.MCStringField;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MCSearchTreeModel {

	/**
	 * The type is SEARCH_PERFORMED or CLEAR_SEARCH_CALLED, and nodesRemoved carries the model's
	 * flag at the moment the event is built.
	 */
	public static class SearchTreeEvent extends MEventObject {

		public static final int SEARCH_PERFORMED = 0;
		public static final int CLEAR_SEARCH_CALLED = 1;
		private final boolean nodesRemoved;

		public SearchTreeEvent(Object source, int type, boolean nodesRemoved) {
			super(source, type);
			this.nodesRemoved = nodesRemoved;
		}

		public boolean isNodesRemoved() {
			return this.nodesRemoved;
		}
	}

	public interface SearchTreeListener {
		public abstract void handleEvent(SearchTreeEvent event);
	}

	public interface MSearchFilter {
		/**
		 * Called for every node of the searched tree, children before
		 * their parent. Nodes for which this returns false are removed
		 * from the tree.
		 * @param node
		 * @return true if node is available, false otherwise
		 */
		public boolean available(TreeNode node);
	}

	private final MClonableTreeNode root;

	private final DefaultTreeModel treeModel;
	private final DefaultTreeSelectionModel treeSelectionModel;
	private final MListenerSupport listeners;
	private final ArrayList<MSearchFilter> searchFilters;
	private final ContainsStringSearchFilter containsStringSearchFilter;
	private final Action clearSearchAction;
	private final MIAlertPreferences alertPreferences;
	private final MText mtext;

	/**
	 * Result of the last doSearch; it is reset at the start of each search, so it stays false
	 * until a search has pruned something.
	 */
	private boolean nodesRemoved = false;

	public MCSearchTreeModel(MClonableTreeNode root, MZalralixIni ini, MIAlertPreferences alertPreferences, MText mtext) {
		if (root==null) {
			throw new NullPointerException();
		}
		this.root = root;
		this.alertPreferences = alertPreferences;
		this.mtext = mtext;
		treeModel = new DefaultTreeModel(this.root);
		treeSelectionModel = new DefaultTreeSelectionModel();
		listeners = new MListenerSupport(new MListenerSupport.Fire() {
			@Override
			public void changed(Object listener, Object event) {
				((SearchTreeListener)listener).handleEvent((SearchTreeEvent)event);
			}
		});
		searchFilters = new ArrayList<MSearchFilter>();
		containsStringSearchFilter = new ContainsStringSearchFilter(ini,mtext);
		addSearchFilter(containsStringSearchFilter);
		// A null search string suppresses the rerun, while an empty one still searches and so
		// restores the full tree.
		containsStringSearchFilter.addListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (getSearchString() != null) {
					doSearch();
				}
			}
		});
		// Reads clearSearchAction only when an event arrives, which happens after the constructor
		// has assigned it below.
		addListener(new SearchTreeListener() {
			@Override
			public void handleEvent(SearchTreeEvent event) {
				if (event.getType()==SearchTreeEvent.SEARCH_PERFORMED) {
					clearSearchAction.setEnabled(event.isNodesRemoved());
				}
			}
		});
		clearSearchAction =
			new AbstractAction(mtext.ClearSearchResult(), MJClientGUIUtils.getIcon("clearSearch")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// If setting the field notifies its listeners at once, the search reruns with
					// an empty string before the event below is built, so that event carries the
					// refreshed flag.
					setSearchString("");
					listeners.fireChanged(new SearchTreeEvent(MCSearchTreeModel.this, SearchTreeEvent.CLEAR_SEARCH_CALLED, isNodesRemoved()));
				}
			};
		// Stays disabled until a search reports removed nodes.
		clearSearchAction.setEnabled(false);
	}


	public boolean doSearch() {
		nodesRemoved = false;
		// Each call prunes a fresh clone of the full original tree, so filters never act on the
		// result of an earlier search.
		final MClonableTreeNode clonedRoot = (MClonableTreeNode)this.root.clone();
		for (int ix=0; ix<getSearchFilterCount(); ix++) {
			MSearchFilter searchFilter = getSearchFilter(ix);
			if (applySearchFilter(searchFilter,clonedRoot)) {
				nodesRemoved = true;
			}
		}
		treeModel.setRoot(clonedRoot);
		// Example: a search that removes two leaves selects the first leaf left in depth-first
		// order; a search that removes nothing leaves no selection.
		if (nodesRemoved) {
			final MClonableTreeNode firstLeafNode = (MClonableTreeNode)getFirstLeafNode(clonedRoot);
			if (firstLeafNode != null) {
				TreePath path = new TreePath(treeModel.getPathToRoot(firstLeafNode));
				if (path != null) {
					treeSelectionModel.setSelectionPath(path);
				}
			}
		} else {
			treeSelectionModel.clearSelection();
		}
		listeners.fireChanged(new SearchTreeEvent(this, SearchTreeEvent.SEARCH_PERFORMED, isNodesRemoved()));
		return nodesRemoved;
	}

	/**
	 * Walks the tree post-order, filtering children before their parent, so a parent whose
	 * children were all removed is tested as a leaf. Returns true if this node or any descendant
	 * was removed.
	 */
	private boolean applySearchFilter(MSearchFilter searchFilter, MClonableTreeNode node) {
		boolean nodesRemoved = false;
		// Iterates backwards because removing a child shifts the indices of the children after it.
		for (int ix=node.getChildCount()-1; ix>-1; ix--) {
			if (applySearchFilter(searchFilter, (MClonableTreeNode)node.getChildAt(ix))) {
				nodesRemoved = true;
			}
		}
		if (!searchFilter.available(node)) {
			node.removeFromParent();
			nodesRemoved = true;
		}
		return nodesRemoved;
	}

	/**
	 * Depth-first: returns the node itself if it is a leaf, else the first leaf found by following
	 * children in index order.
	 */
	TreeNode getFirstLeafNode(TreeNode node) {
		if (node.isLeaf()) {
			return node;
		}
		for (int ix=0; ix<node.getChildCount(); ix++) {
			final TreeNode nextLeaf = getFirstLeafNode(node.getChildAt(ix));
			if (nextLeaf!=null) {
				return nextLeaf;
			}
		}
		return null;
	}

	public void addSearchFilter(MSearchFilter searchFilter) {
		searchFilters.add(searchFilter);
	}

	public void removeSearchFilter(MSearchFilter searchFilter) {
		searchFilters.remove(searchFilter);
	}

	public int getSearchFilterCount() {
		return searchFilters.size();
	}

	public MSearchFilter getSearchFilter(int ix) {
		return searchFilters.get(ix);
	}

	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	public DefaultTreeSelectionModel getTreeSelectionModel() {
		return treeSelectionModel;
	}

	public String getSearchLabel() {
		return mtext.Find();
	}

	public Action getClearSearchAction() {
		return clearSearchAction;
	}

	public String getSearchString() {
		return containsStringSearchFilter.getSearchString();
	}

	public void setSearchString(String searchString) {
		containsStringSearchFilter.setSearchString(searchString);
	}

	public MStringField getSearchStringModel() {
		return containsStringSearchFilter.getSearchStringModel();
	}

	protected ContainsStringSearchFilter getContainsStringSearchFilter() {
		return containsStringSearchFilter;
	}

	public MIAlertPreferences getAlertPreferences() {
		return alertPreferences;
	}

	public MText getMText() {
		return mtext;
	}

	public boolean isNodesRemoved() {
		return nodesRemoved;
	}

	public void addListener(SearchTreeListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(SearchTreeListener listener) {
		listeners.removeListener(listener);
	}

	/**
	 * Returns the model's current root, which after a search is the pruned clone rather than the
	 * tree passed to the constructor.
	 */
	public MClonableTreeNode getRoot() {
		return (MClonableTreeNode)getTreeModel().getRoot();
	}

	/**
	 * Keeps a leaf only if its text contains the search string, ignoring case by comparing
	 * upper-cased forms. It keeps branch nodes, and keeps every node while the string is null or
	 * empty.
	 */
	protected static class ContainsStringSearchFilter implements MSearchFilter {

		private final MCStringField searchStringModel;

		ContainsStringSearchFilter(MZalralixIni ini, MText mtext) {
			searchStringModel =
				new MCStringField(mtext, MPreferencesFactory.createDefault(ini, mtext), MSimpleFieldTypeTagValue.STRING);
			searchStringModel.addValueChangedListener(new MValueField.ValueChangeListener() {

				@Override
				public void valueChanged() {
					listeners.fireChanged();
				}

			});
		};

		/**
		 * The field initializer runs before the constructor body, so this support object already
		 * exists when the value-change listener above is registered.
		 */
		MListenerSupport listeners = new MListenerSupport(new MListenerSupport.Fire() {

			@Override
			public void changed(Object listener) {
				((ChangeListener)listener).stateChanged(new ChangeEvent(this));
			}

		});

		public boolean available(TreeNode node) {
			final String searchString = getSearchString();
			// Example with search "rep": a leaf "Reports" passes, since "REPORTS" contains "REP".
			// A DefaultMutableTreeNode folder "Reports" whose leaves "Alpha" and "Beta" were
			// pruned has no children left, counts as a leaf, and passes too.
			if (node.isLeaf() && node.toString()!=null && searchString!=null && !searchString.equals("")) {
				return contains(MStringUtil.cachedToUpperCase(node.toString()),MStringUtil.cachedToUpperCase(searchString));
			}
			return true;
		}

		public boolean contains(String searchField,String searchString) {
			return searchField.indexOf(searchString.toString())>-1;
		}

		MStringField getSearchStringModel() {
			return this.searchStringModel;
		}

		public String getSearchString() {
			return searchStringModel.getStringValue().toKernelString();
		}

		/**
		 * A format failure from the field is rethrown as MInternalError, so callers handle no
		 * checked exception.
		 */
		public void setSearchString(String searchString) {
			try {
				searchStringModel.setKernelString(searchString);
			} catch (MDataValueFormatException e) {
				throw new MInternalError(e);
			}
		}

		public void addListener(ChangeListener listener) {
			listeners.addListener(listener);
		}

		public void removeListener(ChangeListener listener) {
			listeners.removeListener(listener);
		}

	}

	public interface MClonableTreeNode extends MutableTreeNode {
		public abstract Object clone();
	}

	public static class MCClonableTreeNode extends DefaultMutableTreeNode implements MClonableTreeNode {

		public MCClonableTreeNode() {
			super();
		}

		public MCClonableTreeNode(Object userObject) {
			super(userObject);
		}

		@Override
		public Object clone() {
			// DefaultMutableTreeNode.clone returns a copy with no parent or children that shares
			// the same user object. The loop then adds a deep clone of each child in order, so the
			// whole subtree is copied.
			MCClonableTreeNode clone = (MCClonableTreeNode)super.clone();
			for (int ix=0; ix<getChildCount(); ix++) {
				// Every descendant must be an MCClonableTreeNode, or this cast throws a
				// ClassCastException.
				final MCClonableTreeNode nextChild = (MCClonableTreeNode)((MCClonableTreeNode)getChildAt(ix)).clone();
				clone.add(nextChild);
			}
			return clone;
		}

	}

}
