/*
 * Field value shown as a GUI boolean, or failing with a GUI exception.
 */
package com.zalralix.widgets.models.values;

import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MValueFieldGUIException;

public interface MBooleanFieldValue extends MFieldValue {
	public boolean toGUIBoolean() throws MValueFieldGUIException;
}
