/*
 * Steps back in the search history from the position held by setSearchHistoryState. Its enabled
 * state is checked again on any change to the history list, on each "searchHistoryState" property
 * change, and once at construction. Running the action ends editing and stores the position
 * returned by moveBackInTime.
 */
package com.zalralix.client.search.favorites;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class MJPreviousSearchAction extends AbstractAction {

	private final MCSearchHistory searchHistory;
	private final MISetSearchHistoryState setSearchHistoryState;

	private void updateEnabled()
	{
		// Enabled exactly when the history allows a move back from the current position.
		setEnabled(searchHistory.isMoveBackInTimePossible(setSearchHistoryState.getSearchHistoryState()));
	}

	public MJPreviousSearchAction(final MCSearchHistory searchHistory, final MISetSearchHistoryState setSearchHistoryState) {
		this.searchHistory = searchHistory;
		this.setSearchHistoryState = setSearchHistoryState;
		searchHistory.addListDataListener(new ListDataListener() {
			@Override
			public void intervalRemoved(final ListDataEvent e)
			{
				updateEnabled();
			}

			@Override
			public void intervalAdded(final ListDataEvent e)
			{
				updateEnabled();
			}

			@Override
			public void contentsChanged(final ListDataEvent e)
			{
				updateEnabled();
			}
		});
		// Listens only to the "searchHistoryState" property, so a change to the position alone
		// also updates the action.
		setSearchHistoryState.addPropertyChangeListener("searchHistoryState", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent e)
			{
				updateEnabled();
			}
		});
		// Without this call the action would keep its default state until the first event arrives.
		updateEnabled();
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		// Checked again because actionPerformed also runs when it is called directly on a disabled
		// action. Editing is stopped before the new position is read and set.
		if (searchHistory.isMoveBackInTimePossible(setSearchHistoryState.getSearchHistoryState())) {
			setSearchHistoryState.stopEditingSearchHistoryState();
			setSearchHistoryState.setSearchHistoryState(searchHistory.moveBackInTime(setSearchHistoryState.getSearchHistoryState()));
		}
	}
}
