/*
 * Describes a column chosen for a report: its tree node, whether it is subtotalled, and title,
 * width and alignment settings, each with a use flag.
 */
package com.zalralix.widgets.columnselector;

public interface MSelectedColumn {
    MTreeNode getTreeNode();

    boolean getSubtotal();

    MColumnLayout getColumnLayout();

    public interface MColumnLayout {
        boolean getUseTitle();

        boolean getUseWidth();

        boolean getUseAlignment();

        String getTitle();

        float getWidth();

        Object getWidthType();

        Object getAlignmentType();
    }
}
