package com.zalralix.widgets;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that handles every kind of change (insert, remove and attribute change) in
 * the one method update.
 */
public abstract class MAbstractDocumentListener implements DocumentListener {

	/** Called on every change of the document */
	public abstract void update( DocumentEvent e );

	@Override
	public void insertUpdate( final DocumentEvent e ) {
		update( e );
	}

	@Override
	public void removeUpdate( final DocumentEvent e ) {
		update( e );
	}

	@Override
	public void changedUpdate( final DocumentEvent e ) {
		update( e );
	}
}
