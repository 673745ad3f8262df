/*
 * Captures the preferred widths of a contiguous range of table columns as MTableSettings and
 * writes such settings back onto a column model. Setting i always goes to model column i. A
 * snapshot of columns 2 to 4 therefore yields three settings, which applyTableDescription puts on
 * columns 0 to 2.
 */
package com.zalralix.client;

import com.zalralix.api.MTableSettings;

import java.util.Vector;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class MTableDescription implements MTableSettings {
    public class ColumnDescription implements ColumnSettings {
        // Fields
        private final int width;
        
        // Constructor
        public ColumnDescription(final TableColumn column) {
            // The width is copied once here; later changes to the column do not reach this
            // description.
            this.width = column.getPreferredWidth();
        }
        
        // Methods
        /*
         * ColumnSettings methods
         */
        public final int getWidth() {
            return this.width;
        }
    }
    
    // Fields
    private final Vector<ColumnDescription> columnDescriptions = new Vector<ColumnDescription>();
    
    /*
     * MTableSettings methods
     */
    public final int getNoOfColumnSettings() {
        return this.columnDescriptions.size();
    }

    public final ColumnSettings getColumnDescription(final int columnNo) {
        return this.columnDescriptions.elementAt(columnNo);
    }
    
    protected MTableDescription(final TableColumnModel tableColumnModel) {
        // Covers every column; an empty model gives the range 0 to -1 and so no settings.
        this(tableColumnModel, 0, tableColumnModel.getColumnCount() - 1);
    }
    
    protected ColumnDescription createColumnDescription(final TableColumn tableColumn) {
        return new ColumnDescription(tableColumn);
    }
    /**
     * createColumnDescription is overridable and runs during this constructor, before a subclass's
     * own field initializers have run.
     */
    protected MTableDescription(final TableColumnModel tableColumnModel, final int firstColumn, final int lastColumn) {
        for(int c=firstColumn;c<=lastColumn;c++) {
            final ColumnDescription columnDescription = createColumnDescription(tableColumnModel.getColumn(c));
            this.columnDescriptions.addElement(columnDescription);
        }
    }
    
    // Methods
    protected static void applyTableDescription(MTableSettings tableSettings, final TableColumnModel tableColumnModel) {
        final int noOfColumnSettings = tableSettings.getNoOfColumnSettings();
        for(int columnNo = 0; columnNo < noOfColumnSettings; columnNo++) {
            // The model must have at least as many columns as there are settings.
            final TableColumn tableColumnNew = tableColumnModel.getColumn(columnNo);
            final ColumnSettings columnSettings = tableSettings.getColumnDescription(columnNo);
            final int w = columnSettings.getWidth();
            // Both the preferred width, which later layouts use, and the current width are set to
            // the stored value.
            tableColumnNew.setPreferredWidth(w);
            tableColumnNew.setWidth(w);
        }
    }
}
