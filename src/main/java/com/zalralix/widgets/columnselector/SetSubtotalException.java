/*
 * Checked exception carrying a message; its package-private constructor limits creation to this
 * package.
 */
package com.zalralix.widgets.columnselector;

public class SetSubtotalException extends Exception {
    SetSubtotalException(final String txt) {
        super(txt);
    }
}
