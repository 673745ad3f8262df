/*
 * Extends the searchable tree model with two filters for a report column tree. One hides value or
 * non-value leaves based on a three-entry combo box selection. The other hides separators and
 * childless groups while a search string or a non-"all" field type is active. Changing the combo
 * selection reruns the search, and clearing the search resets the selection to the first entry.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.local.MText;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCSearchTreeModel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.TreeNode;

public class MCReportSearchTreeModel extends MCSearchTreeModel {
	private final GroupAndSeperatorFilter groupAndSeperatorFilter;
	private final FieldTypeFilter fieldTypeFilter;
	/**
	 * Localized combo entries; the filters compare the combo's selected item against them with
	 * equals.
	 */
	public final String ALL_FIELDS;
	public final String VALUE_FIELDS;
	public final String NONVALUE_FIELDS;

	public MCReportSearchTreeModel(MTreeNode rootNode, MZalralixIni macIni, MIAlertPreferences alertPreferences, MText txt) {
		super(rootNode, macIni, alertPreferences, txt);

		// These labels must be set before the filters are built, because FieldTypeFilter copies
		// them into its combo model in its constructor.
		ALL_FIELDS = txt.AllFields();
		VALUE_FIELDS = txt.ValueFields();
		NONVALUE_FIELDS = txt.NonValueFields();

		fieldTypeFilter = new FieldTypeFilter(this);
		this.addSearchFilter(fieldTypeFilter);

		// Must follow the assignment of fieldTypeFilter, since GroupAndSeperatorFilter registers
		// itself on getFieldTypesModel(), which reads that field.
		groupAndSeperatorFilter = new GroupAndSeperatorFilter(this);
		this.addSearchFilter(groupAndSeperatorFilter);

		this.addListener(new SearchTreeListener() {
			@Override
			public void handleEvent(final SearchTreeEvent e) {
				if (e.getType() == SearchTreeEvent.CLEAR_SEARCH_CALLED) {
					// Selecting the first entry fires contentsChanged only if the selection
					// differs, which then runs doSearch again.
					fieldTypeFilter.reset();
				}
			}
		});
	}

	public DefaultComboBoxModel getFieldTypesModel() {
		return fieldTypeFilter.getFieldTypesModel();
	}

	// Nested classes:
	private static class FieldTypeFilter implements MSearchFilter {
		private final DefaultComboBoxModel fieldTypesModel;
		private final MCReportSearchTreeModel searchTreeModel;
		private final String[] fieldTypes;

		public FieldTypeFilter(final MCReportSearchTreeModel searchTreeModel) {
			this.searchTreeModel = searchTreeModel;
			fieldTypes = new String[] { searchTreeModel.ALL_FIELDS, searchTreeModel.VALUE_FIELDS, searchTreeModel.NONVALUE_FIELDS };
			fieldTypesModel = new DefaultComboBoxModel(fieldTypes);
			// DefaultComboBoxModel reports a selection change through contentsChanged, so every
			// new field type choice triggers a fresh search.
			fieldTypesModel.addListDataListener(new ListDataListener() {
				@Override
				public void contentsChanged(final ListDataEvent e) {
					searchTreeModel.doSearch();
				}

				@Override
				public void intervalAdded(final ListDataEvent e) {
				}

				@Override
				public void intervalRemoved(final ListDataEvent e) {
				}
			});
		}

		// Public methods:
		public void reset() {
			fieldTypesModel.setSelectedItem(fieldTypes[0]);
		}

		public DefaultComboBoxModel getFieldTypesModel() {
			return fieldTypesModel;
		}

		// MSearchFilter interface implementation:
		@Override
		public boolean available(final TreeNode node) {
			// Only leaves are filtered, and inner nodes always pass. For example, with
			// VALUE_FIELDS selected, a leaf whose isValue() is false is hidden. With a null
			// selection or ALL_FIELDS, every node passes.
			final MTreeNode mNode = (MTreeNode) node;
			final Object selectedFieldType = fieldTypesModel.getSelectedItem();
			if (selectedFieldType != null) {
				if (node.isLeaf()) {
					if (mNode.isValue() && selectedFieldType.equals(searchTreeModel.NONVALUE_FIELDS)) {
						return false;
					} else if (!mNode.isValue() && selectedFieldType.equals(searchTreeModel.VALUE_FIELDS)) {
						return false;
					}
				}
			}
			return true;
		}
	}

	private static class GroupAndSeperatorFilter implements MSearchFilter {
		private final MCReportSearchTreeModel searchTreeModel;
		/**
		 * Cached copy of the combo selection; it stays null until the first selection change,
		 * which behaves like ALL_FIELDS. AbstractListModel notifies listeners last-added first, so
		 * this value is updated before the FieldTypeFilter listener calls doSearch.
		 */
		private Object fieldType;

		GroupAndSeperatorFilter(final MCReportSearchTreeModel searchTreeModel) {
			this.searchTreeModel = searchTreeModel;
			searchTreeModel.getFieldTypesModel().addListDataListener(new ListDataListener() {
				@Override
				public void contentsChanged(final ListDataEvent e) {
					fieldType = searchTreeModel.getFieldTypesModel().getSelectedItem();
				}

				@Override
				public void intervalAdded(final ListDataEvent e) {
				}

				@Override
				public void intervalRemoved(final ListDataEvent e) {
				}
			});
		}

		@Override
		public boolean available(final TreeNode node) {
			final String searchString = searchTreeModel.getSearchString();

			final MTreeNode mNode = (MTreeNode) node;

			// && binds tighter than ||, so this reads as (non-empty search) OR (a field type other
			// than ALL_FIELDS). For example, with an empty search and VALUE_FIELDS selected,
			// separators and groups with zero children are still hidden.
			if (searchString != null && !searchString.equals("") || fieldType != null && !fieldType.equals(searchTreeModel.ALL_FIELDS)) {
				if (mNode.isGroup() && mNode.getChildCount() == 0) {
					return false;
				}
				if (mNode.isSeperator()) {
					return false;
				}
			}
			return true;
		}
	}
}
