/*
 * Chooses among foreign-key definitions by the current value of one dialog field. Each case holds
 * further definitions, which may include nested switches. findFKDef reads the field's value, picks
 * the cases whose value equals it, and searches their children in order. mayHaveFKDef, by
 * contrast, looks through every case regardless of value.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.tagparser.MIdTagAttribute;

import java.util.List;

/**
 * Typical tag: <sqlvalueswitch field="rear_assembly_no">
 */
final class MDSFKDefSwitch extends MDSFKDefCommon {

	private final MIdTagAttribute field = addIdAttr(true, "field");

	MDSFKDefSwitch(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
		setNamelessAttr(field);
	}

	public String getField() {
		return field.getIdValue().get();
	}

	/*-------------------------------------------------------------------*
	  ------------------------- CHILD OBJECTS ---------------------------
	  *-------------------------------------------------------------------*/


	private List<?> fcs = null;

	void setFKDefCases(List<?> fcs) {
		this.fcs = fcs;
	}

	public int getFKDefCaseCount() {
		return fcs.size();
	}

	public MDSFKDefCase getFKDefCase(int i) {
		return (MDSFKDefCase)fcs.get(i);
	}


	/*-------------------------------------------------------------------*
	  ----------------------------- MISC --------------------------------
	  *-------------------------------------------------------------------*/



	@Override
	boolean mayHaveFKDef(MDSFieldOrVariable fov) {
		for(int i = 0, n = getFKDefCaseCount(); i < n; i++) {
			final MDSFKDefCase fc = getFKDefCase(i);
			for(int j = 0, m = fc.getFKDefCommonCount(); j < m; j++) {
				if(fc.getFKDefCommon(j).mayHaveFKDef(fov)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	MDSFKDef findFKDef(MDSFieldOrVariable fov, MDSPaneSpec.GetFieldValueCB getFieldValueCB, MRelation relation, boolean distributeDef,
			boolean notDistributeDef) {
		// Applies only when fov's condition reference names this switch's field, compared
		// case-insensitively. For example, a switch on rear_assembly_no whose current value is 2
		// searches only cases with value="2".
		if(fov.hasCondRef() && fov.getCondRef().equalsIgnoreCase(getField())) {
			MDataValue dv;
			try {
				dv = getFieldValueCB.getValue(getField());
			} catch(MDSPaneSpec.GetFieldValueCB.FieldNotFoundException x) {
				// A missing field leaves dv null; getFKDefCase then yields null for every case, so
				// the method returns null.
				dv = null;
			}
			for(int i = 0, n = getFKDefCaseCount(); i < n; i++) {
				final MDSFKDefCase fc = getFKDefCase(dv, i);
				if(fc != null) {
					for(int j = 0, m = fc.getFKDefCommonCount(); j < m; j++) {
						// Passes distributeDef to the children as false; the first non-null result
						// wins.
						final MDSFKDef fkDef = fc.getFKDefCommon(j).findFKDef(fov, getFieldValueCB, relation, false, notDistributeDef);
						if(fkDef != null) {
							return fkDef;
						}
					}
				}
			}
		}
		return null;
	}

	private MDSFKDefCase getFKDefCase(MDataValue dv, int i) {

		final MDSFKDefCase fc = getFKDefCase(i);
		// A Default case or a null dv gives null. Any other case is cast to Standard and kept only
		// if its value equals dv.
		if(!(fc instanceof MDSFKDefCase.Default) && dv != null) {
			final MDSFKDefCase.Standard fsc = (MDSFKDefCase.Standard)fc;
			return (fsc.getValue().equals(dv)) ? fc : null;
		} else {
			return null;
		}

	}



}
