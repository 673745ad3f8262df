/*
 * A node of the report field tree that can be a group, separator, field or value; it carries a
 * title, description and names, and can find a node by path.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.widgets.MCSearchTreeModel;
import com.zalralix.widgets.criteriaselector.MOperator;

public interface MTreeNode extends MCSearchTreeModel.MClonableTreeNode {
    boolean hasChildren();

    boolean isGroup();

    boolean isSeperator();

    boolean isField();

    boolean isValue();

    boolean isSubstituted();

    MFieldDefinition getFieldDefinition();

    String getTitle();

    String getDescription();

    String getName();

    String getUnqualifiedName();

    MOperator[] getOperators();

    MTreeNode getNode(String path);
}
