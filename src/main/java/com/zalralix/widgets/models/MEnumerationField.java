package com.zalralix.widgets.models;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.widgets.models.values.MEnumerationFieldValue;

/** Value field with Enumeration type value. */
public interface MEnumerationField extends MValueField {

	/** Set enumeration value */
	public void setEnumerationValue( MEnumerationFieldValue fieldValue ) throws MValueFieldValueException;

	/** Set enumeration value */
	public void setEnumerationValue( MEnumerationFieldValue fieldValue, boolean callValueChangedListeners ) throws MValueFieldValueException;

	/** Get enumeration value */
	public MEnumerationFieldValue getEnumerationValue();

	// /////////////////////// Convenience, Int parent field /////////////////////////////////////////////////////////////////////////////

	/**
	 * Set value from GUI int value.
	 */
	void setGUIInt( final int guiValue ) throws MDataValueFormatException, MValueFieldValueException;

	/**
	 * Get GUI int count.
	 * 
	 * @return Number of GUI int values.
	 */
	public int getGUIIntCount();

	/**
	 * Get GUI int value.
	 */
	public int toGUIInt();

	/**
	 * Get GUI string value.
	 */
	public String toGUIString();

	/**
	 * Get GUI string value in range of GUI ints.
	 * 
	 * @param fieldIndex
	 *            index in range (enum cardinality) 0 .. range-1
	 * @return GUI string
	 * @throws MDataValueFormatException
	 * @throws MValueFieldValueException 
	 */
	String toGUIString( int fieldIndex ) throws MDataValueFormatException, MValueFieldValueException;

	/** Type specific From GUI. */
	public MEnumerationFieldValue fromGUIInt( int guiValue ) throws MDataValueFormatException, MValueFieldValueException;

	/** Type specific From GUI. */
	public MEnumerationFieldValue fromGUIString( String guiValue ) throws MDataValueFormatException, MValueFieldValueException;

	// Add remove change listeners
	public void addGuiIntAndStringChangeListener( GuiIntAndStringChangeListener changeListener );

	/**
	 * Listeners are told when the GUI int or string form of the value changes. GUI ints run from 0
	 * to getGUIIntCount() - 1, and toGUIString(int) takes an index in that range.
	 */
	public void removeGuiIntAndStringChangeListener( GuiIntAndStringChangeListener changeListener );

	// GuiIntAndStringChangeListener
	public interface GuiIntAndStringChangeListener {
		/**
		 * The callback carries no arguments, so read the new state through toGUIInt and
		 * toGUIString.
		 */
		public void guiIntAndStringChanged();
	}
}
