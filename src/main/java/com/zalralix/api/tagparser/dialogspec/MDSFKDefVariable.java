/*
 * Binds a foreign-key mapping to a dialog variable rather than a field. The resolved MDSVariable
 * is set after parsing, and getFieldOrVariableReference returns it so MDSFKDef can match mappings
 * by variable identity.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.util.MDebugUtils;

/**
 * Typical tag: <sqlvaluevariable name="no" fkfield="no">assembly_no</sqlvaluevariable>
 */
public final class MDSFKDefVariable extends MDSFKDefFieldOrVariable {

	MDSFKDefVariable(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
	}

	MDSFKDefVariable(MIdTagValue name, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(name, elementRegistry, typeid);
	}

	MDSFKDefVariable(MIdTagValue name, MIdTagValue fkfield, String extraCond, SqlCondition sqlCondition, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(name, fkfield, extraCond, sqlCondition, elementRegistry, typeid);
	}

	/*-------------------------------------------------------------------*
	  ----------------------- DERIVED ATTRIBUTES ------------------------
	  *-------------------------------------------------------------------*/


	private MDSVariable variableReference = null;

	/**
	 * Must run before getVariableReference, which would otherwise find the reference still null.
	 */
	void setVariableReference(MDSVariable variable) {
		variableReference = variable;
	}

	public MDSVariable getVariableReference() {
		// Checks through MDebugUtils.rt_assert that setVariableReference has run, instead of
		// returning null.
		MDebugUtils.rt_assert(variableReference != null);
		return variableReference;
	}

	@Override
	public MDSFieldOrVariable getFieldOrVariableReference() {
		return getVariableReference();
	}


}
