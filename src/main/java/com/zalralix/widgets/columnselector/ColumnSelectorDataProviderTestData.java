/*
 * Builds a fixed, in-memory column-selector data source for exercising the column selector without
 * a real backend. The static createRoot builds a tree of plain columns, value columns, separators
 * and two nested groups. The constructor then picks seven nodes from that tree by fixed child
 * index as the preselected columns. Every DefaultTreeNode returns the same lazily built static
 * operator array. Layout objects return nulls, zeros and false throughout.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.widgets.MCSearchTreeModel;
import com.zalralix.widgets.criteriaselector.MCOperator;
import com.zalralix.widgets.criteriaselector.MOperator;

public class ColumnSelectorDataProviderTestData implements MColumnSelectorDataProvider {

	/**
	 * Built once per instance by createRoot, so the selected columns always point into this
	 * instance's own tree.
	 */
	final DefaultTreeNode root;
	public static void testColumnSelectorDataProvider() {
	}
	/**
	 * Always filled by the constructor, but only handed out when hasSelectedColumns is true.
	 */
	final MSelectedColumn[] selectedColumns = new MSelectedColumn[7];
	final boolean hasSelectedColumns;
	/**
	 * Shared by every instance and node; created on the first getOperators call.
	 */
	private static MOperator[] operators;

	public ColumnSelectorDataProviderTestData(final boolean hasSelectedColumns) {
		this.hasSelectedColumns = hasSelectedColumns;
		this.root = createRoot();
		// The indices match createRoot's layout. 0, 2 and 4 are Column0, Column2 and Column4,
		// since the first separator sits at index 5. 15 is Column3(V), because the value columns
		// start at 12. 18 is Column5(V), after the separator at 17. 24 and 25 are groups A and B.
		this.selectedColumns[0] = new DefaultSelectedColumn(true, (MTreeNode)root.getChildAt(0));
		this.selectedColumns[1] = new DefaultSelectedColumn(true, (MTreeNode)root.getChildAt(2));
		this.selectedColumns[2] = new DefaultSelectedColumn(false, (MTreeNode)root.getChildAt(4));
		this.selectedColumns[3] = new DefaultSelectedColumn(false, (MTreeNode)root.getChildAt(15));
		this.selectedColumns[4] = new DefaultSelectedColumn(false, (MTreeNode)root.getChildAt(18));
		// Child 2 of group A is A-title2(V). Child 12 of group B is B-title4, because separators
		// at 3, 6 and 10 shift the titles.
		this.selectedColumns[5] = new DefaultSelectedColumn(false, (MTreeNode)root.getChildAt(24).getChildAt(2));
		this.selectedColumns[6] = new DefaultSelectedColumn(false, (MTreeNode)root.getChildAt(25).getChildAt(12));
	}

	/**
	 * The root ends with 26 children. There are 12 for Column0..9 with separators after Column4
	 * and Column9, then 12 for Column0(V)..9(V) with separators after 4(V) and 7(V), then group A,
	 * then group B. Changing a separator position shifts every index the constructor uses.
	 */
	public static DefaultTreeNode createRoot() {
		DefaultTreeNode node = new DefaultTreeNode("root", false, false, true);
		for(int i = 0 ; i < 10 ; i++) {
			node.add(new DefaultTreeNode("Column"+i, false, false, false));
			if (i == 4 || i == 9)node.add(new DefaultTreeNode("Seperator", false, true, false));
		}
		for(int i = 0 ; i < 10 ; i++) {
			node.add(new DefaultTreeNode("Column"+i+"(V)", true, false, false));
			if (i == 4 || i == 7)node.add(new DefaultTreeNode("Seperator", false, true, false));
		}

		node.add(createGroup("A"));
		DefaultTreeNode node1 = createGroup("B");
		node1.add(createGroup("C"));
		node.add(node1);
		return node;
	}
	/**
	 * Each group gets 14 children. Value titles 0..4 come first, then plain titles 0..4. A
	 * separator follows index 2 and index 4 in each run. Separator names repeat within a group.
	 */
	static DefaultTreeNode createGroup(final String groupName) {
		DefaultTreeNode node = new DefaultTreeNode(groupName, false, false, true);
		for(int i = 0 ; i < 5 ; i++) {
			node.add(new DefaultTreeNode(groupName + "-"+"title" + i +"(V)", true, false, false));
			if (i == 2 || i == 4) node.add(new DefaultTreeNode(groupName + "-"+"Seperator", false, true, false));
		}
		for(int i = 0 ; i < 5 ; i++) {
			node.add(new DefaultTreeNode(groupName + "-" +"title" + i, false, false, false));
			if (i == 2 || i == 4) node.add(new DefaultTreeNode(groupName + "-" +"Seperator", false, true, false));
		}
		return node;
	}

	@Override
	public MTreeNode getRootNode() {
		return root;
	}

	@Override
	public MSelectedColumn[] getSelectedColumns() {
		// Returning null, not an empty array, is how the "no preselection" case is presented to
		// callers.
		if(hasSelectedColumns) {
			return selectedColumns;
		} else {
			return null;
		}
	}

	@Override
	public Object[] getAlignmentTypes() {
		return new String[] {"Left", "Center", "Right"};
	}

	@Override
	public Object[] getWidthTypes() {
		return new String[] {"cm", "points", "inch"};
	}
	@Override
	public MReportLayout getReportLayout() {
		// Every getter gives null or false, so header, footer and title are all reported as
		// unused.
		return new MReportLayout() {
			@Override
			public String getFooter() {
				return null;
			}

			@Override
			public String getHeader() {
				return null;
			}

			@Override
			public String getTitle() {
				return null;
			}

			@Override
			public boolean getUseFooter() {
				return false;
			}

			@Override
			public boolean getUseHeader() {
				return false;
			}

			@Override
			public boolean getUseTitle() {
				return false;
			}
		};
	}

	@Override
	public String getReportTitle() {
		return "Report Title";
	}

	public static MOperator[] getOperators() {
		// The null check makes the array a single shared instance, so changes to its elements are
		// seen by every node.
		if (operators == null) {
			final int arrayCount = 9;
			operators = new MOperator[arrayCount];
			int i =0;
			operators[i++] = new MCOperator(1, "=", "equal");
			operators[i++] = new MCOperator(1, "<>", "not equal");
			operators[i++] = new MCOperator(1, ">", "grather than");
			operators[i++] = new MCOperator(1, "<", "less than");
			operators[i++] = new MCOperator(1, ">=", "grather than or equal");
			operators[i++] = new MCOperator(1, "<=", "less than or equal");
			operators[i++] = new MCOperator(2, "between", "between");
			operators[i++] = new MCOperator(3, "3 args", "3 args");
			operators[i++] = new MCOperator(0, "Ikke udfyldt", "Ikke udfyldt");
		}
		return operators;
	}

	/**
	 * Holds the subtotal flag and the node as given. Its column layout is a fresh all-default
	 * object on every call.
	 */
	static class DefaultSelectedColumn implements MSelectedColumn {
		boolean subtotal;
		MTreeNode node;

		public DefaultSelectedColumn(final boolean subtotal, final MTreeNode node) {
			this.subtotal = subtotal;
			this.node = node;
		}

		@Override
		public boolean getSubtotal() {
			return subtotal;
		}

		@Override
		public MTreeNode getTreeNode() {
			return node;
		}

		@Override
		public MColumnLayout getColumnLayout() {
			return new MColumnLayout() {
				@Override
				public Object getAlignmentType() {
					return null;
				}

				@Override
				public Object getWidthType() {
					return null;
				}

				@Override
				public float getWidth() {
					return 0;
				}


				@Override
				public String getTitle() {
					return null;
				}


				@Override
				public boolean getUseAlignment() {
					return false;
				}

				@Override
				public boolean getUseWidth() {
					return false;
				}

				@Override
				public boolean getUseTitle() {
					return false;
				}
			};
		}
	}

	public static class DefaultTreeNode extends MCSearchTreeModel.MCClonableTreeNode implements MTreeNode {
		private final String title;
		private final boolean isValue;
		private final boolean isSeperator;
		private final boolean isGroup;
		/**
		 * Built per node. The field name, name and title all echo the node title, and the type is
		 * fixed to "STRING".
		 */
		private final MFieldDefinition fieldDefinition;

		public DefaultTreeNode(final String title, final boolean isValue, final boolean isSeperator, final boolean isGroup) {
			this.title = title;
			this.isValue = isValue;
			this.isSeperator = isSeperator;
			this.isGroup = isGroup;
			fieldDefinition = new MFieldDefinition() {

				@Override
				public String getFieldName() {
					return title;
				}

				@Override
				public String getName() {
					return title;
				}

				@Override
				public String getRelationName() {
					return "";
				}

				@Override
				public String getTitle() {
					return title;
				}

				@Override
				public String getType() {
					return "STRING";
				}

				@Override
				public boolean isMandatory() {
					return false;
				}
				@Override
				public boolean isClonable() {
					return true;
				}
				@Override
				public String getDescription() {
					return null;
				}
			};
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public String getDescription() {
			return "Description for " + title;
		}

		@Override
		public String getName() {
			return title;
		}

		@Override
		public String getUnqualifiedName() {
			return title;
		}

		@Override
		public String toString() {
			return getTitle();
		}

		@Override
		public boolean hasChildren() {
			// A group with no children is therefore reported as a leaf by isLeaf.
			return getChildCount() > 0;
		}

		@Override
		public boolean isGroup() {
			return isGroup;
		}

		@Override
		public boolean isField() {
			// Value nodes also count as fields here; only groups and separators are excluded.
			return !isGroup && !isSeperator;
		}

		@Override
		public boolean isLeaf() {
			return !hasChildren();
		}

		@Override
		public boolean isSeperator() {
			return isSeperator;
		}

		@Override
		public boolean isValue() {
			return isValue;
		}

		@Override
		public boolean isSubstituted() {
			return false;
		}

		@Override
		public MOperator[] getOperators() {
			return ColumnSelectorDataProviderTestData.getOperators();
		}

		/**
		 * Depth-first, pre-order search by name that returns the first match. With duplicate names
		 * such as "Seperator", only the earliest in tree order is found. The name must be
		 * non-null, since equals is called on it.
		 */
		@Override
		public MTreeNode getNode(final String name) {
			if(name.equals(this.getName())) return this;
			for(int i = 0 ; i < getChildCount() ; i ++) {
				MTreeNode node = ((MTreeNode)getChildAt(i)).getNode(name);
				if (node != null) return node;
			}
			return null;
		}

		@Override
		public MFieldDefinition getFieldDefinition() {
			return fieldDefinition;
		}
	}

}
