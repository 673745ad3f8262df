package com.zalralix.util;

/**
 * A list of fields, addressed by index from 0 to getCount() - 1.
 */
public interface MBasicFieldList {

	/** A field of the list */
	public static interface Field {

		/** Name of the field */
		public String getName();

		/** Title shown for the field */
		public String getTitle();
	}

	/** Number of fields in the list */
	public int getCount();

	/** Get field at index */
	public Field get( int index );
}
