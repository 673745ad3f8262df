package com.zalralix.widgets.models.implementations;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.models.MEnumerationField;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MValueFieldTypeException;
import com.zalralix.widgets.models.MValueFieldValueException;
import com.zalralix.widgets.models.types.MEnumerationFieldType;
import com.zalralix.widgets.models.values.MEnumerationFieldValue;

import java.util.HashSet;
import java.util.Set;

/**
 * Enumeration field. When empty values are not allowed, the type's empty item is hidden and this
 * field's gui ints are offset by one from the type's.
 */
public class MCEnumerationField extends MCMandatoryField implements MEnumerationField {
	// **************************************************************************************************
	// * Fields
	// **************************************************************************************************
	private final MText mText;
	private final MPreferences preferences;
	private final MEnumerationFieldType enumerationFieldType;
	/**
	 * The three-argument constructor always sets this to true, because it starts with an empty
	 * value.
	 */
	private final boolean allowEmptyGuiInt;
	/**
	 * Listeners added through this field, kept so they can be detached from the enumeration type
	 * and attached again. The flag records whether they are currently attached to the type.
	 */
	private final Set<GuiIntAndStringChangeListener> guiIntAndStringChangeListeners = new HashSet<GuiIntAndStringChangeListener>();
	private boolean guiIntAndStringChangeListenersEnabled = true;

	// **************************************************************************************************
	// * Public constructors
	// **************************************************************************************************

	/**
	 * Constructor: Creates a new field with an empty field value.
	 * 
	 * @param mText
	 *            - An instance of the MText interface.
	 * @param preferences
	 *            - An instance of the MPreferences interface.
	 * @param enumerationFieldType
	 *            - The enumeration field type.
	 */
	public MCEnumerationField(final MText mText, final MPreferences preferences, final MEnumerationFieldType enumerationFieldType) {
		// The base class gets the type before the null check below, and the field starts with an
		// empty value.
		super(enumerationFieldType);

		if(mText == null) {
			throw new IllegalArgumentException("'mText' is == null");
		}

		if(preferences == null) {
			throw new IllegalArgumentException("'preferences' is == null");
		}

		if(enumerationFieldType == null) {
			throw new IllegalArgumentException("'enumerationFieldType' is == null");
		}

		this.mText = mText;
		this.preferences = preferences;
		this.enumerationFieldType = enumerationFieldType;
		this.allowEmptyGuiInt = true;
	}// public MCEnumerationField(final MText mText, final MPreferences preferences, final MEnumerationFieldType enumerationFieldType) {

	/**
	 * Constructor: Creates a new field with the given value.
	 * 
	 * @param mText
	 *            - An instance of the MText interface.
	 * @param preferences
	 *            - An instance of the MPreferences interface.
	 * @param enumerationFieldType
	 *            - The enumeration field type.
	 * @param allowEmptyGuiInt
	 *            - A boolean flag indicating whether an empty field value is allowed.
	 * @param initialValue
	 *            - The initial field value.
	 * @exception IllegalArgumentException
	 *             If any argument is == null.
	 * @exception IllegalArgumentException
	 *             If 'allowEmptyGuiInt' == false and initial enumeration field value is empty.
	 * @exception IllegalArgumentException
	 *             If 'allowEmptyGuiInt' == false and enumeration field type has only the empty item.
	 */
	public MCEnumerationField(final MText mText, final MPreferences preferences, final MEnumerationFieldType enumerationFieldType, final boolean allowEmptyGuiInt,
		final MEnumerationFieldValue initialValue)
	{
		this(mText, preferences, enumerationFieldType, allowEmptyGuiInt, initialValue, null);
	}

	/**
	 * Constructor: Creates a new field with the given value.
	 * 
	 * @param mText
	 *            - An instance of the MText interface.
	 * @param preferences
	 *            - An instance of the MPreferences interface.
	 * @param enumerationFieldType
	 *            - The enumeration field type.
	 * @param allowEmptyGuiInt
	 *            - A boolean flag indicating whether an empty field value is allowed.
	 * @param initialValue
	 *            - The initial field value.
	 * @param foreignKeySearch
	 *            - A foreign key search object or null.
	 * @exception IllegalArgumentException
	 *             If other arguments than 'foreignKeySearch' is == null.
	 * @exception IllegalArgumentException
	 *             If 'allowEmptyGuiInt' == false and enumeration field type has only the empty item.
	 * @exception IllegalArgumentException
	 *             If 'allowEmptyGuiInt' == false and initial enumeration field value is empty.
	 */
	public MCEnumerationField(
		final MText mText,
		final MPreferences preferences,
		final MEnumerationFieldType enumerationFieldType,
		final boolean allowEmptyGuiInt,
		final MEnumerationFieldValue initialValue,
		final MForeignKeyField.ForeignKeySearch foreignKeySearch)
	{
		super(initialValue, foreignKeySearch);

		if(mText == null) {
			throw new IllegalArgumentException("'mText' is == null");
		}

		if(preferences == null) {
			throw new IllegalArgumentException("'preferences' == null");
		}

		if(enumerationFieldType == null) {
			throw new IllegalArgumentException("'enumerationFieldType' == null");
		}

		// With the empty item hidden, a type with a gui int count of 1 would leave this field 0
		// items to choose from.
		if(allowEmptyGuiInt == false && enumerationFieldType.getGUIIntCount() == 1) {
			throw new IllegalArgumentException("'allowEmptyGuiInt' == false and enumeration field type gui int count is == 1");
		}

		if(allowEmptyGuiInt == false && initialValue.isEmpty()) {
			throw new IllegalArgumentException("'allowEmptyGuiInt' == false and initial enumeration field value is empty");
		}

		this.mText = mText;
		this.preferences = preferences;
		this.enumerationFieldType = enumerationFieldType;
		this.allowEmptyGuiInt = allowEmptyGuiInt;
	}// public MCEnumerationField(

	// **************************************************************************************************
	// * Private methods
	// **************************************************************************************************

	// When the empty item is not allowed, it is hidden, so this field's gui ints are shifted by one
	private int toEnumerationFieldTypeGuiInt(final int guiIntForThisField) {
		// Example: a type with 4 gui ints and the empty item at 0. Field gui int 0 becomes type
		// gui int 1, and the field reports a count of 3.
		return this.allowEmptyGuiInt ? guiIntForThisField : guiIntForThisField + 1;
	}

	private int fromEnumerationFieldTypeGuiInt(final int guiIntForEnumerationFieldType) {
		// Type gui int 0 would map to -1. Only the empty item has 0, and empty values are refused
		// whenever this offset applies.
		return this.allowEmptyGuiInt ? guiIntForEnumerationFieldType : guiIntForEnumerationFieldType - 1;
	}// private int fromEnumerationFieldTypeGuiInt(final int guiIntForEnumerationFieldType) {

	private int fromEnumerationFieldTypeGuiIntCount(final int guiIntCountForEnumerationFieldType) {
		return this.allowEmptyGuiInt ? guiIntCountForEnumerationFieldType : guiIntCountForEnumerationFieldType - 1;
	}// private int fromEnumerationFieldTypeGuiIntCount(final int guiIntCountForEnumerationFieldType) {

	// **************************************************************************************************
	// * Public methods
	// **************************************************************************************************

	@Override
	public MFieldType getFieldType() {
		return this.enumerationFieldType;
	}

	@Override
	public void setFieldValue(final MFieldValue fieldValue, final boolean fireValueChangedEvent) throws MValueFieldValueException, MValueFieldTypeException {
		if(!(fieldValue instanceof MEnumerationFieldValue)) {
			throw new MValueFieldTypeException("'newFieldValue' is not an instance of the 'MEnumerationFieldValue' class");
		}

		if(this.allowEmptyGuiInt == false && fieldValue.isEmpty()) {
			throw new MValueFieldValueException("'allowEmptyGuiInt' == false and new field value is empty");
		}

		// No field value type check needed
		safeSetFieldValue(fieldValue, fireValueChangedEvent);
	}

	@Override
	public void setEnumerationValue(final MEnumerationFieldValue newValue) throws MValueFieldValueException {
		setEnumerationValue(newValue, true);
	}

	@Override
	public void setEnumerationValue(final MEnumerationFieldValue newValue, final boolean fireValueChangedEvent) throws MValueFieldValueException {
		if(this.allowEmptyGuiInt == false && newValue.isEmpty()) {
			throw new MValueFieldValueException("Empty enumeration field value not allowed");
		}

		try {
			// No field value type check needed
			setFieldValue(newValue, fireValueChangedEvent);
		}
		catch(final MValueFieldTypeException e) {
			throw new MInternalError(e);
		}
	}

	@Override
	public MEnumerationFieldValue getEnumerationValue() {
		return (MEnumerationFieldValue)getFieldValue();
	}

	@Override
	public void setGUIInt(final int guiInt) throws MDataValueFormatException, MValueFieldValueException {
		// The field's gui int must be shifted to the type's numbering before the lookup.
		final int enmeratuonFieldTypeGuiInt = toEnumerationFieldTypeGuiInt(guiInt);
		final MEnumerationFieldValue enumerationFieldValue = this.enumerationFieldType.fromGUIInt(enmeratuonFieldTypeGuiInt);

		setEnumerationValue(enumerationFieldValue);
	}// public void setGUIInt(final int guiInt) throws MDataValueFormatException, MValueFieldValueException {

	@Override
	public int getGUIIntCount() {
		final int guiIntCountForEnumerationFieldType = this.enumerationFieldType.getGUIIntCount();
		return fromEnumerationFieldTypeGuiIntCount(guiIntCountForEnumerationFieldType);
	}// public int getGUIIntCount() {

	@Override
	public int toGUIInt() {
		final int guiIntForEnumerationFieldType = getEnumerationValue().toGUIInt();
		return fromEnumerationFieldTypeGuiInt(guiIntForEnumerationFieldType);
	}// public int toGUIInt() {

	@Override
	public String toGUIString() {
		return getEnumerationValue().toGUIString(this.preferences);
	}

	@Override
	public String toGUIString(final int guiInt) throws MDataValueFormatException {
		// Goes through fromGUIInt so the same offset applies as in setGUIInt.
		return fromGUIInt(guiInt).toGUIString(this.preferences);
	}

	@Override
	public MEnumerationFieldValue fromGUIInt(final int guiInt) throws MDataValueFormatException {
		final int enmeratuonFieldTypeGuiInt = toEnumerationFieldTypeGuiInt(guiInt);
		return this.enumerationFieldType.fromGUIInt(enmeratuonFieldTypeGuiInt);
	}

	@Override
	public MEnumerationFieldValue fromGUIString(final String guiString) throws MDataValueFormatException {
		// A string lookup needs no gui int shift. An empty result is only rejected later, if it is
		// passed to a setter.
		return this.enumerationFieldType.fromGUIStringToEnumerationFieldValue(guiString, this.preferences);
	}

	@Override
	public void addGuiIntAndStringChangeListener(final MEnumerationField.GuiIntAndStringChangeListener guiIntAndStringChangeListener) {
		// The listener is attached to the type only while listeners are enabled, but it is always
		// recorded so it can be attached when they are re-enabled. The set keeps one entry per
		// listener.
		if(this.guiIntAndStringChangeListenersEnabled) {
			this.enumerationFieldType.addGuiIntAndStringChangeListener(guiIntAndStringChangeListener);
		}
		this.guiIntAndStringChangeListeners.add(guiIntAndStringChangeListener);
	}

	@Override
	public void removeGuiIntAndStringChangeListener(final MEnumerationField.GuiIntAndStringChangeListener guiIntAndStringChangeListener) {
		this.guiIntAndStringChangeListeners.remove(guiIntAndStringChangeListener);
		if(this.guiIntAndStringChangeListenersEnabled) {
			this.enumerationFieldType.removeGuiIntAndStringChangeListener(guiIntAndStringChangeListener);
		}
	}

	@Override
	public void setKernelString(final String kernelString) throws MDataValueFormatException, MValueFieldValueException {
		final MEnumerationFieldValue enumerationFieldValue = this.enumerationFieldType.fromKernelStringToEnumerationFieldValue(kernelString, this.mText);
		setEnumerationValue(enumerationFieldValue);
	}

	@Override
	public void enableAllListenersOnStaticObjects() {
		// The base class is enabled first and disabled last, so the two methods mirror each other.
		super.enableAllListenersOnStaticObjects();
		// The flag prevents attaching the same listeners to the type twice.
		if(this.guiIntAndStringChangeListenersEnabled == false) {
			for(final MEnumerationField.GuiIntAndStringChangeListener guiIntAndStringChangeListener : this.guiIntAndStringChangeListeners) {
				this.enumerationFieldType.addGuiIntAndStringChangeListener(guiIntAndStringChangeListener);
			}
			this.guiIntAndStringChangeListenersEnabled = true;
		}
	}

	@Override
	public void disableAllListenersOnStaticObjects() {
		// The listeners stay in the set, so a later enable can attach them again.
		if(this.guiIntAndStringChangeListenersEnabled) {
			for(final MEnumerationField.GuiIntAndStringChangeListener guiIntAndStringChangeListener : this.guiIntAndStringChangeListeners) {
				this.enumerationFieldType.removeGuiIntAndStringChangeListener(guiIntAndStringChangeListener);
			}
			this.guiIntAndStringChangeListenersEnabled = false;
		}
		super.disableAllListenersOnStaticObjects();
	}
}// public class MCEnumerationField extends MCMandatoryField implements MEnumerationField {
