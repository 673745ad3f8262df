/*
 * Captures and restores the column widths of the restrictions table. The table has a field column
 * at index 0, criterion columns from 1 to the next-to-last, and a trailing empty column. The
 * constructor reads the field and empty column widths itself and passes the criterion range to
 * MTableDescription. applyTableDescription writes widths from any settings object back into a
 * column model with that layout.
 */
package com.zalralix.client.restriction;

import com.zalralix.api.MRestrictionsTableSettings;
import com.zalralix.client.MTableDescription;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MRestrictionsTableDescription
        extends MTableDescription
        implements MRestrictionsTableSettings {

    private static final int fieldColumnIndex = 0;
    private static final int firstColumnIndex = fieldColumnIndex + 1;

    private final int fieldColumnWidth;
    private final int emptyColumnWidth;

    public MRestrictionsTableDescription(TableColumnModel columnModel) {
        super(columnModel, firstColumnIndex, getLastColumnindex(columnModel));
        this.fieldColumnWidth = columnModel.getColumn(fieldColumnIndex).getPreferredWidth();
        this.emptyColumnWidth = columnModel.getColumn(getEmptyColumnindex(columnModel)).getPreferredWidth();
    }

    @Override
    public final int getFieldColumnWidth() {
        return fieldColumnWidth;
    }

    @Override
    public final int getEmptyColumnWidth() {
        return emptyColumnWidth;
    }

    private static int getEmptyColumnindex(TableColumnModel columnModel) {
        return columnModel.getColumnCount() - 1;
    }

    private static int getLastColumnindex(TableColumnModel columnModel) {
        return getEmptyColumnindex(columnModel) - 1;
    }

    private static void setWidth(TableColumn column, int width) {
        // Setting both the preferred and the current width applies the value at once and keeps it
        // as the column's layout preference.
        column.setPreferredWidth(width);
        column.setWidth(width);
    }

    public static void applyTableDescription(MRestrictionsTableSettings tableSettings, TableColumnModel columnModel) {
        setWidth(columnModel.getColumn(fieldColumnIndex), tableSettings.getFieldColumnWidth());
        setWidth(columnModel.getColumn(getEmptyColumnindex(columnModel)), tableSettings.getEmptyColumnWidth());
        int lastColumnindex = getLastColumnindex(columnModel);
        // Settings number criterion columns from 0, so view column i uses description i - 1; with
        // 5 columns, columns 1 to 3 take descriptions 0 to 2.
        for (int currentColumnIndex = firstColumnIndex; currentColumnIndex <= lastColumnindex; currentColumnIndex++) {
            int tableModelIndex = currentColumnIndex - 1;
            setWidth(columnModel.getColumn(currentColumnIndex), tableSettings.getColumnDescription(tableModelIndex).getWidth());
        }
    }

}
