package com.zalralix.widgets.models;

import com.zalralix.widgets.models.values.MBooleanFieldValue;

/** Value field with boolean type value. */
public interface MBooleanField extends MValueField {

	/** Set boolean value */
	public void setBooleanValue( MBooleanFieldValue fieldValue ) throws MValueFieldValueException;

	/** Set boolean value */
	public void setBooleanValue( MBooleanFieldValue fieldValue, boolean callValueChangedListeners ) throws MValueFieldValueException;

	/** Get boolean value */
	public MBooleanFieldValue getBooleanValue();

	// /////////////////////// Convenience /////////////////////////////////////////////////////////////////////////////

	/**
	 * Get boolean value on non-null and non-empty format. <br>
	 * Throws exception on no match to GUI type.
	 */
	public boolean toGUIBoolean() throws MValueFieldGUIException;

	/** Type specific From GUI. Map this boolean value to the boolean value of the MFieldValue */
	public MBooleanFieldValue fromGUIBoolean( boolean guiValue );

	/** Set boolean value based on GUI boolean value */
	public void setGUIBoolean( boolean guiValue );
}
