/*
 * Read-only view of a key set: a dialog name, a key definition listing named, typed fields, and
 * key values whose rows hold field values by position. isWellFormed reports whether the rows fit
 * the definition, and getErrorMessages gives the reason when they do not.
 */
package com.zalralix.api.favorites;

import com.zalralix.util.MParserException;

public interface MKeySet {
	String getDialogName();
	boolean isWellFormed();
	String getErrorMessages();

	KeyDefinition getKeyDefinition();
	KeyValues getKeyValues();

	// ---------------------------------------------------------
	// Interface KeyDefinition
	// ---------------------------------------------------------
	public interface KeyDefinition {
		int getKeyDefsCount();
		KeyDefinition.FieldDefinition getKeyDef(int index);
		/**
		 * Throws MParserException rather than returning a sentinel when no field matches, so any
		 * value it returns is an index for getKeyDef.
		 */
		int getKeyDefIndex(String fieldName) throws MParserException;
		
		// ---------------------------------------------------------
		// Interface FieldDefinition
		// ---------------------------------------------------------
		public interface FieldDefinition {
			String getFieldName();
			String getType();
		}
	}

	// ---------------------------------------------------------
	// Interface KeyValues
	// ---------------------------------------------------------
	public interface KeyValues {
		int getKeyValueCount();
		KeyValues.KeyValue getKeyValue(int index);

		// ---------------------------------------------------------
		// Interface KeyValue
		// ---------------------------------------------------------
		public interface KeyValue {
			int getFieldValueCount();
			KeyValues.KeyValue.FieldValue getFieldValue(int index);

			// ---------------------------------------------------------
			// Interface FieldValue
			// ---------------------------------------------------------
			public interface FieldValue {
				String getValue();
			}
		}
	}


}
