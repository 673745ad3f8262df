/*
 * Holds a dialog key as an ordered array of named field values, each with an original and a
 * modified string. A key is built from an explicit array, from a parameter list, or by merging new
 * values into an existing key. Lookups match names ignoring case and return the first match.
 * Merging adds only names not already present and leaves existing entries unchanged.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MDataValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides an implementation for the MDialogKey interface.
 *
 */
public final class MCDialogAppletKey implements MDialogKey {

    /**
     * Built from an MDataValue, a field stores its kernel string and has no modified value.
     */
    public static class FieldValue {

        private final String name;
        private final String value;
        private final String modifiedValue;

        public FieldValue(final String fieldName, final String value, final String modifiedValue) {
            this.name = fieldName;
            this.value = value;
            this.modifiedValue = modifiedValue;
        }

        public FieldValue(final String fieldName, final MDataValue value) {
            this(fieldName, value.toKernelString(), null);
        }

    }

    /**
     * Keeps the order it was given, so lookups and toString follow that order; create does not
     * remove duplicate names.
     */
    private final FieldValue[] fieldValues;

    private MCDialogAppletKey(final FieldValue[] fieldValues) {
        super();
        this.fieldValues = fieldValues;
    }

    /**
     * For use by {@link #createNewMergedDialogKey(Map)}
     */
    private MCDialogAppletKey(final FieldValue[] oldFieldValues, final Map<String, MDataValue> newFieldValues) {
        super();
        assert oldFieldValues != null : "Parameter error, 'oldFieldValues' may not be null";
        assert newFieldValues != null : "Parameter error, 'newFieldValues' may not be null";

        // Existing names win. Example: old {A, B} merged with {B:x, C:y} gives A, B, C, with B
        // unchanged. The name check is case-sensitive, so a new "a" is added beside "A", but
        // lookups return "A" first.
        final Set<String> oldFieldNames = new HashSet<String>();
        final List<FieldValue> trulyNewFieldValues = new ArrayList<FieldValue>();

        for (final FieldValue oldFieldValue : oldFieldValues) {
            oldFieldNames.add(oldFieldValue.name);
        }
        for (final Map.Entry<String, MDataValue> newFieldValue : newFieldValues.entrySet()) {
            if (!oldFieldNames.contains(newFieldValue.getKey())) {
                trulyNewFieldValues.add(new FieldValue(newFieldValue.getKey(), newFieldValue.getValue()));
            }
        }

        final List<FieldValue> mergedFieldValues = new ArrayList<FieldValue>(oldFieldValues.length);
        mergedFieldValues.addAll(Arrays.asList(oldFieldValues));
        mergedFieldValues.addAll(trulyNewFieldValues);
        this.fieldValues = mergedFieldValues.toArray(new FieldValue[mergedFieldValues.size()]);
    }

    public static MCDialogAppletKey create(final FieldValue[] fieldValues) {
        return new MCDialogAppletKey(fieldValues);
    }

    public static MCDialogAppletKey create(final MParameterList updatePars) {
        // A null parameter list yields a key with no fields.
        if (updatePars != null) {
            final FieldValue[] fieldValues = new FieldValue[updatePars.size()];
            for (int i = 0; i < fieldValues.length; i++) {
                final MParameterList.MParameter par = updatePars.get(i);
                fieldValues[i] = new FieldValue(par.getName(), par.getValue(), par.getModifiedValue());
            }
            return new MCDialogAppletKey(fieldValues);
        }
        return new MCDialogAppletKey(new FieldValue[0]);
    }

    private FieldValue getFieldValue(final String name) {
        for (int i = 0; i < fieldValues.length; i++) {
            final FieldValue fieldValue = fieldValues[i];
            // Matches ignoring case and returns the first match; null means no field has that
            // name.
            if (fieldValue.name.equalsIgnoreCase(name)) {
                return fieldValue;
            }
        }
        return null;
    }

    String getValue(final String name) {
        final FieldValue fieldValue = getFieldValue(name);
        if (fieldValue != null) {
            return fieldValue.value;
        } else {
            return null;
        }
    }

    String getModifiedValue(final String name) {
        final FieldValue fieldValue = getFieldValue(name);
        // Null both when the field is missing and when it has no modified value, as with fields
        // built from an MDataValue.
        if (fieldValue != null) {
            return fieldValue.modifiedValue;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        if (fieldValues != null) {
            final StringBuilder result = new StringBuilder();
            for (int i = 0; i < fieldValues.length; i++) {
                if (i > 0) {
                    // Uses ", " between entries and " & " before the last one. With three fields
                    // the result is A 'x', B 'y' & C 'z'; with two it is A 'x' & B 'y'; an empty
                    // key gives an empty string.
                    if (i > fieldValues.length - 2) {
                        result.append(" & ");
                    } else {
                        result.append(", ");
                    }
                }
                result.append(fieldValues[i].name + " '" + fieldValues[i].value + "'");
            }
            return result.toString();
        } else {
            return null;
        }
    }

    @Override
    public MDialogKey createNewMergedDialogKey(final Map<String, MDataValue> newFieldValues) {
        assert newFieldValues != null : "Parameter check, 'newFieldValues' may not be null";
        return new MCDialogAppletKey(this.fieldValues, newFieldValues);
    }

}
