/*
 * Splits a fixed set of fields into an "available" list and a user-ordered "chosen" list, and
 * moves fields between them by index. The constructor wraps each source field in an FCField that
 * records its source position. It keeps that master list and fills available from it, while chosen
 * starts empty. makeChosen appends fields to chosen, makeAvailable merges them back in
 * source-position order, and moveUp/moveDown reorder chosen. Each batch ends with modelUpdated on
 * the models it touched, which runs the package hook and then notifies ListListeners; the
 * is*Allowed checks throw on index arrays that are not strictly increasing.
 */
package com.zalralix.widgets.fieldchooser;

import com.zalralix.util.MBasicFieldList;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MListenerSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class MCFieldChooser {
	/**
	 * The master list is built once here and only read afterwards; available gets its own copy of
	 * the references, so removals from available leave the master intact for makeAllAvailable and
	 * setChosen.
	 */
	public MCFieldChooser(final MBasicFieldList fieldList) {
		this.fcFieldList = new FCFieldList(fieldList);
		this.available = new FieldListModel();
		this.available.setFields(this.fcFieldList);
		this.chosen = new FieldListModel();
	}

	/**
	 * Called once after a FieldListModel finishes a batch of changes, not once per field added or
	 * removed.
	 */
	public static interface ListListener {
		void contentsChanged();
	}

	/**
	 * One side of the chooser. Its add, remove and clear methods are private and fire nothing, so
	 * only MCFieldChooser changes it, and it must call modelUpdated once the batch is done.
	 */
	public static final class FieldListModel {

		FieldListModel() {
			this.fields = new FCFieldList();
			this.listeners = new MListenerSupport(new MListenerSupport.Fire() {
				@Override
				public void changed(final Object listener) {
					((ListListener)listener).contentsChanged();
				}
			});

		}

		/**
		 * Replaces the contents with the given list's fields in that list's order, copying the
		 * references into this model's own list instead of sharing the list.
		 */
		private void setFields(final FCFieldList fcFieldList) {
			clearFields();
			final int n = fcFieldList.size();
			for (int i = 0; i < n; i++) {
				addField(fcFieldList.get(i));
			}
		}

		private void clearFields() {
			this.fields.clear();
		}

		private void addField(final FCField field) {
			this.fields.add(field);
		}

		private void addField(final int index, final FCField field) {
			this.fields.add(index, field);
		}

		private void removeField(final int index) {
			this.fields.remove(index);
		}

		public int getFieldCount() {
			return this.fields.size();
		}

		public FCField getFCField(final int index) {
			return this.fields.get(index);
		}

		/**
		 * Package hook run on every modelUpdated before the listeners; it defaults to the shared
		 * no-op instance.
		 */
		private PostModelUpdated postModelUpdated = emptyPostModelChanged;

		void setPostModelUpdated(final PostModelUpdated postModelUpdated) {
			this.postModelUpdated = postModelUpdated;
		}

		/**
		 * The hook runs first, so whatever it updates is already in place when the listeners read
		 * the model.
		 */
		private void modelUpdated() {
			this.postModelUpdated.postModelUpdated();
			fireChanged();
		}

		/**
		 * Names come out in the current display order; an empty model gives an empty list.
		 */
		public List<String> toFieldNameList() {
			final List<String> list = new ArrayList<String>();
			for (int i = 0; i < getFieldCount(); i++) {
				list.add(getFCField(i).getName());
			}
			return list;
		}

		// Listener support
		public final void addListener(final ListListener actionListener) {
			this.listeners.addListener(actionListener);
		}

		public final void removeListener(final ListListener actionListener) {
			this.listeners.removeListener(actionListener);
		}

		public void fireChanged() {
			this.listeners.fireChanged();
		}

		private final MListenerSupport listeners;

		private FCFieldList fields;
	}
	
	public final FieldListModel getAvailable() {
		return this.available;
	}

	public final FieldListModel getChosen() {
		return this.chosen;
	}

	public final static class FCField {
		
		public MBasicFieldList.Field getBasicField() {
			return this.field;
		}
		
		public String getName() {
			return this.field.getName();
		}
		
		public String getTitle() {
			return this.field.getTitle();
		}

		FCField(final MBasicFieldList.Field field, final int staticIndex) {
			this.field = field;
			this.staticIndex = staticIndex;
		}

		private final MBasicFieldList.Field field;
		/**
		 * Position of the field in the source MBasicFieldList, unique within one chooser;
		 * makeAvailable sorts and merges by it.
		 */
		public final int staticIndex;

	}

	private static final class FCFieldList {
		private FCFieldList() {
			this.list = new ArrayList<FCField>();
		}

		/**
		 * Source field i becomes an FCField with staticIndex i, so three source fields get
		 * staticIndexes 0, 1 and 2.
		 */
		private FCFieldList(final MBasicFieldList fcFieldList) {
			this.list = new ArrayList<FCField>();
			final int n = fcFieldList.getCount();
			for (int i = 0; i < n; i++) {
				this.list.add(new FCField(fcFieldList.get(i), i));
			}
		}


		void add(final FCField field) {
			this.list.add(field);
		}
		
		void add(final int index, final FCField field) {
			this.list.add(index, field);
		}

		void remove(final int index) {
			this.list.remove(index);
		}
		
		void clear() {
			this.list.clear();
		}

		int size() {
			return this.list.size();
		}

		FCField get(final int index) {
			return this.list.get(index);
		}
		
		private final ArrayList<FCField> list;

	}

	/**
	 * Moves the given available rows to the end of chosen, in the given order, and returns their
	 * new chosen positions.
	 */
	public int[] makeChosen(final int[] availableIndexesIncrOrder) {
		MDebugUtils.rt_assert(isMakeChosenAllowed(availableIndexesIncrOrder));
		final int n = availableIndexesIncrOrder.length;
		final int[] chosenIndexes = new int[n];
		// New rows are appended, so the positions start at the current chosen count: with 3 fields
		// chosen and two moved, the result is [3, 4].
		int chosenIndex = this.chosen.getFieldCount();
		for (int i = 0; i < availableIndexesIncrOrder.length; i++) {
			// Each earlier removal shifts the later rows up by one, hence minus i: input [2, 5]
			// removes row 2, then row 4, which held the original row 5.
			final int availableIndex = availableIndexesIncrOrder[i] - i;
			final FCField field = this.available.getFCField(availableIndex);
			this.chosen.addField(field);
			this.available.removeField(availableIndex);
			chosenIndexes[i] = chosenIndex++;
		}
		// Listeners fire once per call, after both lists are consistent.
		this.available.modelUpdated();
		this.chosen.modelUpdated();
		return chosenIndexes;
	}

	/**
	 * Throws on unsorted or repeated indexes instead of returning false; an empty array is only
	 * reported as not allowed.
	 */
	public boolean isMakeChosenAllowed(final int[] availableIndexesIncrOrder) {
		checkIncreasingOrder(availableIndexesIncrOrder);
		return availableIndexesIncrOrder.length > 0;
	}
	
	public int makeChosen(final int availableIndex) {
		return makeChosen(new int[] {availableIndex})[0];
	}
	
	public boolean isMakeChosenAllowed(final int availableIndex) {
		return isMakeChosenAllowed(new int[] {availableIndex});
	}

	/**
	 * Resets to the starting split, then chooses the given rows of the full available list one at
	 * a time, so chosen ends up in the order given.
	 */
	public void setChosen(final int[] selectedFieldIndicesIncrOrder) {
		final int[] chosenIndices = new int[selectedFieldIndicesIncrOrder.length];
		for (int i = 0; i < chosenIndices.length; i++) {
			chosenIndices[i] = selectedFieldIndicesIncrOrder[i];
		}
		this.available.setFields(this.fcFieldList);
		this.chosen.clearFields();
		for (int i = 0; i < chosenIndices.length; i++) {
			final int index = chosenIndices[i];
			// Each single call fires both models' listeners.
			makeChosen(index);
			// Later indexes above the row just removed shift down by one: [1, 3] chooses row 1,
			// turns 3 into 2, then chooses row 2, which is the original row 3.
			for (int j = i + 1; j < chosenIndices.length; j++) {
				if (index < chosenIndices[j]) {
					chosenIndices[j]--;
				}
			}
		}
	}

	/**
	 * Removes the given chosen rows, merges them back into available by staticIndex, and returns
	 * their new available positions in increasing order.
	 */
	public int[] makeAvailable(final int[] chosenIndexesIncrOrder) {
		MDebugUtils.rt_assert(isMakeAvailableAllowed(chosenIndexesIncrOrder));
		// Ordering the removed fields by staticIndex lets one forward pass merge them, because
		// available is kept in staticIndex order by every operation.
		final TreeSet<FCField> sortedFields = new TreeSet<FCField>(new Comparator() {
			@Override
			public int compare(final Object obj1, final Object obj2) {
				final int index1 = ((FCField)obj1).staticIndex;
				final int index2 = ((FCField)obj2).staticIndex;
				return index1 < index2 ? -1 : index1 == index2 ? 0 : 1;
			}

			@Override
			public boolean equals(final Object obj) {
				return obj == this;
			}
		});
		for (int i = 0; i < chosenIndexesIncrOrder.length; i++) {
			// Same minus-i shift as in makeChosen, because each removal moves the later chosen
			// rows up.
			final int selectedFromIndex = chosenIndexesIncrOrder[i] - i;
			final FCField field = this.chosen.getFCField(selectedFromIndex);
			this.chosen.removeField(selectedFromIndex);
			sortedFields.add(field);
		}
		int n = 0;
		final int[] availableIndexesIncrOrder = new int[chosenIndexesIncrOrder.length];
		int index = 0;
		// Holds the current size of available and grows by one after each insertion, so the
		// end-of-list test stays right.
		int availableIndex = this.available.getFieldCount();
		for (final Iterator<FCField> i = sortedFields.iterator(); i.hasNext();) {
			final FCField field = i.next();
			boolean stop = false;
			while (!stop) {
				// Inserts before the first row with a larger staticIndex, or at the end. With
				// available [0, 2, 5] taking back 1 and 4, field 1 goes to row 1, the scan resumes
				// at row 2, field 4 goes to row 3, and the result is [1, 3].
				if (index == availableIndex || this.available.getFCField(index).staticIndex > field.staticIndex) {
					this.available.addField(index, field);
					availableIndexesIncrOrder[n++] = index;
					stop = true;
				}
				// Also steps past a field just inserted, so the next, larger field starts its
				// search after it.
				index++;
			}
			availableIndex++;
		}
		this.available.modelUpdated();
		this.chosen.modelUpdated();
		return availableIndexesIncrOrder;
	}
	
	public boolean isMakeAvailableAllowed(final int[] chosenIndexesIncrOrder) {
		checkIncreasingOrder(chosenIndexesIncrOrder);
		return chosenIndexesIncrOrder.length > 0;
	}
	
	public int makeAvailable(final int chosenIndex) {
		return makeAvailable(new int[] {chosenIndex})[0];
	}
	
	public boolean isMakeAvailableAllowed(final int chosenIndex) {
		return isMakeAvailableAllowed(new int[] {chosenIndex});
	}

	/**
	 * Restores the starting split: every field available in source order and nothing chosen.
	 */
	public void makeAllAvailable() {
		this.available.setFields(this.fcFieldList);
		this.chosen.clearFields();
		this.available.modelUpdated();
		this.chosen.modelUpdated();
	}

	/**
	 * Shifts each given chosen row up by distance, working top to bottom; a move changes only the
	 * rows above it, so rows not yet moved keep their indexes. [2, 3] moved by 1 returns [1, 2].
	 */
	public int[] moveUp(final int[] chosenIndexesIncrOrder, final int distance) {
		MDebugUtils.rt_assert(isMoveUpAllowed(chosenIndexesIncrOrder, distance));
		final int[] newIndexes = new int[chosenIndexesIncrOrder.length];
		for (int i = 0; i < chosenIndexesIncrOrder.length; i++) {
			final int fromIndex = chosenIndexesIncrOrder[i];
			final FCField field = this.chosen.getFCField(fromIndex);
			this.chosen.removeField(fromIndex);
			final int toIndex = fromIndex - distance;
			this.chosen.addField(toIndex, field);
			newIndexes[i] = toIndex;
		}
		this.chosen.modelUpdated();
		return newIndexes;
	}

	public boolean isMoveUpAllowed(final int[] chosenIndexesIncrOrder, final int distance) {
		checkIncreasingOrder(chosenIndexesIncrOrder);
		// The first row must be at least distance from the top, so toIndex is never negative: row
		// 1 can move up by 1 but not by 2.
		return distance > 0 && chosenIndexesIncrOrder.length > 0 && chosenIndexesIncrOrder[0] >= distance;
	}
	
	public int[] moveUp(final int[] chosenIndexesIncrOrder) {
		return moveUp(chosenIndexesIncrOrder, 1);
	}

	public boolean isMoveUpAllowed(final int[] chosenIndexesIncrOrder) {
		return isMoveUpAllowed(chosenIndexesIncrOrder, 1);
	}

	public int moveUp(final int chosenIndex, final int distance) {
		return moveUp(new int[] {chosenIndex}, distance)[0];
	}
	
	public boolean isMoveUpAllowed(final int chosenIndex, final int distance) {
		return isMoveUpAllowed(new int[] {chosenIndex}, distance);
	}

	public int moveUp(final int chosenIndex) {
		return moveUp(chosenIndex, 1);
	}
	
	public boolean isMoveUpAllowed(final int chosenIndex) {
		return isMoveUpAllowed(chosenIndex, 1);
	}

	/**
	 * Mirrors moveUp but works bottom to top, so rows not yet moved keep their indexes.
	 */
	public int[] moveDown(final int[] chosenIndexesIncrOrder, final int distance) {
		MDebugUtils.rt_assert(isMoveDownAllowed(chosenIndexesIncrOrder, distance));
		final int[] newIndexes = new int[chosenIndexesIncrOrder.length];
		for (int i = chosenIndexesIncrOrder.length - 1; i >= 0; i--) {
			final int fromIndex = chosenIndexesIncrOrder[i];
			final FCField field = this.chosen.getFCField(fromIndex);
			this.chosen.removeField(fromIndex);
			final int toIndex = fromIndex + distance;
			this.chosen.addField(fromIndex + distance, field);
			newIndexes[i] = toIndex;
		}
		this.chosen.modelUpdated();
		return newIndexes;
	}

	public boolean isMoveDownAllowed(final int[] chosenIndexesIncrOrder, final int distance) {
		checkIncreasingOrder(chosenIndexesIncrOrder);
		final int lastFieldIndex = this.chosen.getFieldCount() - 1;
		// With 5 chosen rows the last index is 4, so a selection ending at row 2 may move down by
		// 1 or 2.
		return distance > 0 && chosenIndexesIncrOrder.length > 0 && lastFieldIndex - chosenIndexesIncrOrder[chosenIndexesIncrOrder.length - 1] >= distance;
	}
	
	public int[] moveDown(final int[] chosenIndexesIncrOrder) {
		return moveDown(chosenIndexesIncrOrder, 1);
	}

	public boolean isMoveDownAllowed(final int[] chosenIndexesIncrOrder) {
		return isMoveDownAllowed(chosenIndexesIncrOrder, 1);
	}

	public int moveDown(final int chosenIndex, final int distance) {
		return moveDown(new int[] {chosenIndex}, distance)[0];
	}
	
	public boolean isMoveDownAllowed(final int chosenIndex, final int distance) {
		return isMoveDownAllowed(new int[] {chosenIndex}, distance);
	}

	public int moveDown(final int chosenIndex) {
		return moveDown(chosenIndex, 1);
	}
	
	public boolean isMoveDownAllowed(final int chosenIndex) {
		return isMoveDownAllowed(chosenIndex, 1);
	}

	/**
	 * Passes only strictly increasing arrays; an empty or one-element array always passes.
	 */
	private final static void checkIncreasingOrder(final int[] indexes) {
		int lastIndex = -1;
		for (int i = 0; i < indexes.length; i++) {
			final int index = indexes[i];
			// The i != 0 test keeps the -1 seed from being compared with the first element.
			if (i != 0 && lastIndex >= index) {
				throw new MInternalError("Not in increasing order: " + Arrays.toString(indexes));
			}
			lastIndex = index;
		}
	}

	private final FieldListModel available;
	private final FieldListModel chosen;

	/**
	 * Shared no-op default for the hook of every FieldListModel.
	 */
	private final static
	PostModelUpdated emptyPostModelChanged = 
		new PostModelUpdated() {
			@Override
			public void postModelUpdated() {
			} 
		};

	static interface PostModelUpdated {
		void postModelUpdated(); 
	}
	
	/**
	 * Master list in source order; setFields reads it, and nothing modifies it.
	 */
	private final FCFieldList fcFieldList;
}
