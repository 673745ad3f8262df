package com.zalralix.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Text field without favorite values. It is its own MJTextField and tells its selection
 * listeners when the caret moves or the focus is gained or permanently lost.
 */
public class MJTextFieldNoFavorites extends JTextField implements MJTextField {

	public MJTextFieldNoFavorites( final boolean editable ) {
		this( true, true, false, editable );
	}

	public MJTextFieldNoFavorites( final boolean textIsFramed, final boolean editable ) {
		this( textIsFramed, true, false, editable );
	}

	/**
	 * @param textIsFramed
	 *            false gives the field an empty border
	 * @param editable
	 *            whether the text can be edited
	 */
	public MJTextFieldNoFavorites( final boolean textIsFramed, final boolean renderNewline, final boolean useAsStyledCellForTableCellTracer, final boolean editable ) {
		if( !textIsFramed ) {
			setBorder( BorderFactory.createEmptyBorder() );
		}
		setEditable( editable );
		addFocusListener( new FocusListener() {
			@Override
			public void focusLost( final FocusEvent event ) {
				if( !event.isTemporary() ) {
					fireSelectionChange();
				}
			}

			@Override
			public void focusGained( final FocusEvent event ) {
				fireSelectionChange();
			}
		} );
		addCaretListener( new CaretListener() {
			@Override
			public void caretUpdate( final CaretEvent event ) {
				fireSelectionChange();
			}
		} );
	}

	@Override
	public JTextField getJComponent() {
		return this;
	}

	@Override
	public JComponent getContainer() {
		return this;
	}

	@Override
	public JTextField getTextComponent() {
		return this;
	}

	@Override
	public void deselectText() {
		MJTextFieldUtils.resetSelection( this );
	}

	/** Prepares the field to trace events for a table cell renderer; it is not double buffered. */
	public void prepareProcessEventRenderer() {
		setDoubleBuffered( false );
	}

	private void fireSelectionChange() {
		final EventListener[] listeners = listenerList.getListeners( MJTextField.SelectionListener.class );
		for( int i = listeners.length - 1; i >= 0; --i ) {
			((MJTextField.SelectionListener)listeners[i]).selectionChange( new MJTextField.SelectionEvent( this ) );
		}
	}

	@Override
	public void addSelectionListener( final MJTextField.SelectionListener l ) {
		listenerList.add( MJTextField.SelectionListener.class, l );
	}

	@Override
	public void removeSelectionListener( final MJTextField.SelectionListener l ) {
		listenerList.remove( MJTextField.SelectionListener.class, l );
	}
}
