/*
 * Key of a record in a relation: the relation plus parallel arrays of field names and values. The
 * factories return null when no relation is available. Otherwise they build either a name-list key
 * with an explicit completeness flag or a pane-based key, which is always complete and takes its
 * names from the pane spec's key fields. Keys of different kinds are compared through equalTo,
 * which checks relation compatibility, completeness and a name-by-name value match. rearrangeKey
 * reorders another key into this key's field order.
 */
package com.zalralix.api.dialogdata.datavalue;

import com.zalralix.api.MCPane;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.util.MCollectionUtil;
import com.zalralix.util.MDebugUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.HashCodeBuilder;

public abstract class MKey implements Comparable<MKey> {

	private final MRelation relation;
	private final String[] names;
	private final MDataValue[] values;

	@Override
	public int hashCode() {
		// The hash covers only the values, in any order, not the relation, names or completeness.
		int hash = 0;
		for (MDataValue value : values) {
			hash += value == null ? 0 : value.hashCode();
		}
		return hash;
	}

	@Override
	public int compareTo(MKey other) {
		// Orders by values position by position through MCollectionUtil.compare; the relation and
		// names play no part.
		return this == other ? 0 : MCollectionUtil.compare(values, other.values);
	}

	public final MRelation getRelation() {
		return relation;
	}

	abstract public boolean isComplete();

	public final int getValueCount() {
		return values.length;
	}

	public final MDataValue getValue(int index) {
		return values[index];
	}

	/**
	 * Builds a fresh map on each call, so changes to it do not reach the key; a duplicate name
	 * keeps the later value.
	 */
	public final Map<String, MDataValue> getValues() {
		Map<String, MDataValue> map = new HashMap<>();
		int length = names.length;
		for (int i = 0; i < length; ++i) {
			map.put(names[i], values[i]);
		}
		return map;
	}

	/**
	 * Names match ignoring case; returns null when no field matches.
	 */
	public final MDataValue getValue(String name) {
		int length = names.length;
		for (int i = 0; i < length; ++i) {
			if (names[i].equalsIgnoreCase(name)) {
				return getValue(i);
			}
		}
		return null;
	}

	public static MKey createKey(MRelation relation, String[] names, MDataValue[] values, boolean complete) {
		return relation == null ? null : new NameListBasedKey(relation, names, values, complete);
	}

	public static MKey createCompleteKey(MCPane pane, MDataValue[] values) {
		MRelation relation = pane.getRelation();
		return relation == null ? null : new PaneBasedKey(relation, pane.getPaneSpec().getKeyFieldNames(), values);
	}

	public static MKey createCompleteKey(MRelation.RMap rmap, MDSPaneSpec pane, MDataValue[] values) {
		MRelation relation = rmap.getRelation(pane.getRelationName());
		return relation == null ? null : new PaneBasedKey(relation, pane.getKeyFieldNames(), values);
	}

	private static final class NameListBasedKey extends MKey {

		private final boolean complete;

		NameListBasedKey(MRelation relation, String[] names, MDataValue[] values, boolean complete) {
			super(relation, names, values);
			this.complete = complete;
		}

		@Override
		public boolean equals(Object other) {
			// Any MKey is compared through equalTo, so a name-list key can equal a pane key whose
			// fields come in another order.
			return this == other || other instanceof MKey && equalTo((MKey) other);
		}

		@Override
		public boolean isComplete() {
			return this.complete;
		}
	}

	private static final class PaneBasedKey extends MKey {

		PaneBasedKey(MRelation relation, String[] names, MDataValue[] values) {
			super(relation, names, values);
		}

		@Override
		public boolean equals(Object other) {
			// Two pane keys need only compatible relations and positionally equal values; their
			// names and completeness are not checked.
			if (this == other) {
				return true;
			} else if (other instanceof PaneBasedKey) {
				PaneBasedKey casted = (PaneBasedKey) other;
				return isCompatibleWith(casted) && sameValues(casted);
			} else {
				return other instanceof MKey && equalTo((MKey) other);
			}
		}

		@Override
		public boolean isComplete() {
			return true;
		}

	}

	/**
	 * A key with no fields, or with any empty value such as an empty date or enum, is invalid.
	 */
	public final boolean isValid() {
		int count = getValueCount();
		if (count == 0) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			MDataValue value = getValue(i);
			if (value.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("[");
		int length = values.length;
		if (length > 0) {
			result.append(values[0]);
			for (int i = 1; i < length; ++i) {
				result.append(",").append(values[i]);
			}
		}
		return result.append("]").toString();
	}

	/**
	 * Joins each value's GUI form with ", "; a key with no values gives an empty string.
	 */
	public String toGUIString(MPreferences preferences) {
		StringBuilder result = new StringBuilder();
		int length = values.length;
		if (length > 0) {
			result.append(values[0].toGUIString(preferences, false));
			for (int i = 1; i < length; ++i) {
				result.append(", ").append(values[i].toGUIString(preferences, false));
			}
		}
		return result.toString();
	}

	boolean isCompatibleWith(MKey other) {
		return this.relation.isCompatibleWith(other.relation);
	}

	boolean sameValues(MKey other) {
		return Arrays.equals(values, other.values);
	}

	/**
	 * Equal counts plus a case-insensitive name match for every field of this key, so field order
	 * may differ between the two keys.
	 */
	private boolean sameNameValueMap(MKey other) {
		int valueCount = getValueCount();
		if (valueCount != other.getValueCount()) {
			return false;
		} else {
			for (int i = 0; i < valueCount; i++) {
				String name = this.names[i];
				MDataValue value = this.getValue(i);
				if (!value.equals(other.getValue(name))) {
					return false;
				}
			}
			return true;
		}
	}

	final boolean equalTo(MKey other) {
		return isCompatibleWith(other) && isComplete() == other.isComplete() && sameNameValueMap(other);
	}

	/**
	 * The arrays are stored as given, without copying; names and values must have the same length.
	 */
	private MKey(MRelation relation, String[] names, MDataValue[] values) {
		this.relation = relation;
		this.names = names;
		this.values = values;
		MDebugUtils.rt_assert(names.length == values.length);
	}

	/**
	 * Returns a copy of oldKey reordered to this key's field order; returns oldKey itself if it is
	 * null, has an incompatible relation, has a different number of fields, is of another
	 * subclass, or lacks one of this key's names.
	 */
	public MKey rearrangeKey(MKey oldKey) {
		MKey newKey;
		if (oldKey == null) {
			return oldKey;
		}
		if (!relation.isCompatibleWith(oldKey.relation) || names.length != oldKey.names.length) {
			return oldKey;
		}
		if (oldKey instanceof NameListBasedKey) {
			// The clones let the reordering below write into newKey's arrays without altering
			// oldKey.
			newKey = new MKey.NameListBasedKey(oldKey.relation, oldKey.names.clone(), oldKey.values.clone(), oldKey.isComplete());
		} else if (oldKey instanceof PaneBasedKey) {
			newKey = new MKey.PaneBasedKey(oldKey.relation, oldKey.names.clone(), oldKey.values.clone());
		} else {
			return oldKey;
		}
		// For example, if this key has names [A,B] and oldKey has names [b,a] with values [2,1],
		// the result has names [A,B] and values [1,2].
		String[] newNames = new String[newKey.names.length];
		MDataValue[] newValues = new MDataValue[newKey.values.length];
		// Reorder the old key's values to this key's field order; give up if a field is missing
		for (int i = 0; i < names.length; i++) {
			MDataValue dataValue = newKey.getValue(names[i]);
			if (dataValue == null) {
				return oldKey;
			} else {
				newNames[i] = names[i];
				newValues[i] = dataValue;
			}
		}
		// Written only after every name has been found, so a missing field returns oldKey before
		// any array is changed.
		for (int j = 0; j < newNames.length; j++) {
			newKey.names[j] = newNames[j];
		}
		for (int j = 0; j < newValues.length; j++) {
			newKey.values[j] = newValues[j];
		}
		return newKey;
	}
}
