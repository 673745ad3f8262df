/*
 * Holds a pane's rows as an array of server records that is never written after construction.
 * insertRow, updateRow, updateRows and removeRow each build a new array and return a new table,
 * leaving this one unchanged. findRow maps a complete key to its row through a map built on first
 * use. That map stays valid because the records never change. lazyEquals gives a cheap check
 * against a fresh record list.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.MDDFromServer;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;

import java.util.HashMap;
import java.util.Map;

final class MDataValueTable {

	/**
	 * Thrown by findRow when no row carries the key; it has no message.
	 */
	@SuppressWarnings("serial")
	static final class RowNotFoundException extends Exception {
	}

	private final MCPane pane;
	private final MDDServer.MRecord[] records;

	// Built lazily in 'findRow'
	private Map<MKey, Integer> keyMap;

	MDataValueTable(final MCPane pane) {
		this(pane, new MDDServer.MRecord[0]);
	}

	MDataValueTable(final com.zalralix.api.MCPane pane, final com.zalralix.api.dialogdata.MDDFromServer.MRecordList records) {
		this(pane, records.toArray());
	}

	private MDataValueTable(final com.zalralix.api.MCPane pane, final MDDServer.MRecord[] records) {
		this.pane = pane;
		this.records = records;
	}

	/**
	 * rowIndex may run from 0 to the row count: with 3 rows and rowIndex 1, rows 0, 1 and 2 become
	 * 0, new, 1 and 2. An index above the count makes the first loop read past the end and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	MDataValueTable insertRow(final MDDServer.MRecord rowValues, final int rowIndex) {
		final int rowCount = getRowCount();
		final MDDServer.MRecord[] newTable = new MDDServer.MRecord[rowCount + 1];
		for (int i = 0; i < rowIndex; i++) {
			newTable[i] = getRecord(i);
		}
		newTable[rowIndex] = rowValues;
		for (int i = rowIndex + 1; i < rowCount + 1; i++) {
			newTable[i] = getRecord(i - 1);
		}
		return new MDataValueTable(pane, newTable);
	}

	/**
	 * Replaces one row in a copy; rowIndex must be below the row count or the assignment throws.
	 */
	MDataValueTable updateRow(final MDDServer.MRecord rowValues, final int rowIndex) {
		final int rowCount = getRowCount();
		final MDDServer.MRecord[] newTable = new MDDServer.MRecord[rowCount];
		for (int i = 0; i < rowIndex; i++) {
			newTable[i] = getRecord(i);
		}
		newTable[rowIndex] = rowValues;
		for (int i = rowIndex + 1; i < rowCount; i++) {
			newTable[i] = getRecord(i);
		}
		return new MDataValueTable(pane, newTable);
	}

	/**
	 * Pairs the i-th updated row index with the i-th record and stops at the shorter list: rows
	 * [4, 7] with records [a, b, c] set row 4 to a and row 7 to b, and c is ignored.
	 */
	MDataValueTable updateRows(final MDDFromServer.MRecordList rowValues, final MCTableDataPane.TableRowsUpdated rowList) {
		final int rowCount = getRowCount();
		final MDDServer.MRecord[] newTable = new MDDServer.MRecord[rowCount];
		for (int i = 0; i < rowCount; i++) {
			newTable[i] = getRecord(i);
		}
		for (int i = 0, j = 0; (i < rowList.getCount() && j < rowValues.getRecordCount()); j++, i++) {
			newTable[rowList.getRow(i)] = rowValues.getRecord(j);
		}
		return new MDataValueTable(pane, newTable);
	}

	/**
	 * Later rows shift down one place. On an empty table the new array size is -1, which throws
	 * NegativeArraySizeException.
	 */
	MDataValueTable removeRow(final int rowIndex) {
		final int rowCount = getRowCount();
		final MDDServer.MRecord[] newTable = new MDDServer.MRecord[rowCount - 1];
		for (int i = 0; i < rowIndex; i++) {
			newTable[i] = getRecord(i);
		}
		for (int i = rowIndex; i < rowCount - 1; i++) {
			newTable[i] = getRecord(i + 1);
		}
		return new MDataValueTable(pane, newTable);
	}

	boolean lazyEquals(final com.zalralix.api.dialogdata.MDDFromServer.MRecordList rowValues) {
		final int rowCount = getRowCount();

		//check if row counts differ
		if (rowValues.getRecordCount() != rowCount) {
			return false;
		}

		if (rowCount > 100) {
			//tables with more than 100 rows are not compared and count as different
			return false;
		}

		//check the rows
		for (int i = 0; i < rowCount; i++) {
			// Equality is left to the record's equals, and the first mismatch ends the scan.
			if (!getRecord(i).equals(rowValues.getRecord(i))) {
				return false;
			}
		}

		//done! Everything matched
		return true;
	}

	int getRowCount() {
		return records.length;
	}

	MDDServer.MRecord getRecord(final int rowIndex) {
		return records[rowIndex];
	}

	/**
	 * Locates key fields through the pane spec and builds a key for each row. A row is left out
	 * when createCompleteKey returns null. If two rows have equal keys, the later row index wins,
	 * since put overwrites.
	 */
	private static Map<MKey, Integer> buildKeyMap(final MCPane pane, final MDDServer.MRecord[] table) {
		final Map<MKey, Integer> map = new HashMap<MKey, Integer>(table.length);

		//Cache the indices of the key fields
		final MDSPaneSpec paneSpec = pane.getPaneSpec();

		// With no rows the map stays empty and the key field positions are never read.
		if (table.length > 0) {
			final int keyFieldCount = paneSpec.getKeyFieldCount();
			final int[] indices = new int[keyFieldCount];
			for (int i = 0; i < keyFieldCount; i++) {
				indices[i] = paneSpec.getKeyIndex(i);
			}

			//Populate key map
			for (int rowIndex = 0; rowIndex < table.length; rowIndex++) {
				final MDDServer.MRecord row = table[rowIndex];

				//Extract key fields
				MDataValue[] keyValues = new MDataValue[keyFieldCount];
				for (int keyIndex = 0; keyIndex < keyFieldCount; keyIndex++) {
					keyValues[keyIndex] = row.getField(indices[keyIndex]);
				}

				//Insert mapping
				final MKey key = MKey.createCompleteKey(pane, keyValues);
				if (key != null) {
					map.put(key, new Integer(rowIndex));
				}
			}
		}

		return map;
	}

	/**
	 * The first call builds and caches the key map, and later calls reuse it. The found Integer is
	 * unboxed to the returned int.
	 */
	int findRow(final MKey key) throws RowNotFoundException {
		if (keyMap == null) {
			keyMap = buildKeyMap(pane, records);
		}
		final Integer rowIndex = keyMap.get(key);
		if (rowIndex == null) {
			throw new RowNotFoundException();
		} else {
			return rowIndex;
		}
	}

}
