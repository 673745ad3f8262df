/*
 * A tree model that shows only the nodes a pluggable Filter accepts, together with the ancestors
 * of any accepted node. getChildCount and getChild count and index only those visible children,
 * and the filter is given the model's current fuzzy distance and white space flag. filterUpdated
 * recomputes what is visible and fires a structure change. When only marker nodes survive a strict
 * match, it first allows Levenshtein fuzziness and then ignores white space. MJTextFieldFilter
 * drives all of this from a text field's document: each edit turns the filter on or off, saves or
 * restores the library shelf states, refreshes the model and expands the matching paths.
 */
package com.zalralix.client.workarea.search;

import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.client.workarea.MJWorkAreaFrame;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJTreeUtils;
import com.zalralix.util.MStringUtil;
import com.zalralix.widgets.MJTree;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Children are cast to DefaultMutableTreeNode in getChild and getChildCount, so every non-root
 * node of this model must be one.
 */
public class MJMenuTreeGUITreeFilterModel extends DefaultTreeModel {

	/**
	 * Filter that matches leaf text against a text field and is enabled exactly while the field
	 * holds any text.
	 */
	public static class MJTextFieldFilter implements Filter {
		/**
		 * Also switched off briefly inside filter() so that the tree's model reports unfiltered
		 * child counts.
		 */
		private boolean filterEnabled = false;

		private final MJWorkAreaFrame workAreaFrame;
		private final MJMenuTreeGUITreeFilterModel filterTreeModel;
		private final MJTree filterTree;
		private final JTextField textField;
		private final AbstractAction clearTextFieldAbstractAction;

		/**
		 * Refreshes the clear action and the model from the current text, but leaves the stored
		 * filterEnabled flag and the saved shelf states untouched. Marker nodes are never
		 * expanded.
		 */
		public void firstUpdateFilterAndClearTextAbstractAction() {
			final boolean filterEnabled = this.textField.getDocument().getLength() > 0;
			this.clearTextFieldAbstractAction.setEnabled(filterEnabled);
			this.filterTreeModel.filterUpdated();

			if (filterEnabled) {
				MJTreeUtils.doToPath(this.filterTree, new MJTreeUtils.MJDoToPath() {
					@Override
					public void doToPath(TreePath pPathToExpand) {
						if (!(pPathToExpand.getLastPathComponent() instanceof MCNotificationModel.NotificationTreeNodeMarker)) {
							MJTextFieldFilter.this.filterTree.expandPath(pPathToExpand);

						}
					}
				});
			}
		}

		/**
		 * Order matters here. Shelf states are saved before the first filtered refresh so that the
		 * unfiltered expansion can be captured, and they are restored only after the refresh that
		 * turns filtering off. The backup is then cleared, so the restore happens once per search.
		 */
		private void updateFilterAndClearTextAbstractAction(final FilterExpanded filterExpanded) {
			final boolean wasFilterEnabled = this.filterEnabled;
			final boolean filterEnabled = this.textField.getDocument().getLength() > 0;

			// True only when the filter goes from off to on.
			if ((filterEnabled != wasFilterEnabled) && !wasFilterEnabled) {
				this.workAreaFrame.setLastSearchBackupDialogLibraryInnerShelfStates(MJWorkAreaFrame.getLibraryInnerShelfStates(this.filterTree));
			}

			this.filterEnabled = filterEnabled;
			this.clearTextFieldAbstractAction.setEnabled(this.filterEnabled);
			this.filterTreeModel.filterUpdated();

			// True only when the filter goes from on to off.
			if ((filterEnabled != wasFilterEnabled) && wasFilterEnabled) {
				final List lastSearchBackupDialogLibraryInnerShelfStates = this.workAreaFrame
						.getLastSearchBackupDialogLibraryInnerShelfStates();
				if (lastSearchBackupDialogLibraryInnerShelfStates != null) {
					MJWorkAreaFrame.setLibraryInnerShelfStates(this.filterTree, lastSearchBackupDialogLibraryInnerShelfStates);
					this.workAreaFrame.setLastSearchBackupDialogLibraryInnerShelfStates(null);
				}
			}

			if (filterEnabled) {
				MJTreeUtils.doToPath(this.filterTree, new MJTreeUtils.MJDoToPath() {
					@Override
					public void doToPath(TreePath pPathToExpand) {
						if (!(pPathToExpand.getLastPathComponent() instanceof MCNotificationModel.NotificationTreeNodeMarker)) {
							MJTextFieldFilter.this.filterTree.expandPath(pPathToExpand);
						}
					}
				});

				// The callback runs only after the matching paths have been expanded, and only
				// while text is present.
				if (filterExpanded != null) {
					filterExpanded.filterExpanded(this);
				}
			}
		}

		public MJTextFieldFilter(final MJWorkAreaFrame workAreaFrame, final MJMenuTreeGUITreeFilterModel filterTreeModel,
				final MJTree filterTree, final FilterExpanded filterExpanded, final JTextField textField) {
			this.workAreaFrame = workAreaFrame;
			this.filterTreeModel = filterTreeModel;
			this.filterTree = filterTree;
			this.textField = textField;

			final Document document = textField.getDocument();

			// Removing the text fires removeUpdate on the document listener, which refreshes the
			// filter; the action then disables itself.
			this.clearTextFieldAbstractAction = new AbstractAction() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					try {
						if (document.getLength() > 0) {
							document.remove(0, document.getLength());
						}
						setEnabled(false);
					} catch (final BadLocationException e1) {
						throw new MInternalError(e1);
					}
				}

			};
			// All three kinds of document event run the same update, so any edit to the field
			// refreshes the tree.
			document.addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(final DocumentEvent e) {
					updateFilterAndClearTextAbstractAction(filterExpanded);
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					updateFilterAndClearTextAbstractAction(filterExpanded);
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					updateFilterAndClearTextAbstractAction(filterExpanded);
				}
			});
			// Brings the state in line with any text the field already holds at construction.
			updateFilterAndClearTextAbstractAction(filterExpanded);
		}

		/**
		 * When disabled, every node passes. When enabled, markers always pass, and any other node
		 * that has children fails here; such a node stays visible only through inFilter's check of
		 * its descendants. Leaves are matched against the text field.
		 */
		@Override
		public boolean filter(final Object treeNode, final int fuzzy, final boolean ignoreWhiteSpace) {
			if (this.filterEnabled) {
				if (treeNode instanceof MCNotificationModel.NotificationTreeNodeMarker) {
					return true;
				}
				if (treeNode == null) {
					return false;
				}
				final int childCount;
				// With the flag off, a filtering model answers getChildCount with every child
				// passing, so the count is the raw one. The finally block sets the flag back to
				// true, which is the value it had on entry to this branch.
				try {
					this.filterEnabled = false;
					childCount = this.filterTree.getModel().getChildCount(treeNode);
				} finally {
					this.filterEnabled = true;
				}

				if (childCount == 0) {
					final String treeNodeStringValue = treeNode.toString();
					if (treeNodeStringValue == null) {
						return true;
					}

					// Node text is trimmed and lower-cased, and all white space is stripped when
					// ignoreWhiteSpace is set.
					final String treeNodeStringValueNormalized = (ignoreWhiteSpace
							? MStringUtil.removeWhiteSpace(treeNodeStringValue.trim().toLowerCase())
							: treeNodeStringValue.trim().toLowerCase());

					if ((this.textField == null) || (this.textField.getText() == null)) {
						return true;
					}

					final String searchString = this.textField.getText();

					final String searchStringNormalized = (ignoreWhiteSpace
							? MStringUtil.removeWhiteSpace(searchString.trim().toLowerCase())
							: searchString.trim().toLowerCase());

					// The matching steps run in this order: a plain substring test, then the same
					// test with runs of spaces collapsed, then a wildcard pattern, and last a
					// Levenshtein distance when fuzzy is above 0.
					if (treeNodeStringValueNormalized.contains(searchStringNormalized)) {
						return true;
					}

					// Collapses repeated spaces, so "a   b" becomes "a b".
					final String searchStringNormalizedWhiteSpacesRemoved = searchStringNormalized.replaceAll("( )+", " ");
					if (treeNodeStringValueNormalized.contains(searchStringNormalizedWhiteSpacesRemoved)) {
						return true;
					}

					// Spaces are removed and each * becomes .*, so "foo *bar" becomes
					// ".*foo.*bar.*".
					final String searchStringNormalizedWithWildcard = ".*" + searchStringNormalized.replaceAll("( )+", "").replaceAll("\\*", ".*") + ".*";

					try {
						if (treeNodeStringValueNormalized.matches(searchStringNormalizedWithWildcard)) {
							return true;
						}

						return ((fuzzy > 0) ? (MStringUtil.LevenshteinDistance(searchStringNormalizedWhiteSpacesRemoved, treeNodeStringValueNormalized) <= fuzzy)
								: false);
					} catch (final java.util.regex.PatternSyntaxException e1) {
						try {
							if (treeNodeStringValueNormalized.matches(searchString)) {
								return true;
							}

							return ((fuzzy > 0) ? (MStringUtil.LevenshteinDistance(searchStringNormalizedWhiteSpacesRemoved,
									treeNodeStringValueNormalized) <= fuzzy) : false);
						} catch (final java.util.regex.PatternSyntaxException e3) {
							return false;
						}
					}
				}
				// A node that has children never matches by itself.
				return false;
			}
			return true;
		}

		@Override
		public void setFilterEnabled(final boolean filterEnabled) {
			this.filterEnabled = filterEnabled;
		}

		@Override
		public boolean isFilterEnabled() {
			return this.filterEnabled;
		}

		public AbstractAction getClearTextFieldAbstractAction() {
			return this.clearTextFieldAbstractAction;
		}
	};

	/**
	 * The model passes its current fuzzy distance and white space flag into each call.
	 */
	public interface Filter {
		public boolean filter(final Object treeNode, final int fuzzy, final boolean ignoreWhiteSpace);

		public void setFilterEnabled(final boolean filterEnabled);

		public boolean isFilterEnabled();
	}

	/**
	 * The default accepts every node and reports itself disabled, so the full tree shows until
	 * setFilter is called.
	 */
	private Filter filter = new Filter() {
		@Override
		public boolean filter(final Object treeNode, final int fuzzy, final boolean ignoreWhiteSpace) {
			return true;
		}

		@Override
		public void setFilterEnabled(final boolean filterEnabled) {
		}

		@Override
		public boolean isFilterEnabled() {
			return false;
		}
	};

	/**
	 * Each refresh starts strict, with fuzzy 0 and white space kept. The fuzzy and
	 * ignoreWhiteSpace values this method leaves behind keep governing later getChildCount and
	 * getChild calls.
	 */
	private void filterUpdated() {
		this.fuzzy = 0;
		this.ignoreWhiteSpace = false;
		// These arrays list every raw root child, whether or not it is visible.
		int[] affectedNodeIndexes = new int[this.root.getChildCount()];
		Object[] affectedNodes = new Object[this.root.getChildCount()];

		for (int i = 0; i < this.root.getChildCount(); i++) {
			affectedNodeIndexes[i] = i;
			affectedNodes[i] = this.root.getChildAt(i);
		}
		final int numberOfChildren = getChildCount(this.root);
		final boolean allChildrenAreFiltered = (numberOfChildren == 0);
		final boolean allChildrenAreMarkers;
		final int indexOfFirstChildThatShouldBeVisible;
		{
			int numberOfMarkers = 0;
			if (!allChildrenAreFiltered) {
				for (int i = 0; i < numberOfChildren; i++) {
					if (getChild(this.root, i) instanceof MCNotificationModel.NotificationTreeNodeMarker) {
						numberOfMarkers++;
					}
				}
				allChildrenAreMarkers = (numberOfChildren == numberOfMarkers);
			} else {
				allChildrenAreMarkers = false;
			}
			// Markers are counted among the visible root children. The widening check below passes
			// only when there are no visible children or every visible one is a marker.
			indexOfFirstChildThatShouldBeVisible = numberOfMarkers;
		}
		// Nothing but markers visible: widen the search, first by fuzziness, then by ignoring white space
		if ((numberOfChildren <= indexOfFirstChildThatShouldBeVisible) && (allChildrenAreFiltered || allChildrenAreMarkers)) {
			// For example, with 2 visible markers the search widens until at least 3 root children
			// are visible.
			final int sizeThatShouldBeVisible = (allChildrenAreMarkers ? indexOfFirstChildThatShouldBeVisible : 0);
			while (true) {
				// Each new fuzzy value is tested through getChildCount, which runs the filter
				// again with it; distances 1 to 15 are tried.
				for (this.fuzzy = 1; this.fuzzy < MJMenuTreeGUITreeFilterModel.MAXIMUM_LEVENSHTEIN_DISTANCE; this.fuzzy++) {
					affectedNodeIndexes = new int[this.root.getChildCount()];
					affectedNodes = new Object[this.root.getChildCount()];

					for (int i = 0; i < this.root.getChildCount(); i++) {
						affectedNodeIndexes[i] = i;
						affectedNodes[i] = this.root.getChildAt(i);
					}
					if (getChildCount(this.root) > sizeThatShouldBeVisible) {
						break;
					}
				}
				// This loop runs at most twice: once keeping white space and once ignoring it. If
				// nothing turns up, fuzzy ends at 16 with white space ignored.
				if ((getChildCount(this.root) > sizeThatShouldBeVisible) || this.ignoreWhiteSpace) {
					break;
				}
				this.ignoreWhiteSpace = true;
			}
		}
		fireTreeStructureChanged(this, new Object[] { this.root }, affectedNodeIndexes, affectedNodes);
	}

	/**
	 * Invoked by MJTextFieldFilter after it expands the tree for non-empty search text.
	 */
	public static interface FilterExpanded {
		public void filterExpanded(Filter pFilter);
	}

	private static final int MAXIMUM_LEVENSHTEIN_DISTANCE = 16;
	/**
	 * Levenshtein tolerance handed to the filter; 0 turns fuzzy matching off.
	 */
	private int fuzzy;
	private boolean ignoreWhiteSpace = false;

	public MJMenuTreeGUITreeFilterModel(final TreeNode root) {
		super(root);
	}

	/**
	 * The new filter takes effect at once, because the model is recomputed and a structure change
	 * is fired.
	 */
	public void setFilter(final Filter filter) {
		this.filter = filter;
		filterUpdated();
	}

	public void setFilterEnabled(final boolean filterEnabled) {
		this.filter.setFilterEnabled(filterEnabled);
		filterUpdated();
	}

	/**
	 * A node is visible if it passes the filter or any descendant passes. The recursion walks the
	 * raw TreeNode children, and a null node is not visible.
	 */
	private boolean inFilter(final TreeNode treeNode) {
		if (treeNode != null) {
			if (this.filter.filter(treeNode, this.fuzzy, this.ignoreWhiteSpace)) {
				return true;
			}

			int childCount = treeNode.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (inFilter(treeNode.getChildAt(i))) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Every call walks each child's subtree through inFilter, so the cost grows with the size of
	 * the subtree.
	 */
	@Override
	public int getChildCount(final Object parent) {
		final int numberOfChildren = super.getChildCount(parent);
		int j = 0;
		for (int i = 0; i < numberOfChildren; i++) {
			final DefaultMutableTreeNode t = (DefaultMutableTreeNode) super.getChild(parent, i);
			if (inFilter(t)) {
				j++;
			}
		}
		return j;
	}

	/**
	 * Maps a visible index to the raw child. For example, with raw children A (hidden), B and C,
	 * index 1 gives C. Returns null when the index is past the last visible child.
	 */
	@Override
	public Object getChild(final Object parent, final int index) {
		int j = -1;
		for (int i = 0; i < super.getChildCount(parent); i++) {
			final DefaultMutableTreeNode t = (DefaultMutableTreeNode) super.getChild(parent, i);
			if (inFilter(t)) {
				j++;
			}
			if (j == index) {
				return t;
			}
		}
		return null;
	}

}
