/*
 * Describes one pane of a parsed dialog specification: it declares the pane's tag attributes,
 * holds its fields and variables, key fields, sort order, foreign-key definitions and links, and
 * answers lookups on them. The setters for fields and variables, sort order, foreign-key
 * definitions and links must run before the matching getters, because the backing fields start
 * null. validate derives the gender index from the newspelling attribute. getFKKeys turns the
 * foreign-key definitions into MKey objects, using field values from a callback the caller
 * supplies.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MLinkTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.client.local.MGenders;
import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserError;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;
import com.zalralix.util.MStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.exception.NestableException;

public abstract class MDSPaneSpec extends MDSTag {
	private final MIdTagAttribute relation = addIdAttr("relation", "");
	private final MBooleanTagAttribute xmqlbased = addBooleanAttr("xmqlbased", false);
	private final MStringTagAttribute title = addStringAttr("title", ""); // Not MText
	private final MIdTagAttribute cursor = addIdAttr("cursor", "");
	private final MStringTagAttribute newspelling = addStringAttr(false, "newspelling");
	private final MBooleanTagAttribute new_ = addBooleanAttr("new", false);
	private final MBooleanTagAttribute update = addBooleanAttr("update", false);
	private final MBooleanTagAttribute delete = addBooleanAttr("delete", false);
	private final MBooleanTagAttribute navigate = addBooleanAttr("navigate", false);
	private final MBooleanTagAttribute nofind = addBooleanAttr("nofind", false);
	private final MIdTagAttribute instanceKey = addIdAttr(false, "instancekey");
    /**
     * Index into the MText gender list, chosen by validate; it stays 0 when newspelling is absent,
     * the list is empty or no entry matches.
     */
    private int gender;

	/**
	 * Picks the first gender whose name is a case-insensitive prefix of newspelling and is
	 * followed directly by the separator. For example, for a three-letter gender at index 1, the
	 * spelling must be at least four characters long, start with those three letters in any case
	 * and have a space at position 3, which gives gender 1.
	 */
	void validate(IMParserError error, IMParserWarning warning) throws MParserException {
		if (!this.newspelling.isUndefined()) {
			final String spelling = this.newspelling.getStringValue().get();
			this.gender = 0;
			final MGenders genders = this.mtext.getGenders();
            final int count = genders.getCount();
			if (count > 0) {
				for (int g = 0; g < count; g++) {
					final String gender = genders.get(g);
                    int gLength = gender.length();
					// The length test keeps substring from throwing on spellings shorter than the
					// gender name plus the separator.
					if ((spelling.length() >= (gLength + MDSPaneSpec.sep.length())) &&
							spelling.substring(0, gLength).equalsIgnoreCase(gender) &&
							spelling.startsWith(MDSPaneSpec.sep, gLength)
					) {
						this.gender = g;
						return;
					}
				}
				this.gender = 0;
			}
		}
	}

    /**
     * Separator that must follow the gender prefix in newspelling.
     */
    private static final String sep = " ";

	private final MText mtext;

	/**
	 * Only relation and title are made nameless; the dialog is kept for the title fallback and the
	 * find-version check, and the text object supplies the gender list.
	 */
	MDSPaneSpec(MEnumTypeList enumTypes, MEnumFieldTypeTagValue layoutNameTypeEnum, MDSDialog dlgSpec, MText mtext) {
		super(enumTypes, layoutNameTypeEnum);
		setNamelessAttr(this.relation);
		setNamelessAttr(this.title);
		this.dialog = dlgSpec;
		this.mtext = mtext;
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Intrinsic attribute methods:
	// -----------------------------------------------------------------------------------------------------------------

	public String getRelationName() {
		return this.relation.getIdValue().get();
	}

	public boolean getXMQLBased() {
		return this.xmqlbased.getBooleanValue().get();
	}

	/**
	 * Falls back in order: a non-blank title attribute, then a non-blank relation name, then the
	 * owning dialog's title; a value made only of spaces counts as blank.
	 */
	public String getTitle() {
		final String title1 = this.title.getStringValue().get();
		if ((title1 != null) && (title1.trim().length() > 0)) {
			return title1;
		}
		final String relation1 = getRelationName();
		if ((relation1 != null) && (relation1.trim().length() > 0)) {
			return relation1;
		}
		return this.dialog.getTitle();
	}

	public boolean getNew() {
		return this.new_.getBooleanValue().get();
	}

	public boolean getUpdate() {
		return this.update.getBooleanValue().get();
	}

	public boolean getDelete() {
		return this.delete.getBooleanValue().get();
	}

	public boolean getNavigate() {
		return this.navigate.getBooleanValue().get();
	}

	/**
	 * Null when no instancekey attribute is set or when it names no field in this pane.
	 */
	public String getInstanceKeyName() {
		final MDSField f = getInstanceKeyField();
		return f == null ? null : f.getName();
	}

	public MDSField getInstanceKeyField() {
		MDSField rc = null;
		if (this.instanceKey.isDefined()) {
			rc = getField(this.instanceKey.getIdValue().get());
		}
		return rc;
	}

	/**
	 * Dialogs flagged by isNofindAttrVersion use the nofind attribute inverted; all others tie
	 * find to the navigate attribute.
	 */
	public boolean isFindEnabled() {
		if (this.dialog.isNofindAttrVersion()) {
			return !this.nofind.getBooleanValue().get();
		}
		return getNavigate();
	}

	public int getGender() {
		return this.gender;
	}

	private final MDSDialog dialog;

	// -----------------------------------------------------------------------------------------------------------------
	// Fields and variable methods:
	// -----------------------------------------------------------------------------------------------------------------

	private MDSFieldOrVariable[] fieldOrVariables = null;
	private HashMap<String, MDSFieldOrVariable> fieldOrVariableMap = null; // Key: Danish upper-case name of the field or variable. Value: MDSFieldOrVariable

	private HashMap<String, MDSField> fieldMap = null; // Key: Danish upper-case name of the field. Value: MDSField
	private HashMap<String, MDSVariable> variableMap = null; // Key: Danish upper-case name of the variable. Value: MDSVariable

	/**
	 * Fills the positional array and three lookup maps keyed by the Danish upper-case name, so
	 * lookups ignore case under that conversion. A later entry with the same key replaces the
	 * earlier one in the maps, while both stay in the array. Each element must be an MDSField or
	 * an MDSVariable, because anything else fails the cast in the else branch. Key fields keep
	 * their list order.
	 */
	void setFieldOrVariables(List<?> allFieldsAndVariables) {
		final int allFieldsAndVariablesCount = allFieldsAndVariables.size();
		this.fieldOrVariables = new MDSFieldOrVariable[allFieldsAndVariablesCount];
		this.fieldOrVariableMap = new HashMap<String, MDSFieldOrVariable>();
		this.fieldMap = new HashMap<String, MDSField>();
		this.variableMap = new HashMap<String, MDSVariable>();

		// Sized for the worst case, where every entry is a key field, then copied below into an
		// array of the exact count.
		final MDSField[] keyFields = new MDSField[allFieldsAndVariablesCount];
		int keyFieldCount = 0;
		MDSFieldOrVariable mdsFieldOrVariable;
		for (int i = 0; i < allFieldsAndVariablesCount; i++) {
			mdsFieldOrVariable = (MDSFieldOrVariable) allFieldsAndVariables.get(i);
			this.fieldOrVariables[i] = mdsFieldOrVariable;
			if (mdsFieldOrVariable instanceof MDSField) {
				final MDSField mdsField = (MDSField) mdsFieldOrVariable;
				final String fieldUpperCaseDanish = MStringUtil.cachedToDanishUpperCase(mdsField.getName());
				this.fieldOrVariableMap.put(fieldUpperCaseDanish, mdsField);
				this.fieldMap.put(fieldUpperCaseDanish, mdsField);
				if (mdsField.getKey()) {
					keyFields[keyFieldCount] = (MDSField) mdsFieldOrVariable;
					keyFieldCount++;
				}
			} else {
				final MDSVariable mdsVariable = (MDSVariable) mdsFieldOrVariable;
				final String variableUpperCaseDanish = MStringUtil.cachedToDanishUpperCase(mdsVariable.getName());
				this.fieldOrVariableMap.put(variableUpperCaseDanish, mdsVariable);
				this.variableMap.put(variableUpperCaseDanish, mdsVariable);
			}
		}
		// Reduce capacity (to save memory):
		this.keyFields = new MDSField[keyFieldCount];
		for (int i = 0; i < keyFieldCount; i++) {
			this.keyFields[i] = keyFields[i];
		}
	}

	/**
	 * Index-based accessors follow the order of the list given to setFieldOrVariables.
	 */
	public int getFieldOrVariableCount() {
		return this.fieldOrVariables.length;
	}

	public MDSFieldOrVariable getFieldOrVariable(int index) {
		return this.fieldOrVariables[index];
	}

	/**
	 * Routes to the variable map or the field map, so a field and a variable may share a name
	 * without hiding each other.
	 */
	public MDSFieldOrVariable getFieldOrVariable(String name, boolean variable) {
		return variable ? getVariable(name) : getField(name);
	}

	/**
	 * Searches the combined map, where a field and a variable with the same upper-cased name
	 * collide and the later list entry wins.
	 */
	public MDSFieldOrVariable getFieldOrVariable(String name) {
		return this.fieldOrVariableMap.get(MStringUtil.cachedToDanishUpperCase(name));
	}

	public MDSField getField(String name) {
		return this.fieldMap.get(MStringUtil.cachedToDanishUpperCase(name));
	}

	public MDSVariable getVariable(String name) {
		return this.variableMap.get(MStringUtil.cachedToDanishUpperCase(name));
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Key field methods:
	// -----------------------------------------------------------------------------------------------------------------

	private MDSField[] keyFields = null;
	private String[] keyFieldNames = null;

	public int getKeyFieldCount() {
		return this.keyFields.length;
	}

	public MDSField getKeyField(int index) {
		return this.keyFields[index];
	}

	public String getKeyFieldName(int index) {
		final MDSField field = getKeyField(index);
		return field.getName();
	}

	/**
	 * Built from the key fields on the first call; later calls return the same array, so all
	 * callers share it.
	 */
	public String[] getKeyFieldNames() {
		if (this.keyFieldNames == null) { // Lazy initialization
			final int keyFieldCount = getKeyFieldCount();
			final String[] keyFieldNames1 = new String[keyFieldCount];
			for (int i = 0; i < keyFieldCount; i++) {
				keyFieldNames1[i] = getKeyFieldName(i);
			}
			this.keyFieldNames = keyFieldNames1;
		}
		return this.keyFieldNames;
	}

	/**
	 * Maps a key-field number to that field's position among all fields and variables, compared by
	 * equals. For example, if the second key field is the fifth list entry, getKeyIndex(1) returns
	 * 4; the result is -1 when no entry matches.
	 */
	public int getKeyIndex(int keyNo) {
		final MDSField field = getKeyField(keyNo);
		final int count = this.fieldOrVariables.length;
		for (int i = 0; i < count; i++) {
			if (this.fieldOrVariables[i].equals(field)) {
				return i;
			}
		}
		return -1;
	}

	// -----------------------------------------------------------------------------------------------------------------
	// default sort order field methods:
	// -----------------------------------------------------------------------------------------------------------------

	private MDSSortOrderFields sortOrderFields;

	/**
	 * Without an explicit sort order, the key fields serve as the default sort, so both the count
	 * and the fields come from the key field list.
	 */
	public int getSortOrderFieldCount() {
		return this.sortOrderFields.unspecified() ? getKeyFieldCount() : this.sortOrderFields.getCount();
	}

	/**
	 * A named sort field is resolved through getField, so a name that matches no field yields
	 * null.
	 */
	public MDSField getSortOrderField(int index) {
		return this.sortOrderFields.unspecified() ? getKeyField(index) : getField(this.sortOrderFields.getFieldName(index));
	}

	void setSortOrderFields(MDSSortOrderFields sof) {
		this.sortOrderFields = sof;
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Foreign key children methods:
	// -----------------------------------------------------------------------------------------------------------------

	private List<?> fkdefcommons = null;

	void setFKDefCommons(List<?> fkdefcommons1) {
		this.fkdefcommons = fkdefcommons1;
	}

	/**
	 * Requires setFKDefCommons to have run, because the list starts null.
	 */
	public int getFKDefCommonCount() {
		return this.fkdefcommons.size();
	}

	public MDSFKDefCommon getFKDefCommon(int index) {
		return (MDSFKDefCommon) this.fkdefcommons.get(index);
	}

	/**
	 * Returns true if this pane contains fkdef elements with fkfield references to a specific field or variable.
	 */
	final boolean mayHaveFKDef(MDSFieldOrVariable fieldOrVar) {
		final int count = getFKDefCommonCount();
		for (int i = 0; i < count; i++) {
			if (getFKDefCommon(i).mayHaveFKDef(fieldOrVar)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Source of current field values, supplied by the caller and used while building foreign-key
	 * MKeys; it reports an unknown field name by throwing FieldNotFoundException.
	 */
	public interface GetFieldValueCB {

		public final static class FieldNotFoundException extends NestableException {

			public FieldNotFoundException(Throwable cause) {
				super(cause);
			}

		}

		public MDataValue getValue(String fieldName) throws GetFieldValueCB.FieldNotFoundException;
	}

	/**
	 * Returns the first non-null result from the top-level definitions, in list order; the
	 * callback and matchAll are passed down unchanged.
	 */
	final MDSFKDef findFKDef(MDSFieldOrVariable fieldOrVar, GetFieldValueCB cb, boolean matchAll) {
		final int count = getFKDefCommonCount();
		for (int i = 0; i < count; i++) {
			final MDSFKDef fkdef = getFKDefCommon(i).findFKDef(fieldOrVar, cb, null, true, matchAll);
			if (fkdef != null) {
				return fkdef;
			}
		}
		return null;
	}

	/**
	 * A Default case always matches; a Standard case matches only when its value equals the switch
	 * field's value. Null means the case does not apply.
	 */
	private MDSFKDefCase getFKDefCase(MDSFKDefSwitch fkDefSwitch, MDataValue fieldValue, int caseIndex) {
		final MDSFKDefCase case_ = fkDefSwitch.getFKDefCase(caseIndex);
		if ((case_ instanceof MDSFKDefCase.Default) || ((case_ instanceof MDSFKDefCase.Standard) && ((MDSFKDefCase.Standard) case_).getValue().equals(fieldValue))) {
			return case_;
		}
		return null;
	}

	/**
	 * Builds one key for a plain foreign-key definition by pairing the i-th foreign field name
	 * with the callback value of the i-th referenced local field or variable. Here a missing value
	 * becomes MInternalError instead of being skipped. When createKey returns null nothing is
	 * added; its last argument is true unless the definition is marked incomplete.
	 */
	private void addFKDefKeys1(List<MKey> fkDefKeys, MDSFKDef fkDef, GetFieldValueCB cb, MRelation.RMap relMap) {
		MRelation relation;
		String[] keyFields;
		MDataValue[] keyValues;
		relation = relMap.getRelation(fkDef.getFKRelation());
		final int count = fkDef.getFKDefFieldOrVariableCount();
		keyFields = new String[count];
		keyValues = new MDataValue[count];
		MDSFKDefFieldOrVariable ref;
		MKey key;
		for (int i = 0; i < count; i++) {
			ref = fkDef.getFKDefFieldOrVariable(i);
			keyFields[i] = ref.getFKField();
			try {
				keyValues[i] = cb.getValue(ref.getFieldOrVariableReference().getName());
			} catch (final GetFieldValueCB.FieldNotFoundException e) {
				throw new MInternalError(e);
			}
		}
		key = MKey.createKey(relation, keyFields, keyValues, !fkDef.getIncomplete());
		if (key != null) {
			fkDefKeys.add(key);
		}
	}

	/**
	 * Reads the switch field once, then recurses into the children of every applicable case, so a
	 * matching Standard case and a Default case both contribute keys.
	 */
	private void addFKDefKeys2(List<MKey> fkDefKeys, MDSFKDefSwitch fkDefSwitch, GetFieldValueCB cb, MRelation.RMap relMap) {
		// Nested switches catch their own FieldNotFoundException, and nested plain definitions
		// turn theirs into MInternalError, so this catch only sees a missing switch field.
		try {
			final MDataValue value = cb.getValue(fkDefSwitch.getField());
			final int count1 = fkDefSwitch.getFKDefCaseCount();
			MDSFKDefCase fkDefCase;
			for (int i = 0; i < count1; i++) {
				if ((fkDefCase = getFKDefCase(fkDefSwitch, value, i)) != null) {
					final int count2 = fkDefCase.getFKDefCommonCount();
					for (int j = 0; j < count2; j++) {
						addFKDefKeys(fkDefKeys, fkDefCase.getFKDefCommon(j), cb, relMap);
					}
				}
			}
		} catch (final GetFieldValueCB.FieldNotFoundException e) {
			// Switch field not found: no keys are added for this switch.
			return;
		}
	}

	/**
	 * Any definition that is not an MDSFKDef is cast to a switch.
	 */
	private void addFKDefKeys(List<MKey> fkDefKeys, MDSFKDefCommon fkDefCommon, GetFieldValueCB cb, MRelation.RMap relMap) {
		if (fkDefCommon instanceof MDSFKDef) {
			addFKDefKeys1(fkDefKeys, (MDSFKDef) fkDefCommon, cb, relMap);
		} else {
			addFKDefKeys2(fkDefKeys, (MDSFKDefSwitch) fkDefCommon, cb, relMap);
		}
	}

	/**
	 * Walks the top-level definitions in order and collects every key they produce; the list is
	 * empty when the pane has no definitions.
	 */
	public final List<MKey> getFKKeys(GetFieldValueCB cb, MRelation.RMap relMap) {
		final List<MKey> fkDefKeys = new ArrayList<MKey>();
		final int count = getFKDefCommonCount();
		for (int i = 0; i < count; i++) {
			addFKDefKeys(fkDefKeys, getFKDefCommon(i), cb, relMap);
		}
		return fkDefKeys;
	}

	/*
	 * Returns the first enum type of a mandatory field or variable, other than the given one, that has no values.
	 */
	final MEnumFieldTypeTagValue checkMandatoryEnum(MEnumFieldTypeTagValue ignoredType) {
		MEnumFieldTypeTagValue type;
		final int fieldCount = getFieldOrVariableCount();
		for (int fieldNo = 0; fieldNo < fieldCount; fieldNo++) {
			final MDSFieldOrVariable field = getFieldOrVariable(fieldNo);
			// Only mandatory entries with an enum type count; the ignored type is compared by
			// identity, so an equal but distinct type object is still checked.
			if (field.getMandatory() && (field.getType() instanceof MEnumFieldTypeTagValue)) {
				type = (MEnumFieldTypeTagValue) field.getType();
				if ((type != ignoredType) && (type.getValueCount() == 0)) {
					return type;
				}
			}
		}
		return null;
	}

	/**
	 * Each entry binds its own link reference, in positional order.
	 */
	public void bindLinkReferenceToFieldOrVariables() {
		final int n = getFieldOrVariableCount();
		for (int i = 0; i < n; i++) {
			getFieldOrVariable(i).bindLinkReferenceToFieldOrVariable();
		}
	}

	/**
	 * The named field or variable must exist in this pane, which is checked by assertion. It is
	 * bound first, then asked to bind the given entry recursively, and its link definition and
	 * link value are wrapped for the caller.
	 */
	public MLinkReferenceHolder recursiveBindLinkReferenceToFieldOrVariable(MDSFieldOrVariable fieldOrVar, String linkApplyingFieldOrVarName) {
		final MDSFieldOrVariable fieldOrVarRefTo = getFieldOrVariable(linkApplyingFieldOrVarName);
		MDebugUtils.rt_assert(fieldOrVarRefTo != null);
		fieldOrVarRefTo.bindLinkToFieldOrVariable();
		fieldOrVarRefTo.recursiveBindLinkReferenceToFieldOrVariable(fieldOrVar);
		return new MLinkReferenceHolder(fieldOrVarRefTo.getLinkDefinition(), (MLinkTagValue) fieldOrVarRefTo.getLinkValue());
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Links methods:
	// -----------------------------------------------------------------------------------------------------------------

	private MDSLinks links = null;

	void setLinks(MDSLinks links1) {
		this.links = links1;
	}

	public MDSLinks getLinks() {
		return this.links;
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Other methods:
	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public String toString() {
		// Lists the header attributes, then appends each field's or variable's own text in
		// positional order.
		String rc;
		rc = "  Relation: " + getRelationName() + "\n" +
				"  Title   : " + getTitle() + "\n" +
				"  Gender  : " + getGender() + "\n" +
				"  New     : " + getNew() + "\n" +
				"  Update  : " + getUpdate() + "\n" +
				"  Delete  : " + getDelete() + "\n" +
				"  Scripts:" + "\n";
		for (int i = 0; i < getFieldOrVariableCount(); i++) {
			rc += getFieldOrVariable(i).toString();
		}
		return rc;
	}

}
