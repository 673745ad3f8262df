/*
 * Implements a string-valued field model that keeps, next to the typed value, the text shown in
 * the GUI. A value can be set directly as an MStringFieldValue, parsed from kernel text by the
 * string field type using MText, or parsed from GUI text using the preferences. All three paths
 * end in safeSetFieldValue, which also refreshes the inherited empty flag. The cached guiString is
 * the formatted value after a programmatic set but the raw user text after setGUIString. Changes
 * to it notify a separate listener group, and type mismatches on internal paths are rethrown as
 * MInternalError.
 */
package com.zalralix.widgets.models.implementations;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MStringField;
import com.zalralix.widgets.models.MValueFieldTypeException;
import com.zalralix.widgets.models.types.MStringFieldType;
import com.zalralix.widgets.models.values.MStringFieldValue;

public class MCStringField extends MCMandatoryField implements MStringField {


	public MCStringField( final MText mText, final MPreferences preferences, final MStringFieldType initialStringFieldType ) {
		super( initialStringFieldType );
		if( mText == null ) {
			throw new IllegalArgumentException( "'mText' is == null" );
		}
		if( preferences == null ) {
			throw new IllegalArgumentException( "'preferences' is == null" );
		}
		if( initialStringFieldType == null ) {
			throw new IllegalArgumentException( "'stringFieldType' is == null" );
		}
		this.mText = mText;
		this.preferences = preferences;
		this.stringFieldType = initialStringFieldType;
		// Caches the formatted text of the starting value so that later setters can detect a
		// change in it.
		guiString = toGUIString();
	}

	public MCStringField(
		final MText mText, final MPreferences preferences,
		final MStringFieldType initialStringFieldType,
		final MStringFieldValue initialStringFieldValue ) {
		this( mText, preferences, initialStringFieldType, initialStringFieldValue, null );
	}

	public MCStringField(
		final MText mText, final MPreferences preferences,
		final MStringFieldType initialStringFieldType,
		final MStringFieldValue initialStringFieldValue,
		final MForeignKeyField.ForeignKeySearch foreignKeySearch ) {
		super( initialStringFieldValue, foreignKeySearch );
		if( mText == null ) {
			throw new IllegalArgumentException( "'mText' is == null" );
		}
		if( preferences == null ) {
			throw new IllegalArgumentException( "'preferences' is == null" );
		}
		if( initialStringFieldType == null ) {
			throw new IllegalArgumentException( "'stringFieldType' is == null" );
		}
		this.mText = mText;
		this.preferences = preferences;
		this.stringFieldType = initialStringFieldType;
		this.guiString = toGUIString();
	}

	@Override
	public MFieldType getFieldType() {
		return stringFieldType;
	}

	@Override
	public void setFieldValue( final MFieldValue newFieldValue, final boolean fire ) throws MValueFieldTypeException {
		// Also rejects null, because instanceof is false for null.
		if( !(newFieldValue instanceof MStringFieldValue) ) {
			throw new MValueFieldTypeException( "'newFieldValue' is not an instance of the 'MStringFieldValue' class" );
		}
		final String oldGuiString = guiString;
		safeSetFieldValue( newFieldValue, fire );
		// The displayed text is derived again from the new value and announced only when it
		// differs. This notification ignores the fire argument, and setting an equal value fires
		// nothing at all.
		final String newGuiString = toGUIString();
		if( !newGuiString.equals( oldGuiString ) ) {
			guiString = newGuiString;
			fireGuiStringChanged();
		}
	}

	/** update kernel and sets 'empty' property */
	@Override
	public void setKernelString( final String newKernelString ) throws MDataValueFormatException {
		try {
			// Parse errors propagate as MDataValueFormatException, while a value of the wrong
			// class from the type is treated as an internal error.
			setFieldValue( stringFieldType.fromKernelString( newKernelString, mText ), true );
		} catch( final MValueFieldTypeException e ) {
			throw new MInternalError( e );
		}
	}

	private static MMultiListenerSupport.Fire<?> getGuiStringChangedFire() {
		if( fireGuiStringChanged == null ) {
			fireGuiStringChanged = new MMultiListenerSupport.Fire<Object>() {
				@Override
				public void changed( final Object listener ) {
					// The Fire is typed Object, so each listener is cast here; anything registered
					// in this group must implement GuiStringChangeListener.
					final GuiStringChangeListener l = (GuiStringChangeListener)listener;
					l.guiStringChanged();
				}
			};
		}
		return fireGuiStringChanged;
	}

	protected void fireGuiStringChanged() {
		fireChanged( guiStringChangedListeners, getGuiStringChangedFire() );
	}

	protected MPreferences getPreferences() {
		return preferences;
	}

	protected void setStringFieldType( final MStringFieldType newStringFieldType, final boolean fire ) {
		if( newStringFieldType == null ) {
			throw new IllegalArgumentException( "'newStringFieldType' is == null" );
		}
		// The current value may not fit the new type, so the field is reset to the new type's
		// empty value. Going through setFieldValue also updates guiString and the empty flag.
		stringFieldType = newStringFieldType;
		try {
			setFieldValue( stringFieldType.createEmptyFieldValue(), fire );
		} catch( final MValueFieldTypeException e ) {
			throw new MInternalError( e );
		}
	}

	@Override
	public void setStringValue( final MStringFieldValue newStringValue ) {
		setStringValue( newStringValue, true );
	}

	@Override
	public void setStringValue( final MStringFieldValue newStringValue, final boolean fire ) {
		try {
			setFieldValue( newStringValue, fire );
		} catch( final MValueFieldTypeException e ) {
			throw new MInternalError( e );
		}
	}

	@Override
	public MStringFieldValue getStringValue() {
		// The cast relies on setFieldValue accepting nothing but MStringFieldValue instances.
		return (MStringFieldValue)getFieldValue();
	}

	@Override
	public String toGUIString() {
		return getStringValue().toGUIString( preferences, false );
	}

	@Override
	public MStringFieldValue fromGUIString( final String guiString ) throws MDataValueFormatException {
		return stringFieldType.fromGUIString( guiString, preferences );
	}

	/**
	 * Set string from gui. The 'empty' property is updated even if parsing fails.
	 *
	 * @throws MDataValueFormatException
	 */
	@Override
	public void setGUIString( final String newGuiString, final boolean fire ) throws MDataValueFormatException {
		if( newGuiString == null ) {
			throw new IllegalArgumentException( "'newGuiString' is == null" );
		}
		final String oldGuiString = guiString;
		try {
			// If parsing throws, the value stays unchanged and the empty flag is still recomputed
			// in the finally block. The exception then leaves before guiString is touched.
			final MFieldValue newValue = fromGUIString( newGuiString );
			// Calls the inherited setter directly, which always fires the value change and
			// refreshes empty. This skips the instanceof check of setFieldValue, since the type
			// produced the value.
			super.safeSetFieldValue( newValue, true );
		} finally {
			// Empty is true when the stored value is empty or the type counts the typed text as
			// empty. So text that fails to parse but counts as blank still marks the field empty.
			setEmpty( getFieldValue().isEmpty() || stringFieldType.isEmptyGUIString( newGuiString, preferences ), true );
		}
		if( !newGuiString.equals( oldGuiString ) ) {
			// Stores the text as the user typed it, not the reformatted value, so the input is not
			// rewritten while editing; only this notification honours fire.
			guiString = newGuiString;
			if( fire ) {
				fireGuiStringChanged();
			}
		}
	}

	@Override
	public String getGUIString() {
		return guiString;
	}

	@Override
	public void addGuiStringChangedListener( final GuiStringChangeListener listener ) {
		addListener( guiStringChangedListeners, listener );
	}

	@Override
	public void removeGuiStringChangedListener( final GuiStringChangeListener listener ) {
		removeListener( guiStringChangedListeners, listener );
	}

	// PRIVATE ////////////////////////////////////////////////////////////////

	private MText mText;
	private final MPreferences preferences;
	private MStringFieldType stringFieldType;
	private String guiString;

	// STATIC /////////////////////////////////////////////////////////////////

	private static MMultiListenerSupport.Fire<?> fireGuiStringChanged;

	/**
	 * Key object that separates GUI-text listeners from the mandatory and value listener groups.
	 */
	private static Object guiStringChangedListeners = new Object();
}
