/*
 * Declares a favorites model split into upper and lower pane favorites. Each pane gives per-field
 * favorites, which are lists of titled items; single items also carry a value and field values. T1
 * is the implementing type, so merge returns the same kind, and T2 is the pane type. Favorites can
 * be marked out of date by a given marker and then brought up to date with a runnable and a text
 * field, with the result reported through the succeeded and failed methods.
 */
package com.zalralix.api.favorites;

import com.zalralix.api.MField;
import com.zalralix.api.dialogdata.MDDFromServer;

public interface MFavorites<T1 extends MFavorites, T2 extends MFavorites.PaneFavorites> {

	void markFavoritesAsOutOfDate(HowToGetFavoritesUpToDate howToGetFavoritesUpToDate, MFavoritesMarkedAsOutOfDateByThis markedByThis);
	boolean isOneOrMoreFieldFavoritesEmpty();
	void bringFavoritesUpToDate(Runnable runAfterBroughtUpToDate, MField.MText field);
	void favoritesUpToDateSucceeded();
	void favoritesUpToDateFailed();

	MDDFromServer.MDependencyInformation getDependencyInformation();

	T2 getUpperPaneFavorites();
	T2 getLowerPaneFavorites();

	T1 merge(T1 t, HowToGetFavoritesUpToDate howToGetFavoritesUpToDate);

	/**
	 * Callback that receives the field to refresh; it is passed both when marking favorites out of
	 * date and when merging.
	 */
	interface HowToGetFavoritesUpToDate {
		public void run(MField field);
	}

	public interface PaneFavorites<T2 extends PaneFavorites> {
		MDDFromServer.MDependencyInformation getDependencyInformation();

		FieldFavorite getFieldFavorite(String fieldName);
		T2 merge(T2 other);
	}

	/**
	 * The favorites of a field: a list of items with titles
	 */
	public interface FieldFavorite {
		/**
		 * Takes the marker, so the answer can depend on who marked the favorites out of date.
		 */
		boolean isFieldFavoriteOutOfDate(MFavoritesMarkedAsOutOfDateByThis markedByThis);
		void bringFieldFavoriteUpToDate(Runnable runAfterBroughtUpToDate, MField.MText field);
		boolean isBringFieldFavoriteUpToDateFailed();
		MDDFromServer.MDependencyInformation getDependencyInformation();

		boolean isFavoriteVersionOutOfDate();

		String getFieldName();

		int getItemCount();
		Item getItem(int index);

		public interface Item {
			String getTitle();
		}

		/**
		 * Extends the titled item with a value and with field values that pair a value with a
		 * field name.
		 */
		public interface SingleItem extends Item {
			String getValue();

			int getFieldValueCount();
			FieldValue getFieldValue(int index);

			public interface FieldValue {
				public String getValue();
				public String getFieldName();
			}
		}

	}

}
