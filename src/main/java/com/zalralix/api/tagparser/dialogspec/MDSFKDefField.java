/*
 * Binds a foreign-key mapping to a database field: the resolved MDSField is set after parsing, and
 * getFieldOrVariableReference hands it to the identity lookups in MDSFKDef.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.util.MDebugUtils;

/**
 * Typical tag: <sqlvaluefield fkfield="no">assembly_no</sqlvaluefield>
 */
public final class MDSFKDefField extends MDSFKDefFieldOrVariable {

	MDSFKDefField(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
	}


	MDSFKDefField(MIdTagValue name, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(name, elementRegistry, typeid);
	}

	MDSFKDefField(MIdTagValue name, MIdTagValue fkfield, String extraCond, SqlCondition sqlCondition, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(name, fkfield, extraCond, sqlCondition, elementRegistry, typeid);
	}

	/*-------------------------------------------------------------------*
	  ----------------------- DERIVED ATTRIBUTES ------------------------
	  *-------------------------------------------------------------------*/


	private MDSField fieldReference = null;
	/**
	 * Must be called before getFieldReference; until then the reference is null.
	 */
	void setFieldReference(MDSField field) {
		fieldReference = field;
	}

	public MDSField getFieldReference() {
		// Checks through MDebugUtils.rt_assert that setFieldReference has run, instead of
		// returning null.
		MDebugUtils.rt_assert(fieldReference != null);
		return fieldReference;
	}

	@Override
	public MDSFieldOrVariable getFieldOrVariableReference() {
		return getFieldReference();
	}



}
