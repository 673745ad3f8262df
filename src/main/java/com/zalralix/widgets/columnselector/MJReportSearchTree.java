/*
 * Shows report fields as a searchable tree, with a field-type combo box added to the search bar.
 * The constructor configures the tree from its model: tooltips are enabled, rows use
 * ReportTreeCellRenderer, and the root is hidden. When no top-level node is a group, the tree is
 * drawn as a flat list without lines, handles or expand icons. The renderer draws groups in bold,
 * shows each node's description as its tooltip and sizes separator rows from the tree's
 * drawSeperator client property.
 */
package com.zalralix.widgets.columnselector;

import com.zalralix.util.MJLookAndFeelUtil;
import com.zalralix.widgets.MJComboBox;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJSearchTree;
import com.zalralix.widgets.MStdEditMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MJReportSearchTree extends MJSearchTree {
    private final MCReportSearchTreeModel model;
    private final MJComboBox comboBox;

    public MJReportSearchTree(final MCReportSearchTreeModel model, final MStdEditMenu editMenuActionsObserver) {
        super(model, editMenuActionsObserver);
        this.model = model;
        // A JTree shows no cell tooltips unless it is registered with the ToolTipManager;
        // registering it makes the renderer's setToolTipText visible.
        ToolTipManager.sharedInstance().registerComponent(getTree());
        getTree().setCellRenderer(new ReportTreeCellRenderer());
        // The renderer only tests this property for non-null, so any value, even an empty string,
        // turns separator lines on.
        getTree().putClientProperty("JTree.drawSeperator", "");
        getTree().putClientProperty("JTree.drawCellBorders", "");
        getTree().setRootVisible(false);
        // Only the root's direct children are checked; since the root is hidden, they are the top
        // rows.
        if(hasNodeAnyGroups((MTreeNode)model.getTreeModel().getRoot())) {
            getTree().setShowsRootHandles(true);
        } else {
            // A flat list: hide the tree lines and expand/collapse icons
            getTree().putClientProperty("JTree.drawLines", Boolean.FALSE);
            getTree().setShowsRootHandles(false);
            // Removing both icons leaves the flat list with no expand control to click.
            final BasicTreeUI bTUI = MJLookAndFeelUtil.getUI(BasicTreeUI.class, getTree());
            bTUI.setExpandedIcon(null);
            bTUI.setCollapsedIcon(null);
        }
        this.comboBox = new MJComboBox(model.getFieldTypesModel(), true, true, editMenuActionsObserver);

        final MJPanel comboBoxPanel = createComboBoxPanel(this.comboBox);

        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(0, 0, 0, 1);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.WEST;

        // Vertical weight 1.0 with BOTH fill lets the combo box panel stretch to the search bar's
        // height, with a 1-pixel gap on its right.
        constraints.weighty = 1.0;
        addSearchComponent(comboBoxPanel, constraints);

        setBorder(null);
        getExpandCollapseButton().setOpaque(true);
        getSearchLabel().setOpaque(true);
    }

    /**
     * Wraps the combo box in a one-cell GridBag panel that stretches it in both directions.
     */
    private MJPanel createComboBoxPanel(final JComboBox comboBox) {
        final MJPanel filterComponentPanel = new MJPanel(new GridBagLayout());
        final GridBagLayout lMgr = (GridBagLayout)filterComponentPanel.getLayout();
        final GridBagConstraints gridBag = new GridBagConstraints();

        gridBag.gridy = 0;
        gridBag.weightx = 1.0;
        gridBag.weighty = 1.0;
        gridBag.fill = GridBagConstraints.BOTH;
        gridBag.anchor = GridBagConstraints.WEST;
        lMgr.addLayoutComponent(comboBox, gridBag);
        filterComponentPanel.add(comboBox);
        return filterComponentPanel;
    }

    /**
     * Returns true at the first direct child that is a group, and false for a childless node;
     * grandchildren are not examined. For example, children [field, field, group] return true at
     * index 2.
     */
    static boolean hasNodeAnyGroups(final MTreeNode node) {
        for(int i = 0; i < node.getChildCount(); i++) {
            if(((MTreeNode)node.getChildAt(i)).isGroup()) {
                return true;
            }
        }
        return false;
    }

    MJComboBox getComboBox() {
        return this.comboBox;
    }

    static class ReportTreeCellRenderer extends DefaultTreeCellRenderer {
        /**
         * Per-row state set in getTreeCellRendererComponent and read by getPreferredSize, which
         * the tree queries after configuring the renderer for a row.
         */
        private boolean isSeperator = false;
        private boolean drawSeperator = false;

        public ReportTreeCellRenderer() {
            // No icons, and a 3-pixel left pad added inside whatever border the label already has.
            setOpenIcon(null);
            setClosedIcon(null);
            setLeafIcon(null);
            setBorder(new CompoundBorder(getBorder(), new EmptyBorder(0, 3, 0, 0)));
        }

        /**
         * Called by tree rendering code to render each tree node.
         *
         * @return the component used for rendering the node.
         */
        @Override
        public Component getTreeCellRendererComponent(
                final JTree tree,
                final Object value,
                final boolean sel,
                final boolean expanded,
                final boolean leaf,
                final int row,
                final boolean hasFocusFlag) {
            // The super call sets text, colours and selection; the rest of the method adjusts this
            // one reused component for the current node.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocusFlag);
            final MTreeNode node = (MTreeNode)value;
            this.isSeperator = node.isSeperator();
            this.drawSeperator = tree.getClientProperty("JTree.drawSeperator") != null;
            // The renderer is reused for every row, so the plain branch is needed to undo bold
            // left over from a group row.
            if(node.isGroup()) {
                setFont(getFont().deriveFont(Font.BOLD));
            } else {
                setFont(getFont().deriveFont(Font.PLAIN));
            }
            setToolTipText(node.getDescription());
            return this;
        }

        // Separator rows are a thin line when drawn, otherwise collapsed to nothing
        @Override
        public Dimension getPreferredSize() {
            if(this.isSeperator) {
                if(this.drawSeperator) {
                    return new Dimension(1, 5);
                }
                return new Dimension(0, 0);
            }
            // Non-separator rows keep the label's normal size.
            return super.getPreferredSize();
        }
    }
}
