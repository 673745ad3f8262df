package com.zalralix.widgets.label;

import java.awt.AWTEvent;
import java.util.EventListener;

import javax.swing.JTextField;

/**
 * Text label backed by a JTextField that reports selection changes to SelectionListener instances.
 */
public interface MJTextLabel extends MJLabel {

	/** Returns the associated JTextField (which is implementing the MJTextLabel )*/
	JTextField getTextField();
	/** Standard add selection listener */
	public void addSelectionListener( SelectionListener selectionListener );
	/** Standard remove selection listener */
	public void removeSelectionListener( SelectionListener selectionListener );


	// SelectionEvent
	public static class SelectionEvent extends AWTEvent {
		public SelectionEvent( Object source ) {
			// Every SelectionEvent carries this same fixed event id, so the id cannot tell
			// selection events apart.
			super( source, 1234 );
		}
	}

	// SelectionListener
	public interface SelectionListener extends EventListener {
		public void selectionChange( MJTextLabel.SelectionEvent e );
	}

}
