/*
 * Converts between the report web-service column selection types and the column selector widget,
 * in both directions. create builds a DataProvider that mirrors the setup's field group elements
 * as a TreeNode tree under a synthetic root group, resolves the saved columns against that tree,
 * and wraps the provider in the widget model. getData reads the model back into a
 * ColumnselectiondataType and names each column by the qualified field id of its tree node. A
 * saved column is matched by its qualified id first and then by the part after the last dot. A
 * node found the second way is flagged as substituted, and every ancestor of that node also
 * reports the flag.
 */
package com.zalralix.client.report;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.report.MReportUtil;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.alerts.MIAlertPreferences;
import com.zalralix.widgets.MCSearchTreeModel;
import com.zalralix.widgets.columnselector.MCColumnSelectorModel;
import com.zalralix.widgets.columnselector.MColumnSelectorDataProvider;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.columnselector.MSelectedColumn;
import com.zalralix.widgets.columnselector.MTreeNode;
import com.zalralix.widgets.criteriaselector.MOperator;
import com.zalralix.ws.mswsr.AlignmenttypeType;
import com.zalralix.ws.mswsr.ColumnlayoutType;
import com.zalralix.ws.mswsr.ColumnselectionType;
import com.zalralix.ws.mswsr.ColumnselectiondataType;
import com.zalralix.ws.mswsr.ColumnselectiondatafieldType;
import com.zalralix.ws.mswsr.FielddefType;
import com.zalralix.ws.mswsr.FielddefsType;
import com.zalralix.ws.mswsr.FieldgroupelementType;
import com.zalralix.ws.mswsr.FieldgroupelementtypeType;
import com.zalralix.ws.mswsr.ReportlayoutType;
import com.zalralix.ws.mswsr.SearchdefType;
import com.zalralix.ws.mswsr.SearchdefsType;
import com.zalralix.ws.mswsr.ValuetypeType;
import com.zalralix.ws.mswsr.WidthtypeType;

import java.util.Enumeration;

public class MCColumnSelector {

	/**
	 * Separates qualifier segments; the unqualified id is whatever follows the last occurrence of
	 * this character.
	 */
	private static final char QUALIFIER_CHAR = '.';

	/**
	 * DataProvider.getReportTitle calls this on each request and does not store the result, so the
	 * title can change after the provider is built.
	 */
	public static interface ReportTitle {
		public String getTitle();
	}

	/**
	 * Examples: "sales.order.amount" gives "amount", "amount" stays "amount", "sales." gives null
	 * and null gives null.
	 */
	public static String unqualifyFieldId(final String fieldId) {
		if(fieldId != null) {
			final int qualifierIdx = fieldId.lastIndexOf(QUALIFIER_CHAR);
			if(qualifierIdx != -1) {
				// A trailing separator leaves nothing after it, so null is returned rather than an
				// empty string.
				if(qualifierIdx + 1 < fieldId.length()) {
					return fieldId.substring(qualifierIdx + 1);
				} else {
					return null;
				}
			} else {
				return fieldId;
			}
		} else {
			return null;
		}
	}

	/**
	 * selection must be non-null and must carry a setup, because the DataProvider constructor
	 * dereferences selection.getSetup() without a check.
	 */
	static MCColumnSelectorModel create(
		final ReportTitle title,
		final ColumnselectionType selection,
		final FielddefsType fieldDefs,
		final SearchdefsType searchDefs,
		final MIAlertPreferences preferences,
		final MZalralixIni ini,
		final MText text) {
		final DataProvider provider = new DataProvider(title, selection, fieldDefs, searchDefs);
		return new MCColumnSelectorModel(provider, preferences, ini, text);
	}

	/**
	 * Returns null when there is no model or the model has no selected-column array. An empty
	 * array still yields data with zero fields.
	 */
	static ColumnselectiondataType getData(final MCColumnSelectorModel model) {
		if(model != null) {
			final MSelectedColumn[] selectedColumns = model.getSelectedColumns();
			if(selectedColumns != null) {
				final ColumnselectiondatafieldType[] fields = new ColumnselectiondatafieldType[selectedColumns.length];
				for(int i = 0; i < fields.length; i++) {
					// Columns created by DataProvider always carry a ColumnLayout, so a
					// ColumnlayoutType is built for them even when all its use flags are false.
					final MSelectedColumn.MColumnLayout columnLayout = selectedColumns[i].getColumnLayout();
					ColumnlayoutType columnLayoutType = null;
					if(columnLayout != null) {
						columnLayoutType = new ColumnlayoutType();
						if(columnLayout.getUseTitle()) {
							columnLayoutType.setTitle(columnLayout.getTitle());
						}
						if(columnLayout.getUseWidth()) {
							columnLayoutType.setWidth(new Float(columnLayout.getWidth()));
							// The width type is carried across by its string form, so the widget's
							// chosen object must print as a name that WidthtypeType.fromString
							// accepts.
							columnLayoutType.setWidthtype(WidthtypeType.fromString(columnLayout.getWidthType().toString()));
						}
						if(columnLayout.getUseAlignment()) {
							columnLayoutType.setAlignment(AlignmenttypeType.fromString(columnLayout.getAlignmentType().toString()));
						}
					}
					// The cast requires nodes from this file's TreeNode. getName returns the
					// node's qualified id, so a column that was matched by its unqualified id is
					// saved back under the id of the node it was substituted with.
					fields[i] = new ColumnselectiondatafieldType(
						columnLayoutType,
						((TreeNode)selectedColumns[i].getTreeNode()).getName(),
						selectedColumns[i].getSubtotal());
				}
				ReportlayoutType layoutType = null;
				final MColumnSelectorDataProvider.MReportLayout reportLayout = model.getReportLayout();
				// When the model has no report layout, null is passed as the layout.
				if(reportLayout != null) {
					layoutType = new ReportlayoutType();
					if(reportLayout.getUseTitle()) {
						layoutType.setTitle(reportLayout.getTitle());
					}
					if(reportLayout.getUseHeader()) {
						layoutType.setHeader(reportLayout.getHeader());
					}
					if(reportLayout.getUseFooter()) {
						layoutType.setFooter(reportLayout.getFooter());
					}
				}
				return new ColumnselectiondataType(fields, layoutType);
			}
		}
		return null;
	}

	static class DataProvider implements MColumnSelectorDataProvider {

		/**
		 * Synthetic group node whose children are the setup's top-level field group elements.
		 */
		private final TreeNode rootNode;
		/**
		 * Stays null when the selection has no data or the data has no field array.
		 */
		private MSelectedColumn[] selectedColumns = null;
		private final ReportTitle reportTitle;
		/**
		 * Stays null when the selection has no data at all.
		 */
		private MReportLayout reportLayout;

		public DataProvider(final ReportTitle reportTitle, final ColumnselectionType selection, final FielddefsType fieldDefs, final SearchdefsType searchDefs) {
			this.reportTitle = reportTitle;
			// The root is typed as a group, so its field index of -1 is never used to look up a
			// field definition.
			final FieldgroupelementType rootElement = new FieldgroupelementType(selection.getSetup().getFieldgroupelement(), FieldgroupelementtypeType.group, "root", "root", "", new Integer(-1));
			// No operator table is supplied, so every node in this tree holds a null
			// operatorDefinitions.
			this.rootNode = new TreeNode(rootElement, fieldDefs, (MOperator[][])null, searchDefs);
			final ColumnselectiondataType data = selection.getData();
			if(data != null) {
				final ColumnselectiondatafieldType[] fields = data.getField();
				if(fields != null) {
					// Keeps the saved order, so index i in the model is field i of the saved data.
					this.selectedColumns = new MSelectedColumn[fields.length];
					for(int i = 0; i < fields.length; i++) {
						this.selectedColumns[i] = new SelectedColumn(this.rootNode, fields[i]);
					}
				}
				// Data without a report layout still gets a wrapper around null, and that wrapper
				// reports every use flag as false.
				this.reportLayout = new ReportLayout(data.getReportlayout());
			}
		}

		@Override
		public MSelectedColumn[] getSelectedColumns() {
			return this.selectedColumns;
		}

		@Override
		public MTreeNode getRootNode() {
			return this.rootNode;
		}

		@Override
		public Object[] getWidthTypes() {
			// A new array is returned on each call. Values returned by getWidthTypes and
			// getAlignmentTypes are later converted back in getData by their string form.
			return new WidthtypeType[] { WidthtypeType.cm, WidthtypeType.mm, WidthtypeType.inch, WidthtypeType.points, WidthtypeType.textwidth };
		}

		@Override
		public Object[] getAlignmentTypes() {
			return new AlignmenttypeType[] { AlignmenttypeType.left, AlignmenttypeType.right, AlignmenttypeType.center };
		}

		@Override
		public MReportLayout getReportLayout() {
			return this.reportLayout;
		}

		@Override
		public String getReportTitle() {
			return this.reportTitle.getTitle();
		}

		/**
		 * Each use flag is true exactly when the matching value is non-null, so getData writes
		 * back only the title, header and footer that were present.
		 */
		static class ReportLayout implements MReportLayout {

			private final ReportlayoutType reportLayoutType;

			ReportLayout(final ReportlayoutType reportLayoutType) {
				this.reportLayoutType = reportLayoutType;
			}

			@Override
			public boolean getUseTitle() {
				if(this.reportLayoutType != null) {
					return this.reportLayoutType.getTitle() != null;
				} else {
					return false;
				}
			}

			@Override
			public boolean getUseHeader() {
				if(this.reportLayoutType != null) {
					return this.reportLayoutType.getHeader() != null;
				} else {
					return false;
				}
			}

			@Override
			public boolean getUseFooter() {
				if(this.reportLayoutType != null) {
					return this.reportLayoutType.getFooter() != null;
				} else {
					return false;
				}
			}

			@Override
			public String getTitle() {
				if(this.reportLayoutType != null) {
					return this.reportLayoutType.getTitle();
				} else {
					return null;
				}
			}

			@Override
			public String getHeader() {
				if(this.reportLayoutType != null) {
					return this.reportLayoutType.getHeader();
				} else {
					return null;
				}
			}

			@Override
			public String getFooter() {
				if(this.reportLayoutType != null) {
					return this.reportLayoutType.getFooter();
				} else {
					return null;
				}
			}

		}

		static class SelectedColumn implements MSelectedColumn {

			final boolean subtotal;
			final TreeNode node;
			final MColumnLayout columnLayout;

			/**
			 * node is the root of the search tree. The constructor resolves the column right away
			 * and so can set the substituted flag on a node during construction.
			 */
			public SelectedColumn(final TreeNode node, final ColumnselectiondatafieldType selectedField) {
				this.subtotal = selectedField.isSubtotal();
				// Null when neither the qualified id nor its unqualified form matches any node.
				this.node = findTreeNodeForField(node, selectedField.getQualifiedfieldid());
				// The wrapper is created even for a null layout and then reports no title, width
				// or alignment.
				this.columnLayout = new ColumnLayout(selectedField.getColumnlayout());
			}

			@Override
			public boolean getSubtotal() {
				return this.subtotal;
			}

			@Override
			public MTreeNode getTreeNode() {
				return this.node;
			}

			@Override
			public MColumnLayout getColumnLayout() {
				return this.columnLayout;
			}

			/**
			 * Pre-order depth-first search that returns the first match in element order. Groups
			 * and separators have a null id, so they never match.
			 */
			private TreeNode findTreeNodeForQualifiedField(final TreeNode node, final String qualifiedFieldId) {
				if(qualifiedFieldId.equals(node.getQualifiedFieldId())) {
					return node;
				} else {
					for(int i = 0; i < node.getChildCount(); i++) {
						final TreeNode match = findTreeNodeForQualifiedField((TreeNode)node.getChildAt(i), qualifiedFieldId);
						if(match != null) {
							return match;
						}
					}
					return null;
				}
			}

			/**
			 * Only the matched node gets the flag; its ancestors see it through
			 * TreeNode.isSubstituted. Example: a saved "orders.amount" that is absent from the
			 * tree still matches a node with id "sales.amount" through "amount".
			 */
			private TreeNode findTreeNodeForUnqualifiedField(final TreeNode node, final String unqualifiedFieldId) {
				if(unqualifiedFieldId.equals(node.getUnqualifiedFieldId())) {
					node.setSubstituted(true);
					return node;
				} else {
					for(int i = 0; i < node.getChildCount(); i++) {
						final TreeNode match = findTreeNodeForUnqualifiedField((TreeNode)node.getChildAt(i), unqualifiedFieldId);
						if(match != null) {
							return match;
						}
					}
					return null;
				}
			}

			// Falls back to the unqualified id; such a match is marked as substituted.
			private TreeNode findTreeNodeForField(final TreeNode node, final String fieldId) {
				final TreeNode qualifiedMatch = findTreeNodeForQualifiedField(node, fieldId);
				if(qualifiedMatch != null) {
					return qualifiedMatch;
				} else {
					if(fieldId != null) {
						return findTreeNodeForUnqualifiedField(node, unqualifyFieldId(fieldId));
					} else {
						return null;
					}
				}
			}

		}

		/**
		 * Each getter falls back to false, null or 0 when no ColumnlayoutType was saved.
		 */
		static class ColumnLayout implements MSelectedColumn.MColumnLayout {

			private final ColumnlayoutType columnLayout;

			ColumnLayout(final ColumnlayoutType columnLayout) {
				this.columnLayout = columnLayout;
			}

			@Override
			public boolean getUseTitle() {
				if(this.columnLayout != null) {
					return this.columnLayout.getTitle() != null;
				} else {
					return false;
				}
			}

			@Override
			public boolean getUseWidth() {
				if(this.columnLayout != null) {
					return this.columnLayout.getWidth() != null;
				} else {
					return false;
				}
			}

			@Override
			public boolean getUseAlignment() {
				if(this.columnLayout != null) {
					return this.columnLayout.getAlignment() != null;
				} else {
					return false;
				}
			}

			@Override
			public String getTitle() {
				if(this.columnLayout != null) {
					return this.columnLayout.getTitle();
				} else {
					return null;
				}
			}

			@Override
			public float getWidth() {
				// Returns 0 when no width was saved; callers check getUseWidth before they trust
				// the value.
				if(this.columnLayout != null && this.columnLayout.getWidth() != null) {
					return this.columnLayout.getWidth().floatValue();
				} else {
					return 0.0f;
				}
			}

			@Override
			public Object getWidthType() {
				if(this.columnLayout != null) {
					return this.columnLayout.getWidthtype();
				} else {
					return null;
				}
			}

			@Override
			public Object getAlignmentType() {
				if(this.columnLayout != null) {
					return this.columnLayout.getAlignment();
				} else {
					return null;
				}
			}

		}

	}

	/**
	 * Builds its subtree in the constructor. Field nodes resolve their definition from
	 * fieldDefinitions by field index, and group nodes recurse into their child elements.
	 */
	static class TreeNode extends MCSearchTreeModel.MCClonableTreeNode implements MTreeNode {

		private FieldgroupelementtypeType elementType;
		/**
		 * Set only for field nodes; it stays null for groups and separators, so isValue is false
		 * for them.
		 */
		private ValuetypeType valueType;
		private final FieldgroupelementType element;
		private final Integer fieldIndex;
		private final FielddefsType fieldDefinitions;
		private final MOperator[][] operatorDefinitions;
		private final FielddefType fieldDef;
		private MFieldDefinition fieldDefinition;
		/**
		 * Set only by the unqualified-id lookups here; isSubstituted also reports it for the
		 * node's ancestors.
		 */
		private boolean isSubstituted = false;

		TreeNode(
			final FieldgroupelementType element,
			final FielddefsType fieldDefinitions,
			final MOperator[][] operatorDefinitions,
			final SearchdefsType searchDefs) {
			this.element = element;
			this.fieldIndex = element.getFieldindex();
			this.fieldDefinitions = fieldDefinitions;
			this.operatorDefinitions = operatorDefinitions;
			this.elementType = element.getElementtype();
			// A field whose index has no definition throws MInternalError, which aborts the whole
			// tree build and therefore create.
			if(this.isField()) {
				this.fieldDef = MReportUtil.getFieldDefinition(fieldDefinitions, this.fieldIndex);
				if(this.fieldDef != null) {
					final SearchdefType searchDefinition = MReportUtil.getSearchDefinition(searchDefs, this.fieldDef.getSearchindex());
					this.fieldDefinition = new MCFieldDefinition(this.fieldDef, searchDefinition);
					this.valueType = this.fieldDef.getValueType();
				} else {
					throw new MInternalError("Unable to find field definition for field index " + this.fieldIndex);
				}
			} else {
				this.fieldDef = null;
			}
			// Children are added in element order, and that order decides which node the
			// first-match searches return.
			final FieldgroupelementType[] fieldgroupelement = element.getFieldgroupelement();
			if(fieldgroupelement != null) {
				for(int i = 0; i < fieldgroupelement.length; i++) {
					add(new TreeNode(fieldgroupelement[i], this.fieldDefinitions, this.operatorDefinitions, searchDefs));
				}
			}
		}

		/**
		 * The check on fieldDefinition keeps groups and separators at null, because only field
		 * nodes get a definition.
		 */
		private String getQualifiedFieldId() {
			if(this.fieldDefinition != null) {
				return this.fieldDef.getQualifiedfieldid();
			} else {
				return null;
			}
		}

		private String getUnqualifiedFieldId() {
			if(this.fieldDefinition != null) {
				return unqualifyFieldId(this.fieldDef.getQualifiedfieldid());
			} else {
				return null;
			}
		}

		@Override
		public boolean hasChildren() {
			return getChildCount() > 0;
		}

		@Override
		public boolean isValue() {
			if(this.valueType != null) {
				return this.valueType == ValuetypeType.value;
			} else {
				return false;
			}
		}

		/**
		 * True if this node or any descendant was substituted. The scan stops at the first child
		 * that reports true.
		 */
		@Override
		public boolean isSubstituted() {
			if(this.isSubstituted) {
				return true;
			} else {
				boolean found = false;
				final Enumeration<?> childNodes = children();
				while(!found && childNodes.hasMoreElements()) {
					final Object child = childNodes.nextElement();
					if(child instanceof TreeNode) {
						found = found || ((TreeNode)child).isSubstituted();
					}
				}
				return found;
			}
		}

		public void setSubstituted(final boolean isSubstituted) {
			this.isSubstituted = isSubstituted;
		}

		@Override
		public boolean isGroup() {
			if(this.elementType != null) {
				return this.elementType == FieldgroupelementtypeType.group;
			} else {
				return false;
			}
		}

		@Override
		public boolean isField() {
			if(this.elementType != null) {
				return this.elementType == FieldgroupelementtypeType.field;
			} else {
				return false;
			}
		}

		/**
		 * A group is never a leaf, even with no children, and an element without a type is not a
		 * leaf either.
		 */
		@Override
		public boolean isLeaf() {
			if(this.elementType != null) {
				return isField() || isSeperator();
			} else {
				return false;
			}
		}

		@Override
		public boolean isSeperator() {
			if(this.elementType != null) {
				return this.elementType == FieldgroupelementtypeType.seperator;
			} else {
				return false;
			}
		}

		/**
		 * An element without a type reaches the throw, and so does toString, which delegates here.
		 */
		@Override
		public String getTitle() {
			if(isGroup()) {
				return this.element.getGrouptitle();
			} else if(isField()) {
				return this.fieldDefinition.getTitle();
			} else if(isSeperator()) {
				return "";
			} else {
				throw new MInternalError("Unknown group element type");
			}
		}

		@Override
		public String getDescription() {
			if(isGroup()) {
				return this.element.getGroupdescription();
			} else if(isField()) {
				return this.fieldDefinition.getDescription();
			} else if(isSeperator()) {
				return "";
			} else {
				throw new MInternalError("Unknown group element type");
			}
		}

		@Override
		public String getName() {
			return getQualifiedFieldId();
		}

		@Override
		public String getUnqualifiedName() {
			return getUnqualifiedFieldId();
		}

		@Override
		public String toString() {
			return getTitle();
		}

		@Override
		public MFieldDefinition getFieldDefinition() {
			return this.fieldDefinition;
		}

		/**
		 * Uses the field's function group index as the row of the operator table; nodes without a
		 * field definition get null.
		 */
		@Override
		public MOperator[] getOperators() {
			if(this.fieldDef != null) {
				final int functionGroupIndex = this.fieldDef.getFunctiongroupindex();
				return this.operatorDefinitions[functionGroupIndex];
			} else {
				return null;
			}
		}

		/**
		 * Pre-order search on getName, which is the qualified id. Non-field nodes return null
		 * there and never match.
		 */
		private MTreeNode getQualifiedNode(final String qualifiedName) {
			if(qualifiedName.equals(getName())) {
				return this;
			} else {
				for(int i = 0; i < getChildCount(); i++) {
					final MTreeNode match = ((TreeNode)getChildAt(i)).getQualifiedNode(qualifiedName);
					if(match != null) {
						return match;
					}
				}
				return null;
			}
		}

		/**
		 * Delegates to each child's getNode, so every child subtree is searched by qualified name
		 * and then by unqualified name. A match sets the flag only on the matching node.
		 */
		public MTreeNode getUnqualifiedNode(final String unqualifiedName) {
			if(unqualifiedName.equals(getUnqualifiedName())) {
				setSubstituted(true);
				return this;
			} else {
				for(int i = 0; i < getChildCount(); i++) {
					final MTreeNode match = ((MTreeNode)getChildAt(i)).getNode(unqualifiedName);
					if(match != null) {
						return match;
					}
				}
				return null;
			}
		}

		/**
		 * Example: getNode("orders.amount") finds a node with that exact id if one exists;
		 * otherwise it returns the first node whose unqualified id is "amount" and marks that node
		 * as substituted.
		 */
		@Override
		public MTreeNode getNode(final String name) {
			final MTreeNode qualifiedNode = getQualifiedNode(name);
			if(qualifiedNode != null) {
				return qualifiedNode;
			} else {
				if(name != null) {
					return getUnqualifiedNode(unqualifyFieldId(name));
				} else {
					return null;
				}
			}
		}

	}

}
