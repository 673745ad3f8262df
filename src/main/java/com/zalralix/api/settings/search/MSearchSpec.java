/*
 * Declares the interface for reading and building a search specification: field restrictions,
 * result fields with optional widths, the sort direction and widths, plus copying, XML output and
 * access to the backing element. Restrictions come in text, enum and boolean kinds, and a text
 * restriction holds an ordered list of expressions.
 */
package com.zalralix.api.settings.search;

import com.zalralix.util.xml.XmlElement;

import java.io.IOException;
import java.io.OutputStream;

public interface MSearchSpec {

	public static interface Restriction {
		String getType();

		String getField();
	}

	public static interface TextRestriction extends Restriction {
		public static interface Expr {
		}

		public static interface InvalidExpr extends Expr {
			String getText();
		}

		/**
		 * Operator codes index the literal table in MCSearchSpec.XmlBinOpAttribute, so their
		 * values and order must stay in step with it.
		 */
		public static interface BinOpExpr extends Expr {
			public final static int EQ = 0;

			public final static int GE = 1;

			public final static int LE = 2;

			public final static int GT = 3;

			public final static int LT = 4;

			public final static int NE = 5;

			int getOp();

			String getArg();
		}

		/**
		 * Either bound may be null when it was not given.
		 */
		public static interface RangeExpr extends Expr {
			String getMin();

			String getMax();
		}

		Expr getExpr(int i);

		int getExprCount();

		InvalidExpr addInvalidExpr(String text);

		BinOpExpr addBinOpExpr(int ord, String arg);

		RangeExpr addRangeExpr(String min, String max);
	}

	public static interface EnumRestriction extends Restriction {
		int getValueCount();

		String getValue(int i);

		void addValue(String s);
	}

	public static interface BooleanRestriction extends Restriction {
		boolean getVal();
	}

	public static interface Restrictions {
		void clear();

		int getRestrictionCount();

		Restriction getRestriction(int i);

		TextRestriction addTextRestriction(String field, String type);

		EnumRestriction addEnumRestriction(String field, String type);

		BooleanRestriction addBooleanRestriction(String field, boolean val);

		int[] getWidths();

		void setWidths(int[] ws);

		/**
		 * Returns RestrictionsModel.SEARCH_ASCENDING when no direction has been stored.
		 */
		int getSearchAscendingOrDescending();

		void setSearchAscendingOrDescending(int i);
	}

	public static interface ResultSpec {
		public static interface Field {
			String getName();

			/**
			 * Null when no width was set.
			 */
			Integer getWidth();
		}

		void clear();

		int getFieldCount();

		Field getField(int i);

		void addField(String n);

		void addField(String n, int w);

	}

	//==========================================================
	MSearchSpec makeCopy();

	void unparse(OutputStream out) throws IOException;

	public XmlElement getHandler();

	Restrictions getRestrictions();

	ResultSpec getResultSpec();

}
