/*
 * Keeps an ordered list of saved search favorites and exposes it as a Swing list model. Adding,
 * removing, swapping, replacing and restoring favorites fire the matching interval events here,
 * while edits inside one favorite reach list views through a shared property-change listener that
 * every favorite gets on entering the list. importBookmarks turns the bookmarks given at
 * construction into new favorites, mapping restrictions to query rows and result fields to table
 * columns. getSearchFavoritesState and setSearchFavoritesState carry the list and the
 * bookmarksImported flag to and from SearchFavoritesState.
 */
package com.zalralix.api.search.favorites;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

import jaxb.windowsclientsearchfavorites.Binop;
import jaxb.windowsclientsearchfavorites.Bookmark;
import jaxb.windowsclientsearchfavorites.Exp;
import jaxb.windowsclientsearchfavorites.Field;
import jaxb.windowsclientsearchfavorites.Op;
import jaxb.windowsclientsearchfavorites.Range;
import jaxb.windowsclientsearchfavorites.Restriction;
import jaxb.windowsclientsearchfavorites.Restrictions;
import jaxb.windowsclientsearchfavorites.Result;
import jaxb.windowsclientsearchfavorites.Searchspec;
import jaxb.windowsclientsearchfavorites.Text;
import jaxb.workarea.BinaryTextQuery;
import jaxb.workarea.BooleanQueryTableRow;
import jaxb.workarea.ClosedIntervalTextQuery;
import jaxb.workarea.EnumerationQuery;
import jaxb.workarea.EnumerationQueryTableRow;
import jaxb.workarea.InvalidTextQuery;
import jaxb.workarea.LeftOpenIntervalTextQuery;
import jaxb.workarea.Operator;
import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.RightOpenIntervalTextQuery;
import jaxb.workarea.SearchFavoriteState;
import jaxb.workarea.SearchFavoritesState;
import jaxb.workarea.Sort;
import jaxb.workarea.TableColumnState;
import jaxb.workarea.TextQueryTableRow;

public class MCFavorites extends AbstractListModel implements MFavorites<MCFavorites, MCFavorite> {

	/**
	 * List order is display order, and every index the methods below take is a position in this
	 * list. Entries are copies made by the MCFavorite copy constructor or built from restored
	 * state, except that addFavorite stores the caller's own instance.
	 */
	private final ArrayList<MCFavorite> favorites = new ArrayList<MCFavorite>();
	private boolean bookmarksImported = false;
	/**
	 * Source for importBookmarks; if it is null or empty, isImportWindowsClientFavoritesPossible
	 * returns false.
	 */
	private List<Bookmark> bookmarks;

	/**
	 * It cannot tell which favorite changed, so it reports the whole range 0..size-1 as changed;
	 * an empty list would give 0..-1, so nothing is fired then.
	 */
	private final PropertyChangeListener favoritePropertyChangeListener = new PropertyChangeListener() {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (!favorites.isEmpty()) {
				fireContentsChanged(MCFavorites.this, 0, favorites.size() - 1);
			}
		}
	};

	public MCFavorites() {
		this(false, null);
	}

	public MCFavorites(List<Bookmark> bookmarks) {
		this(false, bookmarks);
	}

	public MCFavorites(final boolean bookmarksImported, List<Bookmark> bookmarks) {
		this.bookmarksImported = bookmarksImported;
		this.bookmarks = bookmarks;
	}

	/**
	 * Each favorite is re-created through the MCFavorite copy constructor and given this model's
	 * listener, while the bookmark list is shared by reference. A null source gives an empty model
	 * with no bookmarks.
	 */
	public MCFavorites(MCFavorites favorites) {
		if (favorites != null) {
			for (MCFavorite favorite : favorites.favorites) {
				MCFavorite clone = new MCFavorite(favorite);
				clone.addPropertyChangeListener(favoritePropertyChangeListener);
				this.favorites.add(clone);
			}
			this.bookmarksImported = favorites.bookmarksImported;
			this.bookmarks = favorites.bookmarks;
		} else {
			this.bookmarks = null;
		}
	}

	@Override
	public int getSize() {
		return favorites.size();
	}

	@Override
	public int getFavoritesCount() {
		return getSize();
	}

	@Override
	public MCFavorite getElementAt(int index) {
		// Out-of-range indices return null instead of throwing, and getFavorite passes that on, so
		// callers must handle null.
		if ((index >= 0) && (index < favorites.size())) {
			return favorites.get(index);
		} else {
			return null;
		}
	}

	@Override
	public MCFavorite getFavorite(int index) {
		return getElementAt(index);
	}

	@Override
	public int getIndexOfFavorite(MCFavorite favorite) {
		// Matching is by reference (==), not equals, so an equal but separate copy, such as one
		// made by replaceFavorites, yields -1, as does null.
		if (favorite != null) {
			Iterator<MCFavorite> iterator = favorites.iterator();
			if (iterator != null) {
				int i = 0;
				while (iterator.hasNext()) {
					if (iterator.next() == favorite) {
						return i;
					}
					i++;
				}
			}
		}
		return -1;
	}

	/**
	 * Fires one removal event per removed index; null entries, indices outside 0..size-1 and a
	 * null set are skipped.
	 */
	public void removeFavorites(Set<Integer> selectedFavorites) {
		if (selectedFavorites != null) {
			// Each removal shifts later entries down by one, so the order in which
			// MCDecendingIntegerTreeSet yields the indices decides which entries go.
			for (Integer index : new MCDecendingIntegerTreeSet(selectedFavorites)) {
				if ((index != null) && (index >= 0) && (index < favorites.size())) {
					favorites.remove(index.intValue());
					fireIntervalRemoved(this, index, index);
				}
			}
		}
	}

	/**
	 * True as soon as any valid selected index holds a favorite whose own check accepts the given
	 * sort and table states; a null or empty selection gives false.
	 */
	@Override
	public boolean isUpdateFavoritesPossible(Set<Integer> selectedFavorites, Sort sort, QueryTableState queryTableState,
			ResultTableState resultTableState) {
		if ((selectedFavorites != null) && !selectedFavorites.isEmpty()) {
			for (Integer index : selectedFavorites) {
				if ((index != null) && (index >= 0) && (index < favorites.size())) {
					MCFavorite favorite = favorites.get(index);
					if (favorite != null) {
						if (favorite.isUpdateFavoritePossible(sort, queryTableState, resultTableState)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Out-of-range indices are ignored. No list event is fired here; views see the change only if
	 * the favorite fires a property change.
	 */
	public void updateFavorite(int index, Sort sort, QueryTableState queryTableState, ResultTableState resultTableState) {
		if ((index >= 0) && (index < favorites.size())) {
			MCFavorite favorite = favorites.get(index);
			if (favorite != null) {
				favorite.updateFavorite(sort, queryTableState, resultTableState);
			}
		}
	}

	/**
	 * number counts the unselected rows above the current selected row: it starts at the first
	 * selected index and grows by the gap to each next one, and a row can move only while it is
	 * positive. For {0, 1, 3}: 0 gives 0, 1 adds 1-0-1 = 0, 3 adds 3-1-1 = 1, so the result is
	 * true.
	 */
	@Override
	public boolean isMoveFavoritesUpPossible(Set<Integer> selectedFavorites) {
		if ((selectedFavorites != null) && !selectedFavorites.isEmpty()) {
			TreeSet<Integer> indices = new TreeSet<Integer>(selectedFavorites);
			Integer firstIndex = indices.first();
			if (firstIndex != null) {
				int number = firstIndex;
				Integer previousIndex = null;
				for (Integer index : indices) {
					if ((index != null) && (index >= 0) && (index < favorites.size())) {
						if (previousIndex != null) {
							number += index - previousIndex - 1;
						}
						if (number > 0) {
							return true;
						}
						previousIndex = index;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same counting as isMoveFavoritesUpPossible in ascending order; a selected row swaps with the
	 * row above only when number is positive, so a block already at the top stays and later rows
	 * close up behind it. With {0, 1, 3} only rows 2 and 3 swap, with one contents event for the
	 * pair.
	 */
	@Override
	public void moveFavoritesUp(Set<Integer> selectedFavorites) {
		if ((selectedFavorites != null) && !selectedFavorites.isEmpty()) {
			TreeSet<Integer> indices = new TreeSet<Integer>(selectedFavorites);
			Integer firstIndex = indices.first();
			if (firstIndex != null) {
				int number = indices.first();
				Integer previousIndex = null;
				for (Integer index : indices) {
					if ((index != null) && (index >= 0) && (index < favorites.size())) {
						if (previousIndex != null) {
							number += index - previousIndex - 1;
						}
						if (number > 0) {
							MCFavorite favorite = favorites.get(index);
							favorites.set(index, favorites.get(index - 1));
							favorites.set(index - 1, favorite);

							fireContentsChanged(this, index - 1, index);
						}
						previousIndex = index;
					}
				}
			}
		}
	}

	/**
	 * Mirror of the upward check: number starts as the count of rows below the last selected index
	 * and grows by each gap between selected indices. For size 5 and {2, 4} visited as 4 then 2:
	 * 5-4-1 = 0, then 4-2-1 = 1, so the result is true.
	 */
	@Override
	public boolean isMoveFavoritesDownPossible(Set<Integer> selectedFavorites) {
		if ((selectedFavorites != null) && !selectedFavorites.isEmpty()) {
			TreeSet<Integer> indices = new TreeSet<Integer>(selectedFavorites);
			Integer lastIndex = indices.last();
			if (lastIndex != null) {
				int number = favorites.size() - lastIndex - 1;
				Integer previousIndex = null;
				for (Integer index : new MCDecendingIntegerTreeSet(selectedFavorites)) {
					if ((index != null) && (index >= 0) && (index < favorites.size())) {
						if (previousIndex != null) {
							number += previousIndex - index - 1;
						}
						if (number > 0) {
							return true;
						}
						previousIndex = index;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same counting as isMoveFavoritesDownPossible; a row with positive number swaps with the one
	 * below it and fires a contents event for both, so with size 5 and {2, 4} only rows 2 and 3
	 * swap.
	 */
	@Override
	public void moveFavoritesDown(Set<Integer> selectedFavorites) {
		if ((selectedFavorites != null) && !selectedFavorites.isEmpty()) {
			TreeSet<Integer> indices = new TreeSet<Integer>(selectedFavorites);
			Integer lastIndex = indices.last();
			if (lastIndex != null) {
				int number = favorites.size() - lastIndex - 1;
				Integer previousIndex = null;
				for (Integer index : new MCDecendingIntegerTreeSet(selectedFavorites)) {
					if ((index != null) && (index >= 0) && (index < favorites.size())) {
						if (previousIndex != null) {
							number += previousIndex - index - 1;
						}
						if (number > 0) {
							MCFavorite favorite = favorites.get(index);
							favorites.set(index, favorites.get(index + 1));
							favorites.set(index + 1, favorite);

							fireContentsChanged(this, index, index + 1);
						}
						previousIndex = index;
					}
				}
			}
		}
	}

	/**
	 * Stores the given instance itself, not a copy, attaches the shared listener and fires an
	 * added event for the new last index; null is ignored.
	 */
	@Override
	public void addFavorite(MCFavorite favorite) {
		if (favorite != null) {
			favorites.add(favorite);
			favorite.removePropertyChangeListener(favoritePropertyChangeListener);
			favorite.addPropertyChangeListener(favoritePropertyChangeListener);
			int index = favorites.size() - 1;
			fireIntervalAdded(this, index, index);
		}
	}

	/**
	 * Fires a removal event for the old range, fills the list with copies of the other model's
	 * favorites carrying this model's listener, then fires an added event. The other model's
	 * bookmark list is taken by reference; this model's bookmarksImported flag is left as it was.
	 */
	@Override
	public void replaceFavorites(MCFavorites favorites) {
		// Replacing with itself is skipped, since clearing first would leave nothing to copy.
		if ((favorites != null) && (this != favorites)) {
			int oldSize = this.favorites.size();
			this.favorites.clear();
			fireIntervalRemoved(this, 0, oldSize - 1);

			for (MCFavorite favorite : favorites.favorites) {
				MCFavorite clone = new MCFavorite(favorite);
				clone.addPropertyChangeListener(favoritePropertyChangeListener);
				this.favorites.add(clone);
			}
			this.bookmarks = favorites.bookmarks;
			fireIntervalAdded(this, 0, this.favorites.size() - 1);
		}
	}

	@Override
	public void renameFavorite(int index, String name) {
		// Out-of-range indices and a null name are ignored, as the range is in the setters below;
		// the list learns of the change only through the favorite's property events.
		if ((index >= 0) && (index < favorites.size()) && (name != null)) {
			MCFavorite favorite = favorites.get(index);
			if (favorite != null) {
				favorite.setName(name);
			}
		}
	}

	@Override
	public void setAutoFind(int index, boolean autoFind) {
		if ((index >= 0) && (index < favorites.size())) {
			MCFavorite favorite = favorites.get(index);
			if (favorite != null) {
				favorite.setAutoFind(autoFind);
			}
		}
	}

	@Override
	public void setAutoNavigate(int index, boolean autoNavigate) {
		if ((index >= 0) && (index < favorites.size())) {
			MCFavorite favorite = favorites.get(index);
			if (favorite != null) {
				favorite.setAutoNavigate(autoNavigate);
			}
		}
	}

	@Override
	public boolean isAutoNavigateEditable(int index) {
		if ((index >= 0) && (index < favorites.size())) {
			MCFavorite favorite = favorites.get(index);
			if (favorite != null) {
				return favorite.isAutoNavigateEditable();
			}
		}
		return false;
	}

	@Override
	public void setHidden(int index, boolean hidden) {
		if ((index >= 0) && (index < favorites.size())) {
			MCFavorite favorite = favorites.get(index);
			if (favorite != null) {
				favorite.setHidden(hidden);
			}
		}
	}

	@Override
	public boolean isImportWindowsClientFavoritesPossible() {
		// Depends only on the bookmark list, not on bookmarksImported, so it stays true after an
		// import.
		return (bookmarks != null) && !bookmarks.isEmpty();
	}

	/**
	 * Adds one text row named after the field, with a query per binop or range; a restriction with
	 * a null type is dropped, a check the enum and boolean importers do not make.
	 */
	private void importText(final QueryTableState queryTableState, final Text text) {
		if ((queryTableState != null) && (text != null) && (text.getType() != null)) {
			TextQueryTableRow textQueryTableRow = new TextQueryTableRow();
			textQueryTableRow.withName(text.getField());
			List<Op> ops = text.getBinopOrExpOrRange();
			if ((ops != null) && !ops.isEmpty()) {
				for (Op op : ops) {
					importOp(textQueryTableRow, op);
				}
			}
			queryTableState.withQueryTableRows(textQueryTableRow);
		}
	}

	/**
	 * Of the operations only expressions contribute, through importOp; the boolean importer below
	 * works the same way.
	 */
	private static void importEnum(final QueryTableState queryTableState,
			final jaxb.windowsclientsearchfavorites.Enum theEnum) {
		if ((queryTableState != null) && (theEnum != null)) {
			EnumerationQueryTableRow enumerationQueryTableRow = new EnumerationQueryTableRow();
			enumerationQueryTableRow.withName(theEnum.getField());
			List<Op> ops = theEnum.getBinopOrExpOrRange();
			if ((ops != null) && !ops.isEmpty()) {
				for (Op op : ops) {
					importOp(enumerationQueryTableRow, op);
				}
			}
			queryTableState.withQueryTableRows(enumerationQueryTableRow);
		}
	}

	private static void importBoolean(final QueryTableState queryTableState,
			final jaxb.windowsclientsearchfavorites.Boolean theBoolean) {
		if ((queryTableState != null) && (theBoolean != null)) {
			BooleanQueryTableRow booleanQueryTableRow = new BooleanQueryTableRow();
			booleanQueryTableRow.withName(theBoolean.getField());
			List<Op> ops = theBoolean.getBinopOrExpOrRange();
			if ((ops != null) && !ops.isEmpty()) {
				for (Op op : ops) {
					importOp(booleanQueryTableRow, op);
				}
			}
			queryTableState.withQueryTableRows(booleanQueryTableRow);
		}
	}

	private static void importOp(final TextQueryTableRow textQueryTableRow, final Op op) {
		if (op instanceof Binop) {
			importBinop(textQueryTableRow, (Binop) op);
		} else if (op instanceof Exp) {
			importExp(textQueryTableRow, (Exp) op);
		} else if (op instanceof Range) {
			importRange(textQueryTableRow, (Range) op);
		}
	}

	private static void importOp(final EnumerationQueryTableRow enumerationQueryTableRow, final Op op) {
		if (op instanceof Binop) {
			// Ignore binops
		} else if (op instanceof Exp) {
			importExp(enumerationQueryTableRow, (Exp) op);
		} else if (op instanceof Range) {
			// Ignore ranges
		}
	}

	private static void importOp(final BooleanQueryTableRow booleanQueryTableRow, final Op op) {
		if (op instanceof Binop) {
			// Ignore binops
		} else if (op instanceof Exp) {
			importExp(booleanQueryTableRow, (Exp) op);
		} else if (op instanceof Range) {
			// Ignore ranges
		}
	}

	/**
	 * Null maps to null without calling Operator.fromValue; other strings go to it unchanged.
	 */
	private static Operator importOperator(final String operator) {
		if (operator != null) {
			return Operator.fromValue(operator);
		} else {
			return null;
		}
	}

	/**
	 * A binop with no operator string is dropped; the argument is copied as the value whatever it
	 * holds.
	 */
	private static void importBinop(final TextQueryTableRow textQueryTableRow, final Binop binOp) {
		if ((textQueryTableRow != null) && (binOp != null) && (binOp.getOp() != null)) {
			BinaryTextQuery textQuery = new BinaryTextQuery();
			textQuery.withOperator(importOperator(binOp.getOp()));
			textQuery.withValue(binOp.getArg());
			textQueryTableRow.withTextQuery(textQuery);
		}
	}

	private static void importExp(final TextQueryTableRow textQueryTableRow, final Exp exp) {
		// Exps are ignored for text rows
	}

	/**
	 * A bound counts only if non-null and non-empty: both give a closed interval, only max a
	 * left-open one, only min a right-open one. For min "10" and an empty max the row gets
	 * RightOpenIntervalTextQuery("10"); with neither, an InvalidTextQuery.
	 */
	private static void importRange(final TextQueryTableRow textQueryTableRow, final Range range) {
		if ((textQueryTableRow != null) && (range != null)) {
			String min = range.getMin();
			String max = range.getMax();

			boolean leftClosed = (min != null) && (min.length() > 0);
			boolean rightClosed = (max != null) && (max.length() > 0);
			if (leftClosed && rightClosed) {
				textQueryTableRow.withTextQuery(new ClosedIntervalTextQuery(min, max));
			} else if (!leftClosed && rightClosed) {
				textQueryTableRow.withTextQuery(new LeftOpenIntervalTextQuery(max));
			} else if (leftClosed && !rightClosed) {
				textQueryTableRow.withTextQuery(new RightOpenIntervalTextQuery(min));
			} else {
				textQueryTableRow.withTextQuery(new InvalidTextQuery(""));
			}
		}
	}

	/**
	 * Integer.valueOf accepts only a plain decimal int, so surrounding spaces or values beyond the
	 * int range also fail, leaving the row without this query.
	 */
	private static void importExp(final EnumerationQueryTableRow enumerationQueryTableRow, final Exp exp) {
		if ((enumerationQueryTableRow != null) && (exp != null) && (exp.getVal() != null)) {
			try {
				enumerationQueryTableRow.withEnumerationQuery(new EnumerationQuery().withValue(Integer.valueOf(exp.getVal())));
			} catch (NumberFormatException e) {
				// Non-numeric values are skipped
			}
		}
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; "1" or "yes" become false.
	 */
	private static void importExp(final BooleanQueryTableRow booleanQueryTableRow, final Exp exp) {
		if ((booleanQueryTableRow != null) && (exp != null) && (exp.getVal() != null)) {
			booleanQueryTableRow.withBooleanQuery(Boolean.valueOf(exp.getVal()));
		}
	}

	/**
	 * Each non-null bookmark becomes a new favorite appended through addFavorite, so existing
	 * favorites stay, each addition fires its own event, and a second call appends the bookmarks
	 * again. The flag is set true even when there are no bookmarks.
	 */
	@Override
	public void importBookmarks() {
		if (bookmarks != null) {
			for (Bookmark bookmark : bookmarks) {
				if (bookmark != null) {
					MCFavorite favorite = new MCFavorite();

					favorite.setName(bookmark.getTitle());

					Searchspec searchspec = bookmark.getSearchspec();
					if (searchspec != null) {

						String sortDesc = searchspec.getSortDesc();
						if (sortDesc != null) {
							// "+" selects DESCENDING and "-" ASCENDING; any other value leaves
							// setSort uncalled.
							if ("+".equals(sortDesc)) {
								favorite.setSort(Sort.DESCENDING);
							} else if ("-".equals(sortDesc)) {
								favorite.setSort(Sort.ASCENDING);
							}
						}

						Restrictions restrictions = searchspec.getRestrictions();
						if (restrictions != null) {
							List<Restriction> restrictionList = restrictions.getTextOrEnumOrBoolean();
							// The state is set whenever the list is non-empty, so null or
							// other-typed restrictions can leave it with no rows.
							if ((restrictionList != null) && !restrictionList.isEmpty()) {
								QueryTableState queryTableState = new QueryTableState();
								for (Restriction restriction : restrictionList) {
									if (restriction != null) {
										if (restriction instanceof Text) {
											importText(queryTableState, (Text) restriction);
										} else if (restriction instanceof jaxb.windowsclientsearchfavorites.Enum) {
											importEnum(queryTableState, (jaxb.windowsclientsearchfavorites.Enum) restriction);
										} else if (restriction instanceof jaxb.windowsclientsearchfavorites.Boolean) {
											importBoolean(queryTableState, (jaxb.windowsclientsearchfavorites.Boolean) restriction);
										}
									}
								}
								favorite.setQueryTableState(queryTableState);
							}
						}

						Result result = searchspec.getResult();
						if (result != null) {
							List<Field> resultFields = result.getField();
							if ((resultFields != null) && !resultFields.isEmpty()) {
								ResultTableState resultTableState = new ResultTableState();
								for (Field field : resultFields) {
									if (field != null) {
										// Each non-null field becomes one column with its name and
										// width, in field order.
										resultTableState.withColumnStates(new TableColumnState().withName(field.getName()).withWidth(
												field.getWidth()));
									}
								}
								favorite.setResultTableState(resultTableState);
							}
						}
					}
					addFavorite(favorite);
				}
			}
		}
		this.bookmarksImported = true;
	}

	private List<SearchFavoriteState> getSearchFavoriteStates() {
		List<SearchFavoriteState> searchFavoriteStates = new ArrayList<SearchFavoriteState>();
		for (MCFavorite favorite : favorites) {
			searchFavoriteStates.add(favorite.getSearchFavoriteState());
		}
		return searchFavoriteStates;
	}

	/**
	 * Fires a contents event over the whole list, only when the value changes.
	 */
	public void setBookmarksImported(boolean bookmarksImported) {
		if (bookmarksImported != this.bookmarksImported) {
			fireContentsChanged(this, 0, favorites.size() - 1);
			this.bookmarksImported = bookmarksImported;
		}
	}

	public boolean isBookmarksImported() {
		return bookmarksImported;
	}

	public SearchFavoritesState getSearchFavoritesState() {
		return new SearchFavoritesState(isBookmarksImported(), getSearchFavoriteStates());
	}

	/**
	 * A null argument changes nothing. Otherwise favorites are rebuilt from clones of the given
	 * states, each with the shared listener, between a removal and an added event; a null imported
	 * flag counts as false and the bookmark list is kept.
	 */
	public void setSearchFavoritesState(SearchFavoritesState searchFavoritesState) {
		if (searchFavoritesState != null) {
			int oldSize = favorites.size();
			favorites.clear();
			fireIntervalRemoved(this, 0, oldSize - 1);
			setBookmarksImported((searchFavoritesState.isBookmarksImported() != null) ? searchFavoritesState.isBookmarksImported() : false);
			List<SearchFavoriteState> searchFavoriteStates = searchFavoritesState.getSearchFavorites();
			if (searchFavoriteStates != null) {
				for (SearchFavoriteState ss : searchFavoriteStates) {
					MCFavorite favorite = new MCFavorite((SearchFavoriteState) ss.clone());
					favorite.addPropertyChangeListener(favoritePropertyChangeListener);
					favorites.add(favorite);
				}
			}
			fireIntervalAdded(this, 0, favorites.size() - 1);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof MCFavorites) {
			MCFavorites other = (MCFavorites) o;
			return favorites.equals(other.favorites) && (bookmarksImported == other.bookmarksImported)
					&& (bookmarks != null ? bookmarks.equals(other.bookmarks) : bookmarks == other.bookmarks);
		} else {
			return false;
		}
	}

}
