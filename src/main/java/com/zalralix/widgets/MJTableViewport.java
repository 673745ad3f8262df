/*
 * A JTable viewport that paints and handles the empty area around the table: grid lines carried
 * past the last row and column, and a column-drag shadow over the full height.
 * updateTableAndTableColumnModel runs from the constructor, on each viewport change event and on
 * the table's columnModel, tableHeader and model property changes. It moves all listeners over to
 * the objects of the current view and rebuilds the column-moved painter. Those listeners repaint
 * the region outside the table when columns change or the model switches between zero and some
 * columns. Presses outside the table select whole columns, or whole rows to its right, and
 * setViewPosition repaints what scrolling uncovers.
 */
package com.zalralix.widgets;

import com.zalralix.javabeans.cellrenderer.JCellRendererPane;
import com.zalralix.javabeans.sirius.table.JDraggedColumnShadow;
import com.zalralix.javabeans.sirius.table.JLeftDraggedColumnShadow;
import com.zalralix.javabeans.sirius.table.JMissingColumnShadow;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MJTableViewport extends MJViewport {

    /**
     * The view when it is a JTable, otherwise null; reassigned only by
     * updateTableAndTableColumnModel, which also moves the listeners.
     */
    private JTable table;
    
    private final ComponentListener tableComponentListener = new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
            // Does nothing while the table or this viewport cannot paint.
            if (MJGuiUtils.isPaintPossible(table) && MJGuiUtils.isPaintPossible(MJTableViewport.this)) {
                // If the table has been resized, the non-visible area of the table
                // that was inside the table viewport might have become visible.
                // We therefore need to repaint the difference between the table and the table viewport.
                final Rectangle tableBounds_parent = new Rectangle(table.getSize());
                // The table's own bounds start at 0,0; converting them gives its place in the
                // viewport, so a table scrolled 50 pixels right yields x -50.
                final Rectangle tableBounds_viewport = SwingUtilities.convertRectangle(table, tableBounds_parent, MJTableViewport.this);
                final Area table_area = new Area(tableBounds_viewport);
                final Area tableViewport_area = new Area(new Rectangle(MJTableViewport.this.getSize()));
                final Area table_diff_area = new Area(tableViewport_area);
                // Viewport minus table is the uncovered gap; only its bounding box is repainted,
                // so an L-shaped gap repaints the rectangle enclosing it.
                table_diff_area.subtract(table_area);
                if (!table_diff_area.isEmpty()) {
                    repaint(table_diff_area.getBounds());
                }
            }
        }
    };
    
    /**
     * A new model, column model or header replaces the objects listened to, so the listeners are moved
     * over.
     */
    private final PropertyChangeListener tablePropertyChangeListener = new PropertyChangeListener() {   
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            updateTableAndTableColumnModel();
        }
    };
                
    /**
     * Tracked only to decide when the painter is rebuilt and whether repaints run; a header change
     * moves no listener.
     */
    private JTableHeader tableHeader;
    
    private TableModel tableModel;
    /**
     * Null means unknown; it is reset whenever the model is replaced, so the next tableChanged
     * always repaints once.
     */
    private Boolean tableModelEmpty = null;
    
    private TableModelListener tableModelListener = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent e) {
            Boolean tableModelEmpty_before = MJTableViewport.this.tableModelEmpty;
            // Empty here means zero columns, not zero rows, and a null model counts as empty.
            boolean tableModelEmpty_now = tableModel != null ? tableModel.getColumnCount() == 0 : true;
            // Repaints only on the first event after a model change or when emptiness flips, not
            // on every data change.
            if (tableModelEmpty_before == null || tableModelEmpty_before.booleanValue() != tableModelEmpty_now) {
                MJTableViewport.this.tableModelEmpty = tableModelEmpty_now;
                // The model became empty or non-empty - repaint the area around the table:
                repaint(getViewPortArea().getBounds());
            }
        }
    };
        
    private TableColumnModel tableColumnModel;
            
    private final TableColumnModelListener tableColumnModelListener = new TableColumnModelListener() {     
        @Override
        public void columnSelectionChanged(final ListSelectionEvent e) {
        }
        @Override
        public void columnRemoved(final TableColumnModelEvent e) {
            repaint(getViewPortArea().getBounds());
        }    
        @Override
        public void columnMoved(final TableColumnModelEvent e) {
            // Moves are ignored until a painter exists, which requires both a table and a header.
            if(columnMovedPainterForTableViewport != null){
            	columnMovedPainterForTableViewport.columnMoved(e);
            }
        }    
        @Override
        public void columnMarginChanged(final ChangeEvent e) {
            repaint(getViewPortArea().getBounds());
        }   
        @Override
        public void columnAdded(final TableColumnModelEvent e) {
            repaint(getViewPortArea().getBounds());
        }
    };
    
    /**
     * Recreated whenever the table or header changes; its anonymous subclass routes every repaint
     * to this viewport.
     */
    private MJTable.MJColumnMovedPainterForTableViewport columnMovedPainterForTableViewport;
        
    /**
     * Set by computeBlit while super.setViewPosition runs, so setViewPosition can tell afterwards
     * whether a blit was computed.
     */
    private boolean computeBlitResult = false;
    
    /**
     * Derives table, header, column model and model from the current view and compares each with
     * the stored one by identity. Listeners come off the old object before going onto the new one,
     * so a replaced table or model no longer calls back. A view that is not a JTable sets all four
     * to null and detaches every listener.
     */
    private void updateTableAndTableColumnModel(){
        boolean                 difference = false;
        // Starts true when there is no painter yet, so the first call that has both a table and a
        // header builds one.
        boolean                 painterDifference = columnMovedPainterForTableViewport == null;
        final Component         view = getView();
        final JTable            table_new = (view instanceof JTable ? (JTable)view : null);
        final JTableHeader      tableHeader_new = (table_new != null ? table_new.getTableHeader() : null);
        final TableColumnModel  tableColumnModel_new = (table_new != null ? table_new.getColumnModel() : null);
        final TableModel        tableModel_new = (table_new != null ? table_new.getModel() : null);
        if(table_new != table){
            if(table != null){
                table.removeComponentListener(tableComponentListener);
                table.removePropertyChangeListener("columnModel", tablePropertyChangeListener);
                table.removePropertyChangeListener("tableHeader", tablePropertyChangeListener);
                table.removePropertyChangeListener("model", tablePropertyChangeListener);
            }
            if(table_new != null){
                table_new.addComponentListener(tableComponentListener);
                table_new.addPropertyChangeListener("columnModel", tablePropertyChangeListener);
                table_new.addPropertyChangeListener("tableHeader", tablePropertyChangeListener);
                table_new.addPropertyChangeListener("model", tablePropertyChangeListener);
            }
            table = table_new;
            difference = true;
            painterDifference = true;
        }
        if(tableHeader_new != tableHeader){
            tableHeader = tableHeader_new;
            painterDifference = true;
        }
        if(tableModel_new != tableModel){
            if(tableModel != null){
                tableModel.removeTableModelListener(tableModelListener);
            }
            if(tableModel_new != null){
                tableModel_new.addTableModelListener(tableModelListener);
            }
            tableModel = tableModel_new;
            // Forces the next tableChanged to repaint, since the old emptiness belongs to the
            // previous model.
            tableModelEmpty = null;
            difference = true;
        }
        if(tableColumnModel_new != tableColumnModel){
            if(tableColumnModel != null){
                tableColumnModel.removeColumnModelListener(tableColumnModelListener);
            }
            if(tableColumnModel_new != null){
                tableColumnModel_new.addColumnModelListener(tableColumnModelListener);
            }
            tableColumnModel = tableColumnModel_new;
            difference = true;
        }
        // A full repaint only when the table, model or column model changed and both table and
        // header exist; a header-only swap just rebuilds the painter.
        if(difference && table != null && tableHeader != null){
            repaint();
        }
        if(painterDifference && table != null && tableHeader != null){
            columnMovedPainterForTableViewport = new MJTable.MJColumnMovedPainterForTableViewport(table, this){ 
                @Override
                protected void superColumnMoved(TableColumnModelEvent event) {
                	// Repaints the full-height strips at the old and new column positions.
                	MJTableViewport.this.repaint(MJTableViewport.this.getTableColumnRectangle(event.getFromIndex()));
                	MJTableViewport.this.repaint(MJTableViewport.this.getTableColumnRectangle(event.getToIndex()));
                }
                @Override
                protected void superRepaint(final Rectangle r) {
                	MJTableViewport.this.repaint(r);
                }
                @Override
                protected void superRepaint() {
                	MJTableViewport.this.repaint();
                }
            };
        }
    }
       
    public MJTableViewport(){
        
        // Track the table shown in the viewport:
        addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateTableAndTableColumnModel();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Only presses in the area outside the table count, and only when the table has
                // columns.
                if(      table != null
                      && table.getColumnCount() > 0
                      && MJTableViewport.this.getViewPortArea().contains(e.getPoint())){
                    
                    // Column strips span the whole viewport height, so a press below the table
                    // under column 2 selects column 2; the first strip that contains the point
                    // wins.
                    for(Map.Entry<Integer, Area> tabcolarea : MJTableViewport.this.getTableColumnAreas().entrySet()){
                        if(tabcolarea.getValue().contains(e.getPoint())){
                            table.requestFocusInWindow();
                            final Integer columnIndex = tabcolarea.getKey();
                            final ListSelectionModel selectionModel = table.getColumnModel().getSelectionModel();
                            // Shift extends from the anchor of the column selection model to the
                            // pressed column.
                            if((e.getModifiers() & InputEvent.SHIFT_MASK) != 0){
                                selectionModel.setSelectionInterval(selectionModel.getAnchorSelectionIndex(), columnIndex);
                            } else if((e.getModifiers() & InputEvent.CTRL_MASK) != 0 || (e.getModifiers() & InputEvent.CTRL_DOWN_MASK) != 0){
                                // Ctrl toggles a column only when every row is selected, so that
                                // whole columns are shown; otherwise it starts a new single-column
                                // selection.
                                if(table.getSelectedRows().length == table.getRowCount()){
                                    if(!table.isColumnSelected(columnIndex)){
                                        selectionModel.addSelectionInterval(columnIndex, columnIndex);
                                    } else {
                                        selectionModel.removeSelectionInterval(columnIndex, columnIndex);
                                    }
                                } else {
                                    selectionModel.setSelectionInterval(columnIndex, columnIndex);
                                }
                            } else {
                                selectionModel.setSelectionInterval(columnIndex, columnIndex);
                            }
                            // Then selects every row, so the chosen columns appear fully selected;
                            // with zero rows the row selection is left alone.
                            if(table.getRowCount() > 0){
                                final ListSelectionModel rowSelectionModel = table.getSelectionModel();
                                rowSelectionModel.setSelectionInterval(0, table.getRowCount() - 1);
                            }
                            break;
                        }
                    }
                    
                    //  Clicked to the right of the table?
                    if(e.getPoint().x > table.getWidth()){
                        // Row strips reach from the last cell's right edge to the viewport's right
                        // edge; the handling mirrors the column case with rows and columns
                        // swapped.
                        for(Map.Entry<Integer, Area> tabrowarea : getTableRowAreas().entrySet()){
                            if(tabrowarea.getValue().contains(e.getPoint())){
                                table.requestFocusInWindow();
                                final Integer rowIndex = tabrowarea.getKey();
                                final ListSelectionModel selectionModel = table.getSelectionModel();
                                if((e.getModifiers() & InputEvent.SHIFT_MASK) != 0){
                                    selectionModel.setSelectionInterval(selectionModel.getAnchorSelectionIndex(), rowIndex);
                                } else if((e.getModifiers() & InputEvent.CTRL_MASK) != 0 || (e.getModifiers() & InputEvent.CTRL_DOWN_MASK) != 0){
                                    // Ctrl toggles a row only when every column is selected;
                                    // otherwise it selects just this row.
                                    if(table.getSelectedColumns().length == table.getColumnCount()){
                                        if(!table.isRowSelected(rowIndex)){
                                            selectionModel.addSelectionInterval(rowIndex, rowIndex);
                                        } else {
                                            selectionModel.removeSelectionInterval(rowIndex, rowIndex);
                                        }
                                    } else {
                                        selectionModel.setSelectionInterval(rowIndex, rowIndex);
                                    }
                                } else {
                                    selectionModel.setSelectionInterval(rowIndex, rowIndex);
                                }
                                // Then selects every column, so the chosen rows appear fully
                                // selected.
                                if(table.getColumnCount() > 0){
                                    final ListSelectionModel columnSelectionModel = table.getColumnModel().getSelectionModel();
                                    columnSelectionModel.setSelectionInterval(0, table.getColumnCount() - 1);
                                }
                                break;
                            }                            
                        }
                    }
                }
            }
        });
        
        // Initialisation:
        updateTableAndTableColumnModel();
        
    }
    
    /**
     * The viewport rectangle minus the view's bounds in viewport coordinates, i.e. the gap the
     * table leaves; without a view the area is empty.
     */
    private Area getViewPortArea(){
        final Component view = getView();
        if(view != null){
            final Area area = new Area(new Rectangle(getSize()));
            area.subtract(new Area(view.getBounds()));
            return area;
        } else {
            return new Area();
        }
    }
    
    /**
     * Empty for no table, no columns, an index outside 0..rowCount-1, or a row that reaches the
     * right edge. Example: viewport width 500, last cell at x 100, width 200, y 32, height 16
     * gives (300, 32, 200, 16).
     */
    public Rectangle getTableRowRectangle(final int rowIndex){
        if(table != null){
            if(table.getColumnCount() > 0){
                if(rowIndex >= 0 && rowIndex < table.getRowCount()){
                    final Rectangle tabrow_table = table.getCellRect(rowIndex, table.getColumnCount() - 1, false);                
                    final Rectangle tabrow = SwingUtilities.convertRectangle(table, tabrow_table, this);
                    if((tabrow.x + tabrow.width) < this.getWidth()){
                        return new Rectangle(tabrow.x + tabrow.width, tabrow.y, this.getWidth() - (tabrow.x + tabrow.width), tabrow.height);
                    } else {
                        return new Rectangle();
                    }
                } else {
                    return new Rectangle();
                }
            } else {
                return new Rectangle();
            }
        } else {
            return new Rectangle();
        }
    }
    
    /**
     * Takes the column's x and width from row 0 and stretches them to the viewport height;
     * getCellRect still reports a valid column's x and width when row 0 does not exist, so tables
     * without rows work too.
     */
    public Rectangle getTableColumnRectangle(final int columnIndex){
        if(table != null){
            if(columnIndex >= 0 && columnIndex < table.getColumnCount()){
                final Rectangle tabcol_table = table.getCellRect(0, columnIndex, false);
                final Rectangle tabcol = SwingUtilities.convertRectangle(table, tabcol_table, this);
                return new Rectangle(tabcol.x, 0, tabcol.width, this.getHeight());
            } else {
                return new Rectangle();
            }
        } else {
            return new Rectangle();
        }
    }

    
    public Area getTableRowArea(final int rowIndex){
        return new Area(getTableRowRectangle(rowIndex));
    }
    
    public Area getTableColumnArea(final int colIndex){
        return new Area(getTableColumnRectangle(colIndex));
    }
    
    /**
     * Keys run from 0 to rowCount - 1; a row with no strip maps to an empty area, which contains
     * no point.
     */
    public Map<Integer, Area> getTableRowAreas(){
        final Map<Integer, Area> rv = new HashMap<Integer, Area>();
        if(table != null && tableColumnModel != null){
            final int rowCount = table.getRowCount();
            if(rowCount > 0){
                for(int rowIndex = 0; rowIndex < rowCount; rowIndex++){
                    rv.put(rowIndex, getTableRowArea(rowIndex));
                }
            }
        }
        return rv;
    }
    
    /**
     * Keys run from 0 to colCount - 1, each mapped to that column's full-height strip.
     */
    public Map<Integer, Area> getTableColumnAreas(){
        final Map<Integer, Area> rv = new HashMap<Integer, Area>();
        if(table != null && tableColumnModel != null){
            final int colCount = table.getColumnCount();
            if(colCount > 0){
                for(int colIndex = 0; colIndex < colCount; colIndex++){
                    rv.put(colIndex, getTableColumnArea(colIndex));
                }
            }
        }
        return rv;
    }
    
    @Override
    protected boolean computeBlit(int dx, int dy, Point blitFrom, Point blitTo, Dimension blitSize, Rectangle clip){
        // Remembers the result for setViewPosition and returns it unchanged.
        computeBlitResult = super.computeBlit(dx, dy, blitFrom, blitTo, blitSize, clip);
        return computeBlitResult;        
    }
    
    @Override
    public void setViewPosition(Point p){
        final Point p0 = getViewPosition();
        if(p0.equals(p)){
            super.setViewPosition(p);
        } else {
            // Cleared first, so a true value afterwards can only come from this scroll.
            computeBlitResult = false;
            final Area viewportArea_before = getViewPortArea();
            super.setViewPosition(p);
            final Area viewPortArea_after = getViewPortArea();
            final Point p1 = getViewPosition();
            // Only when the viewport is fully visible is painting split between blit and exposed
            // area; a partly clipped viewport repaints the whole gap's bounds.
            if(getVisibleRect().equals(new Rectangle(getSize()))){
                // Moves the old gap by the scroll delta, to where the blit shifted those pixels;
                // scrolling from 0,0 to 0,30 translates by (0, -30).
                final AffineTransform delta = AffineTransform.getTranslateInstance(p0.x - p1.x, p0.y - p1.y);
                viewportArea_before.transform(delta);
                // Elsewhere the whole new gap is painted, not only the part the old gap did not
                // cover.
                if(MThisPlatform.getThisPlatform().isMacOSX()){
                	// On Mac OS X, leave out the area that was outside the table
                	// before scrolling (moved along with the scrolling):
                    viewPortArea_after.subtract(viewportArea_before);
                }
                if(!viewPortArea_after.isEmpty() && isShowing() && isVisible() && getWidth() > 0 && getHeight() > 0){
                    if(computeBlitResult){
                        // Repaint parts not covered by the blit operation:
                        final Graphics g = getGraphics();
                        try {
                            if(g != null){
                                g.setClip(viewPortArea_after.getBounds());
                                // Painted directly rather than queued, so the exposed strip is
                                // drawn at once next to the blitted pixels.
                                paintComponent(g);
                            }
                        } finally {
                            if(g != null){
                                // getGraphics hands out a new context that must be disposed even
                                // if painting throws.
                                g.dispose();
                            }
                        }
                    } else {
                        // The blit operation did not succeed - we must repaint everything that has changed:
                        repaint(viewPortArea_after.getBounds());
                    }
                }
            } else {
                repaint(viewPortArea_after.getBounds());
            }
        }
    }
    
    @Override
    protected void paintComponent(Graphics g){
        // The superclass paints first and the grid is drawn over it.
        super.paintComponent(g);
        
        // 1) Paint the top line and the column lines over the whole height of the viewport:
        if(table != null && tableColumnModel != null){
            final int colCount = table.getColumnCount();
            if(colCount > 0){
                final JTableHeader tabHeader = table.getTableHeader();
                g.setColor(table.getGridColor());
                // With rows, the top line starts right of the last column; with no rows it spans
                // the full width.
                if(tableModel != null && tabHeader != null){
                    if(tableModel.getRowCount() > 0){
                        final Rectangle tabcol_table_last = table.getCellRect(0, colCount - 1, false);                
                        final Rectangle tabcol_last = SwingUtilities.convertRectangle(table, tabcol_table_last, this);
                        // Top line to the right of the last column:
                        g.drawLine(tabcol_last.x + tabcol_last.width, 0, getWidth(), 0);
                    } else {
                        g.drawLine(0, 0, getWidth(), 0);
                    }
                }
                for(int colIndex = 0; colIndex < colCount; colIndex++){
                    final Rectangle tabcol_table = table.getCellRect(0, colIndex, false);
                    final Rectangle tabcol = SwingUtilities.convertRectangle(table, tabcol_table, this);
                    if(colIndex > 0){
                        // The line sits at tabcol.x - 1, the last pixel of the previous column.
                        g.drawLine(tabcol.x - 1, 0, tabcol.x - 1, this.getHeight());
                    } else {
                        // The first column line is painted at tabcol.x instead of tabcol.x - 1:
                        g.drawLine(tabcol.x, 0, tabcol.x, this.getHeight());
                    }
                    if(colIndex == colCount - 1){
                        // The last column also gets its right edge line, at its own last pixel.
                        g.drawLine(tabcol.x + tabcol.width - 1, 0, tabcol.x + tabcol.width - 1, this.getHeight());
                    }
                }
                
                // 2) Paint the row lines, continued below the last row:
                final int rowCount = table.getRowCount();
                // Ends at the bottom pixel of the last row, and stays 0 with no rows, so the
                // continued lines then start at the top.
                int gridY = 0;
                for(int rowIndex = 0; rowIndex < rowCount; rowIndex++){
                    final Rectangle tabrow_table = table.getCellRect(rowIndex, 0, false);
                    final Rectangle tabrow = SwingUtilities.convertRectangle(table, tabrow_table, this);
                    // The bottom pixel of each row; a row at y 0 with height 16 gives 15.
                    gridY = tabrow.y + tabrow.height - 1;
                    g.drawLine(0, gridY, getWidth(), gridY);
                }
                final int rowHeight = table.getRowHeight();
                // Continues from the last row line at the table's row height, redrawing that line
                // first; gridY 47, height 16 and viewport height 100 draw at 47, 63, 79 and 95.
                for(int lineY = gridY; lineY < getHeight(); lineY += rowHeight){
                    g.drawLine(0, lineY, getWidth(), lineY);
                }
                
                // 3) Paint involved column for the object being dragged:
                if(tabHeader != null){
                    // Non-null only while a header column is being dragged.
                    final TableColumn dragColumn = tabHeader.getDraggedColumn();
                    if(dragColumn != null){
                        
                        // Shadows painted at the right and left side of the dragged column:
                        final JComponent dragShadow = new JDraggedColumnShadow();
                        final Dimension dragShadowSize = dragShadow.getPreferredSize();
                        
                        final JComponent dragShadowLeft = new JLeftDraggedColumnShadow();
                        final Dimension dragShadowLeftSize = dragShadowLeft.getPreferredSize();
                        
                        // The horizontal offset of the dragged column from its home position, in
                        // table coordinates.
                        final int dragColumn_drawLeft = tabHeader.getDraggedDistance();
                        final Rectangle tableBounds = table.getBounds();
                        // Intersects the current clip with the table's width plus the right
                        // shadow's width, over the full height.
                        g.clipRect(tableBounds.x, 0, tableBounds.width + dragShadowSize.width, this.getHeight());
                        // The dragged column holds a model index, which is converted to a view
                        // index to find its home cell.
                        final Rectangle tabcol_table = table.getCellRect(0, table.convertColumnIndexToView(dragColumn.getModelIndex()), false);
                        final Rectangle tabcol = SwingUtilities.convertRectangle(table, tabcol_table, this);
                        
                        // Before we paint the shadow, we need to paint the column being left:
                        final JCellRendererPane crp = new JCellRendererPane();
                        crp.addNotify();
                        final JComponent leftCell = new JMissingColumnShadow();
                        leftCell.addNotify();
                        // Fills the home column below the last row, one pixel narrower so its
                        // right grid line stays visible.
                        crp.paintComponent(g, leftCell, this, tabcol.x, gridY, tabcol.width - 1, this.getHeight() - gridY, true);                      
                        
                        // Paint the grid lines of the dragged column:
                        final Rectangle shadowColumn_table = new Rectangle(tabcol_table);
                        // Shifted by the drag distance in table coordinates before conversion, so
                        // the shadow follows the pointer.
                        shadowColumn_table.translate(dragColumn_drawLeft, 0);
                        final Rectangle shadowColumn = SwingUtilities.convertRectangle(table, shadowColumn_table, this);
                        g.setColor(table.getGridColor());
                        g.drawLine(shadowColumn.x, 0, shadowColumn.x, this.getHeight());
                        g.drawLine(shadowColumn.x + shadowColumn.width - 1, 0, shadowColumn.x + shadowColumn.width - 1, this.getHeight());
                        
                        // Fill the inside of the dragged column with the background color:
                        g.setColor(getBackground());
                        // Starts at y 1 and is two pixels narrower, so the top line and both side
                        // lines drawn just before stay.
                        g.fillRect(shadowColumn.x + 1, 1, shadowColumn.width - 2, this.getHeight());
                        
                        // and paint the row lines of the dragged column back:
                        g.setColor(table.getGridColor());
                        // Only the continued row lines below the last row are redrawn inside the
                        // column, at the same spacing as step 2.
                        for(int gridY2 = gridY; gridY2 < getHeight(); gridY2 += rowHeight){
                            g.drawLine(shadowColumn.x, gridY2, shadowColumn.x + shadowColumn.width - 1, gridY2);
                        }

                        // Paint drag shadow:
                        dragShadow.addNotify();
                        // The right shadow spans the dragged column plus its own preferred width.
                        crp.paintComponent(g, dragShadow, this, shadowColumn.x, 0, shadowColumn.width + dragShadowSize.width - 1, this.getHeight(), true);
                        
                        // Paint drag shadow left:
                        dragShadowLeft.addNotify();
                        // The left shadow starts its preferred width left of the column and spans
                        // that width plus the column.
                        crp.paintComponent(g, dragShadowLeft, this, shadowColumn.x - dragShadowLeftSize.width, 0, shadowColumn.width + dragShadowLeftSize.width, this.getHeight(), true);                        
                    }
                }
            }
        }
        
    }
    
}
