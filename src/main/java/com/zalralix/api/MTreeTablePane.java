/*
 * Defines a pane that shows rows as a tree table, where each row is a node reached either through
 * the tree (roots and children) or through the table (row index). TreeTableNode gives a node's
 * place in the tree, its row, its depth, its expansion state and row flags. Listeners get
 * table-data events plus events for tree shape, node insertion and deletion, expansion, row or
 * field changes, and changes of the current node. TreeTableAdapter lets a listener handle only
 * some of these events.
 */
package com.zalralix.api;

public interface MTreeTablePane extends MTableDataPane {

  // Accessing nodes (tree structure)

  public int getRootCount();

  public TreeTableNode getRootAt(int index);

  public TreeTableNode getRoot();

  // Accessing nodes (table structure)

  public TreeTableNode getNodeForRow(int rowIndex);

  public Object[] getAllNodes();

  // Accessing the current node

  public TreeTableNode getCurrentNode();

  // types

  public interface TreeTableNode {
    // tree structure
    public int getChildCount();

    public TreeTableNode getChildAt(int index);

    public TreeTableNode getParent();

    public TreeTableNode getNextNonChild();

    public int getChildIndex(TreeTableNode node);

    public int getRowIndex();

    public Object[] getChildren();

    public TreeTableNode[] getRootPath();

    public void setExpanded(boolean expanded);

    public boolean isExpanded();

    // row contents
    public boolean isHighLight();

    public boolean isAddRowNode();

    public String getLineIdentifier();

    public String getLineNumber();

    public int getDepth();

    public boolean isVisible();
  }

  /**
   * Adds tree-specific events to TableDataListener; insert and delete events carry the parent node
   * and the child's index within that parent.
   */
  public interface TreeTableListener extends TableDataListener {

    public void treeStructureChanged(TreeTableNode changedNode);

    public void treeNodesChanged();

    public void nodeInserted(TreeTableNode insertedNode, TreeTableNode parentNode, int insertedNodeIndexInParent);

    public void nodeDeleted(TreeTableNode deletedNode, TreeTableNode parentNode, int deletedNodeIndexInParent);

    public void nodeExpanded(TreeTableNode expandedNode, boolean expanded);

    public void rowDataChanged(TreeTableNode updatedNode);

    public void fieldDataChanged(TreeTableNode updatedNode, int fieldID);

    public void aboutToChangeCurrentNode();

    public void currentNodeChanged();

  }

  /**
   * Every method body is empty, so a subclass overrides only the events it needs and ignores the
   * rest.
   */
  public class TreeTableAdapter implements TreeTableListener {
    @Override
    public void treeStructureChanged(TreeTableNode changedNode) {}

    @Override
    public void treeNodesChanged() {}

    @Override
    public void nodeInserted(TreeTableNode insertedNode, TreeTableNode parentNode, int insertedNodeIndexInParent) {}

    @Override
    public void nodeDeleted(TreeTableNode deletedNode, TreeTableNode parentNode, int deletedNodeIndexInParent) {}

    @Override
    public void nodeExpanded(TreeTableNode expandedNode, boolean expanded) {}

    @Override
    public void rowDataChanged(TreeTableNode updatedNode) {}

    @Override
    public void fieldDataChanged(TreeTableNode updatedNode, int fieldID) {}

    @Override
    public void aboutToChangeCurrentNode() {}

    @Override
    public void currentNodeChanged() {}
  }
}
