package com.zalralix.widgets.models.implementations;

import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.models.MBooleanField;
import com.zalralix.widgets.models.MFieldType;
import com.zalralix.widgets.models.MFieldValue;
import com.zalralix.widgets.models.MForeignKeyField;
import com.zalralix.widgets.models.MValueFieldGUIException;
import com.zalralix.widgets.models.MValueFieldTypeException;
import com.zalralix.widgets.models.MValueFieldValueException;
import com.zalralix.widgets.models.types.MBooleanFieldType;
import com.zalralix.widgets.models.values.MBooleanFieldValue;

/**
 * Boolean field that can be set to refuse empty values. The constructor and every setter check
 * allowEmptyGuiBoolean before a value is stored.
 */
public class MCBooleanField extends MCMandatoryField implements MBooleanField {
	// **************************************************************************************************
	// * Fields
	// **************************************************************************************************

	private final MText mText;
	private final MBooleanFieldType booleanFieldType;
	/**
	 * When false, no path in this class stores an empty value: the constructor and all setters
	 * throw on one.
	 */
	private final boolean allowEmptyGuiBoolean;

	// **************************************************************************************************
	// * Private static methods
	// **************************************************************************************************

	private static MBooleanFieldValue createInitialBooleanFieldValue(final MBooleanFieldType booleanFieldType, final boolean allowEmptyGuiBoolean) {
		// This check is needed here because the delegating constructor evaluates this method
		// before its own null checks run; without it a null type fails with a plain
		// NullPointerException.
		if(booleanFieldType == null) {
			throw new IllegalArgumentException("'booleanFieldType' is == null");
		}

		// With empty allowed the field starts empty. Otherwise it starts at the GUI value false,
		// so the constructor's non-empty check passes.
		return allowEmptyGuiBoolean ? (MBooleanFieldValue)booleanFieldType.createEmptyFieldValue() : booleanFieldType.fromGUIBoolean(false);
	}

	// **************************************************************************************************
	// * Public constructors
	// **************************************************************************************************

	/**
	 * Constructor: Creates a new field with an initial value of the given the boolean field type.
	 *
	 * @param mText
	 *            - An instance of the MText interface.
	 * @param booleanFieldType
	 *            - The boolean field type.
	 * @param allowEmptyGuiBoolean
	 *            - A boolean flag indicating whether an empty field value is allowed.
	 */
	public MCBooleanField(final MText mText, final MBooleanFieldType booleanFieldType, final boolean allowEmptyGuiBoolean) {
		this(mText, booleanFieldType, allowEmptyGuiBoolean, createInitialBooleanFieldValue(booleanFieldType, allowEmptyGuiBoolean), null);
	}

	/**
	 * Constructor: Creates a new field with the given value and an optional foreign key search object.
	 *
	 * @param mText
	 *            - An instance of the MText interface.
	 * @param booleanFieldType
	 *            - The boolean field type.
	 * @param allowEmptyGuiBoolean
	 *            - A boolean flag indicating whether an empty field value is allowed.
	 * @param initialValue
	 *            - The initial field value.
	 * @param foreignKeySearch
	 *            - A foreign key object or null.
	 * @exception IllegalArgumentException
	 *                If other arguments than 'foreignKeySearch' is == null.
	 * @exception IllegalArgumentException
	 *                If 'allowEmptyGuiBoolean' == false and initial boolean field value is empty.
	 */
	public MCBooleanField(
		final MText mText,
		final MBooleanFieldType booleanFieldType,
		final boolean allowEmptyGuiBoolean,
		final MBooleanFieldValue initialValue,
		final MForeignKeyField.ForeignKeySearch foreignKeySearch
	) {
		// Java requires the super call first, so the base class receives initialValue before any
		// argument here has been checked.
		super(initialValue, foreignKeySearch);

		if(mText == null) {
			throw new IllegalArgumentException("'mText' is == null");
		}

		if(booleanFieldType == null) {
			throw new IllegalArgumentException("'booleanFieldType' is == null");
		}

		if(allowEmptyGuiBoolean == false && initialValue.isEmpty()) {
			throw new IllegalArgumentException("'allowEmptyGuiBoolean' == false and initial boolean field value is empty");
		}

		this.mText = mText;
		this.booleanFieldType = booleanFieldType;
		this.allowEmptyGuiBoolean = allowEmptyGuiBoolean;
	}

	// **************************************************************************************************
	// * Public methods
	// **************************************************************************************************

	@Override
	public MFieldType getFieldType() {
		return this.booleanFieldType;
	}

	/**
	 * The instanceof test comes first and also rejects null, so a null value raises
	 * MValueFieldTypeException rather than failing on isEmpty.
	 */
	@Override
	public void setFieldValue(final MFieldValue fieldValue, final boolean fireValueChangedEvent) throws MValueFieldValueException, MValueFieldTypeException {
		if(!(fieldValue instanceof MBooleanFieldValue)) {
			throw new MValueFieldTypeException("'newFieldValue' is not an instance of the 'MBooleanFieldValue' class");
		}

		if(this.allowEmptyGuiBoolean == false && fieldValue.isEmpty()) {
			throw new MValueFieldValueException("'allowEmptyGuiBoolean' == false and new field value is empty");
		}

		// No field value type check needed
		safeSetFieldValue(fieldValue, fireValueChangedEvent);
	}

	/**
	 * Always fires a value-changed event. The empty check also runs before setFieldValue, so the
	 * type's parse result is rejected with the same message as the other setters.
	 */
	@Override
	public void setKernelString(final String kernelString) throws MDataValueFormatException, MValueFieldValueException {
		final MFieldValue newFieldValue = this.booleanFieldType.fromKernelString(kernelString, this.mText);

		if(this.allowEmptyGuiBoolean == false && newFieldValue.isEmpty()) {
			throw new MValueFieldValueException("'allowEmptyGuiBoolean' == false and new boolean field value is empty");
		}

		try {
			// No field value type check needed
			setFieldValue(newFieldValue, true);
		}
		catch(final MValueFieldTypeException e) {
			// A type failure on a value built by this field's own type is treated as an internal
			// error, not passed to the caller.
			throw new MInternalError(e);
		}
	}

	@Override
	public void setBooleanValue(final MBooleanFieldValue newValue) throws MValueFieldValueException {
		setBooleanValue(newValue, true);
	}

	/**
	 * Null is rejected here with IllegalArgumentException, whereas setFieldValue would report it
	 * as a type error.
	 */
	@Override
	public void setBooleanValue(final MBooleanFieldValue newValue, final boolean fireValueChangedEvent) throws MValueFieldValueException {
		if(newValue == null) {
			throw new IllegalArgumentException("'newValue' is == null");
		}

		if(this.allowEmptyGuiBoolean == false && newValue.isEmpty()) {
			throw new MValueFieldValueException("'allowEmptyGuiBoolean' == false and new boolean field value is empty");
		}

		// newValue is a non-null MBooleanFieldValue, so setFieldValue's instanceof test cannot
		// fail and the catch only wraps the checked exception.
		try {
			// No field value type check needed
			setFieldValue(newValue, fireValueChangedEvent);
		}
		catch(final MValueFieldTypeException e) {
			throw new MInternalError(e);
		}
	}

	@Override
	public MBooleanFieldValue getBooleanValue() {
		// The cast holds only as long as every stored value is an MBooleanFieldValue, which the
		// setters of this class enforce.
		return (MBooleanFieldValue)getFieldValue();
	}

	@Override
	public boolean toGUIBoolean() throws MValueFieldGUIException {
		return getBooleanValue().toGUIBoolean();
	}

	@Override
	public MBooleanFieldValue fromGUIBoolean(final boolean guiBoolean) {
		return this.booleanFieldType.fromGUIBoolean(guiBoolean);
	}

	@Override
	public void setGUIBoolean(final boolean guiBoolean) {
		try {
			setBooleanValue(fromGUIBoolean(guiBoolean), true);
		}
		catch(final MValueFieldValueException mvfve) {
			throw new MInternalError(mvfve);
		}
	}

}
