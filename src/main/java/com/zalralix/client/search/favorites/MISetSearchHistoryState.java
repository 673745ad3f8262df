/*
 * Declares what an implementer offers history navigation: ending edits, reading and replacing its
 * SearchHistoryState, and adding listeners per property name.
 */
package com.zalralix.client.search.favorites;

import java.beans.PropertyChangeListener;

import jaxb.workarea.SearchHistoryState;

public interface MISetSearchHistoryState
{

	public void stopEditingSearchHistoryState();

	public SearchHistoryState getSearchHistoryState();

	public void setSearchHistoryState(SearchHistoryState searchHistoryState);

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);
}
