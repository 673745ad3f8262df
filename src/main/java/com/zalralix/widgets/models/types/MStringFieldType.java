/*
 * Base type for string fields: parses a GUI string under given preferences into a value, tests
 * whether a GUI string counts as empty, and creates an empty value.
 */
package com.zalralix.widgets.models.types;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.values.MStringFieldValue;

public interface MStringFieldType extends MFieldType {
	public boolean isEmptyGUIString(String guiString, MPreferences preferences);
	public MStringFieldValue createEmptyStringFieldValue();
	public MStringFieldValue fromGUIString(String guiString, MPreferences preferences) throws MDataValueFormatException;
}
