/*
 * String field type that also turns a GUI boolean, or a GUI string read under given preferences,
 * into a boolean field value.
 */
package com.zalralix.widgets.models.types;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.widgets.models.values.MBooleanFieldValue;

public interface MBooleanFieldType extends MStringFieldType {
	public MBooleanFieldValue fromGUIBoolean(boolean b);
	public MBooleanFieldValue fromGUIStringToBooleanFieldValue(String guiString, MPreferences preferences) throws MDataValueFormatException;
}
