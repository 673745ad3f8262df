/*
 * Holds one mapping of a foreign-key definition, pairing a local name with the foreign field
 * fkfield, plus an optional condition tree that further restricts the foreign rows. Subclasses
 * supply the resolved field or variable. makeSQL turns the tree into an MSQLExpr condition:
 * SqlCondition nodes combine with And, Or and Not or compare CmpArg operands. Operands come from a
 * column name, a constant, a live field value fetched through GetFieldValueCB, or a subselect. A
 * field the callback cannot find throws FieldNotFoundException, which the combinators and makeSQL
 * absorb by dropping that part of the condition.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.MCGlobalDataModel;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.sql.MSQLExpr;
import com.zalralix.api.sql.MSQLExpr.Condition;
import com.zalralix.api.sql.MSQLExpr.FieldName;
import com.zalralix.api.sql.MSQLExpr.Value;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIdTagValue;

import org.apache.commons.lang.exception.NestableException;

/**
 * Typical tag: <sqlvaluefield name="no" fkfield="no">assembly_no</sqlvaluefield>
 */
public abstract class MDSFKDefFieldOrVariable extends MDSTag {

	/**
	 * Name
	 */
	private MIdTagAttribute name = addIdAttr(true, "name");

	/**
	 * Foreign field
	 */
	private MIdTagAttribute fkfield = addIdAttr(true, "fkfield");

	/**
	 * Null when the mapping has no extra condition; makeSQL then yields Condition.TRUE.
	 */
	private final SqlCondition sqlCondition;

	/**
	 * Parser path: name becomes the nameless attribute and no condition is attached.
	 */
	MDSFKDefFieldOrVariable(MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
		setNamelessAttr(name);
		this.sqlCondition = null;
	}

	/**
	 * The name is given up front, so fkfield takes the nameless attribute slot instead.
	 */
	MDSFKDefFieldOrVariable(MIdTagValue name, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
		this.name.setValue(name);
		setNamelessAttr(fkfield);
		this.sqlCondition = null;
	}

	/**
	 * Sets both names directly and attaches the given condition tree, which may be null.
	 */
	MDSFKDefFieldOrVariable(MIdTagValue name, MIdTagValue fkfield, String extraCond, SqlCondition sqlCondition, MEnumTypeList elementRegistry, MEnumFieldTypeTagValue typeid) {
		super(elementRegistry, typeid);
		this.name.setValue(name);
		this.fkfield.setValue(fkfield);
		this.sqlCondition = sqlCondition;
	}


	String getName() {
		return name.getIdValue().get();
	}

	public String getFKField() {
		return fkfield.getIdValue().get();
	}


	/*-------------------------------------------------------------------*
	  ----------------------- DERIVED ATTRIBUTES ------------------------
	  *-------------------------------------------------------------------*/

	public abstract MDSFieldOrVariable getFieldOrVariableReference();


	/*-------------------------------------------------------------------*
	  --------------------------- SQL STUFF -----------------------------
	  *-------------------------------------------------------------------*/

	public static interface GetFieldValueCB {
		/**
		 * Returns the value of fieldName in objectName, or throws FieldNotFoundException; the
		 * condition tree treats that as a missing operand rather than an error.
		 */
		public MDataValue getFieldValue(String objectName, String fieldName)
		throws FieldNotFoundException;
		public static class FieldNotFoundException extends NestableException {
			public FieldNotFoundException(String objectName) {
				super(objectName);
			}

			public FieldNotFoundException(Throwable nested) {
				super(nested);
			}
		}
	}

	/**
	 * A FieldNotFoundException that escapes the whole tree turns the condition into TRUE, for
	 * example from a lone Eq on a missing value. The mapping is then unrestricted.
	 */
	public Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB) {
		if(sqlCondition == null) {
			return Condition.TRUE;
		} else {
			try {
				return sqlCondition.makeSQL(model, getFieldValueCB);
			} catch(GetFieldValueCB.FieldNotFoundException x) {
				return Condition.TRUE;
			}
		}
	}

	static abstract class SqlCondition {
		abstract Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
		throws GetFieldValueCB.FieldNotFoundException;

		static class Or extends SqlCondition {
			private final SqlCondition sc1;
			private final SqlCondition sc2;
			Or(SqlCondition sc1, SqlCondition sc2) {
				this.sc1 = sc1;
				this.sc2 = sc2;
			}
			@Override
			Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				// If sc1 fails, the result is sc2 alone; if sc2 fails, the result is sc1 alone.
				// Only when both fail does the exception propagate. For example, Or(A, B) with B's
				// field missing becomes just A.
				try {
					Condition c = sc1.makeSQL(model, getFieldValueCB);
					try {
						c = MSQLExpr.or(c, sc2.makeSQL(model, getFieldValueCB));
					} catch(GetFieldValueCB.FieldNotFoundException x) {}
					return c;
				} catch(GetFieldValueCB.FieldNotFoundException x) {
					return sc2.makeSQL(model, getFieldValueCB);
				}
			}
		}

		static class And extends SqlCondition {
			private final SqlCondition sc1;
			private final SqlCondition sc2;
			And(SqlCondition sc1, SqlCondition sc2) {
				this.sc1 = sc1;
				this.sc2 = sc2;
			}
			@Override
			Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				// Uses the same fallback as Or: a failing operand is dropped. So And(A, B) with
				// A's field missing becomes just B, which is less restrictive than the full
				// conjunction.
				try {
					Condition c = sc1.makeSQL(model, getFieldValueCB);
					try {
						c = MSQLExpr.and(c, sc2.makeSQL(model, getFieldValueCB));
					} catch(GetFieldValueCB.FieldNotFoundException x) {}
					return c;
				} catch(GetFieldValueCB.FieldNotFoundException x) {
					return sc2.makeSQL(model, getFieldValueCB);
				}
			}
		}

		static class Not extends SqlCondition {
			private final SqlCondition sc;
			Not(SqlCondition sc) {
				this.sc = sc;
			}
			@Override
			Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				// Has no fallback, so a missing field inside the operand propagates to the
				// enclosing node.
				return MSQLExpr.not(sc.makeSQL(model, getFieldValueCB));
			}
		}

		static class Eq extends SqlCondition {
			private CmpArg ca1;
			private CmpArg ca2;
			Eq(CmpArg ca1, CmpArg ca2) {
				this.ca1 = ca1;
				this.ca2 = ca2;
			}
			@Override
			Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				// Evaluates both operands, so a missing field in either makes the whole comparison
				// throw.
				return MSQLExpr.eq(ca1.makeSQLExprValue(model, getFieldValueCB), ca2.makeSQLExprValue(model, getFieldValueCB));
			}
		}


		static class Neq extends SqlCondition {
			private CmpArg ca1;
			private CmpArg ca2;
			Neq(CmpArg ca1, CmpArg ca2) {
				this.ca1 = ca1;
				this.ca2 = ca2;
			}
			@Override
			Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				return MSQLExpr.ne(ca1.makeSQLExprValue(model, getFieldValueCB), ca2.makeSQLExprValue(model, getFieldValueCB));
			}
		}

		static class Exists extends SqlCondition {
			private CmpArg ca;
			Exists(CmpArg ca) {
				this.ca = ca;
			}
			@Override
			Condition makeSQL(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				// Wraps the operand's value in MSQLExpr.exists; as with Eq, a missing field
				// propagates.
				return MSQLExpr.exists(ca.makeSQLExprValue(model, getFieldValueCB));
			}
		}


	}

	/**
	 * Comparison operands, each producing an MSQLExpr value; of these, only FieldValue and Select
	 * can throw FieldNotFoundException.
	 */
	static abstract class CmpArg {
		abstract Value makeSQLExprValue(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
		throws GetFieldValueCB.FieldNotFoundException;

		static class FieldRef extends CmpArg {
			private final String fieldId;
			FieldRef(String fieldId) {
				this.fieldId = fieldId;
			}
			@Override
			Value makeSQLExprValue(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB) {
				// Refers to a column by name and never consults the callback, so it cannot fail.
				return MSQLExpr.FieldRef.create(fieldId);
			}
		}

		static class FieldValue extends CmpArg {
			private final String objectId;
			private final String fieldId;
			FieldValue(String objectId, String fieldId) {
				this.objectId = objectId;
				this.fieldId = fieldId;
			}
			@Override
			Value makeSQLExprValue(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				// Fetches the current value through the callback and turns it into a constant
				// using the model's preferences; a missing field propagates.
				return MSQLExpr.Constant.create(getFieldValueCB.getFieldValue(objectId, fieldId), model.getPreferences());
			}
		}

		static class Constant extends CmpArg {
			private final MDataValue dv;
			Constant(MDataValue dv) {
				this.dv = dv;
			}
			@Override
			Value makeSQLExprValue(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB) {
				// Converts the stored value using the model's preferences, just as FieldValue
				// does.
				return MSQLExpr.Constant.create(dv, model.getPreferences());
			}
		}

		static class Select extends CmpArg {
			private final String foreignFieldName;
			private final String foreignRelationName;
			private final SqlCondition sc;
			Select(String foreignFieldName, String foreignRelationName, SqlCondition sc) {
				this.foreignFieldName = foreignFieldName;
				this.foreignRelationName = foreignRelationName;
				this.sc = sc;
			}
			@Override
			Value makeSQLExprValue(MCGlobalDataModel model, GetFieldValueCB getFieldValueCB)
			throws GetFieldValueCB.FieldNotFoundException {
				sc.makeSQL(model, getFieldValueCB);
				// Builds a subselect of foreignFieldName from the relation named
				// foreignRelationName, filtered by sc; a missing field in sc propagates out of
				// this operand.
				return MSQLExpr.Select.create(true,
						new FieldName(foreignFieldName),
						model.getRelation(foreignRelationName),
						sc.makeSQL(model, getFieldValueCB));
			}
		}


	}

}
