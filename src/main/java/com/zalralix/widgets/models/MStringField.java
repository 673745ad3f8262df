package com.zalralix.widgets.models;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.widgets.models.values.MStringFieldValue;

/**
 * Value field with string type value.
 */
public interface MStringField extends MValueField {

	/** Set string value */
	public void setStringValue( MStringFieldValue fieldValue ) throws MValueFieldValueException;

	/** Set string value */
	public void setStringValue( MStringFieldValue fieldValue, boolean callValueChangedListeners ) throws MValueFieldValueException;

	/** Set string value from GUI string value */
	public void setGUIString( String guiString, boolean callValueChangedListeners ) throws MDataValueFormatException, MValueFieldValueException;

	/** get GUI string value */
	public String getGUIString();

	/** Get string value */
	public MStringFieldValue getStringValue();

	// ////////////////////////// Convenience /////////////////////////////////////////////////////////////////////////////

	/**
	 * Get GUI string value.
	 */
	public String toGUIString();

	/** Type specific From GUI. */
	public MStringFieldValue fromGUIString( String guiValue ) throws MDataValueFormatException;

	/** Add listener for string value fields */
	public void addGuiStringChangedListener( GuiStringChangeListener changeListener );

	/** Remove listener for string value fields */
	public void removeGuiStringChangedListener( GuiStringChangeListener changeListener );

	/** String change listener */
	public interface GuiStringChangeListener {
		/**
		 * Called with no arguments, so listeners read the new value through getGUIString or
		 * toGUIString. setGUIString can fail with MDataValueFormatException when the text does not
		 * parse, or with MValueFieldValueException when the value is rejected.
		 */
		public void guiStringChanged();
	}

}
