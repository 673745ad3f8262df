/*
 * Implements the search specification as a tree of XML elements. The spec holds one restrictions
 * element and one result element, and each keeps Java lists of its typed children, so counts and
 * index lookups read those lists in creation order. Restrictions hold text, enum and boolean kinds
 * in a single list, and text restrictions hold invalid, binary-operator and range expressions. The
 * result holds named fields with optional widths. Values live in XML attribute objects, whose
 * getters map unset optional attributes to a default or to null; both children exist only after
 * createRestrictions and createResult have run.
 */
package com.zalralix.api.settings.search;

import com.zalralix.api.MRestrictionHandler;
import com.zalralix.util.xml.XmlAbstractEnumerationAtribute;
import com.zalralix.util.xml.XmlBooleanAttribute;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlIntegerAttribute;
import com.zalralix.util.xml.XmlIntegerListAttribute;
import com.zalralix.util.xml.XmlStringAttribute;

import java.io.OutputStream;
import java.util.ArrayList;

final class MCSearchSpec extends XmlElement implements MSearchSpec {

	MCSearchSpec(XmlElement parent, String elemName) {
		super(parent, elemName);
	}

	@Override
	public XmlElement getHandler() {
		// The spec is its own backing XmlElement.
		return this;
	}

	/**
	 * Each call replaces the stored restrictions element with a new one; before the first call
	 * getRestrictions returns null.
	 */
	public RestrictionsElement createRestrictions() {
		restrictions = new RestrictionsElement(this);
		return restrictions;
	}

	/**
	 * Like createRestrictions, each call replaces the result element, and getResultSpec is null
	 * before the first call.
	 */
	public ResultElement createResult() {
		resultElement = new ResultElement(this);
		return resultElement;
	}

	@Override
	public Restrictions getRestrictions() {
		return restrictions;
	}

	@Override
	public ResultSpec getResultSpec() {
		return resultElement;
	}

	private RestrictionsElement restrictions;

	private ResultElement resultElement;

	//===========================

	static final class ResultElement extends XmlElement implements ResultSpec {

		ResultElement(XmlElement parent) {
			super(parent, "result");
		}

		@Override
		public void clear() {
			// The Java list is emptied alongside removeAllNodes so getFieldCount and getField
			// agree with what remains.
			fields.clear();
			removeAllNodes();
		}

		@Override
		public int getFieldCount() {
			return fields.size();
		}

		@Override
		public Field getField(int i) {
			return fields.get(i);
		}

		@Override
		public void addField(String name) {
			// Width stays unset here, so getWidth on this field returns null.
			final FieldElement f = createField();
			f.setName(name);
		}

		@Override
		public void addField(String name, int width) {
			final FieldElement f = createField();
			f.setName(name);
			f.setWidth(width);

		}

		public FieldElement createField() {
			// Appending in call order is what makes getField(i) return the i-th field added.
			final FieldElement res = new FieldElement(this);
			fields.add(res);
			return res;
		}

		private final ArrayList<FieldElement> fields = new ArrayList<FieldElement>();

		//===========================

		static final class FieldElement extends XmlElement implements Field {

			FieldElement(XmlElement parent) {
				super(parent, "field");
			}

			public void setName(String n) {
				nameAttr.set(n);
			}

			public void setWidth(int w) {
				widthAttr.set(w);
			}

			@Override
			public String getName() {
				return nameAttr.getValue();
			}

			@Override
			public Integer getWidth() {
				// An unset width maps to null rather than a number, so callers can tell an absent
				// width from zero.
				return widthAttr.isSet() ? new Integer(widthAttr.getValue()) : null;
			}

			private final XmlStringAttribute nameAttr = new XmlStringAttribute(this, "name", true);

			private final XmlIntegerAttribute widthAttr = new XmlIntegerAttribute(this, "width", false);
		}
	}

	//===========================

	static final class RestrictionsElement extends XmlElement implements Restrictions {

		RestrictionsElement(XmlElement p) {
			super(p, "restrictions");
		}

		@Override
		public void clear() {
			searchAscendingOrDescendingAttr.reset();
			restrictionElements.clear();
			removeAllNodes();
		}

		@Override
		public int getSearchAscendingOrDescending() {
			// An unset sortDesc reads as SEARCH_ASCENDING.
			if (searchAscendingOrDescendingAttr.isSet()) {
				return searchAscendingOrDescendingAttr.getValue();
			} else {
				return MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING;
			}
		}

		@Override
		public void setSearchAscendingOrDescending(int i) {
			// Keeps the attribute absent while the value stays at the ascending default: on a
			// fresh element SEARCH_ASCENDING writes nothing and any other value is written, and
			// once written every later value, ascending included, is stored because isSet stays
			// true.
			if (searchAscendingOrDescendingAttr.isSet()) {
				searchAscendingOrDescendingAttr.set(i);
			} else if (i != MRestrictionHandler.RestrictionsModel.SEARCH_ASCENDING) {
				searchAscendingOrDescendingAttr.set(i);
			}
		}

		@Override
		public int getRestrictionCount() {
			return restrictionElements.size();
		}

		@Override
		public Restriction getRestriction(int i) {
			return restrictionElements.get(i);
		}

		@Override
		public int[] getWidths() {
			// With no widths set, every call returns the same shared zero-length array.
			return widthsAttr.isSet() ? widthsAttr.toArray() : MCSearchSpec.EMPTY_INT_ARRAY;
		}

		@Override
		public void setWidths(int[] ws) {
			// An empty array resets the attribute instead of storing an empty list, so getWidths
			// then returns the shared empty array; a null array throws NullPointerException at the
			// length check.
			if (ws.length > 0) {
				widthsAttr.set(ws);
			} else {
				widthsAttr.reset();
			}
		}

		public TextElement createText() {
			// Text, enum and boolean restrictions share one list, so getRestriction(i) follows
			// creation order across all kinds.
			final TextElement res = new TextElement(this);
			restrictionElements.add(res);
			return res;
		}

		@Override
		public TextRestriction addTextRestriction(String field, String type) {
			final TextElement res = createText();
			res.fieldAttr.set(field);
			res.typeAttr.set(type);
			return res;
		}

		public EnumElement createEnum() {
			final EnumElement res = new EnumElement(this);
			restrictionElements.add(res);
			return res;
		}

		@Override
		public EnumRestriction addEnumRestriction(String field, String type) {
			final EnumElement res = createEnum();
			res.fieldAttr.set(field);
			res.typeAttr.set(type);
			return res;
		}

		public BooleanElement createBoolean() {
			final BooleanElement res = new BooleanElement(this);
			restrictionElements.add(res);
			return res;
		}

		@Override
		public BooleanRestriction addBooleanRestriction(String field, boolean val) {
			final BooleanElement res = createBoolean();
			res.fieldAttr.set(field);
			// The value goes into the single exp child that createExp makes, replacing any earlier
			// one.
			final BooleanElement.ExpElement exp = res.createExp();
			exp.valAttr.set(val);
			return res;
		}

		final XmlIntegerAttribute searchAscendingOrDescendingAttr = new XmlIntegerAttribute(this, "sortDesc", false);

		private final XmlIntegerListAttribute widthsAttr = new XmlIntegerListAttribute(this, "widths", false);

		private final ArrayList<RestrictionElement> restrictionElements = new ArrayList<RestrictionElement>();
	}

	//===========================

	static abstract class RestrictionElement extends XmlElement implements Restriction {
		RestrictionElement(XmlElement p, String name) {
			super(p, name);
		}

		@Override
		public final String getField() {
			return fieldAttr.getValue();
		}

		final XmlStringAttribute fieldAttr = new XmlStringAttribute(this, "field", true);
	}

	//===========================

	static final class TextElement extends RestrictionElement implements TextRestriction {

		TextElement(XmlElement p) {
			super(p, "text");
		}

		@Override
		public String getType() {
			return typeAttr.getValue();
		}

		public InvalidElement createInvalid() {
			// Invalid, binop and range expressions share one list, so getExpr(i) returns them
			// interleaved in the order they were added.
			final InvalidElement res = new InvalidElement(this);
			exprs.add(res);
			return res;
		}

		@Override
		public InvalidExpr addInvalidExpr(String msg) {
			final InvalidElement res = createInvalid();
			res.textAttr.set(msg);
			return res;
		}

		public BinOpElement createBinOp() {
			final BinOpElement res = new BinOpElement(this);
			exprs.add(res);
			return res;
		}

		@Override
		public BinOpExpr addBinOpExpr(int ord, String arg) {
			final BinOpElement res = createBinOp();
			// The ordinal is stored through XmlBinOpAttribute, whose literal table is indexed by
			// it; for example, BinOpExpr.GE (1) corresponds to "ge".
			res.opAttr.set(ord);
			res.argAttr.set(arg);
			return res;
		}

		public RangeElement createRange() {
			final RangeElement res = new RangeElement(this);
			exprs.add(res);
			return res;
		}

		@Override
		public RangeExpr addRangeExpr(String min, String max) {
			final RangeElement res = createRange();
			// A null bound leaves its attribute unset, so the matching getter returns null;
			// addRangeExpr("10", null) gives min "10" and max null.
			if (min != null) {
				res.minAttr.set(min);
			}
			if (max != null) {
				res.maxAttr.set(max);
			}
			return res;
		}

		@Override
		public int getExprCount() {
			return exprs.size();
		}

		@Override
		public TextRestriction.Expr getExpr(int i) {
			return exprs.get(i);
		}

		final XmlStringAttribute typeAttr = new XmlStringAttribute(this, "type", true);

		private final ArrayList<ExprElement> exprs = new ArrayList<ExprElement>();

		//===========================

		static abstract class ExprElement extends XmlElement implements TextRestriction.Expr {
			ExprElement(XmlElement p, String tn) {
				super(p, tn);

			}
		}

		//===========================

		static final class InvalidElement extends ExprElement implements TextRestriction.InvalidExpr {
			InvalidElement(XmlElement p) {
				super(p, "invalid");
			}

			@Override
			public String getText() {
				return textAttr.getValue();
			}

			final XmlStringAttribute textAttr = new XmlStringAttribute(this, "text", true);

		}

		//===========================

		static final class BinOpElement extends ExprElement implements TextRestriction.BinOpExpr {
			BinOpElement(XmlElement p) {
				super(p, "binop");
			}

			final XmlStringAttribute argAttr = new XmlStringAttribute(this, "arg", true);

			final XmlBinOpAttribute opAttr = new XmlBinOpAttribute(this, "op", true);

			@Override
			public int getOp() {
				return opAttr.getOrdinal();
			}

			@Override
			public String getArg() {
				return argAttr.getValue();
			}
		}

		//===========================

		static final class RangeElement extends ExprElement implements TextRestriction.RangeExpr {
			RangeElement(XmlElement p) {
				super(p, "range");
			}

			final XmlStringAttribute minAttr = new XmlStringAttribute(this, "min", false);

			final XmlStringAttribute maxAttr = new XmlStringAttribute(this, "max", false);

			@Override
			public String getMin() {
				return minAttr.isSet() ? minAttr.getValue() : null;
			}

			@Override
			public String getMax() {
				return maxAttr.isSet() ? maxAttr.getValue() : null;
			}
		}

	}

	//===========================

	static final class EnumElement extends RestrictionElement implements EnumRestriction {
		EnumElement(XmlElement p) {
			super(p, "enum");
		}

		/**
		 * One enum value per exp child, kept as a string in val.
		 */
		public static final class ExpElement extends XmlElement {
			ExpElement(XmlElement p) {
				super(p, "exp");
			}

			final XmlStringAttribute valAttr = new XmlStringAttribute(this, "val", true);
		}

		@Override
		public String getType() {
			return typeAttr.getValue();
		}

		public ExpElement createExp() {
			// Appending in call order fixes the indexes that getValue uses.
			final ExpElement res = new ExpElement(this);
			exprs.add(res);
			return res;
		}

		@Override
		public int getValueCount() {
			return exprs.size();
		}

		@Override
		public String getValue(int i) {
			// Reads the val attribute of the i-th exp child.
			return exprs.get(i).valAttr.getValue();
		}

		@Override
		public void addValue(String s) {
			createExp().valAttr.set(s);
		}

		final XmlStringAttribute typeAttr = new XmlStringAttribute(this, "type", true);

		private final ArrayList<ExpElement> exprs = new ArrayList<ExpElement>();
	}

	//===========================

	static final class BooleanElement extends RestrictionElement implements BooleanRestriction {

		BooleanElement(XmlElement parent) {
			super(parent, "boolean");
		}

		/**
		 * Unlike the enum version, val here is boolean and the restriction keeps at most one exp,
		 * held in the exp field.
		 */
		public static final class ExpElement extends XmlElement {
			ExpElement(XmlElement p) {
				super(p, "exp");
			}

			private final XmlBooleanAttribute valAttr = new XmlBooleanAttribute(this, "val", true);

		}

		public ExpElement createExp() {
			exp = new ExpElement(this);
			return exp;
		}

		@Override
		public String getType() {
			// Boolean restrictions carry no type attribute; the type is a fixed string.
			return "BOOLEAN";
		}

		@Override
		public boolean getVal() {
			// Needs createExp to have run first, as addBooleanRestriction does; otherwise exp is
			// null and this throws NullPointerException.
			return exp.valAttr.getValue();
		}

		private ExpElement exp;
	}

	//===========================

	public static final class XmlBinOpAttribute extends XmlAbstractEnumerationAtribute {
		/**
		 * The order must match the BinOpExpr constants because an operator's ordinal is its index
		 * here: EQ 0 is "eq" through NE 5 is "ne".
		 */
		private static final String[] literals = new String[] {
				"eq", // TextRestriction.BinOpExpr.EQ
				"ge", // TextRestriction.BinOpExpr.GE
				"le", // TextRestriction.BinOpExpr.LE
				"gt", // TextRestriction.BinOpExpr.GT
				"lt", // TextRestriction.BinOpExpr.LT
				"ne", // TextRestriction.BinOpExpr.NE
		};

		public XmlBinOpAttribute(XmlElement parent, String name, boolean isRequired) {
			super(parent, name, isRequired, MCSearchSpec.XmlBinOpAttribute.literals, false);
		}

		// change to public
		@Override
		public int getOrdinal() {
			return super.getOrdinal();
		}

		@Override
		public void set(int ord) {
			// Exposes the ordinal setter that addBinOpExpr calls.
			super.set(ord);
		}
	}

	//===========================

	private static final int[] EMPTY_INT_ARRAY = new int[0];

	@Override
	public MSearchSpec makeCopy() {
		// Copies through XmlElement.copy and casts the result back to the spec interface.
		return (MSearchSpec) copy();
	}

	@Override
	public void unparse(OutputStream out) {
		// Writes this element and its children through XmlElement.print.
		print(out);
	}
}
