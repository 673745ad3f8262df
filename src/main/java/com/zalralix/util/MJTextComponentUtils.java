package com.zalralix.util;

import javax.swing.text.JTextComponent;

/**
 * Selection helpers for text components.
 */
public final class MJTextComponentUtils {

	private MJTextComponentUtils() {}

	/**
	 * Removes the selection and puts the caret at the start, so the beginning of the text is shown.
	 */
	public static void resetSelection( final JTextComponent textComponent ) {
		textComponent.setCaretPosition( 0 );
	}

	/**
	 * Selects all text, leaving the caret at the start so the beginning of the text is shown.
	 * Does not call selectAll, so it can be used to implement it.
	 */
	public static void allSelection( final JTextComponent textComponent ) {
		textComponent.setCaretPosition( textComponent.getDocument().getLength() );
		textComponent.moveCaretPosition( 0 );
	}
}
