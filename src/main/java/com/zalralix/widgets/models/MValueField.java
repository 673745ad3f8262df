package com.zalralix.widgets.models;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;

/**
 *  Representation of model value field
 */
public interface MValueField {

	/** Get field type */
	public MFieldType getFieldType();

	/** Get field value */
	public MFieldValue getFieldValue();

	// ///////////////////////////////// KERNEL INTERFACES

	/**
	 * Set kernel (dql string) string and parse to value. If the kernelString has wrong value (type), throw exception
	 */
	public void setKernelString( String kernelString ) throws MDataValueFormatException, MValueFieldValueException;

	/**
	 * Get kernel (dql string) value of content
	 */
	public String toKernelString();

	// ///////////////////////////////// VALUE CHANGE FACETS

	/** Interface for interested in the value state input of a field */
	public static interface ValueChangeListener {
		/**
		 * Called with no arguments, so read the new value through getFieldValue or toKernelString.
		 * The setters that take callValueChangedListeners let callers update the value without
		 * these calls.
		 */
		public void valueChanged();
	}

	/** Add an interest for value state changes */
	public void addValueChangedListener( ValueChangeListener l );

	/** Remove an interest. */
	public void removeValueChangedListener( ValueChangeListener l );

	// ///////////////////////////////// SWING LISTENER STRATEGY CHANGE FACETS

	/** Enable all swing listeners on the components that inherits this field, usually call children to do so */
	public void enableAllListenersOnStaticObjects();

	/** Disable all swing listeners on the components that inherits this field, usually call children to do so */
	public void disableAllListenersOnStaticObjects();
}
