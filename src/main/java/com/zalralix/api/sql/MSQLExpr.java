/*
 * Builds query expressions as immutable object trees and renders each one as SQL text or as XMQL
 * markup. Conditions are put together through the static factories and the and/or/not methods.
 * These fold the TRUE and FALSE singletons away, so every child stored in an AND, OR or NOT node
 * is a ProperCondition. Leaf conditions compare Values, which are field references, constants or
 * nested Selects. Rendering is recursive: getAsSQLString parenthesizes each node, while
 * getAsXMQLString passes down an indentation level that nl and inc turn into a newline plus
 * spaces. cleanupIntegerEnumerationConditions rebuilds only the nodes where an enumeration-valued
 * integer constant meets an integer, swapping in a plain integer constant.
 */
package com.zalralix.api.sql;

import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.env.MRelation;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MNotImplemented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class MSQLExpr {
	/**
	 * Starting indentation used by Value.toXMQL; the non-nested Select rendering asserts that it
	 * receives exactly this level.
	 */
	static final int InitIndent = 0;

	/**
	 * Returns a newline followed by one space per level, so nl(2) is a newline plus two spaces;
	 * zero or a negative level gives only the newline.
	 */
	static String nl(final int indentation) {
		final StringBuilder r = new StringBuilder();
		r.append('\n');
		for(int i = 0; i < indentation; ++i) {
			r.append(' ');
		}
		return r.toString();
	}

	/**
	 * One level deeper; each nested XMQL element is indented one space more than its parent.
	 */
	static int inc(final int indentation) {
		return indentation + 1;
	}

	// field names

	public final static class FieldName {
		/**
		 * Raw field name; XMQL output uses it unchanged, while SQL output passes it through
		 * MDataValue.convertDataField.
		 */
		private final String name;

		String toXMQL() {
			return this.name;
		}

		String toSQL() {
			return MDataValue.convertDataField(this.name);
		}

		public FieldName(final String name) {
			this.name = name;
		}

		/**
		 * Compares names ignoring case. The parameter type is FieldName, so this overloads
		 * equals(Object) rather than overriding it; only calls made with a FieldName static type
		 * reach it.
		 */
		@SuppressWarnings("PMD.UselessOverridingMethod")
		public boolean equals(final FieldName other) {
			return this.name.equalsIgnoreCase(other.name);
		}
	}

	public final static class OrderByFieldName {
		private final String name;
		/**
		 * Chooses DESC or ASC in SQL, and descending or ascending in the XMQL sortorder attribute.
		 */
		private final boolean isDescending;

		String toXMQL() {
			return this.name;
		}

		String toSQL() {
			return MDataValue.convertDataField(this.name) + " " + (this.isDescending ? "DESC" : "ASC");
		}

		boolean isDescending() {
			return this.isDescending;
		}

		/**
		 * The one-argument form always sorts ascending.
		 */
		public OrderByFieldName(final String name) {
			this.name = name;
			this.isDescending = false;
		}

		public OrderByFieldName(final String name, final boolean isDescending) {
			this.name = name;
			this.isDescending = isDescending;
		}

		/**
		 * Compares only the name, ignoring case and direction, so "X" ascending equals "X"
		 * descending; Select.equals inherits this through orderBysEqual.
		 */
		@SuppressWarnings("PMD.UselessOverridingMethod")
		public boolean equals(final OrderByFieldName other) {
			return this.name.equalsIgnoreCase(other.name);
		}
	}

	//Abstract class used as base classses for all kinds of conditions.
	public static abstract class Condition {

		/**
		 * Delegates to the static factory, so chained calls such as a.and(b).or(c) get the same
		 * constant folding.
		 */
		public Condition and(final Condition other) {
			return MSQLExpr.and(this, other);
		}

		public Condition or(final Condition other) {
			return MSQLExpr.or(this, other);
		}

		public Condition not() {
			return MSQLExpr.not(this);
		}

		/**
		 * Routes to the subclass's type-specific equals(Condition); anything that is not a
		 * Condition compares unequal.
		 */
		@Override
		public boolean equals(final Object other) {
			if(other instanceof Condition) {
				return this.equals((Condition) other);
			}
			return false;
		}

		public abstract boolean equals(Condition other);

		/**
		 * Returns this when nothing inside changes and a rebuilt tree otherwise; compound nodes
		 * depend on this identity to decide whether to rebuild.
		 */
		public abstract Condition cleanupIntegerEnumerationConditions();

		/**
		 * The factories test these with ==, so they must remain the only instances; the private
		 * constructors of the two constant classes keep it that way.
		 */
		public static final Condition TRUE = new TrueCondition();
		public static final Condition FALSE = new FalseCondition();
	}

	/**
	 * Constants are Conditions but not ProperConditions, so they cannot render. This is why Select
	 * emits a where clause only when its condition is a ProperCondition.
	 */
	private static abstract class ConstantCondition extends Condition {

	}

	private final static class TrueCondition extends ConstantCondition {
		@Override
		public final Condition cleanupIntegerEnumerationConditions() {
			return this;
		}

		private TrueCondition() {
		}

		@Override
		public final String toString() {
			return "MSQLExpr.Condition.TRUE";
		}

		@Override
		public boolean equals(final Condition other) {
			return (other instanceof TrueCondition);
		}
	}

	private final static class FalseCondition extends ConstantCondition {

		@Override
		public final Condition cleanupIntegerEnumerationConditions() {
			return this;
		}

		private FalseCondition() {
		}

		@Override
		public final String toString() {
			return "MSQLExpr.Condition.FALSE";
		}

		@Override
		public boolean equals(final Condition other) {
			return (other instanceof FalseCondition);
		}
	}

	/**
	 * Base for every renderable condition. The default cleanup returns this, which leaf types
	 * without integer comparisons (exists, like, between, raw, XMQL) keep.
	 */
	public static abstract class ProperCondition extends Condition {
		public abstract String getAsXMQLString(int indentation);

		public abstract String getAsSQLString();

		@Override
		public ProperCondition cleanupIntegerEnumerationConditions() {
			return this;
		}

		@Override
		public final String toString() {
			// Renders through SQL, so toString throws for any condition whose getAsSQLString
			// throws.
			return "MSQLExpr.Condition: " + this.getAsSQLString();
		}
	}

	private static abstract class CompoundCondition extends ProperCondition {
		private final String op;
		private final ProperCondition c1;
		private final ProperCondition c2;

		@Override
		public ProperCondition cleanupIntegerEnumerationConditions() {
			// Both children are cleaned first. When both return the same references, super returns
			// this and the tree keeps its identity; otherwise the subclass hook builds a new node
			// with the same operator around the cleaned children.
			final ProperCondition c1Cleaned = this.c1.cleanupIntegerEnumerationConditions();
			final ProperCondition c2Cleaned = this.c2.cleanupIntegerEnumerationConditions();
			if(this.c1 == c1Cleaned && this.c2 == c2Cleaned) {
				return super.cleanupIntegerEnumerationConditions();
			}
			return this.cleanupIntegerEnumerationConditions(c1Cleaned, c2Cleaned);
		}

		/**
		 * Hook that each compound subclass implements to rebuild itself with its own operator.
		 */
		protected abstract ProperCondition cleanupIntegerEnumerationConditions(ProperCondition c1, ProperCondition c2);

		CompoundCondition(final String op, final ProperCondition c1, final ProperCondition c2) {
			this.op = op;
			this.c1 = c1;
			this.c2 = c2;
		}

		@Override
		public final String getAsXMQLString(final int indentation) {
			// The operator string, as passed in ("AND" or "OR"), becomes the funcall id; both
			// children are indented one level deeper.
			return nl(indentation) + "<xmql:funcall id=\"" + this.op + "\">" + this.c1.getAsXMQLString(inc(indentation))
					+ this.c2.getAsXMQLString(inc(indentation)) + nl(indentation) + "</xmql:funcall>";
		}

		@Override
		public final String getAsSQLString() {
			// Always parenthesized, for example "(a AND (b OR c))", so nested compounds keep their
			// grouping when they are rendered as flat text.
			return '(' + this.c1.getAsSQLString() + ' ' + this.op + ' ' + this.c2.getAsSQLString() + ')';
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof CompoundCondition) {
				final CompoundCondition ocom = (CompoundCondition) other;
				if(this.op.equalsIgnoreCase(ocom.op)) {
					//Equivalent cases are not considered.
					if(this.c1.equals(ocom.c1)) {
						return this.c2.equals(ocom.c2);
					} else if(this.c1.equals(ocom.c2)) {
						return this.c2.equals(ocom.c1);
					}
				}
			}
			return false;
		}
	}

	private final static class AndCondition extends CompoundCondition {
		AndCondition(final ProperCondition c1, final ProperCondition c2) {
			super("AND", c1, c2);
		}

		@Override
		protected AndCondition cleanupIntegerEnumerationConditions(final ProperCondition c1, final ProperCondition c2) {
			return new AndCondition(c1, c2);
		}
	}

	/**
	 * FALSE is checked first, so and(TRUE, FALSE) is FALSE and and(TRUE, x) returns x itself. Any
	 * argument other than the two constants must be a ProperCondition, or the cast throws
	 * ClassCastException.
	 */
	public static Condition and(final Condition c1, final Condition c2) {
		if(c1 == Condition.FALSE || c2 == Condition.FALSE) {
			return Condition.FALSE;
		} else if(c1 == Condition.TRUE) {
			return c2;
		} else if(c2 == Condition.TRUE) {
			return c1;
		}
		return new AndCondition((ProperCondition) c1, (ProperCondition) c2);
	}

	private final static class OrCondition extends CompoundCondition {
		OrCondition(final ProperCondition c1, final ProperCondition c2) {
			super("OR", c1, c2);
		}

		@Override
		protected OrCondition cleanupIntegerEnumerationConditions(final ProperCondition c1, final ProperCondition c2) {
			return new OrCondition(c1, c2);
		}
	}

	/**
	 * Dual of and: TRUE absorbs, so or(FALSE, TRUE) is TRUE, and FALSE drops out, so or(FALSE, x)
	 * returns x. The same cast precondition applies.
	 */
	public static Condition or(final Condition c1, final Condition c2) {
		if(c1 == Condition.TRUE || c2 == Condition.TRUE) {
			return Condition.TRUE;
		} else if(c1 == Condition.FALSE) {
			return c2;
		} else if(c2 == Condition.FALSE) {
			return c1;
		}
		return new OrCondition((ProperCondition) c1, (ProperCondition) c2);
	}

	private final static class NotCondition extends ProperCondition {
		private final ProperCondition c1;

		NotCondition(final ProperCondition c1) {
			this.c1 = c1;
		}

		@Override
		public NotCondition cleanupIntegerEnumerationConditions() {
			// Builds a new node only if the child changed, which keeps untouched trees identical
			// by reference.
			final ProperCondition c1Cleaned = this.c1.cleanupIntegerEnumerationConditions();
			if(this.c1 != c1Cleaned) {
				return new NotCondition(c1Cleaned);
			}
			return this;
		}

		@Override
		public final String getAsXMQLString(final int indentation) {
			return nl(indentation) + "<xmql:funcall id=\"not\">" + this.c1.getAsXMQLString(inc(indentation))
					+ nl(indentation) + "</xmql:funcall>";
		}

		@Override
		public final String getAsSQLString() {
			// The child is usually parenthesized itself, so a comparison renders as "(NOT (a =
			// b))".
			return "(NOT " + this.c1.getAsSQLString() + ')';
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof NotCondition) {
				return ((NotCondition) other).c1.equals(this.c1);
			}
			return false;
		}
	}

	/**
	 * Flips the constants instead of wrapping them, so not(TRUE) is FALSE. Any other argument must
	 * be a ProperCondition.
	 */
	public static Condition not(final Condition c) {
		if(c == Condition.FALSE) {
			return Condition.TRUE;
		} else if(c == Condition.TRUE) {
			return Condition.FALSE;
		}
		return new NotCondition((ProperCondition) c);
	}

	// OpCondition

	private static abstract class OpCondition extends ProperCondition {
		/**
		 * SQL operator symbol, for example "<>", used between the two operands.
		 */
		private final String opSQL;
		/**
		 * XMQL funcall id for the same operator, for example "ne".
		 */
		private final String opXMQL;
		private final Value val1;
		private final Value val2;

		OpCondition(final Value val1, final String opSQL, final String opXMQL, final Value val2) {
			this.val1 = val1;
			this.opSQL = opSQL;
			this.opXMQL = opXMQL;
			this.val2 = val2;
		}

		OpCondition(final String fieldName, final String opSQL, final String opXMQL, final Value val2) {
			// The field-name form wraps the name in a FieldRef, so the left operand always renders
			// as a field reference.
			this.val1 = FieldRef.create(fieldName);
			this.opSQL = opSQL;
			this.opXMQL = opXMQL;
			this.val2 = val2;
		}

		@Override
		public final ProperCondition cleanupIntegerEnumerationConditions() {
			// Null operands are left unchanged. The first branch converts val1 when it is an
			// integer enumeration and val2 is an integer. For example, an enumeration constant
			// holding 3 compared with the constant 5 becomes a new node comparing the plain
			// integer 3 with 5. If both operands are enumerations, only val1 is converted. A
			// FieldRef is never an integer, so field comparisons come back unchanged.
			if(this.val1 != null && this.val2 != null) {
				if(this.val1.isEnumeration() && this.val1.isInteger() && this.val2.isInteger()) {
					return this.cleanupIntegerEnumerationConditions(this.val1.getInteger(), this.val2);
				} else if(this.val1.isInteger() && this.val2.isInteger() && this.val2.isEnumeration()) {
					return this.cleanupIntegerEnumerationConditions(this.val1, this.val2.getInteger());
				} else {
					return super.cleanupIntegerEnumerationConditions();
				}
			}
			return super.cleanupIntegerEnumerationConditions();
		}

		/**
		 * Hook that rebuilds the same comparison type around the converted operands.
		 */
		protected abstract ProperCondition cleanupIntegerEnumerationConditions(Value val1, Value val2);

		@Override
		public final String getAsXMQLString(final int indentation) {
			// Each operand follows a newline at the parent's indentation and receives the next
			// level; a FieldRef ignores that level.
			return nl(indentation) + "<xmql:funcall id=\"" + this.opXMQL + "\">" + nl(indentation)
					+ this.val1.getAsXMQLString(inc(indentation)) + nl(indentation)
					+ this.val2.getAsXMQLString(inc(indentation)) + nl(indentation) + "</xmql:funcall>";
		}

		@Override
		public final String getAsSQLString() {
			return '(' + this.val1.getAsSQLString() + ' ' + this.opSQL + ' ' + this.val2.getAsSQLString() + ')';
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof OpCondition) {
				final OpCondition ocom = (OpCondition) other;
				// The operand order matters here, unlike in compound conditions, so "a = b" does
				// not equal "b = a". Both operator forms are compared ignoring case.
				return this.val1.equals(ocom.val1) && this.val2.equals(ocom.val2)
						&& this.opSQL.equalsIgnoreCase(ocom.opSQL) && this.opXMQL.equalsIgnoreCase(ocom.opXMQL);
			}
			return false;
		}
	}

	// EqualCondition

	public static Condition eq(final String fieldName, final Value val) {
		// The left operand becomes a FieldRef built from the name.
		return new EqualCondition(fieldName, val);
	}

	public static Condition eq(final Value val1, final Value val2) {
		return new EqualCondition(val1, val2);
	}

	private final static class EqualCondition extends OpCondition {
		EqualCondition(final String fieldName, final Value val2) {
			super(fieldName, "=", "eq", val2);
		}

		EqualCondition(final Value val1, final Value val2) {
			super(val1, "=", "eq", val2);
		}

		@Override
		protected EqualCondition cleanupIntegerEnumerationConditions(final Value val1, final Value val2) {
			return new EqualCondition(val1, val2);
		}
	}

	// NotEqualCondition

	public static Condition ne(final String fieldName, final Value val) {
		return new NotEqualCondition(fieldName, val);
	}

	public static Condition ne(final Value val1, final Value val2) {
		return new NotEqualCondition(val1, val2);
	}

	private final static class NotEqualCondition extends OpCondition {
		NotEqualCondition(final String fieldName, final Value val2) {
			super(fieldName, "<>", "ne", val2);
		}

		NotEqualCondition(final Value val1, final Value val2) {
			super(val1, "<>", "ne", val2);
		}

		@Override
		protected NotEqualCondition cleanupIntegerEnumerationConditions(final Value val1, final Value val2) {
			return new NotEqualCondition(val1, val2);
		}
	}

	// LTCondition

	public static Condition lt(final String fieldName, final Value val) {
		// The ordering comparisons offer only a field-name factory; their two-Value constructors
		// exist for the cleanup hook.
		return new LTCondition(fieldName, val);
	}

	private final static class LTCondition extends OpCondition {
		LTCondition(final String fieldName, final Value val2) {
			super(fieldName, "<", "lt", val2);
		}

		LTCondition(final Value val1, final Value val2) {
			super(val1, "<", "lt", val2);
		}

		@Override
		protected LTCondition cleanupIntegerEnumerationConditions(final Value val1, final Value val2) {
			return new LTCondition(val1, val2);
		}
	}

	// LECondition

	public static Condition le(final String fieldName, final Value val) {
		return new LECondition(fieldName, val);
	}

	private final static class LECondition extends OpCondition {
		LECondition(final String fieldName, final Value val2) {
			super(fieldName, "<=", "le", val2);
		}

		LECondition(final Value val1, final Value val2) {
			super(val1, "<=", "le", val2);
		}

		@Override
		protected LECondition cleanupIntegerEnumerationConditions(final Value val1, final Value val2) {
			return new LECondition(val1, val2);
		}
	}

	// GTCondition

	public static Condition gt(final String fieldName, final Value val) {
		return new GTCondition(fieldName, val);
	}

	private final static class GTCondition extends OpCondition {
		GTCondition(final String fieldName, final Value val2) {
			super(fieldName, ">", "gt", val2);
		}

		GTCondition(final Value val1, final Value val2) {
			super(val1, ">", "gt", val2);
		}

		@Override
		protected GTCondition cleanupIntegerEnumerationConditions(final Value val1, final Value val2) {
			return new GTCondition(val1, val2);
		}
	}

	// GECondition

	public static Condition ge(final String fieldName, final Value val) {
		return new GECondition(fieldName, val);
	}

	private final static class GECondition extends OpCondition {
		GECondition(final String fieldName, final Value val2) {
			super(fieldName, ">=", "ge", val2);
		}

		GECondition(final Value val1, final Value val2) {
			super(val1, ">=", "ge", val2);
		}

		@Override
		protected GECondition cleanupIntegerEnumerationConditions(final Value val1, final Value val2) {
			return new GECondition(val1, val2);
		}
	}

	// ExistsCondition

	public static Condition exists(final Value val) {
		return new ExistsCondition(val);
	}

	private final static class ExistsCondition extends ProperCondition {
		private final Value val;

		ExistsCondition(final Value val) {
			this.val = val;
		}

		@Override
		public final String getAsXMQLString(final int indentation) {
			return nl(indentation) + "<xmql:funcall id=\"exists\">" + nl(indentation)
					+ this.val.getAsXMQLString(inc(indentation)) + nl(indentation) + "</xmql:funcall>";
		}

		@Override
		public final String getAsSQLString() {
			// When the operand is a nested Select, which brings its own parentheses, this renders
			// as "(exists((SELECT ...)))".
			return "(exists(" + this.val.getAsSQLString() + "))";
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof ExistsCondition) {
				final ExistsCondition ocom = (ExistsCondition) other;
				return this.val.equals(ocom.val);
			}
			return false;
		}
	}

	// LikeCondition

	public static Condition like(final String fieldName, final boolean notLike, final Value val) {
		// When notLike is true, the field is matched against a pattern that it must not fit.
		return new LikeCondition(FieldRef.create(fieldName), notLike, val);
	}

	private final static class LikeCondition extends ProperCondition {
		private final FieldRef fieldRef;
		private final boolean notLike;
		private final Value val;

		LikeCondition(final FieldRef fieldRef, final boolean notLike, final Value val) {
			this.fieldRef = fieldRef;
			this.notLike = notLike;
			this.val = val;
		}

		@Override
		public final String getAsXMQLString(final int indentation) {
			// The field reference sits at the parent's indentation. The pattern uses the Value's
			// like-specific form, which Constant overrides.
			final String r = nl(indentation) + "<xmql:funcall id=\"like\">" + nl(indentation) + this.fieldRef.getAsXMQLString()
					+ nl(indentation) + this.val.getAsLikeXMQLString(inc(indentation)) + nl(indentation) + "</xmql:funcall>";
			if(this.notLike) {
				// Negation is expressed by wrapping the whole like funcall in a "not" funcall, at
				// the same indentation as the inner one.
				return nl(indentation) + "<xmql:funcall id=\"not\">" + r + nl(indentation) + "</xmql:funcall>";
			}
			return r;
		}

		@Override
		public final String getAsSQLString() {
			// Both sides are wrapped in UPPER, so the match ignores case. The backslash is
			// declared as the LIKE escape character and quoted through MDataValue.quoteSQLString.
			return '(' + makeUpper(this.fieldRef.toSQL()) + (this.notLike ? " NOT LIKE " : " LIKE ")
					+ makeUpper(this.val.getAsLikeSQLString()) + " ESCAPE " + MDataValue.quoteSQLString("\\") + ')';
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof LikeCondition) {
				final LikeCondition ocom = (LikeCondition) other;
				return this.val.equals(ocom.val) && this.notLike == ocom.notLike && this.fieldRef.equals(ocom.fieldRef);
			}
			return false;
		}
	}

	private static String makeUpper(final String expr) {
		// Wraps an SQL expression in the UPPER function, for example "UPPER(x)".
		return "UPPER(" + expr + ")";
	}

	// BetweenCondition

	public static Condition between(final String fieldName, final Value val1, final Value val2) {
		// val1 is the lower bound and val2 the upper bound; SQL BETWEEN includes both ends.
		return new BetweenCondition(FieldRef.create(fieldName), val1, val2);
	}

	private final static class BetweenCondition extends ProperCondition {
		private final FieldRef fieldRef;
		private final Value val1;
		private final Value val2;

		BetweenCondition(final FieldRef fieldRef, final Value val1, final Value val2) {
			this.fieldRef = fieldRef;
			this.val1 = val1;
			this.val2 = val2;
		}

		@Override
		public final String getAsXMQLString(final int indentation) {
			// XMQL calls this operator "inrange"; the field comes first, then the lower and upper
			// bounds.
			return nl(indentation) + "<xmql:funcall id=\"inrange\">" + nl(indentation) + this.fieldRef.getAsXMQLString()
					+ nl(indentation) + this.val1.getAsXMQLString(inc(indentation)) + nl(indentation)
					+ this.val2.getAsXMQLString(inc(indentation)) + nl(indentation) + "</xmql:funcall>";
		}

		@Override
		public final String getAsSQLString() {
			return '(' + this.fieldRef.toSQL() + " BETWEEN " + this.val1.getAsSQLString() + " AND "
					+ this.val2.getAsSQLString() + ')';
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof BetweenCondition) {
				final BetweenCondition ocom = (BetweenCondition) other;
				return this.val1.equals(ocom.val1) && this.val2.equals(ocom.val2) && this.fieldRef.equals(ocom.fieldRef);
			}
			return false;
		}
	}

	// RawCondition

	public static Condition createRawCondition(final String cond) {
		// Rejects empty and whitespace-only text through MDebugUtils.rt_assert before the node is
		// built.
		MDebugUtils.rt_assert(cond.trim().length() != 0);
		return new RawCondition(cond);
	}

	private final static class RawCondition extends ProperCondition {
		private final String cond;

		RawCondition(final String cond) {
			this.cond = cond;
		}

		@Override
		public final String getAsXMQLString(final int indentation) {
			// The text is inserted verbatim after a newline, with no escaping or added
			// indentation.
			return nl(indentation) + this.cond;
		}

		@Override
		public final String getAsSQLString() {
			// Parenthesized so that the raw text groups correctly when it is combined with AND, OR
			// or NOT.
			return '(' + this.cond + ')';
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof RawCondition) {
				final RawCondition ocom = (RawCondition) other;
				return this.cond.equalsIgnoreCase(ocom.cond);
			}
			return false;
		}
	}

	// XMQLCondition

	public static Condition createXMQLCondition(final String xmqlSearchRestriction) {
		return new XMQLCondition(xmqlSearchRestriction);
	}

	private final static class XMQLCondition extends ProperCondition {
		private final String xmqlSearchRestriction;

		XMQLCondition(final String xmqlSearchRestriction) {
			this.xmqlSearchRestriction = xmqlSearchRestriction;
		}

		@Override
		public String getAsXMQLString(final int indentation) {
			// Returns the stored markup unchanged; the indentation level is ignored.
			return this.xmqlSearchRestriction;
		}

		@Override
		public String getAsSQLString() {
			// This condition has no SQL form, so SQL rendering and toString throw MNotImplemented.
			throw new MNotImplemented();
		}

		@Override
		public boolean equals(final Condition other) {
			if(other instanceof XMQLCondition) {
				final XMQLCondition ocom = (XMQLCondition) other;
				return this.xmqlSearchRestriction.equalsIgnoreCase(ocom.xmqlSearchRestriction);
			}
			return false;
		}
	}

	//Abstract class used as base class for all types of values
	public static abstract class Value {
		public final String toXMQL() {
			// Top-level XMQL rendering always begins at InitIndent.
			return this.getAsXMQLString(InitIndent);
		}

		public final String toSQL() {
			return this.getAsSQLString();
		}

		String getAsLikeXMQLString(final int indentation) {
			// By default the like forms equal the normal forms; only Constant supplies separate
			// like renderings.
			return this.getAsXMQLString(indentation);
		}

		abstract String getAsXMQLString(int indentation);

		String getAsLikeSQLString() {
			return this.getAsSQLString();
		}

		abstract String getAsSQLString();

		public abstract boolean isInteger();

		/**
		 * <code>getInteger</code> should never return <code>this</code> unless <code>this.isInteger()</code>.<br>
		 * If <code>this.isInteger()</code> is false then <code>getInteger()</code> returns <code>null</code>.
		 */
		public abstract Value getInteger();

		public abstract boolean isEnumeration();

		@Override
		@SuppressWarnings("PMD.UselessOverridingMethod")
		public boolean equals(final Object other) {
			// Routes to the subclass's type-specific equals(Value); anything that is not a Value
			// compares unequal.
			if(other instanceof Value) {
				return this.equals((Value) other);
			}
			return false;
		}

		public abstract boolean equals(Value other);

		Value() {
		}
	}

	// FieldRef

	public final static class FieldRef extends Value {
		private final FieldName fieldName;

		private FieldRef(final FieldName fieldName) {
			this.fieldName = fieldName;
		}

		public static FieldRef create(final String fieldName) {
			// Every FieldRef wraps a FieldName, so equality ignores case through FieldName.equals.
			return new FieldRef(new FieldName(fieldName));
		}

		@Override
		final String getAsXMQLString(final int indentation) {
			// A field reference is a single self-closing element, so the indentation level is not
			// needed.
			return this.getAsXMQLString();
		}

		final String getAsXMQLString() {
			return "<xmql:fieldref id=\"" + this.fieldName.toXMQL() + "\"/>";
		}

		@Override
		final String getAsSQLString() {
			return this.fieldName.toSQL();
		}

		@Override
		public boolean isInteger() {
			return false;
		}

		@Override
		public Value getInteger() {
			return null;
		}

		@Override
		public boolean isEnumeration() {
			return false;
		}

		@Override
		public boolean equals(final Value other) {
			if(other instanceof FieldRef) {
				final FieldRef ocom = (FieldRef) other;
				return this.fieldName.equals(ocom.fieldName);
			}
			return false;
		}
	}

	// Constant

	public final static class Constant extends Value {
		private final MDataValue dv;
		private final MPreferences pref;

		private Constant(final MDataValue dv, final MPreferences pref) {
			this.dv = dv;
			this.pref = pref;
		}

		public static Constant create(final MDataValue dv, final MPreferences pref) {
			return new Constant(dv, pref);
		}

		@Override
		final String getAsXMQLString(final int indentation) {
			return this.dv.toXMQLString(this.pref);
		}

		@Override
		final String getAsLikeXMQLString(final int indentation) {
			return this.dv.toLikeXMQLString(this.pref);
		}

		@Override
		final String getAsSQLString() {
			return this.dv.toSQLString(this.pref);
		}

		@Override
		final String getAsLikeSQLString() {
			return this.dv.toLikeSQLString(this.pref);
		}

		@Override
		public final boolean isInteger() {
			// A null data value counts as not an integer, and getInteger then returns null.
			return this.dv != null && this.dv.isInteger();
		}

		@Override
		public final Value getInteger() {
			if(this.dv != null) {
				if(this.dv.isInteger()) {
					if(this.dv.isEnumeration()) {
						return Constant.create(MIntegerDataValue.create(this.dv.getInteger().intValue()), this.pref);
					}
					return this;
				}
				return null;
			}
			return null;
		}

		@Override
		public final boolean isEnumeration() {
			return this.dv != null && this.dv.isEnumeration();
		}

		@Override
		public boolean equals(final Value other) {
			if(other instanceof Constant) {
				final Constant ocom = (Constant) other;
				// Equality depends only on the data values; the preferences are not compared.
				return this.dv.equals(ocom.dv);
			}
			return false;
		}
	}

	// Select

	public final static class Select extends Value {
		/**
		 * Nested selects render as a subquery, while non-nested ones render as a complete query or
		 * document.
		 */
		private final boolean nested;
		/**
		 * Output columns appear in the order fields1, then field, then fields2; field is the one
		 * column that is always present.
		 */
		private final ArrayList<FieldName> fields1;
		private final FieldName field;
		private final ArrayList<FieldName> fields2;
		private final MRelation relation;
		private final Condition where;
		private final ArrayList<OrderByFieldName> orderBys;

		private Select(final boolean nested, final List<FieldName> fields1, final FieldName field, final List<FieldName> fields2, final MRelation relation, final Condition where, final List<OrderByFieldName> orderBys) {
			this.nested = nested;
			// The lists are copied, so changes the caller makes to its own lists after
			// construction do not reach this Select.
			this.fields1 = new ArrayList<>(fields1);
			this.field = field;
			this.fields2 = new ArrayList<>(fields2);
			this.relation = relation;
			this.where = where;
			this.orderBys = new ArrayList<>(orderBys);
		}

		private Select(final boolean nested, final List<FieldName> fields, final MRelation relation, final Condition where, final List<OrderByFieldName> orderBys) {
			this.nested = nested;
			this.fields1 = new ArrayList<>();
			// The first element becomes the required field and the rest go into fields2, leaving
			// fields1 empty. An empty list makes it.next throw NoSuchElementException.
			final Iterator<FieldName> it = fields.iterator();
			this.field = it.next();
			this.fields2 = new ArrayList<>(fields.size() - 1);
			while(it.hasNext()) {
				this.fields2.add(it.next());
			}
			this.relation = relation;
			this.where = where;
			this.orderBys = new ArrayList<>(orderBys);
		}

		public static Select create(final boolean nested, final FieldName field, final MRelation relation, final Condition where) {
			// Builds a single-column select with no extra fields and no ordering.
			return new Select(nested, Collections.<FieldName> emptyList(), field, Collections.<FieldName> emptyList(), relation, where, Collections
					.<OrderByFieldName> emptyList());
		}

		public static Select create(final boolean nested, final List<FieldName> fields, final MRelation relation, final Condition where, final List<OrderByFieldName> orderBys) {
			return new Select(nested, fields, relation, where, orderBys);
		}

		@Override
		public boolean isInteger() {
			return false;
		}

		@Override
		public Value getInteger() {
			return null;
		}

		@Override
		public boolean isEnumeration() {
			return false;
		}

		private final void bufAppendFieldSelectionString(final StringBuilder r, final FieldName fieldName, final int indentation) {
			// Every field selection is written at the cursor's own indentation, not one level
			// deeper.
			r.append(nl(indentation) + "<xmql:fieldselection id=\"");
			r.append(fieldName.toXMQL());
			r.append("\"/>");
		}

		private final void appendToMQLBufMain(final StringBuilder r, final int indentation) {
			r.append(nl(indentation) + "<xmql:cursor id=\"query\">");
			for(int fields1Size = this.fields1.size(), i = 0; i < fields1Size; i++) {
				this.bufAppendFieldSelectionString(r, this.fields1.get(i), indentation);
			}
			this.bufAppendFieldSelectionString(r, this.field, indentation);
			for(int fields2Size = this.fields2.size(), i = 0; i < fields2Size; i++) {
				this.bufAppendFieldSelectionString(r, this.fields2.get(i), indentation);
			}
			r.append(nl(indentation) + "</xmql:cursor>");
			// Only a ProperCondition is rendered here; TRUE, FALSE or null add no restrictiondef
			// element.
			if(this.where instanceof ProperCondition) {
				r.append(nl(indentation) + "<xmql:restrictiondef required=\"true\">");
				r.append(((ProperCondition) this.where).getAsXMQLString(inc(indentation)));
				r.append(nl(indentation) + "</xmql:restrictiondef>");
			}
			// Each sort key becomes its own orderselection element, in list order.
			for(int orderBysSize = this.orderBys.size(), i = 0; i < orderBysSize; i++) {
				final OrderByFieldName orderBy = this.orderBys.get(i);
				r.append(nl(indentation) + "<xmql:orderselection");
				r.append(" id=\"" + orderBy.toXMQL() + "\"");
				r.append(" sortorder=\"" + (orderBy.isDescending() ? "descending" : "ascending") + "\"");
				r.append("/>");
			}
		}

		private final void appendToMQLBufUserSection(final StringBuilder r, final int indentation) {
			r.append(nl(indentation) + "<xmql:usersection>");
			this.appendToMQLBufMain(r, inc(indentation));
			r.append(nl(indentation) + "</xmql:usersection>");
		}

		private final void appendToMQLBufNested(final StringBuilder r, final int indentation) {
			// The relation's toString supplies the universe id, both here and in the full
			// document.
			r.append(nl(indentation) + "<xmql:relationexpMQL universeid=\"");
			r.append(this.relation.toString());
			r.append("\">");
			this.appendToMQLBufUserSection(r, inc(indentation));
			r.append(nl(indentation) + "</xmql:relationexpMQL>");
		}

		private final void appendToMQLBufNonNested(final StringBuilder r, final int indentation) {
			// A full document must start at column zero. The XML declaration names the encoding
			// that MClientGlobals reports for the server.
			MDebugUtils.rt_assert(indentation == 0);
			r.append("<?xml version=\"1.0\" encoding=\"" + MClientGlobals.getServerEncodingServerName() + "\" ?>");
			r.append(nl(indentation) + "<!DOCTYPE xmql:query PUBLIC \"XMQL_0103.dtd\"");
			r.append(" \"XMQL_0103.dtd\">");
			r.append(nl(indentation) + "<xmql:query version=\"01.03\"");
			r.append(" universeid=\"");
			r.append(this.relation.toString());
			r.append("\" xmlns:xmql=\"http://zalralix.com/xmql\">");
			this.appendToMQLBufUserSection(r, inc(indentation));
			r.append(nl(indentation) + "</xmql:query>");
			// Ends the document with a final newline.
			r.append(nl(indentation));
		}

		@Override
		final String getAsXMQLString(final int indentation) {
			final StringBuilder r = new StringBuilder();
			if(this.nested) {
				this.appendToMQLBufNested(r, indentation);
			} else {
				this.appendToMQLBufNonNested(r, indentation);
			}
			return r.toString();
		}

		private final String makeAlias(final int index) {
			// The alias starts with a space so it can be appended directly after the column
			// expression.
			return " Jaconomy__" + index;
		}

		private static String makeDESCOrASC(final boolean isDescending) {
			if(isDescending) {
				return "DESC";
			} else {
				return "ASC";
			}
		}

		@Override
		final String getAsSQLString() {
			final StringBuilder r = new StringBuilder();
			int index = 0;
			// Nested selects are parenthesized for use as a subquery and carry no column aliases.
			if(this.nested) {
				r.append('(');
			}
			// Non-nested example with fields1 [A], field B and fields2 [C]: "SELECT", then A, B
			// and C on separate comma-separated lines, each followed by an alias numbered 0, 1 and
			// 2 in turn.
			r.append("SELECT\n  ");
			for(int fields1Size = this.fields1.size(), i = 0; i < fields1Size; i++) {
				if(i == 0) {
					r.append(this.fields1.get(0).toSQL());
					if(!this.nested) {
						r.append(this.makeAlias(index++));
					}
				} else {
					r.append(",\n  ");
					r.append(this.fields1.get(i).toSQL());
					if(!this.nested) {
						r.append(this.makeAlias(index++));
					}
				}
			}
			// A separator is needed before field only when fields1 has already written columns.
			if(this.fields1.size() > 0) {
				r.append(",\n  ");
			}
			r.append(this.field.toSQL());
			if(!this.nested) {
				r.append(this.makeAlias(index++));
			}
			for(int fields2Size = this.fields2.size(), i = 0; i < fields2Size; i++) {
				r.append(",\n  ");
				r.append(this.fields2.get(i).toSQL());
				if(!this.nested) {
					r.append(this.makeAlias(index++));
				}
			}
			r.append("\nFROM\n  ");
			r.append(this.relation.toString());
			// As in the XMQL form, a WHERE clause appears only for a ProperCondition.
			if(this.where instanceof ProperCondition) {
				r.append("\nWHERE\n  ");
				r.append(((ProperCondition) this.where).getAsSQLString());
			}
			// The first key opens the ORDER BY clause; each later key is added after a comma, with
			// its own ASC or DESC.
			for(int orderBysSize = this.orderBys.size(), i = 0; i < orderBysSize; i++) {
				if(i == 0) {
					r.append("\nORDER BY\n  ");
					r.append(this.orderBys.get(0).toSQL());
				} else {
					r.append(",\n  ");
					r.append(this.orderBys.get(i).toSQL());
				}
			}
			if(this.nested) {
				r.append(')');
			}
			return r.toString();
		}

		@Override
		public boolean equals(final Value other) {
			if(other instanceof Select) {
				final Select ocom = (Select) other;
				// Relations are compared by getName. The field lists are compared position by
				// position, and the sort keys by name only.
				return ocom.relation.getName().equals(this.relation.getName()) && ocom.nested == this.nested
						&& ocom.field.equals(this.field) && fieldNamesEqual(ocom.fields1, this.fields1)
						&& fieldNamesEqual(ocom.fields2, this.fields2) && ocom.where.equals(this.where)
						&& orderBysEqual(ocom.orderBys, this.orderBys);
			}
			return false;
		}

		/**
		 * Same length and pairwise equal names ignoring case, so the same fields in a different
		 * order do not match.
		 */
		private static boolean fieldNamesEqual(final List<FieldName> a, final List<FieldName> b) {
			if(a.size() != b.size()) {
				return false;
			}
			for(int i = 0; i < a.size(); i++) {
				if(!a.get(i).equals(b.get(i))) {
					return false;
				}
			}
			return true;
		}

		private static boolean orderBysEqual(final List<OrderByFieldName> a, final List<OrderByFieldName> b) {
			if(a.size() != b.size()) {
				return false;
			}
			for(int i = 0; i < a.size(); i++) {
				if(!a.get(i).equals(b.get(i))) {
					return false;
				}
			}
			return true;
		}
	}
}
