/*
 * Models one foreign-key definition tag: the relation named by fkrelation, several boolean flags,
 * an optional highlight field, and the field or variable mappings that make up the key.
 * setFKDefFieldOrVariables installs the mappings once, filling an array for positional access and
 * a map keyed by the referenced field or variable. The count and lookup methods depend on that
 * call. findFKDef answers for this definition alone, returning itself when the relation matches
 * and the field or variable is one of its mappings.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.env.MRelation;
import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;

import java.util.HashMap;
import java.util.List;

/**
 * Typical tag: <sqlvalue fkrelation=" materials" name="assembly_no">18</sqlvalue>
 */
public final class MDSFKDef extends MDSFKDefCommon {

	/**
	 * Relation
	 */
	private final MIdTagAttribute fkrelation = addIdAttr(true, "fkrelation");

	/**
	 * Exclude foreign key from search?
	 */
	private final MBooleanTagAttribute nosearch = addBooleanAttr("nosearch", false);

	/**
	 * Exclude foreign key from distribution?
	 */
	private final MBooleanTagAttribute nodistribute = addBooleanAttr("nodistribute", false);

	/**
	 * Exclude foreign key from validate?
	 */
	private final MBooleanTagAttribute novalidate = addBooleanAttr("novalidate", false);

	/**
	 * Is foreign key incomplete?
	 */
	private final MBooleanTagAttribute incomplete = addBooleanAttr("incomplete", false);

	/**
	 * Is foreign key a parent reference?
	 */
	private final MBooleanTagAttribute parentreference = addBooleanAttr("parentreference", false);

	/**
	 * Name of a foreign field used to tag the line as "highlighted".
	 */
	private final MIdTagAttribute ishighlight = addIdAttr(false, "ishighlight");

	MDSFKDef(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
		setNamelessAttr(fkrelation);
	}

	public String getFKRelation() {
		return fkrelation.getIdValue().get();
	}

	public boolean getNoSearch() {
		return nosearch.getBooleanValue().get();
	}

	public boolean getNoDistribute() {
		return nodistribute.getBooleanValue().get();
	}

	public boolean getNoValidate() {
		return novalidate.getBooleanValue().get();
	}

	public boolean getIncomplete() {
		return incomplete.getBooleanValue().get();
	}

	/**
	 * Is foreign key a parent reference?
	 */
	public boolean isParentReference() {
		return parentreference.getBooleanValue().get();
	}


	/**
	 * Returns null when the ishighlight attribute is absent, so callers must treat null as "no
	 * highlight field".
	 */
	public String getIsHighlightFieldName() {
		return ishighlight.isDefined() ? ishighlight.getIdValue().get() : null;
	}

	/*-------------------------------------------------------------------*
	  ----------------------- DERIVED ATTRIBUTES ------------------------
	  *-------------------------------------------------------------------*/

	private MDSFKDefFieldOrVariable[] fvArray = null;
	private HashMap<MDSFieldOrVariable, MDSFKDefFieldOrVariable> fvMap = null;

	/**
	 * Must run before any count or lookup call, because fvArray and fvMap stay null until then.
	 * Each element is cast to MDSFKDefFieldOrVariable. If two entries reference the same field or
	 * variable, the array keeps both but the map keeps only the later one.
	 */
	void setFKDefFieldOrVariables(List<?> fvArray) {
		final int size = fvArray.size();
		this.fvArray = new MDSFKDefFieldOrVariable[size];
		this.fvMap = new HashMap<MDSFieldOrVariable, MDSFKDefFieldOrVariable>();
		int i = 0;
		for(final Object fv : fvArray) {
			final MDSFKDefFieldOrVariable fieldOrVariable = ((MDSFKDefFieldOrVariable)fv);
			this.fvArray[i++] = fieldOrVariable;
			this.fvMap.put(fieldOrVariable.getFieldOrVariableReference(), fieldOrVariable);
		}
	}

	public int getFKDefFieldOrVariableCount() {
		return fvArray.length;
	}

	public MDSFKDefFieldOrVariable getFKDefFieldOrVariable(int i) {
		return fvArray[i];
	}

	public MDSFKDefFieldOrVariable getFKDefFieldOrVariable(MDSFieldOrVariable mdsFieldOrVariable) {
		return fvMap.get(mdsFieldOrVariable);
	}


	/*-------------------------------------------------------------------*
	  ----------------------------- MISC --------------------------------
	  *-------------------------------------------------------------------*/

	@Override
	boolean mayHaveFKDef(MDSFieldOrVariable fov) {
		// Compares references by identity and ignores relation and flags, so it only reports
		// whether fov is mapped at all.
		for(int i = 0, n = getFKDefFieldOrVariableCount(); i < n; i++) {
			if(getFKDefFieldOrVariable(i).getFieldOrVariableReference() == fov) {
				return true;
			}
		}
		return false;
	}

	@Override
	MDSFKDef findFKDef(MDSFieldOrVariable fov, MDSPaneSpec.GetFieldValueCB getFieldValueCB, MRelation relation, boolean distributeDef, boolean notDistributeDef) {
		// When notDistributeDef is false, a definition flagged nosearch is never returned; when it
		// is true, the flag is ignored.
		if(!notDistributeDef && getNoSearch()) {
			return null;
		}
		// A null relation accepts any relation; otherwise names match case-insensitively, so
		// relation "Materials" matches fkrelation "materials". The loop matches by identity, like
		// mayHaveFKDef, rather than through fvMap.
		if((relation == null) || (relation.getName().equalsIgnoreCase(getFKRelation()))) {
			for(int i = 0, n = getFKDefFieldOrVariableCount(); i < n; i++) {
				if(getFKDefFieldOrVariable(i).getFieldOrVariableReference() == fov) {
					return this;
				}
			}
		}
		return null;
	}
}
