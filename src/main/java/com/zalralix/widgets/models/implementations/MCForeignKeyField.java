package com.zalralix.widgets.models.implementations;

import com.zalralix.util.MMultiListenerSupport;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MForeignKeyField;

/**
 * The class MCForeignKeyField implements an abstract foreign key field for field values that supports foreign keys. This field knows how to search for more details for the field value.
 * 
 *
 */
public abstract class MCForeignKeyField extends MCValueField implements MForeignKeyField {
	// **************************************************************************************************
	// * Fields
	// **************************************************************************************************

	private MForeignKeyField.ForeignKeySearch foreignKeySearch;
	/**
	 * The fire callback holds no per-field state, so one lazily created instance is shared by all
	 * fields.
	 */
	private static MMultiListenerSupport.Fire<ForeignKeyListener> fireForeignKeyChanged = null;
	/**
	 * Only used as an identity key for addListener and removeListener. The same object serves
	 * every instance.
	 */
	private static Object foreignKeyChangedListeners = new Object();

	// **************************************************************************************************
	// * Private static methods
	// **************************************************************************************************

	private static MMultiListenerSupport.Fire<ForeignKeyListener> getForeignKeyChangedFire() {
		// Created on first use.
		if(fireForeignKeyChanged == null) {
			fireForeignKeyChanged = new MMultiListenerSupport.Fire<ForeignKeyListener>() {
				@Override
				public void changed(final ForeignKeyListener listener) {
					listener.foreignKeyChanged();
				}
			};
		}
		return fireForeignKeyChanged;
	}// private static MMultiListenerSupport.Fire<ForeignKeyListener>  getForeignKeyChangedFire() {

	// **************************************************************************************************
	// * Public constructors
	// **************************************************************************************************

	/**
	 * Creates a new foreign key field with the initial given field type and an empty field value without a foreign key object.
	 * 
	 * @param initialFieldType
	 *            - An initial field type.
	 */
	public MCForeignKeyField(final MFieldType initialFieldType) {
		super(initialFieldType);
		// The field starts with no search object, so findForeignKeySearch returns null until one
		// is set.
		this.foreignKeySearch = null;
	}

	/**
	 * Creates a new foreign key field with the initial given field value and an initial field type.
	 * 
	 * @param initialFieldValue
	 *            - An initial field value.
	 */
	public MCForeignKeyField(final MFieldValue initialFieldValue) {
		super(initialFieldValue);
		this.foreignKeySearch = null;
	}

	/**
	 * Creates a new foreign key field with the initial given field value and foreign key object.
	 * 
	 * @param initialFieldValue
	 *            - An initial field value.
	 * @param foreignKeySearch
	 *            - An initial foreign key search object or null.
	 */
	public MCForeignKeyField(final MFieldValue initialFieldValue, final MForeignKeyField.ForeignKeySearch foreignKeySearch) {
		super(initialFieldValue);
		this.foreignKeySearch = foreignKeySearch;
	}

	// **************************************************************************************************
	// * Public methods
	// **************************************************************************************************

	/**
	 * Changes the foreign key search object part of this foreign key field.
	 * 
	 * @param foreignKeySearch
	 *            - A new foreign key search object or null.
	 */
	public void setForeignKeySearch(final MForeignKeyField.ForeignKeySearch foreignKeySearch) {
		this.foreignKeySearch = foreignKeySearch;
		// Listeners are notified on every call, including when the same or a null search object is
		// set.
		fireChanged(foreignKeyChangedListeners, getForeignKeyChangedFire());
	}

	@Override
	public MForeignKeyField.ForeignKeySearch findForeignKeySearch(final boolean matchAll, final boolean noPrimary, final MForeignKeyField.MForeignKeyGetFieldValueCB cb) {
		return findForeignKeySearch();
	}

	@Override
	public MForeignKeyField.ForeignKeySearch findForeignKeySearch() {
		return this.foreignKeySearch;
	}

	@Override
	public void addForeignKeyListener(final ForeignKeyListener foreignKeyListener) {
		addListener(foreignKeyChangedListeners, foreignKeyListener);
	}

	@Override
	public void removeForeignKeyListener(final ForeignKeyListener foreignKeyListener) {
		removeListener(foreignKeyChangedListeners, foreignKeyListener);
	}
}
