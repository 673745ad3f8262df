/*
 * Enumeration field value readable for the GUI as an int or a preference-formatted string.
 */
package com.zalralix.widgets.models.values;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.widgets.models.MFieldValue;

public interface MEnumerationFieldValue extends MFieldValue {
	public int toGUIInt();
	public String toGUIString(MPreferences preferences);
}
