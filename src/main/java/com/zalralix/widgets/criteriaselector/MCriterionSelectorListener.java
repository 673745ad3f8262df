package com.zalralix.widgets.criteriaselector;

import com.zalralix.widgets.MEventObject;

//----------------------------------------------------------------------------------------------------------------------
// Interface:   MCriterionSelectorListener
//----------------------------------------------------------------------------------------------------------------------

/**
 * Specifies the callback method that is invoked when the contents of a criterion
 * selector changes.
 */
public interface MCriterionSelectorListener {

	//----------------------------------------------------------------------------------------------------------------------
	// methods
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Called when the contents of a criterion selector change.  The <code>event</code>
	 * object describes the nature of the change.
	 *
	 * @param event - Describes the change made
	 */
	void handleEvent(MCCriterionSelectorEvent event);

	//----------------------------------------------------------------------------------------------------------------------
	// inner classes
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * Describes the nature of the changes made to the contents of the criterion selector.
	 */
	static class MCCriterionSelectorEvent extends MEventObject {

		//----------------------------------------------------------------------------------------------------------------------
		// fields
		//----------------------------------------------------------------------------------------------------------------------

		private int criterionIslandIndex;
		/**
		 * Each index is -1 when the event does not concern that level of the criterion tree.
		 */
		private int criterionGroupIndex;
		private int criterionIndex;
		private int argumentIndex;

		//----------------------------------------------------------------------------------------------------------------------
		// constants
		//----------------------------------------------------------------------------------------------------------------------

		public static final int ARGUMENT_ADDED = 0;
		/**
		 * Type codes are grouped by level: 0-7 for arguments and values, 10-14 for criteria, 20-25
		 * for criterion groups. Listeners switch on these numbers, so each value must stay
		 * distinct and unchanged.
		 */
		public static final int ARGUMENT_REMOVED = 1;
		public static final int VALUE_CHANGED = 2;
		public static final int FIELD_DEFINITION_CHANGED = 3;
		public static final int EMPTY_CHANGED = 4;
		public static final int MANDATORY_EMPTINESS_CHANGED = 5;
		public static final int VALIDITY_CHANGED = 6;
		public static final int OPERATOR_CHANGED = 7;
		public static final int ADD_CRITERION_ABOVE = 10;
		public static final int ADD_CRITERION_BELOW = 11;
		public static final int REMOVE_CRITERION = 12;
		public static final int CRITERION_ADDED = 13;
		public static final int CRITERION_REMOVED = 14;
		public static final int ADD_CRITERION_GROUP_ABOVE = 20;
		public static final int ADD_CRITERION_GROUP_BELOW = 21;
		public static final int REMOVE_CRITERION_GROUP = 22;
		public static final int DYNAMIC_FIELD_SELECTED = 23;
		public static final int CRITERION_GROUP_ADDED = 24;
		public static final int CRITERION_GROUP_REMOVED = 25;

		//----------------------------------------------------------------------------------------------------------------------
		// constructors
		//----------------------------------------------------------------------------------------------------------------------

		/**
		 * Constructor that specifies the source of the event, the type of the event, and the indices
		 * of the subcriteria concerned
		 *
		 * @param source                Object that caused the event
		 * @param type                  Type of event
		 * @param criterionIslandIndex  Index of island, or -1 if the event was not caused by an island
		 * @param criterionGroupIndex   Index of criterion group, or -1 if the event was not caused by a criterion group
		 * @param criterionIndex        Index of criterion, or -1 if the event was not caused by an criterion
		 * @param argumentIndex         Index of argument, or -1 if the event was not caused by an argument
		 */
		public MCCriterionSelectorEvent(Object source, int type, int criterionIslandIndex, int criterionGroupIndex,
				int criterionIndex, int argumentIndex) {
			// The type is passed to MEventObject. Listeners read it back through getType() to
			// choose their case.
			super(source, type);
			this.criterionIslandIndex = criterionIslandIndex;
			this.criterionGroupIndex = criterionGroupIndex;
			this.criterionIndex = criterionIndex;
			this.argumentIndex = argumentIndex;
		}

		/**
		 * Constructor that specifies the source of the event and the type of the event.
		 * All indices are set to -1.
		 *
		 * @param source                Object that caused the event
		 * @param type                  Type of event
		 */
		public MCCriterionSelectorEvent(Object source, int type) {
			// Events built this way carry -1 at every level. A listener that uses an index from
			// such an event as a list position, as MJArgumentFields does on ARGUMENT_REMOVED, will
			// fail with an index out of bounds.
			this(source, type, -1, -1, -1, -1);
		}

		/**
		 * Gets the index of the argument that was affected by the event, or -1 if
		 * none was affected.
		 */
		public int getArgumentIndex() {
			return argumentIndex;
		}

		/**
		 * Sets the index of the argument that was affected by the event
		 */
		public void setArgumentIndex(int argumentIndex) {
			this.argumentIndex = argumentIndex;
		}

		/**
		 * Gets the index of the criterion group that was affected by the event, or -1 if
		 * none was affected.
		 */
		public int getCriterionGroupIndex() {
			return criterionGroupIndex;
		}

		/**
		 * Sets the index of the criterion group that was affected by the event
		 */
		public void setCriterionGroupIndex(int criterionGroupIndex) {
			this.criterionGroupIndex = criterionGroupIndex;
		}

		/**
		 * Gets the index of the criterion that was affected by the event, or -1 if
		 * none was affected.
		 */
		public int getCriterionIndex() {
			return criterionIndex;
		}

		/**
		 * Sets the index of the criterion that was affected by the event
		 */
		public void setCriterionIndex(int criterionIndex) {
			this.criterionIndex = criterionIndex;
		}

		/**
		 * Gets the index of the island group that was affected by the event, or -1 if
		 * none was affected.
		 */
		public int getCriterionIslandIndex() {
			return criterionIslandIndex;
		}

		/**
		 * Sets the index of the island group that was affected by the event
		 */
		public void setCriterionIslandIndex(int criterionIslandIndex) {
			this.criterionIslandIndex = criterionIslandIndex;
		}

	}

}
