/*
 * Adds a valid flag to a formatted string field. Setting GUI text marks the field valid when the
 * inherited setter succeeds and invalid when it throws MDataValueFormatException, instead of
 * passing that exception to the caller. The flag starts true and changes only on a real
 * transition. Each change goes to its own listener group through a lazily created Fire callback
 * that calls validChanged.
 */
package com.zalralix.widgets.models.implementations;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.types.MStringFieldType;
import com.zalralix.widgets.models.values.MStringFieldValue;

public class MCVerifiedField extends MCFormattedField implements MVerifiedField {


	public MCVerifiedField(
		final MText mText, final MPreferences preferences,
		final MStringFieldType initialStringFieldType,
		final MStringFieldValue initialStringFieldValue,
		final MForeignKeyField.ForeignKeySearch foreignKeySearch ) {
		super( mText, preferences, initialStringFieldType, initialStringFieldValue, foreignKeySearch );
	}

	public MCVerifiedField(
		final MText mText, final MPreferences preferences,
		final MStringFieldType initialStringFieldType,
		final MStringFieldValue initialStringFieldValue ) {
		super( mText, preferences, initialStringFieldType, initialStringFieldValue );
	}

	public MCVerifiedField( final MText mText, final MPreferences preferences, final MStringFieldType initialStringFieldType ) {
		super( mText, preferences, initialStringFieldType );
	}

	@Override
	public void addValidListener( final ValidChangeListener listener ) {
		addListener( validChangedListeners, listener );
	}

	@Override
	public void removeValidListener( final ValidChangeListener listener ) {
		removeListener( validChangedListeners, listener );
	}

	@Override
	public void setGUIString( final String newGuiString, final boolean fire ) {
		try {
			// The fire argument goes only to the inherited setter; the valid change is always
			// fired, even when fire is false.
			super.setGUIString( newGuiString, fire );
			setValid( true, true );
		} catch( final MDataValueFormatException e ) {
			// The exception is swallowed here, so the invalid flag is the only sign to callers
			// that the text was rejected.
			setValid( false, true );
		}
	}

	/**
	 * Public, so other code can set the flag directly; listeners are notified only on a real
	 * change with fire true.
	 */
	public void setValid( final boolean newValid, final boolean fire ) {
		if( valid != newValid ) {
			valid = newValid;
			if( fire ) {
				fireValidChanged();
			}
		}
	}

	protected void fireValidChanged() {
		fireChanged( validChangedListeners, getValidChangedFire() );
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	// PRIVATE ////////////////////////////////////////////////////////////////

	private boolean valid = true;

	// STATIC /////////////////////////////////////////////////////////////////

	private static MMultiListenerSupport.Fire<?> getValidChangedFire() {
		if( fireValidChanged == null ) {
			fireValidChanged = new MMultiListenerSupport.Fire<Object>() {
				@Override
				public void changed( final Object listener ) {
					((ValidChangeListener)listener).validChanged();
				}
			};
		}
		return fireValidChanged;
	}

	/**
	 * Key object that keeps valid-state listeners apart from the other listener groups.
	 */
	private static Object validChangedListeners = new Object();

	private static MMultiListenerSupport.Fire<?> fireValidChanged;

}
