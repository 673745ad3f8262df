package com.zalralix.util;

/**
 * A field whose entered text is verified. It is valid when the last text entered could be
 * parsed to a value.
 */
public interface MVerifiedField {

	/** Get true if the text of the field is valid */
	public boolean isValid();

	/** Interface for interest in the valid state of a field */
	public static interface ValidChangeListener {
		/** The valid state has changed; read it through isValid. */
		public void validChanged();
	}

	/** Add an interest for valid state changes */
	public void addValidListener( ValidChangeListener l );

	/** Remove an interest. */
	public void removeValidListener( ValidChangeListener l );
}
