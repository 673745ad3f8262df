/*
 * Maps the state of an upper pane, and optionally a lower pane, to one of five MState singletons
 * whose predicates tell empty, existing or new, and for new states which pane is new. Pane has
 * three constants and a private constructor, so make compares them by identity. An upper PaneEmpty
 * or New fixes the result whatever the lower pane is; only an upper Exist consults the lower one.
 * Input matching no branch reaches MDebugUtils.rt_assert and then a null return.
 */
package com.zalralix.api;

import com.zalralix.util.MDebugUtils;

abstract class MState {

	/**
	 * The private constructor limits instances to the three constants, which is what lets make
	 * compare with ==.
	 */
	final static class Pane {
		final static Pane PaneEmpty = new Pane("Empty");
		final static Pane Exist = new Pane("Exist");
		final static Pane New = new Pane("New");

		private final String name;

		private Pane(String pName) {
			name = pName;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	final static MState Empty = new MState("Empty") {
		@Override
		boolean isEmpty() {
			return true;
		}

		@Override
		boolean isExist() {
			return false;
		}

		@Override
		boolean isNew() {
			return false;
		}

		@Override
		boolean isNewUpper() {
			return false;
		}

		@Override
		boolean isNewLower() {
			return false;
		}
	};

	/**
	 * ExistUpper and ExistLower answer every predicate the same way, so only identity and the name
	 * tell them apart.
	 */
	final static MState ExistUpper = new MState("ExistUpper") {
		@Override
		boolean isEmpty() {
			return false;
		}

		@Override
		boolean isExist() {
			return true;
		}

		@Override
		boolean isNew() {
			return false;
		}

		@Override
		boolean isNewUpper() {
			return false;
		}

		@Override
		boolean isNewLower() {
			return false;
		}
	};

	final static MState ExistLower = new MState("ExistLower") {
		@Override
		boolean isEmpty() {
			return false;
		}

		@Override
		boolean isExist() {
			return true;
		}

		@Override
		boolean isNew() {
			return false;
		}

		@Override
		boolean isNewUpper() {
			return false;
		}

		@Override
		boolean isNewLower() {
			return false;
		}
	};

	/**
	 * isNew holds for both new states; isNewUpper and isNewLower say which pane is the new one.
	 */
	final static MState NewUpper = new MState("NewUpper") {
		@Override
		boolean isEmpty() {
			return false;
		}

		@Override
		boolean isExist() {
			return false;
		}

		@Override
		boolean isNew() {
			return true;
		}

		@Override
		boolean isNewUpper() {
			return true;
		}

		@Override
		boolean isNewLower() {
			return false;
		}
	};

	final static MState NewLower = new MState("NewLower") {
		@Override
		boolean isEmpty() {
			return false;
		}

		@Override
		boolean isExist() {
			return false;
		}

		@Override
		boolean isNew() {
			return true;
		}

		@Override
		boolean isNewUpper() {
			return false;
		}

		@Override
		boolean isNewLower() {
			return true;
		}
	};

	/**
	 * Example: make(Pane.New) returns NewUpper, whose isNew and isNewUpper are true; a null Pane
	 * matches no branch.
	 */
	static MState make(Pane pUpperPane) {
		// Upper is Empty, Lower can not exist
		if (pUpperPane == Pane.PaneEmpty) return Empty;
		// Upper and Lower are New
		if (pUpperPane == Pane.New) return NewUpper;
		// Upper is Exist and Lower is Empty
		if (pUpperPane == Pane.Exist) return ExistUpper;
		MDebugUtils.rt_assert(false,
				"Unkown state (" + pUpperPane + ")");
		// Reached when no branch matched and the assertion call returns, so callers can receive
		// null.
		return null;
	}

	/**
	 * Example: make(Exist, New) gives NewLower (isExist false, isNew and isNewLower true), and
	 * make(Exist, Exist) gives ExistLower. make(New, anything) gives NewUpper without looking at
	 * the lower pane.
	 */
	static MState make(Pane pUpperPane,
			Pane pLowerPane) {
		// Upper is Empty, Lower can not exist
		if (pUpperPane == Pane.PaneEmpty) return Empty;
		// Upper and Lower are New
		if (pUpperPane == Pane.New) return NewUpper;
		// Upper is Exist
		if (pUpperPane == Pane.Exist) {
			// Upper and Lower are Exist
			if (pLowerPane == Pane.Exist) return ExistLower;
			// Upper is exist and Lower is Empty
			if (pLowerPane == Pane.PaneEmpty) return ExistUpper;
			// Upper is Exist and Lower is New
			if (pLowerPane == Pane.New) return NewLower;
			MDebugUtils.rt_assert(false,
					"Unkown lower state (" + pLowerPane + ")");
		} else {
			MDebugUtils.rt_assert(false,
					"Unkown upper state (" + pUpperPane + ")");
		}
		return null;
	}

	abstract boolean isEmpty();

	abstract boolean isExist();

	abstract boolean isNew();

	abstract boolean isNewUpper();

	abstract boolean isNewLower();

	private final String name;

	/**
	 * Private, so the five anonymous subclasses above are the only states.
	 */
	private MState(String pName) { name = pName; }

	@Override
	public String toString() { return name; }

}
