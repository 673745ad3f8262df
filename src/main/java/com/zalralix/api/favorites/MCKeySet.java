/*
 * Holds a parsed KeySet element: a dialogName attribute, one KeyDefinition listing
 * FieldDefinitions (FieldName and type), and one KeyValues listing KeyValue rows, each a list of
 * FieldValues. Each nested class exposes its children through count and index getters. Children
 * are added only through that class's create method, which builds the child with the caller as its
 * XML parent and appends it in order. isWellFormed checks the shape of the assembled tree and
 * leaves its findings for getErrorMessages.
 */
package com.zalralix.api.favorites;

import com.zalralix.util.MParserException;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlStringAttribute;

import java.util.ArrayList;
import java.util.List;

final class MCKeySet extends XmlElement implements MKeySet {
	private final XmlStringAttribute dialogNameAttr = new XmlStringAttribute(this, "dialogName", true);
	/**
	 * Stays null until createKeyDefinition runs; isWellFormed fails while either this or keyValues
	 * is null.
	 */
	private CKeyDefinition keyDefinition = null;
	private CKeyValues keyValues = null;
	// Not an XmlAttribute: collects the errors found by isWellFormed.
	private String errorMsg;

	public MCKeySet(XmlElement parent, String tag) {
		super(parent, tag);
	}

	@Override
	public boolean isWellFormed() {
		// Cleared on every call, so getErrorMessages reports only the latest check; before the
		// first call the field is still null and getErrorMessages returns null.
		errorMsg = ""; // Reset error message
		// There must be a KeyDefinition element and a KeyValues element
		if (keyDefinition == null || keyValues == null) {
			// Returns at once, because the row check below needs both parts to be present.
			errorMsg += "Error in specification from server : Key definition and/or Key values not found\n";
			return false;
		}
		// Every KeyValue must have one FieldValue per FieldDefinition
		final int fdc = keyDefinition.getKeyDefsCount();
		// Stops at the first bad row, so at most one mismatch is reported. Example: two
		// FieldDefinitions and a row with three FieldValues give "A key with 3 value(s) was found
		// - 2 value(s) were expected". With zero rows the check passes.
		for (int i = 0; i < keyValues.getKeyValueCount(); i++) {
			final int fvc = keyValues.getKeyValue(i).getFieldValueCount();
			if (fvc != fdc) {
				errorMsg += "Error in specification from server : A key with " + fvc + " value(s) was found"
						+ " - " + fdc + " value(s) were expected\n";
				return false;
			}
		}
		return true;
	}

	@Override
	public String getErrorMessages() {
		return errorMsg;
	}

	@Override
	public String getDialogName() {
		return dialogNameAttr.getValue();
	}

	/**
	 * A second call replaces the held definition, and getKeyDefinition no longer returns the
	 * earlier one; createKeyValues behaves the same way.
	 */
	public CKeyDefinition createKeyDefinition() {
		keyDefinition = new CKeyDefinition(this, "KeyDefinition");
		return keyDefinition;
	}

	public CKeyValues createKeyValues() {
		keyValues = new CKeyValues(this, "KeyValues");
		return keyValues;
	}

	@Override
	public KeyDefinition getKeyDefinition() {
		return keyDefinition;
	}

	@Override
	public KeyValues getKeyValues() {
		return keyValues;
	}

	// ---------------------------------------------------------
	// Class CKeyDefinition
	// ---------------------------------------------------------
	final static class CKeyDefinition extends XmlElement implements KeyDefinition {
		/**
		 * Kept in insertion order, so the position of a definition here is the index that
		 * getKeyDefIndex and getKeyDef use.
		 */
		private final List<CFieldDefinition> keyDefs = new ArrayList<CFieldDefinition>();

		protected CKeyDefinition(XmlElement parent, String tag) {
			super(parent, tag);
		}

		@Override
		public int getKeyDefsCount() {
			return keyDefs.size();
		}

		@Override
		public KeyDefinition.FieldDefinition getKeyDef(int index) {
			return keyDefs.get(index);
		}

		@Override
		public int getKeyDefIndex(String fieldName) throws MParserException {
			for (int i = 0; i < keyDefs.size(); i++) {
				final FieldDefinition fd = keyDefs.get(i);
				// Case-insensitive, and the first match wins: with definitions "Id" then "ID", a
				// lookup of "id" returns 0.
				if (fd.getFieldName().equalsIgnoreCase(fieldName)) {
					return i;
				}
			}
			// A name with no definition throws instead of returning a sentinel such as -1.
			throw new MParserException("Field definition for field " + fieldName + " not found");
		}

		/**
		 * Appends only, so existing indexes never shift when a definition is added.
		 */
		public CFieldDefinition createFieldDefinition() {
			CFieldDefinition fd;
			fd = new CFieldDefinition(this, 	"FieldDefinition");
			keyDefs.add(fd);
			return fd;
		}

		// ---------------------------------------------------------
		// Class CFieldDefinition
		// ---------------------------------------------------------
		final static class CFieldDefinition extends XmlElement  implements KeyDefinition.FieldDefinition {
			private final XmlStringAttribute fieldNameAttr = new XmlStringAttribute(this, "FieldName", true);
			private final XmlStringAttribute typeAttr = new XmlStringAttribute(this, "type", true);

			protected CFieldDefinition(XmlElement parent, String tag) {
				super(parent, tag);
			}

			@Override
			public String getFieldName() {
				return this.fieldNameAttr.getValue();
			}

			@Override
			public String getType() {
				return this.typeAttr.getValue();
			}
		}

	}

	// ---------------------------------------------------------
	// Class CKeyValues
	// ---------------------------------------------------------
	final static class CKeyValues extends XmlElement implements KeyValues {
		/**
		 * Rows in document order; isWellFormed walks them in this order.
		 */
		private final List<CKeyValue> keyValues = new ArrayList<CKeyValue>();

		protected CKeyValues(XmlElement parent, String tag) {
			super(parent, tag);
		}

		@Override
		public int getKeyValueCount() {
			return keyValues.size();
		}

		@Override
		public KeyValues.KeyValue getKeyValue(int index) {
			return keyValues.get(index);
		}

		/**
		 * Appends a new row; the row's length is checked against the definition count only by
		 * isWellFormed.
		 */
		public CKeyValue createKeyValue() {
			CKeyValue kv;
			kv = new CKeyValue(this, "KeyValue");
			keyValues.add(kv);
			return kv;
		}

		// ---------------------------------------------------------
		// Class CKeyValue
		// ---------------------------------------------------------
		final static class CKeyValue extends XmlElement implements KeyValues.KeyValue {
			private final List<CFieldValue> fieldValues = new ArrayList<CFieldValue>();

			protected CKeyValue(XmlElement parent, String tag) {
				super(parent, tag);
			}

			@Override
			public int getFieldValueCount() {
				return fieldValues.size();
			}

			@Override
			public KeyValues.KeyValue.FieldValue getFieldValue(int index) {
				return fieldValues.get(index);
			}

			/**
			 * Appends, so a value's position in the row is the order in which it was created.
			 */
			public CFieldValue createFieldValue() {
				CFieldValue fv;	
				fv = new CFieldValue(this, "FieldValue");
				fieldValues.add(fv);
				return fv;
			}

			// ---------------------------------------------------------
			// Class CFieldValue
			// ---------------------------------------------------------
			final static class CFieldValue extends XmlElement  implements KeyValues.KeyValue.FieldValue {
				private final XmlStringAttribute valueAttr = new XmlStringAttribute(this, "value", true);

				protected CFieldValue(XmlElement parent, String tag) {
					super(parent, tag);
				}

				@Override
				public String getValue() {
					return valueAttr.getValue();
				}
			}
		}
	}

}
