/*
 * Records and restores a dialog table's column order and its minimum and maximum lines per row. As
 * a description, it extends MTableDescription so each captured column also keeps its model index,
 * and it reads the line limits from the data pane. The static applyTableDescription does the
 * reverse: it maps model indices to columns, moves each described column to its saved position in
 * turn, hands the remaining column settings to MTableDescription.applyTableDescription, then
 * pushes the line limits to the data pane.
 */
package com.zalralix.client.table;

import com.zalralix.api.MDialogTableSettings;
import com.zalralix.api.MTableDataPane;
import com.zalralix.client.MTableDescription;
import com.zalralix.util.MInternalError;

import java.util.HashMap;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MDialogTableDescription extends MTableDescription implements MDialogTableSettings
{
	private final MTableDataPane tableDataPane;

	public class DialogColumnDescription extends MTableDescription.ColumnDescription implements MDialogTableSettings.DialogColumnSettings
	{
		/**
		 * The model index is fixed when the column is captured. Unlike the view position, it does
		 * not change when columns are reordered.
		 */
		private final int modelIndex;

		public DialogColumnDescription(TableColumn tableColumn)
		{
			super(tableColumn);
			modelIndex = tableColumn.getModelIndex();
		}

		@Override
		public int getModelIndex()
		{
			return modelIndex;
		}
	}

	public MDialogTableDescription(MTableDataPane tableDataPane, TableColumnModel tableColumnModel)
	{
		super(tableColumnModel);
		this.tableDataPane = tableDataPane;
	}

	@Override
	protected ColumnDescription createColumnDescription(TableColumn tableColumn)
	{
		return new DialogColumnDescription(tableColumn);
	}

	@Override
	public MDialogTableSettings.DialogColumnSettings getDialogColumnDescription(int index)
	{
		// The cast succeeds only if the stored description is a DialogColumnDescription, the type
		// that createColumnDescription returns.
		return (MDialogTableSettings.DialogColumnSettings)getColumnDescription(index);
	}

	@Override
	public boolean hasMinMaxNumberOfLinesPerRow()
	{
		// Always true, so applyTableDescription always pushes the line limits when given one of
		// these descriptions.
		return true;
	}
	@Override
	public int getMaxNumberOfLinesPerRow()
	{
		return tableDataPane.getMaxNumberOfLinesPerRow();
	}
	@Override
	public int getMinNumberOfLinesPerRow()
	{
		return tableDataPane.getMinNumberOfLinesPerRow();
	}

	private static class TableColumnMap
	{
		/**
		 * Keyed by model index. If two columns share a model index, the one added later replaces
		 * the earlier one.
		 */
		private final HashMap<Integer, TableColumn> tableColumnHashMap;

		TableColumnMap()
		{
			tableColumnHashMap = new HashMap<Integer, TableColumn>();
		}

		public TableColumn getTableColumn(int modelIndex)
		{
			// Returns null for a model index that no column in the model has.
			return tableColumnHashMap.get(new Integer(modelIndex));
		}

		public void addTableColumn(TableColumn tableColumn)
		{
			tableColumnHashMap.put(new Integer(tableColumn.getModelIndex()), tableColumn);
		}
	}

	private static TableColumnMap createTableColumnMap(TableColumnModel tableColumnModel)
	{
		TableColumnMap result = new TableColumnMap();
		int columnCount = tableColumnModel.getColumnCount();
		for(int i = 0; i < columnCount; ++i)
		{
			result.addTableColumn(tableColumnModel.getColumn(i));
		}
		return result;
	}

	private static class NoColumnFoundException extends Exception
	{
		private final TableColumnModel tableColumnModel;
		private final TableColumn tableColumn;

		NoColumnFoundException(TableColumnModel tableColumnModel, TableColumn tableColumn)
		{
			this.tableColumnModel = tableColumnModel;
			this.tableColumn = tableColumn;
		}

		@Override
		public String toString()
		{
			return super.toString() + " tableColumnModel = " + tableColumnModel + " tableColumn = " + tableColumn; // $NON-NLS-1$ // $NON-NLS-2$
		}
	}

	/**
	 * Scans view positions and compares by identity. A null column from the map matches no entry,
	 * so an unknown model index also ends in this exception.
	 */
	private static int getColumnIndex(TableColumnModel tableColumnModel, TableColumn tableColumn) throws NoColumnFoundException
	{
		int columnCount = tableColumnModel.getColumnCount();
		for(int i = 0; i < columnCount; ++i)
		{
			if(tableColumnModel.getColumn(i) == tableColumn)
			{
				return i;
			}
		}
		throw new NoColumnFoundException(tableColumnModel, tableColumn);
	}

	public static int getFirstColumnIndex(MDialogTableSettings dialogTableDescription, TableColumnModel tableColumnModel)
	{
		// Returns the model index of the first column in the saved order.
		return dialogTableDescription.getDialogColumnDescription(0).getModelIndex();
	}
	public static void applyTableDescription(MDialogTableSettings dialogTableDescription, MTableDataPane tableDataPane, TableColumnModel tableColumnModel)
	{
		TableColumnMap tableColumnMap = createTableColumnMap(tableColumnModel);
		int noOfColumns = dialogTableDescription.getNoOfColumnSettings();
		// For example, with view order A(0), B(1), C(2) and saved model indices 2 and 0: i=0 moves
		// C from position 2 to 0, giving C, A, B. At i=1, A is already at position 1. Columns not
		// in the description stay after the described ones. The position is looked up again on
		// each pass because every move shifts the other columns.
		for(int i = 0; i < noOfColumns; ++i)
		{
			final int modelIndex = dialogTableDescription.getDialogColumnDescription(i).getModelIndex();
			TableColumn tableColumn = tableColumnMap.getTableColumn(modelIndex);
			try
			{
				int columnIndex = getColumnIndex(tableColumnModel, tableColumn);
				tableColumnModel.moveColumn(columnIndex, i);
			}
			catch(final NoColumnFoundException e)
			{
				// The method declares no checked exceptions, so the failure is wrapped in
				// MInternalError and rethrown.
				throw new MInternalError(e);
			}
		}
		// The column order is restored first, then the inherited column settings are applied.
		MTableDescription.applyTableDescription(dialogTableDescription, tableColumnModel);
		if(dialogTableDescription.hasMinMaxNumberOfLinesPerRow())
		{
			tableDataPane.setMinMaxNumberOfLinesPerRow(dialogTableDescription.getMinNumberOfLinesPerRow(), dialogTableDescription.getMaxNumberOfLinesPerRow());
		}
	}
}
