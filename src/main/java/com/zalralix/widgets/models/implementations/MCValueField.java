/*
 * Base of the field models: holds one current field value, never null, and notifies value-change
 * listeners when it is replaced by an unequal value. Subclasses implement setFieldValue with their
 * own checks and route the actual replacement through safeSetFieldValue. Listeners are grouped
 * under one lazily created Fire callback shared statically across instances, and that callback
 * also serves as the group key.
 */
package com.zalralix.widgets.models.implementations;

import com.zalralix.util.MMultiListenerObject;
import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldTypeException;
import com.zalralix.widgets.models.MValueFieldValueException;

public abstract class MCValueField extends MMultiListenerObject implements MValueField {


	public MCValueField( final MFieldType fieldType ) {
		if( fieldType == null ) {
			throw new IllegalArgumentException( "'fieldType' is == null" );
		}
		// Starts with the type's empty value, so fieldValue is non-null from construction on.
		fieldValue = fieldType.createEmptyFieldValue();
	}

	public MCValueField( final MFieldValue initialFieldValue ) {
		if( initialFieldValue == null ) {
			throw new IllegalArgumentException( "'initialFieldValue' is == null" );
		}
		fieldValue = initialFieldValue;
	}

	@Override
	public String toKernelString() {
		return getFieldValue().toKernelString();
	}

	/** fire depending on parameter */
	public abstract void setFieldValue( final MFieldValue newFieldValue, final boolean fire ) throws MValueFieldValueException, MValueFieldTypeException;

	/** directly change value for kernel */
	protected void safeSetFieldValue( final MFieldValue newFieldValue, final boolean fire ) {
		if( newFieldValue == null ) {
			throw new IllegalArgumentException( "'newFieldValue' is == null" );
		}
		// Compares with equals, so an equal but distinct instance is neither stored nor announced,
		// and the old instance is kept.
		if( !fieldValue.equals( newFieldValue ) ) {
			fieldValue = newFieldValue;
			if( fire ) {
				fireValueChanged();
			}
		}
	}

	@Override
	public MFieldValue getFieldValue() {
		return fieldValue;
	}

	@Override
	public void addValueChangedListener( final ValueChangeListener listener ) {
		// Unlike the subclasses, the Fire object itself is the group key here, so add and remove
		// work only because getFire() always returns the same cached instance.
		addListener( getFire(), listener );
	}

	@Override
	public void removeValueChangedListener( final ValueChangeListener listener ) {
		removeListener( getFire(), listener );
	}

	@Override
	public void enableAllListenersOnStaticObjects() {}

	@Override
	public void disableAllListenersOnStaticObjects() {}

	// PRIVATE ////////////////////////////////////////////////////////////////

	private static MMultiListenerSupport.Fire<?> getFire() {
		if( fire == null ) {
			fire = new MMultiListenerSupport.Fire<Object>() {
				@Override
				public void changed( final Object listener ) {
					((ValueChangeListener)listener).valueChanged();
				}
			};
		}
		return fire;
	}

	protected void fireValueChanged() {
		fireChanged( getFire() );
	}

	private MFieldValue fieldValue;

	// STATIC /////////////////////////////////////////////////////////////////

	private static MMultiListenerSupport.Fire<?> fire;

}
