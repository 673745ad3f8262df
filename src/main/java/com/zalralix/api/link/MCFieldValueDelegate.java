/*
 * Supplies foreign-key field values by name from one pane, for link code that works through
 * MFieldValueDelegate.
 */
package com.zalralix.api.link;

import com.zalralix.api.MCPane;
import com.zalralix.api.MPane;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.util.MInternalError;

public class MCFieldValueDelegate implements MFieldValueDelegate {
    private final MCPane pane;

    public MCFieldValueDelegate(MCPane pane) {
        this.pane = pane;
    }

    @Override
    public MDataValue getValue(String fieldName) {
        try {
            return this.pane.getFieldValueForFK(fieldName);
        } catch (MPane.FieldNotFoundException e) {
            throw new MInternalError("Field " + fieldName + " not not.");
        }
    }
}
