/*
 * Describes one saved search: its name, the auto-find, auto-navigate and hidden flags, its sort
 * and its query and result table states, plus a check and an update that compare it with or take
 * over a given sort and pair of table states.
 */
package com.zalralix.api.search.favorites;

import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.Sort;

public interface MFavorite {

	String getName();

	void setName(String name);

	boolean isAutoFind();

	void setAutoFind(boolean autoFind);

	boolean isAutoNavigate();

	void setAutoNavigate(boolean autoNavigate);

	boolean isAutoNavigateEditable();

	boolean isHidden();

	void setHidden(boolean hidden);

	Sort getSort();

	void setSort(Sort sort);

	QueryTableState getQueryTableState();

	void setQueryTableState(QueryTableState queryTableState);

	ResultTableState getResultTableState();

	void setResultTableState(ResultTableState resultTableState);

	boolean isUpdateFavoritePossible(Sort sort, QueryTableState queryTableState, ResultTableState resultTableState);

	void updateFavorite(Sort sort, QueryTableState queryTableState, ResultTableState resultTableState);

}
