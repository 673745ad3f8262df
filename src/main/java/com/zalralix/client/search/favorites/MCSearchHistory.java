/*
 * Keeps back-and-forward search navigation as two stacks and shows them to Swing lists as one
 * model: past entries first, bottom to top, then future entries. pushPast records a new search and
 * empties the forward stack. moveBackInTime and moveForwardInTime each take the caller's current
 * state, pop states from one stack until one differs from it, and push a clone of the current
 * state onto the other. Each change fires an interval event indexed into the combined list. The
 * save and restore methods move both stacks in and out as cloned entries.
 */
package com.zalralix.client.search.favorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import javax.swing.AbstractListModel;

import jaxb.workarea.SearchHistoriesState;
import jaxb.workarea.SearchHistoryState;

public class MCSearchHistory
	extends AbstractListModel
{

	/**
	 * The top of this stack is the most recent earlier state and sits at list index size - 1; the
	 * future stack follows it in the list.
	 */
	private final Stack<SearchHistoryState> pastSearchHistoryStateStack = new Stack<SearchHistoryState>();
	private final Stack<SearchHistoryState> futureSearchHistoryStateStack = new Stack<SearchHistoryState>();

	/**
	 * Returns true when at least one non-null element is not equal to the prototype. A null or
	 * empty collection and a null prototype all give false.
	 */
	private static boolean anySearchHistoryStateDifferent(Collection<SearchHistoryState> c, SearchHistoryState provisionStatePrototype)
	{
		if ((c == null) || c.isEmpty() || (provisionStatePrototype == null)) { return false; }
		for (SearchHistoryState elementState : c) {
			if ((elementState != null) && !provisionStatePrototype.equals(elementState)) { return true; }
		}
		return false;
	}

	@Override
	public int getSize()
	{
		return pastSearchHistoryStateStack.size() + futureSearchHistoryStateStack.size();
	}

	@Override
	public Object getElementAt(int index)
	{
		// Example: with 3 past and 2 future entries, index 3 maps to future element 0, and index 5
		// or -1 returns null.
		if ((index >= 0) && (index < pastSearchHistoryStateStack.size())) {
			return pastSearchHistoryStateStack.get(index);
		}
		if ((index >= pastSearchHistoryStateStack.size()) && (index < (pastSearchHistoryStateStack.size() + futureSearchHistoryStateStack.size()))) {
			return futureSearchHistoryStateStack.get(index - pastSearchHistoryStateStack.size());
		}
		return null;
	}

	public boolean isMoveBackInTimePossible(SearchHistoryState provisionState)
	{
		// A move needs some past state that differs from the current one, so a past stack holding
		// only copies of the current state counts as empty.
		return (provisionState != null)
			? !pastSearchHistoryStateStack.empty() && anySearchHistoryStateDifferent(pastSearchHistoryStateStack, provisionState)
			: false;
	}

	public SearchHistoryState moveBackInTime(SearchHistoryState provisionState)
	{
		SearchHistoryState elementState;
		if (isMoveBackInTimePossible(provisionState)) {
			// Pops until the popped state differs from the current one, firing a removal at the
			// old top index for each pop. Example: past [A, B, C] with current C pops C, then B,
			// returns B and leaves [A].
			do {
				int oldSize = pastSearchHistoryStateStack.size();
				if (oldSize > 0) {
					int index = oldSize - 1;
					elementState = pastSearchHistoryStateStack.pop();
					fireIntervalRemoved(this, index, index);
				} else {
					elementState = null;
				}
			} while ((elementState != null) && elementState.equals(provisionState));
		} else {
			elementState = null;
		}
		if (provisionState != null) {
			// The current state is saved as a clone at the last index of the combined list, e.g. 1
			// past plus 1 future gives index 1.
			futureSearchHistoryStateStack.push((SearchHistoryState) provisionState.clone());
			int newSize = pastSearchHistoryStateStack.size() + futureSearchHistoryStateStack.size();
			fireIntervalAdded(this, newSize - 1, newSize - 1);
		}
		return elementState;
	}

	public void pushPast(SearchHistoryState searchHistoryState)
	{
		if (searchHistoryState != null) {
			SearchHistoryState elementState = (pastSearchHistoryStateStack.isEmpty())
				? null
				: pastSearchHistoryStateStack.peek();
			// The push is skipped when the state equals the current top, so repeating a search
			// adds no duplicate entry.
			if ((elementState == null)
				|| ((elementState != null) && !elementState.equals(searchHistoryState))) {
				pastSearchHistoryStateStack.push((SearchHistoryState) searchHistoryState.clone());
				int elementIndex = pastSearchHistoryStateStack.size() - 1;
				fireIntervalAdded(this, elementIndex, elementIndex);
				// A new search drops the forward history, and the removal range starts just after
				// the new past top. Example: after the push, 3 past and 2 future entries give
				// removed indices 3 to 4.
				int oldFutureSize = futureSearchHistoryStateStack.size();
				if (oldFutureSize > 0) {
					futureSearchHistoryStateStack.clear();
					fireIntervalRemoved(this, pastSearchHistoryStateStack.size(), pastSearchHistoryStateStack.size() + oldFutureSize - 1);
				}
			}
		}
	}

	public boolean isMoveForwardInTimePossible(SearchHistoryState provisionState)
	{
		return (provisionState != null)
			? !futureSearchHistoryStateStack.empty() && anySearchHistoryStateDifferent(futureSearchHistoryStateStack, provisionState)
			: false;
	}

	public SearchHistoryState moveForwardInTime(SearchHistoryState provisionState)
	{
		SearchHistoryState elementState;
		if (isMoveForwardInTimePossible(provisionState)) {
			int oldSize = futureSearchHistoryStateStack.size();
			do {
				if (futureSearchHistoryStateStack.isEmpty()) {
					elementState = null;
				} else {
					elementState = futureSearchHistoryStateStack.pop();
					// The indices are computed after the pop, so past size plus future size equals
					// the old last index of the combined list.
					fireIntervalRemoved(this, pastSearchHistoryStateStack.size() + futureSearchHistoryStateStack.size(), pastSearchHistoryStateStack.size() + futureSearchHistoryStateStack.size());
				}
			} while ((elementState != null) && elementState.equals(provisionState));
		} else {
			elementState = null;
		}
		if (provisionState != null) {
			// The current state lands at index past size - 1, and any remaining future entries
			// shift up by one in the list.
			pastSearchHistoryStateStack.push((SearchHistoryState) provisionState.clone());
			int newSize = pastSearchHistoryStateStack.size();
			fireIntervalAdded(this, newSize - 1, newSize - 1);
		}
		return elementState;
	}

	/*
	 * Property getters and setters
	 */

	private List<SearchHistoryState> getPastSearchHistoryStates()
	{
		List<SearchHistoryState> elementStates = new ArrayList<SearchHistoryState>();
		for (SearchHistoryState elementState : pastSearchHistoryStateStack) {
			elementStates.add((SearchHistoryState) elementState.clone());
		}
		return elementStates;
	}

	private void setPastSearchHistoryStates(List<SearchHistoryState> elementStates)
	{
		if (pastSearchHistoryStateStack != null) {
			if (!pastSearchHistoryStateStack.isEmpty()) {
				int oldSize = pastSearchHistoryStateStack.size();
				if (oldSize > 0) {
					pastSearchHistoryStateStack.clear();
					fireIntervalRemoved(this, 0, oldSize - 1);
				}
			}
		}
		// Null entries are skipped. Entries are added in list order, so the last element of the
		// list becomes the stack top.
		if ((elementStates != null) && !elementStates.isEmpty()) {
			for (SearchHistoryState elementState : elementStates) {
				if (elementState != null) {
					pastSearchHistoryStateStack.add((SearchHistoryState) elementState.clone());
				}
			}
			int newSize = pastSearchHistoryStateStack.size();
			fireIntervalAdded(this, 0, newSize - 1);
		}
	}

	private List<SearchHistoryState> getFutureSearchHistoryStates()
	{
		List<SearchHistoryState> elementStates = new ArrayList<SearchHistoryState>();
		for (SearchHistoryState elementState : futureSearchHistoryStateStack) {
			elementStates.add((SearchHistoryState) elementState.clone());
		}
		return elementStates;
	}

	private void setFutureSearchHistoryStates(List<SearchHistoryState> elementStates)
	{
		if (futureSearchHistoryStateStack != null) {
			if (!futureSearchHistoryStateStack.isEmpty()) {
				int oldSize = futureSearchHistoryStateStack.size();
				if (oldSize > 0) {
					futureSearchHistoryStateStack.clear();
					// The future block starts right after the past block, so its removal range is
					// offset by the past size.
					fireIntervalRemoved(this, pastSearchHistoryStateStack.size(), pastSearchHistoryStateStack.size() + oldSize - 1);
				}
			}
		}
		if ((elementStates != null) && !elementStates.isEmpty()) {
			for (SearchHistoryState elementState : elementStates) {
				if (elementState != null) {
					futureSearchHistoryStateStack.add((SearchHistoryState) elementState.clone());
				}
			}
			fireIntervalAdded(this, pastSearchHistoryStateStack.size(), pastSearchHistoryStateStack.size() + futureSearchHistoryStateStack.size() - 1);
		}
	}

	public SearchHistoriesState getSearchHistoriesState()
	{
		return new SearchHistoriesState(getPastSearchHistoryStates(), getFutureSearchHistoryStates());
	}

	public void setSearchHistoriesState(SearchHistoriesState searchHistoriesState)
	{
		// Past is replaced first because the future stack's event indices depend on the current
		// past size. A null argument clears both stacks.
		if (searchHistoriesState != null) {
			setPastSearchHistoryStates(searchHistoriesState.getPastSearchHistoryState());
			setFutureSearchHistoryStates(searchHistoriesState.getFutureSearchHistoryState());
		} else {
			setPastSearchHistoryStates(null);
			setFutureSearchHistoryStates(null);
		}
	}
}
