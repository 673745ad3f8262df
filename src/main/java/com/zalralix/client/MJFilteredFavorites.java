/*
 * Presents a favorites source either whole or narrowed by a text filter. setFilter builds a list
 * of matching items, and while that list exists getItemCount, getItem by index and getItem by
 * value answer from it instead of the source. A null or blank filter removes the list, so every
 * lookup goes straight through. Listener registration and the up-to-date queries pass to the
 * wrapped source unchanged.
 */
package com.zalralix.client;

import com.zalralix.api.MField;
import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.util.MStringUtil;

import java.util.ArrayList;

public class MJFilteredFavorites implements MField.FavoriteValues {

	private final MField.FavoriteValues favoriteValues;
	private String filterText;
	/**
	 * Null means unfiltered; otherwise holds the matching items in source order.
	 */
	private ArrayList<MField.FavoriteValues.SingleItem> filteredItems;

	public MJFilteredFavorites(final MField.FavoriteValues favoriteValues) {
		assert favoriteValues != null : "'favoriteValues' may not be null";
		this.favoriteValues = favoriteValues;
	}

	/**
	 * Membership is checked by identity (==) with a linear scan; when no filter is active every
	 * item counts as included.
	 */
	private boolean isFilteredSingleItem(final MField.FavoriteValues.SingleItem item) {
		assert item != null : "'item' may not be null";
		boolean ret = true;
		if (filteredItems != null) {
			ret = false;
			for (int i = 0; i < filteredItems.size(); i++) {
				if (filteredItems.get(i) == item) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Case-insensitive substring test on title or value, accepted only if the title is non-blank.
	 * With matchEmpty, an item whose value is blank matches whatever its title. Example: filter
	 * "ab" matches title "Cab" with value "9", but not an item with a blank title whose value
	 * contains "ab".
	 */
	private boolean isItemMatched(final MField.FavoriteValues.SingleItem item, final String filterText, final boolean matchEmpty) {
		assert item != null : "'item' may not be null";
		assert filterText != null : "'filterText' may not be null";
		final String filterTextLowerCase = MStringUtil.cachedToLowerCase(filterText);
		if (matchEmpty && item.getValue().trim().length() == 0) {
			return true;
		} else {
			// title must have content
			return MStringUtil.cachedToLowerCase(item.getTitle()).trim().length() > 0
				// match title or value
				&& (MStringUtil.cachedToLowerCase(item.getTitle()).indexOf(filterTextLowerCase) != -1 || MStringUtil.cachedToLowerCase(item.getValue()).indexOf(filterTextLowerCase) != -1);
		}
	}

	/**
	 * Searches the current view, filtered or not, without the empty-value rule, and returns the
	 * first matching index or -1.
	 */
	public int getIndexFromFilterText(final String filterText) {
		assert filterText != null : "'filterText' may not be null";
		final int size = getItemCount();
		for (int i = 0; i < size; i++) {
			if (isItemMatched(getItem(i), filterText, false)) {
				return i;
			}
		}
		return -1;
	}

	public void setFilter(final String filterText) {
		this.filterText = filterText;
		if (filterText != null && filterText.trim().length() != 0) {
			// try to match without empty values first and then with them
			final int size = favoriteValues.getItemCount();
			filteredItems = new ArrayList<MField.FavoriteValues.SingleItem>(size);
			// The second pass runs only when the first found nothing, so it cannot add duplicates.
			// Example: items titled X (value 1) and Y (blank value) with filter "q": the first
			// pass finds none, and the second adds Y.
			for (final Boolean matchEmpty : new Boolean[] { Boolean.FALSE, Boolean.TRUE }) {
				for (int i = 0; i < size; i++) {
					final MField.FavoriteValues.SingleItem item = favoriteValues.getItem(i);
					if (isItemMatched(item, filterText, matchEmpty.booleanValue())) {
						filteredItems.add(item);
					}
				}
				if (filteredItems.size() > 0 || matchEmpty.booleanValue()) {
					// match found or empty values already tried
					break;
				}
			}
			// Capacity was reserved for the whole source; trimming frees the unused part.
			filteredItems.trimToSize();
		} else {
			filteredItems = null;
		}
	}

	// MField.FavoriteValues

	@Override
	public int getItemCount() {
		int ret;
		if (filteredItems != null) {
			ret = filteredItems.size();
		} else {
			ret = favoriteValues.getItemCount();
		}
		return ret;
	}

	@Override
	public MField.FavoriteValues.SingleItem getItem(final int index) {
		MField.FavoriteValues.SingleItem ret;
		if (filteredItems != null) {
			// The index counts into the filtered list, not the source, and one past its size
			// throws from ArrayList.
			ret = filteredItems.get(index);
		} else {
			ret = favoriteValues.getItem(index);
		}
		return ret;
	}

	@Override
	public MField.FavoriteValues.SingleItem getItem(final String value) {
		MField.FavoriteValues.SingleItem ret;
		// Looks the value up in the full source, then hides the result unless that same instance
		// is in the filtered list.
		if (filteredItems != null) {
			ret = null;
			final MField.FavoriteValues.SingleItem item = favoriteValues.getItem(value);
			if (item != null) {
				if (isFilteredSingleItem(item)) {
					ret = item;
				}
			}
		} else {
			ret = favoriteValues.getItem(value);
		}
		return ret;
	}

	// MField.FavoriteValues

	@Override
	public void addFavoriteValuesChangeListener(final MField.FavoriteValues.FavoriteValuesChangeListener l) {
		favoriteValues.addFavoriteValuesChangeListener(l);
	}

	@Override
	public void removeFavoriteValuesChangeListener(final MField.FavoriteValues.FavoriteValuesChangeListener l) {
		favoriteValues.removeFavoriteValuesChangeListener(l);
	}

	@Override
	public boolean isDependent() {
		return favoriteValues.isDependent();
	}

	@Override
	public boolean isFavoriteVersionOutOfDate() {
		return favoriteValues.isFavoriteVersionOutOfDate();
	}

	@Override
	public void bringFavoriteValuesUpToDate(final Runnable runAfterBroughtUpToDate, final MField.MText field) {
		favoriteValues.bringFavoriteValuesUpToDate(runAfterBroughtUpToDate, field);
	}

	@Override
	public boolean isBringFavoriteValuesUpToDateFailed() {
		return favoriteValues.isBringFavoriteValuesUpToDateFailed();
	}

	@Override
	public boolean isFavoriteValuesOutOfDate(final MFavoritesMarkedAsOutOfDateByThis markedAsOutOfDateByThis) {
		return favoriteValues.isFavoriteValuesOutOfDate(markedAsOutOfDateByThis);
	}
}
