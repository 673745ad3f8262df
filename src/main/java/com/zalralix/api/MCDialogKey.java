/*
 * Holds an ordered array of named data values that identify a dialog record, built either straight
 * from an array or from a key's value map. Values are looked up by name, ignoring case. Merging
 * builds a new instance in which the existing entries keep their order and values, and map entries
 * with names not already present are appended after them, so an existing value is never replaced.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MCDialogKey implements MDialogKey {
	public static class FieldValue {
		private final String name;
		private final MDataValue value;

		public FieldValue(final String name, final MDataValue value) {
			this.name = name;
			this.value = value;
		}
	}

	private final FieldValue[] fieldValues;

	private MCDialogKey(final FieldValue[] fieldValues) {
		this.fieldValues = fieldValues;
	}

	/**
	 * The name check here uses exact, case-sensitive equality, while getValue ignores case. So old
	 * "Id" and map "ID" are both kept, and getValue then returns the old one because it comes
	 * first. Example: old [A, B] and map {B, C} give [A, B, C], with B's old value. Appended
	 * entries follow the map's iteration order.
	 */
	private MCDialogKey(final FieldValue[] oldFieldValues, final Map<String, MDataValue> newFieldValues) {
		assert oldFieldValues != null : "Parameter error, 'oldFieldValues' may not be null";
		assert newFieldValues != null : "Parameter error, 'newFieldValues' may not be null";
		Set<String> oldFieldNames = new HashSet<>();
		List<FieldValue> fieldValueToAdd = new ArrayList<>();
		for (FieldValue fieldValue : oldFieldValues) {
			oldFieldNames.add(fieldValue.name);
		}
		for (Map.Entry<String, MDataValue> entry : newFieldValues.entrySet()) {
			if (!oldFieldNames.contains(entry.getKey())) {
				fieldValueToAdd.add(new FieldValue(entry.getKey(), entry.getValue()));
			}
		}
		List<FieldValue> mergedFieldValues = new ArrayList<>(oldFieldValues.length);
		mergedFieldValues.addAll(Arrays.asList(oldFieldValues));
		mergedFieldValues.addAll(fieldValueToAdd);
		fieldValues = mergedFieldValues.toArray(new FieldValue[mergedFieldValues.size()]);
	}

	public static MCDialogKey create(final FieldValue[] fieldValues) {
		return new MCDialogKey(fieldValues);
	}

	public static MCDialogKey create(final MKey key) {
		assert key != null : "Parameter error, 'key' may not be null";
		return new MCDialogKey(new FieldValue[] {}, key.getValues());
	}

	/**
	 * Linear scan that returns the first case-insensitive match, or null when nothing matches or
	 * the array is null.
	 */
	public MDataValue getValue(final String name) {
		if (fieldValues != null) {
			for (int i = 0; i < fieldValues.length; ++i) {
				final FieldValue fieldValue = fieldValues[i];
				if (fieldValue.name.equalsIgnoreCase(name)) {
					return fieldValue.value;
				}
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Entries are joined with ", ", except that " & " goes before the last one, because i >
		// length - 2 only holds for i == length - 1. Three entries give "a '1', b '2' & c '3'",
		// two give "a '1' & b '2'", and an empty array gives "".
		if (fieldValues != null) {
			final StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < fieldValues.length; ++i) {
				if (i > 0) {
					if (i > fieldValues.length - 2) {
						stringBuilder.append(" & ");
					}
					else {
						stringBuilder.append(", ");
					}
				}
				stringBuilder.append(fieldValues[i].name + " '" + fieldValues[i].value + "'");
			}
			return stringBuilder.toString();
		}
		return null;
	}

	public int getKeyCount() {
		return fieldValues.length;
	}

	@Override
	public MDialogKey createNewMergedDialogKey(final Map<String, MDataValue> newFieldValues) {
		assert newFieldValues != null : "Parameter check, 'newFieldValues' may not be null";
		return new MCDialogKey(fieldValues, newFieldValues);
	}
}
