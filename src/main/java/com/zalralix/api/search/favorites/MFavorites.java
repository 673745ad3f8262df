/*
 * Declares an ordered collection of favorites addressed by index: count and lookup, checks telling
 * a caller whether moving or updating a selection would do anything, edits by index or index set,
 * replacement from another collection and bookmark import. T1 is the collection type itself, so
 * replaceFavorites takes the same type, and T2 the favorite type.
 */
package com.zalralix.api.search.favorites;

import java.util.Set;

import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.Sort;

public interface MFavorites<T1 extends MFavorites, T2 extends MFavorite> {

	int getFavoritesCount();

	// Get

	T2 getFavorite(int index);

	int getIndexOfFavorite(T2 favorite);

	// Is possible

	boolean isMoveFavoritesUpPossible(Set<Integer> selectedFavorites);

	boolean isMoveFavoritesDownPossible(Set<Integer> selectedFavorites);

	boolean isUpdateFavoritesPossible(Set<Integer> selectedFavorites, Sort sort, QueryTableState queryTableState, ResultTableState resultTableState);

	// Manipulation

	void addFavorite(T2 favorite);

	void renameFavorite(int index, String name);

	void replaceFavorites(T1 favorites);

	void updateFavorite(int index, Sort sort, QueryTableState queryTableState, ResultTableState resultTableState);

	void moveFavoritesUp(Set<Integer> selectedFavorites);

	void moveFavoritesDown(Set<Integer> selectedFavorites);

	void setAutoFind(int index, boolean autoFind);

	void setAutoNavigate(int index, boolean autoNavigate);

	boolean isAutoNavigateEditable(int index);

	void setHidden(int index, boolean hidden);

	// Import

	boolean isImportWindowsClientFavoritesPossible();

	void importBookmarks();

}
