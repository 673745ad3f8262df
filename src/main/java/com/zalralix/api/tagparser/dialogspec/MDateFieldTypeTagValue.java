/*
 * Describes the DATE field type of a dialog spec and also serves the plugin dialog API as its date
 * type. The tag-type parsing methods delegate to MDateDataValue, and the plugin methods route
 * through them, so kernel strings go through the app-call parser and plugin GUI strings through
 * the GUI parser. Empty values are always the shared MDateDataValue.EMPTY, and Java dates become
 * MProperDateDataValue instances.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MDateDataValue;
import com.zalralix.api.dialogdata.datavalue.MProperDateDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.client.local.MText;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.values.MStringFieldValue;

import java.util.Date;

public final class MDateFieldTypeTagValue extends MSimpleFieldTypeTagValue implements MPluginDialog.MDateType {

    /**
     * The type's spec name DATE is handed to MSimpleFieldTypeTagValue.
     */
    protected MDateFieldTypeTagValue() {
        super("DATE");
    }

    @Override
    public boolean hasType(MTagType type) {
        return type == MTagType.TTDATE;
    }

    @Override
    public MDataValue createEmptyDataValue() {
        return MDateDataValue.EMPTY;
    }

    @Override
    public MDataValue parseAppCallString(String valueS, MText text) throws MDataValueFormatException {
        return MDateDataValue.parseAppCallString(valueS, text);
    }

    @Override
    public MDataValue parseGUIString(String valueS, MPreferences prefs, boolean asTime) throws MDataValueFormatException {
        return MDateDataValue.parseGUIString(valueS, prefs, asTime);
    }

    public MStringFieldValue createEmptyStringFieldValue() {
        // The MDataValue from createEmptyDataValue is returned as an MStringFieldValue, so the
        // plugin side gets the same shared EMPTY instance.
        return createEmptyDataValue();
    }

    public MFieldValue fromKernelString(String valueS, MText text) throws MDataValueFormatException {
        return parseAppCallString(valueS, text);
    }

    /**
     * Passes false for asTime, so plugin GUI strings are not parsed as a time.
     */
    public MStringFieldValue fromGUIString(String valueS, MPreferences prefs) throws MDataValueFormatException {
        return parseGUIString(valueS, prefs, false);
    }

    public MPluginDialog.MPluginValue createValueFromDate(Date date) {
        return MProperDateDataValue.createFromJavaDate(date);
    }
}
