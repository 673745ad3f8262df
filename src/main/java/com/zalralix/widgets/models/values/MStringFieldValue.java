package com.zalralix.widgets.models.values;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.widgets.models.MFieldValue;

public interface MStringFieldValue extends MFieldValue {
	/**
	 * The caller chooses whether a zero value is shown as an empty GUI string.
	 */
	public String toGUIString(MPreferences preferences, boolean suppressZero);
}
