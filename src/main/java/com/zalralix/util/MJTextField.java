package com.zalralix.util;

import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * A field component that edits its value in a text component. Selection listeners are told when
 * the selection of the text may have changed (caret moves and focus changes).
 */
public interface MJTextField {

	/** Get the component that holds the value */
	public JComponent getJComponent();

	/** Get the component placed in the layout */
	public JComponent getContainer();

	/** Get the text component of the field */
	public JTextComponent getTextComponent();

	/** Removes the selection of the text */
	public void deselectText();

	/** Event sent to selection listeners; the source is the field. */
	public static class SelectionEvent extends EventObject {
		public SelectionEvent( final Object source ) {
			super( source );
		}
	}

	/** Interface for interest in the selection of the field */
	public static interface SelectionListener extends EventListener {
		public void selectionChange( SelectionEvent e );
	}

	/** Add an interest for selection changes */
	public void addSelectionListener( SelectionListener l );

	/** Remove an interest. */
	public void removeSelectionListener( SelectionListener l );
}
