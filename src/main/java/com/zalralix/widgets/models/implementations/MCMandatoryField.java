/*
 * Adds two flags to a foreign-key field model: whether input is mandatory and whether the current
 * value is empty. The empty flag starts from the isEmpty() of the initial value, or of an empty
 * value the type creates. After that the safeSetFieldValue override keeps it in step, so every
 * value change routed through it also refreshes the flag. Both flags notify one listener group
 * keyed by a static object, and two lazily created Fire callbacks decide whether each listener
 * gets mandatoryChanged or emptyChanged. Setters notify only when the flag really changes and fire
 * is true.
 */
package com.zalralix.widgets.models.implementations;

import com.zalralix.util.MMandatoryField;
import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MForeignKeyField;

public abstract class MCMandatoryField extends MCForeignKeyField implements MMandatoryField {


	public MCMandatoryField( final MFieldType fieldType ) {
		super( fieldType );
		// Emptiness is read from a separately created empty value of the type, not from the value
		// stored by the superclass.
		this.empty = fieldType.createEmptyFieldValue().isEmpty();
	}

	public MCMandatoryField( final MFieldValue initialFieldValue ) {
		super( initialFieldValue );
		this.empty = initialFieldValue.isEmpty();
	}

	public MCMandatoryField( final MFieldValue initialFieldValue, final MForeignKeyField.ForeignKeySearch foreignKeySearch ) {
		super( initialFieldValue, foreignKeySearch );
		this.empty = initialFieldValue.isEmpty();
	}

	/** directly change value for kernel */
	@Override
	protected void safeSetFieldValue( final MFieldValue newFieldValue, final boolean fire ) {
		// The stored value is replaced first, with its own value-changed notification. Then the
		// flag is compared with the new value and touched only when it differs, so an
		// empty-to-empty change fires no emptyChanged.
		super.safeSetFieldValue( newFieldValue, fire );
		if( isEmpty() != newFieldValue.isEmpty() ) {
			setEmpty( newFieldValue.isEmpty(), fire );
		}
	}

	/** fire changed listener notification */
	public void setMandatory( final boolean newMandatory ) {
		setMandatory( newMandatory, true );
	}

	protected void fireMandatoryChanged() {
		// Uses the same listener group as fireEmptyChanged and differs only in the Fire callback,
		// so one MandatoryChangeListener receives both kinds of event.
		fireChanged( mandatoryChangedListeners, getMandatoryChangedFire() );
	}

	protected void fireEmptyChanged() {
		fireChanged( mandatoryChangedListeners, getEmptyChangedFire() );
	}

	/** fire depending on parameter */
	public void setMandatory( final boolean newMandatory, final boolean fire ) {
		if( mandatory != newMandatory ) {
			mandatory = newMandatory;
			if( fire ) {
				fireMandatoryChanged();
			}
		}
	}

	@Override
	public boolean isMandatory() {
		return mandatory;
	}

	public void setEmpty( final boolean newEmpty, final boolean fire ) {
		if( empty != newEmpty ) {
			empty = newEmpty;
			if( fire ) {
				fireEmptyChanged();
			}
		}
	}

	@Override
	public boolean isEmpty() {
		return empty;
	}

	@Override
	public void addMandatoryListener( final MandatoryChangeListener listener ) {
		addListener( mandatoryChangedListeners, listener );
	}

	@Override
	public void removeMandatoryListener( final MandatoryChangeListener listener ) {
		removeListener( mandatoryChangedListeners, listener );
	}

	// PRIVATE ////////////////////////////////////////////////////////////////

	private boolean mandatory = false;
	/**
	 * Has no initializer; every constructor assigns it after the superclass constructor returns.
	 */
	private boolean empty;

	// STATIC /////////////////////////////////////////////////////////////////

	private static MMultiListenerSupport.Fire<MMandatoryField.MandatoryChangeListener> getMandatoryChangedFire() {
		// Built on first use and then reused by every instance, because the callback holds no
		// per-field state.
		if( fireMandatoryChanged == null ) {
			fireMandatoryChanged = new MMultiListenerSupport.Fire<MandatoryChangeListener>() {
				@Override
				public void changed( final MandatoryChangeListener listener ) {
					listener.mandatoryChanged();
				}
			};
		}
		return fireMandatoryChanged;
	}

	private static MMultiListenerSupport.Fire<MMandatoryField.MandatoryChangeListener> getEmptyChangedFire() {
		if( fireEmptyChanged == null ) {
			fireEmptyChanged = new MMultiListenerSupport.Fire<MandatoryChangeListener>() {
				@Override
				public void changed( final MandatoryChangeListener listener ) {
					listener.emptyChanged();
				}
			};
		}
		return fireEmptyChanged;
	}

	/**
	 * Serves only as the key that groups mandatory and empty listeners in the multi-listener
	 * support.
	 */
	private static Object mandatoryChangedListeners = new Object();

	private static MMultiListenerSupport.Fire<MMandatoryField.MandatoryChangeListener> fireMandatoryChanged;

	private static MMultiListenerSupport.Fire<MMandatoryField.MandatoryChangeListener> fireEmptyChanged;
}
