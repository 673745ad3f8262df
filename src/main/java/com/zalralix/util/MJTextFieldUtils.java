package com.zalralix.util;

import javax.swing.JTextField;

/**
 * Selection helpers for text fields.
 */
public final class MJTextFieldUtils {

	private MJTextFieldUtils() {}

	/** Removes the selection and shows the beginning of the text. */
	public static void resetSelection( final JTextField textField ) {
		MJTextComponentUtils.resetSelection( textField );
	}

	/** Selects all text, showing its beginning. */
	public static void allSelection( final JTextField textField ) {
		MJTextComponentUtils.allSelection( textField );
	}
}
