package com.zalralix.api.search.favorites;

import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.Sort;

/**
 * One saved search: its name, auto-find flag, sort order, query rows and result columns.
 */
public interface MFavorite {

	String getName();

	void setName(String name);

	boolean isAutoFind();

	void setAutoFind(boolean autoFind);

	Sort getSort();

	void setSort(Sort sort);

	QueryTableState getQueryTableState();

	void setQueryTableState(QueryTableState queryTableState);

	ResultTableState getResultTableState();

	void setResultTableState(ResultTableState resultTableState);

}
