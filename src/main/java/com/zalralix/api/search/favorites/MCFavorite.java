/*
 * Wraps a SearchFavoriteState and exposes its name, flags, sort and table states as bean
 * properties, firing a property change event from each setter when the value changes. The autoFind
 * flag governs the autoNavigate flags: navigation reads as off and cannot be edited while autoFind
 * is off. isUpdateFavoritePossible compares candidate states with the held ones using equals, and
 * updateFavorite writes them back through the setters so that listeners are notified. Equality
 * compares the held states, while the hash uses only the favorite name.
 */
package com.zalralix.api.search.favorites;

import com.zalralix.util.bean.JBean;

import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.Sort;

public class MCFavorite extends JBean implements MFavorite {

  private final SearchFavoriteState searchFavoriteState;

  public MCFavorite() {
    this.searchFavoriteState = new SearchFavoriteState();
  }

  /**
   * A null argument yields an empty state, so the field is non-null after this constructor.
   */
  public MCFavorite(SearchFavoriteState searchFavoriteState) {
    if (searchFavoriteState != null) {
      this.searchFavoriteState = searchFavoriteState;
    }
    else {
      this.searchFavoriteState = new SearchFavoriteState();
    }
  }

  public MCFavorite(MCFavorite favorite) {
    if (favorite != null) {
      // Takes the state through getSearchFavoriteState, which returns a clone rather than the
      // other favorite's own field.
      this.searchFavoriteState = favorite.getSearchFavoriteState();
    }
    else {
      this.searchFavoriteState = new SearchFavoriteState();
    }
  }

  @Override
  public boolean isUpdateFavoritePossible(Sort sort, QueryTableState queryTableState, ResultTableState resultTableState) {
    if (searchFavoriteState != null) {
      // An update is possible as soon as any of the given states differs from the stored one
      if (!((sort == null || sort.equals(searchFavoriteState.getSort())) && (sort == null) == (searchFavoriteState.getSort() == null))) {
        return true;
      }
      if (!((queryTableState == null || queryTableState.equals(searchFavoriteState.getQueryTableState())) && (queryTableState == null) == (searchFavoriteState.getQueryTableState() == null))) {
        return true;
      }
      if (!((resultTableState == null || resultTableState.equals(searchFavoriteState.getResultTableState())) && (resultTableState == null) == (searchFavoriteState.getResultTableState() == null))) {
        return true;
      }
      return false;
    }
    // With no held state, any candidate counts as an update.
    return true;
  }

  @Override
  public void updateFavorite(Sort sort, QueryTableState queryTableState, ResultTableState resultTableState) {
    setSort(sort);
    setQueryTableState(queryTableState);
    setResultTableState(resultTableState);
  }

  @Override
  public void setName(String name) {
    String oldName = searchFavoriteState.getSearchFavoriteName();
    // The name must be non-null, since equals is called on it.
    if (!name.equals(oldName)) {
      searchFavoriteState.setSearchFavoriteName(name);
      firePropertyChange("name", oldName, name);
    }
  }

  @Override
  public String getName() {
    return searchFavoriteState.getSearchFavoriteName();
  }

  @Override
  public boolean isAutoFind() {
    return searchFavoriteState.isSearchAutoFind();
  }

  @Override
  public void setAutoFind(boolean autoFind) {
    boolean oldAutoFind = searchFavoriteState.isSearchAutoFind();
    if (autoFind != oldAutoFind) {
      // Editability is derived from autoFind, so it is read before and after the write to fire a
      // change event only when it actually flipped.
      boolean oldAutoNavigateEditable = isAutoNavigateEditable();
      searchFavoriteState.setSearchAutoFind(autoFind);
      boolean newAutoNavigateEditable = isAutoNavigateEditable();
      firePropertyChange("autoFind", oldAutoFind, autoFind);
      if (oldAutoNavigateEditable != newAutoNavigateEditable) {
        firePropertyChange("autoNavigateEditable", oldAutoNavigateEditable, newAutoNavigateEditable);
      }
      // Switching autoFind off also clears the stored navigate flag, which fires its own event if
      // that flag was set.
      if (!autoFind) {
        setAutoNavigate(false);
      }
    }
  }

  @Override
  public boolean isAutoNavigate() {
    // Returns false whenever autoFind is off, even if the stored navigate flag is still true.
    return searchFavoriteState.isSearchAutoFind() && searchFavoriteState.isSearchAutoNavigate();
  }

  @Override
  public void setAutoNavigate(boolean autoNavigate) {
    boolean oldAutoNavigate = searchFavoriteState.isSearchAutoNavigate();
    if (autoNavigate != oldAutoNavigate) {
      searchFavoriteState.setSearchAutoNavigate(autoNavigate);
      firePropertyChange("autoNavigate", oldAutoNavigate, autoNavigate);
    }
  }

  @Override
  public boolean isAutoNavigateEditable() {
    return searchFavoriteState.isSearchAutoFind();
  }

  @Override
  public boolean isHidden() {
    return searchFavoriteState.isSearchHidden();
  }

  @Override
  public void setHidden(boolean hidden) {
    boolean oldHidden = searchFavoriteState.isSearchHidden();
    if (hidden != oldHidden) {
      searchFavoriteState.setSearchHidden(hidden);
      firePropertyChange("hidden", oldHidden, hidden);
    }
  }

  @Override
  public Sort getSort() {
    return searchFavoriteState.getSort();
  }

  @Override
  public void setSort(Sort sort) {
    Sort oldSort = searchFavoriteState.getSort();
    // Compared by identity, so an equal but distinct Sort instance still replaces the stored one
    // and fires an event.
    if (sort != oldSort) {
      searchFavoriteState.setSort(sort);
      firePropertyChange("sort", oldSort, sort);
    }
  }

  @Override
  public QueryTableState getQueryTableState() {
    return searchFavoriteState.getQueryTableState();
  }

  @Override
  public void setQueryTableState(QueryTableState queryTableState) {
    QueryTableState oldQueryTableState = searchFavoriteState.getQueryTableState();
    // Same identity comparison as setSort: only the very same instance counts as unchanged.
    if (oldQueryTableState != queryTableState) {
      searchFavoriteState.setQueryTableState(queryTableState);
      firePropertyChange("queryTableState", oldQueryTableState, queryTableState);
    }
  }

  @Override
  public ResultTableState getResultTableState() {
    return searchFavoriteState.getResultTableState();
  }

  @Override
  public void setResultTableState(ResultTableState resultTableState) {
    ResultTableState oldResultTableState = searchFavoriteState.getResultTableState();
    if (resultTableState != oldResultTableState) {
      searchFavoriteState.setResultTableState(resultTableState);
      firePropertyChange("resultTableState", oldResultTableState, resultTableState);
    }
  }

  /**
   * Callers receive the result of clone, not the field this favorite mutates.
   */
  public SearchFavoriteState getSearchFavoriteState() {
    return (SearchFavoriteState)searchFavoriteState.clone();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o instanceof MCFavorite) {
      MCFavorite f = (MCFavorite)o;
      // Two favorites are equal when their held states are equal, whatever their listeners.
      return searchFavoriteState != null ? searchFavoriteState.equals(f.searchFavoriteState) : searchFavoriteState == f.searchFavoriteState;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // SearchFavoriteState has no hashCode of its own; its name is part of its equals
    String name = searchFavoriteState != null ? searchFavoriteState.getSearchFavoriteName() : null;
    // A null name hashes to 0, which stays consistent with equals because equal states carry equal
    // names.
    return name != null ? name.hashCode() : 0;
  }

}
