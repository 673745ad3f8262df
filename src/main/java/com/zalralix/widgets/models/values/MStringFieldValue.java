package com.zalralix.widgets.models.values;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.widgets.models.MFieldValue;

public interface MStringFieldValue extends MFieldValue {
	/**
	 * The caller chooses whether the returned GUI string is trimmed.
	 */
	public String toGUIString(MPreferences preferences, boolean trim);
}
