package com.zalralix.api;

import com.zalralix.api.favorites.MFavoritesMarkedAsOutOfDateByThis;
import com.zalralix.api.link.MRelatedWindowsSource;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MFormattedField;
import com.zalralix.util.MMandatoryField;
import com.zalralix.util.MSafeField;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.models.MForeignKeyField;

import java.util.Date;

/**
 * An MField is a single, typed value in a record.
 * <p>
 * The MField interface deals with MFields in their abstract, generic form.
 */
public interface MField extends MRelatedWindowsSource, MForeignKeyField, MMandatoryField, MSafeField {

	/** Get the pane of the field. */
	MPane getPane();

	int getFieldIndex();

	/** Return the name of the field. */
	String getName();

	/**
	 * This is separate from isClosed, which reports the field's current mode.
	 */
	boolean isAlwaysClosed();

	boolean isLinkAlwaysShown();

	/** Get true if the current mode of the field is 'closed'. */
	boolean isClosed();

	/** Get true if the field is enabled to show url links */
	boolean isUsingURLHighlight();

	boolean isEmpty();

	/** The fields closed state has changed. */
	interface ClosedChangeListener {
		/**
		 * Called after the closed state changes. Read isClosed to get the new state.
		 */
		void closedPropertyChanged();
	}

	/** Add a listener that will be notified when the closed state of the field is changed. */
	void addClosedListener(ClosedChangeListener l);

	/** Remove an added listener. */
	void removeClosedListener(ClosedChangeListener l);

	/**
	 * Support for getting fav values for text fields.
	 */
	interface FavoriteValues {

		/** Test if favorite values are out of date relative to the given marker. */
		boolean isFavoriteValuesOutOfDate(MFavoritesMarkedAsOutOfDateByThis markFOOD);

		/** Brings the favorite values of the given field up to date, then runs the given task. */
		void bringFavoriteValuesUpToDate(Runnable runAfterBroughtUpToDate, MText field);

		/** Return true if bringFavoriteValuesUpToDate failed. */
		boolean isBringFavoriteValuesUpToDateFailed();

		boolean isDependent();

		boolean isFavoriteVersionOutOfDate();

		/**
		 * Items can be read by index from zero to one less than this count, or by value.
		 */
		int getItemCount();

		SingleItem getItem(int itemIndex);

		SingleItem getItem(String value);

		interface SingleItem {

			String getTitle();

			String getValue();

			/**
			 * One item can carry several field values, each bound to its own field name.
			 */
			int getFieldValueCount();

			FieldValue getFieldValue(int index);

			/**
			 * Pairs a field name with a value. setTheFieldValue writes that value into the named
			 * field and can fail once the session is gone.
			 */
			interface FieldValue {

				String getValue();

				String getFieldName();

				/** Throws NotLoggedInException if session died. */
				void setTheFieldValue() throws NotLoggedInException, MExternalError;
			}
		}

		/**
		 * Registered through addFavoriteValuesChangeListener and called whenever the favorite
		 * values change.
		 */
		interface FavoriteValuesChangeListener {

			void favoriteValuesChanged();
		}

		void addFavoriteValuesChangeListener(FavoriteValuesChangeListener listener);

		/**
		 * Pass the same instance that was added, or nothing is removed.
		 */
		void removeFavoriteValuesChangeListener(FavoriteValuesChangeListener listener);
	}

	/** Represent an enum type field. */
	public interface MEnum extends MField {
		/** The enums possible values. */
		public MEnumType getEnumType();

		public int getValue();

		/** Throws NotLoggedInException if session died. */
		public void setValue(int value) throws NotLoggedInException, MExternalError;
	}

	/** Represent a boolean type field. */
	public interface MBoolean extends MField {
		/** Return the value of the boolean type field. */
		boolean getValue();

		/** Throws NotLoggedInException if session died. */
		void setValue(boolean value) throws NotLoggedInException, MExternalError;
	}

	/** Represent a text field of any kind. */
	public interface MText extends MField, MVerifiedField, MFormattedField {
		String getValue();

		/** Throws NotLoggedInException if session died. */
		void setValue(String s) throws NotLoggedInException, MExternalError;

		/** Throws NotLoggedInException if session died. */
		void setValue(String s, boolean byIndex, Integer index) throws NotLoggedInException, MExternalError;

		/** Gives access to the favorite values of the field. */
		FavoriteValues getFavoriteValues();

		/**
		 * This is the marker type that FavoriteValues.isFavoriteValuesOutOfDate takes.
		 */
		MFavoritesMarkedAsOutOfDateByThis getFavoritesMarkedAsOutOfDateByThis();

		/** Return true if the field is multiline. */
		boolean isMultiline();
	}

	/** Represent a DATE or a TIME fields. */
	public interface MDate extends MText {

		/** Return the value as a date. */
		Date getDate();

		/** Set the value from a date. */
		void setDate(Date date);
	}

}
