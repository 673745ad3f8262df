/*
 * Common base for switch nodes and plain definitions in a foreign-key definition tree, so a case's
 * children can be searched without knowing their kind.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.env.MRelation;

/**
 * "Common" model element types used in both <sqlvalueswitch> and <sqlvaluecase>
 * elements.
 */
abstract class MDSFKDefCommon extends MDSTag {

	MDSFKDefCommon(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
	}

	/*-------------------------------------------------------------------*
	  ------------------------------- MISC ------------------------------
	  *-------------------------------------------------------------------*/

	abstract boolean mayHaveFKDef(MDSFieldOrVariable fov);

	/**
	 * Returns the first matching plain definition at or below this node, or null when none
	 * applies.
	 */
	abstract MDSFKDef findFKDef(MDSFieldOrVariable fov, MDSPaneSpec.GetFieldValueCB getFieldValueCB, MRelation relation, boolean distributeDef, boolean notDistributeDef);
}
