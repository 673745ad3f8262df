/*
 * Describes the types a tag value can have: each simple type is a nested class with a private
 * constructor and one shared instance, while pairs, triples, lists and links are built by factory
 * methods from component types. Value classes test membership with instanceof on these classes,
 * and sameTagType compares types, by identity in the base form and component by component in the
 * structured forms.
 */
package com.zalralix.api.tagparser;

public abstract class MTagType
{
	public static final class TTBool extends MTagType
	{
		static final TTBool INSTANCE = new TTBool();

		private TTBool()
		{}

		@Override
		public String toString()
		{
			return "Bool";
		}
	}

	/**
	 * Public alias of the single TTBool instance; since the constructor is private, identity
	 * comparison in sameTagType is enough for every simple type.
	 */
	public static final TTBool TTBOOL = TTBool.INSTANCE;

	public static final class TTInt extends MTagType
	{
		static final TTInt INSTANCE = new TTInt();

		private TTInt()
		{}

		@Override
		public String toString()
		{
			return "Int";
		}
	}

	public static final TTInt TTINT = TTInt.INSTANCE;

	public static final class TTReal extends MTagType
	{
		static final TTReal INSTANCE = new TTReal();

		private TTReal()
		{}

		@Override
		public String toString()
		{
			return "Real";
		}
	}

	public static final TTReal TTREAL = TTReal.INSTANCE;

	public static final class TTString extends MTagType
	{
		static final TTString INSTANCE = new TTString();

		private TTString()
		{}

		@Override
		public String toString()
		{
			return "String";
		}
	}

	public static final TTString TTSTRING = TTString.INSTANCE;

	public static final class TTAmount extends MTagType
	{
		static final TTAmount INSTANCE = new TTAmount();

		private TTAmount()
		{}

		@Override
		public String toString()
		{
			return "Amount";
		}
	}

	public static final TTAmount TTAMOUNT = TTAmount.INSTANCE;

	public static final class TTDate extends MTagType
	{
		static final TTDate INSTANCE = new TTDate();

		private TTDate()
		{}

		@Override
		public String toString()
		{
			return "Date";
		}
	}

	public static final TTDate TTDATE = TTDate.INSTANCE;

	public static final class TTTime extends MTagType
	{
		static final TTTime INSTANCE = new TTTime();

		private TTTime()
		{}

		@Override
		public String toString()
		{
			return "Time";
		}
	}

	public static final TTTime TTTIME = TTTime.INSTANCE;

	public static final class TTColor extends MTagType
	{
		static final TTColor INSTANCE = new TTColor();

		private TTColor()
		{}

		@Override
		public String toString()
		{
			return "Color";
		}
	}

	public static final TTColor TTCOLOR = TTColor.INSTANCE;

	public static final class TTFieldId extends MTagType
	{
		static final TTFieldId INSTANCE = new TTFieldId();

		private TTFieldId()
		{}

		@Override
		public String toString()
		{
			return "FieldId";
		}
	}

	public static final TTFieldId TTFieldID = TTFieldId.INSTANCE;

	public static final class TTVariableId extends MTagType
	{
		static final TTVariableId INSTANCE = new TTVariableId();

		private TTVariableId()
		{}

		@Override
		public String toString()
		{
			return "VariableId";
		}
	}

	public static final TTVariableId TTVARIABLEID = TTVariableId.INSTANCE;

	public static final class TTComponentId extends MTagType
	{
		static final TTComponentId INSTANCE = new TTComponentId();

		private TTComponentId()
		{}

		@Override
		public String toString()
		{
			return "ComponentId";
		}
	}

	public static final TTComponentId TTCOMPONENTId = TTComponentId.INSTANCE;

	public static final class TTPair extends MTagType
	{
		/**
		 * Typed MTagType, so comparisons on these components resolve to the base sameTagType.
		 */
		public final MTagType t1;
		public final MTagType t2;

		private TTPair(MTagType t1, MTagType t2)
		{
			this.t1 = t1;
			this.t2 = t2;
		}

		/**
		 * Overloads rather than overrides the base method, so it runs only when the argument's
		 * static type is TTPair. Components go through the base identity test: (Int,Int) matches
		 * another (Int,Int), but nested structured components match only if they are the same
		 * objects.
		 */
		public boolean sameTagType(TTPair tt)
		{
			return this == tt || (tt.t1.sameTagType(this.t1) && tt.t2.sameTagType(this.t2));
		}

		@Override
		public String toString()
		{
			return "(" + this.t1 + "," + this.t2 + ")";
		}
	}

	/**
	 * Each call makes a new object, so two pairs of the same types compare equal only through
	 * sameTagType(TTPair), never by ==.
	 */
	public static final TTPair ttPair(MTagType first, MTagType second)
	{
		return new TTPair(first, second);
	}

	public static final class TTTriple extends MTagType
	{
		public final MTagType t1;
		public final MTagType t2;
		public final MTagType t3;

		private TTTriple(MTagType t1, MTagType t2, MTagType t3)
		{
			this.t1 = t1;
			this.t2 = t2;
			this.t3 = t3;
		}

		/**
		 * Same scheme as TTPair: identity first, otherwise each of the three components by the
		 * base identity test.
		 */
		public boolean sameTagType(TTTriple tt)
		{
			return this == tt || (tt.t1.sameTagType(this.t1) && tt.t2.sameTagType(this.t2) && tt.t3.sameTagType(this.t3));
		}

		@Override
		public String toString()
		{
			return "(" + this.t1 + "," + this.t2 + "," + this.t3 + ")";
		}
	}

	public static final TTTriple ttTriple(MTagType first, MTagType second, MTagType third)
	{
		return new TTTriple(first, second, third);
	}

	public static final class TTList extends MTagType
	{
		public final MTagType et;

		private TTList(MTagType et)
		{
			this.et = et;
		}

		/**
		 * Element types use the base identity test, so [Int] matches another [Int] built by a
		 * separate ttList call.
		 */
		public boolean sameTagType(MTagType.TTList tt)
		{
			return this == tt || tt.et.sameTagType(this.et);
		}

		@Override
		public String toString()
		{
			return "[" + this.et + "]";
		}
	}

	public static final TTList ttList(MTagType elementType)
	{
		return new TTList(elementType);
	}

	public static final class TTLink extends MTagType
	{
		public final MTagType et;

		private TTLink(MTagType et)
		{
			this.et = et;
		}

		@Override
		public String toString()
		{
			return "[" + this.et + "]";
		}

		public boolean sameTagType(MTagType.TTLink tt)
		{
			return this == tt || tt.et.sameTagType(this.et);
		}
	}

	public static final TTLink ttLink(MTagType elementType)
	{
		return new TTLink(elementType);
	}

	/**
	 * Plain identity, which suits the singleton simple types; a structured type reaches this
	 * version whenever the argument is statically typed MTagType.
	 */
	public boolean sameTagType(MTagType tagType)
	{
		return this == tagType;
	}
}
