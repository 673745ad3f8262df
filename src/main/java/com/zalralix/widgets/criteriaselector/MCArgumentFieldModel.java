/*
 * Wraps one criterion argument in a value field chosen by the field's type. The global data model
 * maps the definition's type to a boolean, enumeration or string field type, and the matching
 * field is built. That field gets a foreign-key search that writes a picked key's value back into
 * it, and is marked mandatory from the definition. Value calls pass through the delegating
 * superclass to that field, and a new definition replaces the field with a freshly built one, so
 * the current value is not carried over.
 */
package com.zalralix.widgets.criteriaselector;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.MSearchHandler;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.util.MInternalError;
import com.zalralix.widgets.columnselector.MFieldDefinition;
import com.zalralix.widgets.models.MValueField;
import com.zalralix.widgets.models.MValueFieldTypeException;
import com.zalralix.widgets.models.MValueFieldValueException;
import com.zalralix.widgets.models.implementations.MCBooleanField;
import com.zalralix.widgets.models.implementations.MCDelegatingValueField;
import com.zalralix.widgets.models.implementations.MCEnumerationField;
import com.zalralix.widgets.models.implementations.MCForeignKeyField;
import com.zalralix.widgets.models.implementations.MCMandatoryField;
import com.zalralix.widgets.models.implementations.MCValueField;
import com.zalralix.widgets.models.implementations.MCVerifiedField;
import com.zalralix.widgets.models.types.MBooleanFieldType;
import com.zalralix.widgets.models.types.MEnumerationFieldType;
import com.zalralix.widgets.models.types.MStringFieldType;

/**
 * Model for an argument. Encapsulates a MCValueField and delegates to it.
 */

public class MCArgumentFieldModel extends MCDelegatingValueField {
	/**
	 * Definition the current value field was built from; setFieldDefinition compares it by
	 * identity.
	 */
	private MFieldDefinition fieldDefinition;
	private final MEnvironment environment;

	/**
	 * Both arguments must be non-null, and a type that is not boolean, enumeration or string ends
	 * in MInternalError.
	 */
	private static MValueField createValueFieldFromFieldDefinition(final MFieldDefinition fieldDefinition, MEnvironment environment) {
		if (fieldDefinition==null) {
			throw new InternalError("'fieldDefinition' is == null");
		}
		if (environment==null) {
			throw new InternalError("'environment' is == null");
		}

		MFieldTypeTagValue type=environment.getGlobalDataModel().getType(fieldDefinition.getType());

		// Each branch's object is a value, foreign-key and mandatory field at once, so all three
		// variables point at the same instance and differ only in the type later steps need.
		final MCMandatoryField valueField;
		MCForeignKeyField foreignKeyField;
		MCMandatoryField mandatoryField;

		if (type instanceof MBooleanFieldType) {
			MCBooleanField booleanField=new MCBooleanField(environment.getLocalizedMessages(), (MBooleanFieldType)type, false);
			valueField=booleanField;
			foreignKeyField=booleanField;
			mandatoryField=booleanField;
		} else if (type instanceof MEnumerationFieldType) {
			MCEnumerationField enumerationField=new MCEnumerationField(environment.getLocalizedMessages(), environment.getGlobalDataModel().getPreferences(), (MEnumerationFieldType)type);
			valueField=enumerationField;
			foreignKeyField=enumerationField;
			mandatoryField=enumerationField;
		} else if (type instanceof MStringFieldType) {
			MCVerifiedField verifiedField=new MCVerifiedField(environment.getLocalizedMessages(), environment.getGlobalDataModel().getPreferences(), (MStringFieldType)type);
			valueField=verifiedField;
			foreignKeyField=verifiedField;
			mandatoryField=verifiedField;
		} else {
			throw new MInternalError("Unexpected field type");
		}
		// When a key is picked, the value stored under the definition's field name is set on this
		// same field. A key lacking that field leaves the value unchanged, and a value or type
		// rejection becomes MInternalError.
		foreignKeyField.setForeignKeySearch(new MCDefaultForeignKeySearch(environment, fieldDefinition, new MGlobalDataModel.KeySelectedCallback() {
			@Override
			public void keySelected(MSearchHandler.ResultKey key) {
				try {
					((MCValueField)valueField).setFieldValue(key.getFieldValue(fieldDefinition.getFieldName()), true);
				} catch (MSearchHandler.ResultKey.FieldNotFoundException e) {
					// Ignore
				} catch (MValueFieldValueException e) {
					throw new MInternalError(e);
				} catch (MValueFieldTypeException e) {
					throw new MInternalError(e);
				}
			}

		}, true, true, environment.getParserWarning()));
		mandatoryField.setMandatory(fieldDefinition.isMandatory());

		return valueField;
	}

	public MCArgumentFieldModel(MFieldDefinition definition, MEnvironment environment) {
		super(createValueFieldFromFieldDefinition(definition, environment));
		this.environment=environment;
		// fieldDefinition is still null here, so this call passes the identity check and builds a
		// second field from the same definition, replacing the one given to the superclass.
		setFieldDefinition(definition);
	}

	public void setFieldDefinition(MFieldDefinition fieldDefinition) {
		if (this.fieldDefinition==fieldDefinition) return;
		this.fieldDefinition=fieldDefinition;
		// The old field is captured before the swap so its listeners on shared static objects can
		// be switched off after it is replaced.
		MValueField valueField=getValueField();
		setValueField(createValueFieldFromFieldDefinition(fieldDefinition, environment));
		valueField.disableAllListenersOnStaticObjects();
	}

	MFieldDefinition getFieldDefinition() {
		return fieldDefinition;
	}

	/**
	 * Changes only the current field's flag; a later setFieldDefinition rebuilds the field and
	 * takes the flag from the definition again.
	 */
	public void setMandatory(boolean mandatory) {
		MValueField valueField=getValueField();
		if (valueField==null) return;

		if (valueField instanceof MCMandatoryField) {
			((MCMandatoryField)valueField).setMandatory(mandatory);
		}
	}

	public boolean isArgumentEmpty() {
		return this.isEmpty();
	}

	/**
	 * Reads the definition's mandatory flag, not the one set through setMandatory, so an empty
	 * field counts as mandatory-empty whenever the definition says mandatory.
	 */
	public boolean isMandatoryEmpty() {
		if (fieldDefinition.isMandatory()
					&& isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	MEnvironment getEnvironment() {
		return environment;
	}
}
