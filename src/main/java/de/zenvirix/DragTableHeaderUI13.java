package de.zenvirix;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Header UI whose mouse handler measures each drag step from the last position it applied, not
 * from the press point, so resize limits and column swaps stay in step with the mouse.
 */
public class DragTableHeaderUI13 extends BasicTableHeaderUI {

    /**
     * Returns the table header.
     *
     * @return the table header
     */
    public JTableHeader getHeader() {
        return header;
    }

    /**
     * The MouseInputListener that is used to handle the column
     * reordering and resizing.
     */
    public class MouseInputHandler implements MouseInputListener {

            /** The x coordinate the last drag step was measured from. */
            private int lastEffectiveMouseX;

            public void mouseClicked(MouseEvent e) { }

            /** Captures the initial mouse position and starts a resize or a drag. */
            public void mousePressed(MouseEvent e) {
                // reset all draggers
                getHeader().setDraggedColumn(null);
                getHeader().setResizingColumn(null);
                getHeader().setDraggedDistance(0);

                    Point p = e.getPoint();
                
                    // Later drag steps are measured from here.
                    lastEffectiveMouseX = p.x;
                
                
                    // The column where the mouse was pressed.
                    TableColumnModel columnModel = getHeader().getColumnModel();
                    // Returns -1 outside all columns; then neither a resize nor a drag starts,
                    // since both were cleared above.
                    int column = columnModel.getColumnIndexAtX(p.x);
                    if (column != -1) {
                        // Near a column border resizing wins; a drag starts only if no resize is
                        // possible and reordering is allowed.
                        TableColumn resizingColumn = getResizingColumn(p, column);
                        if (canResize(resizingColumn)) {
                            getHeader().setResizingColumn(resizingColumn);
                        }
                        else {
                            if (getHeader().getReorderingAllowed()) {
                                TableColumn selectedColumn = columnModel.getColumn(column);
                                getHeader().setDraggedColumn(selectedColumn);
                            }
                        }
                    }
            }

            public void mouseMoved(MouseEvent e) {
                if (canResize(getResizingColumn(e.getPoint()))) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }

            /** Resizes the resizing column or moves the dragged column
             * by the horizontal mouse distance.
             */
            public void mouseDragged(MouseEvent e) {
                int effectiveMouseX = e.getX();
                int width = effectiveMouseX - lastEffectiveMouseX;
                // A drag event without horizontal movement changes nothing and fires no property
                // changes.
                if (width == 0) { return; }

                TableColumn resizingColumn = getHeader().getResizingColumn();
                TableColumn draggedColumn = getHeader().getDraggedColumn();
                if (resizingColumn != null) {
                    int oldWidth = resizingColumn.getWidth();
                    // setWidth clamps to the column's minimum and maximum width, so the width
                    // actually applied may be less than requested.
                    resizingColumn.setWidth(oldWidth + width);
                    int changedWidth = resizingColumn.getWidth() - oldWidth;
                    width = changedWidth;
                    // Advance only by the applied change. Example: width 100, maximum 120, mouse
                    // moves +30: width becomes 120 and the anchor moves +20, so moving back
                    // shrinks the column only after the mouse passes the edge again.
                    lastEffectiveMouseX += width;
                    
                } else if (draggedColumn != null) {
                    move(e, width);
                    // Swaps are tracked through the header's dragged distance, so the anchor
                    // follows the mouse fully.
                    lastEffectiveMouseX = effectiveMouseX;
                } else {
                    lastEffectiveMouseX = effectiveMouseX;
                }
            }

            /** Sets the resizing and the dragged column to null. */
            public void mouseReleased(MouseEvent e) {
                getHeader().setResizingColumn(null);
                getHeader().setDraggedColumn(null);
            }

            public void mouseEntered(MouseEvent e) { }

            public void mouseExited(MouseEvent e) { }

            private void setCursor(Cursor cursor) {
                // Identity comparison; skips the call when this cursor object is already set.
                if (getHeader().getCursor() != cursor) {
                    getHeader().setCursor(cursor);
                }
            }

            private boolean canResize(TableColumn column) {
                return (column != null) && getHeader().getResizingAllowed() &&
                         column.getResizable();
            }

            /**
             * Returns the column to be resized. This method uses the x
             * position of the point to determine the
             * managed column.
             *
             * @param p the point to find the column at
             * @return the <code>TableColumn</code> to resize
             */
            private TableColumn getResizingColumn(Point p) {
                return getResizingColumn(p,
                        getHeader().getColumnModel().getColumnIndexAtX(p.x));
            }

            /**
             * Returns the column to be resized. This method uses the x
             * position of the point and the given column index
             * to determine the
             * managed column.
             *
             * @param p the point to get the x coordinate from
             * @param column the view index of the column under the point
             * @return the <code>TableColumn</code> to resize
             */
            private TableColumn getResizingColumn(Point p, int column) {
                if (column == -1) { return null; }

                Rectangle r = getHeader().getHeaderRect(column);
                // Leaves a 3 pixel band at each edge; a point inside the inner part is not a
                // resize position.
                r.grow(-3, 0);
                if (r.contains(p)) { return null; }

                int midPoint = r.x + r.width/2;
                // Left band resizes the previous column, right band this one. Example: rect x=100,
                // width 80 shrinks to x=103, width 74, midpoint 140; p.x=101 picks column-1.
                int columnIndex = (p.x < midPoint) ? column - 1 : column;
                // The left edge of the first column has no column to resize.
                if (columnIndex == -1) {
                    return null;
                }
                return getHeader().getColumnModel().getColumn(columnIndex);
            }
            
            /**
             * Adds the distance to the dragged distance and moves the dragged
             * column once it passes half of a neighbour's width.
             */
            private void move(MouseEvent e, int distance) {
                TableColumnModel cm = getHeader().getColumnModel();
                
                int maxColumn = cm.getColumnCount() - 1;
                TableColumn draggedColumn = getHeader().getDraggedColumn();
                int newDistance = getHeader().getDraggedDistance() + distance;
                
                int viewIndex = viewIndexForColumn(draggedColumn);
                // At most one swap per event, so a fast drag over several columns moves one column
                // per drag event.
                if ((newDistance < 0) && (viewIndex != 0)) {
                        // dragging to the left
                        TableColumn leftColumn = cm.getColumn(viewIndex -1);
                        int width = leftColumn.getWidth();
                        if (-newDistance > width/2) {
                            cm.moveColumn(viewIndex, viewIndex-1);
                            // Rebase the distance on the new slot. Example: left width 80,
                            // distance -45 passes -40, swap, distance becomes 35.
                            newDistance += width;
                            viewIndex--;
                        }
                    }
                    else if ((newDistance > 0) && (viewIndex != maxColumn)) {
                        // dragging to the right
                        TableColumn rightColumn = cm.getColumn(viewIndex + 1);
                        int width = rightColumn.getWidth();
                        if (newDistance > width/2) {
                            cm.moveColumn(viewIndex, viewIndex+1);
                            // Example: right width 60, distance 35 passes 30, swap, distance
                            // becomes -(60 - 35) = -25.
                            newDistance = -(width - newDistance);
                            viewIndex++;
                        }
                    }
                getHeader().setDraggedDistance(newDistance);
                
            }
        }

    /**
     * Finds the view index by identity; -1 if the column is not in the model.
     */
    private int viewIndexForColumn(TableColumn aColumn) {
        TableColumnModel cm = getHeader().getColumnModel();
        for (int column = 0; column < cm.getColumnCount(); column++) {
            if (cm.getColumn(column) == aColumn) {
                return column;
            }
        }
        return -1;
    }
    
    /**
     * BasicTableHeaderUI installs the listener this returns, so this handler replaces the default
     * one.
     */
    protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler();
    }

    /**
     * Ignores the component and returns a new instance each call.
     */
    public static ComponentUI createUI(JComponent h) {
        return new DragTableHeaderUI13();
    }
    
}
