package de.zenvirix;

import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A table header that fires property changes when dragging of a column
 * starts and stops and when the dragged distance changes.
 */
public class JDragTableHeader extends JTableHeader {


    /**
     * Instantiates a JDragTableHeader with the given column model.
     * @param columnModel
     */
    public JDragTableHeader(TableColumnModel columnModel) {
        super(columnModel);
        // This UI calls setDraggedColumn and setDraggedDistance, which fire the events below.
        setUI(new DragTableHeaderUI13());
    }
    
    /**
     * Sets the column to be dragged on behalf of a user interaction.
     * <p>
     * Note that this method starts and stops dragging. Firing a property change
     * event "draggedColumn" with old and new values. 
     * 
     * @param column the column to mark as currently being dragged, null to indicate
     *   that dragging stops.
     */
    public void setDraggedColumn(TableColumn column) {
        // Same column fires nothing. Otherwise the old drag is stopped first; setting null from a
        // dragged column also fires a second "draggedColumn" event with both values null.
        if (getDraggedColumn() == column) return;
        stopDrag();
        startDrag(column);
    }
    
    /**
     * Sets the distance to draw the dragged column and fires a
     * property change event "draggedDistance".
     * @param distance the new location of the dragged column.
     */
    public void setDraggedDistance(int distance) {
        int oldDistance = getDraggedDistance();
        draggedDistance = distance;
        // The int overload fires nothing when old and new are equal; the repaint runs anyway.
        firePropertyChange("draggedDistance", oldDistance, distance);
        repaint();
    }
    
    /** 
     * Checks and returns whether or not a column is being dragged.
     * 
     * @return true, if a column is being dragged. 
     */
    public boolean isDragging() {
        return getDraggedColumn() != null;
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
        // Same-index move notifications cause no header update.
        if (e.getToIndex() == e.getFromIndex()) return;
        super.columnMoved(e);
    }
    
    /**
     * Sets the column being dragged to null and resets the distance.
     */
    protected void stopDrag() {
        if (!isDragging()) return;
        // Distance resets while the column is still set, so listeners see it before
        // "draggedColumn" goes null.
        setDraggedDistance(0);
        TableColumn oldColumn = draggedColumn;
        draggedColumn = null;
        firePropertyChange("draggedColumn", oldColumn, null);
    }


    protected void startDrag(TableColumn column) {
        draggedColumn = column;
        firePropertyChange("draggedColumn", null, column);

    }
}
