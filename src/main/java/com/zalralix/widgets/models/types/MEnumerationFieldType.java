/*
 * String field type for enumerations, converting into field values from kernel ints, from kernel
 * strings parsed with message texts, and from GUI ints or preference-formatted GUI strings.
 * getGUIIntCount gives how many GUI ints the type offers. Callers can add or remove a listener for
 * changes to the enumeration field's GUI ints and strings. Any conversion may fail with a data
 * value format exception.
 */
package com.zalralix.widgets.models.types;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.widgets.models.MEnumerationField;
import com.zalralix.widgets.models.values.MEnumerationFieldValue;

public interface MEnumerationFieldType extends MStringFieldType {
	public MEnumerationFieldValue fromKernelInt(int kernelInt) throws MDataValueFormatException;
	/**
	 * The message texts are passed along when parsing the kernel string.
	 */
	public MEnumerationFieldValue fromKernelStringToEnumerationFieldValue(String kernelString, MText text) throws MDataValueFormatException;
	public MEnumerationFieldValue fromGUIInt(int guiInt) throws MDataValueFormatException;
	public MEnumerationFieldValue fromGUIStringToEnumerationFieldValue(String guiString, MPreferences preferences) throws MDataValueFormatException;
	public int getGUIIntCount();
	public void addGuiIntAndStringChangeListener(MEnumerationField.GuiIntAndStringChangeListener guiIntAndStringChangeListener);
	public void removeGuiIntAndStringChangeListener(MEnumerationField.GuiIntAndStringChangeListener guiIntAndStringChangeListener);
}
