package com.zalralix.util;

/**
 * A text field that can rewrite its text in the format of the current preferences.
 */
public interface MFormattedField {

	/** Get the text shown for the field */
	public String getGUIString();

	/** Rewrite the text of the field in its format; text that does not parse is left as it is */
	public void format();

	/** Interface for interest in format changes of a field */
	public static interface FormatChangeListener {
		/** The format has changed; read the new text through getGUIString. */
		public void formatChanged();
	}

	/** Add an interest for format changes */
	public void addFormatChangedListener( FormatChangeListener l );

	/** Remove an interest. */
	public void removeFormatChangedListener( FormatChangeListener l );
}
