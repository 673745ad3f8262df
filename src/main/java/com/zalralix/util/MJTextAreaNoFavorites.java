package com.zalralix.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * Multi-line text field without favorite values. A line break is inserted by the key stroke set
 * with setInsertLineBreakKeyStroke (shared by all text areas); Enter, when it is not that key
 * stroke, is left to the components around the area. Selection listeners are told when the caret
 * moves or the focus is gained or permanently lost.
 */
public class MJTextAreaNoFavorites extends JTextArea implements MJTextField {

	private static final KeyStroke enterKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );

	private static KeyStroke insertLineBreakKeyStroke = enterKeyStroke;

	/** Set the key stroke that inserts a line break in all text areas */
	public static void setInsertLineBreakKeyStroke( final KeyStroke keyStroke ) {
		insertLineBreakKeyStroke = keyStroke;
	}

	public MJTextAreaNoFavorites( final boolean textIsFramed, final boolean editable ) {
		this( textIsFramed, true, false, editable );
	}

	/**
	 * @param textIsFramed
	 *            false gives the area an empty border
	 * @param editable
	 *            whether the text can be edited
	 */
	public MJTextAreaNoFavorites( final boolean textIsFramed, final boolean renderNewline, final boolean externalTracesOnly, final boolean editable ) {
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
	protected boolean processKeyBinding( final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed ) {
		if( condition == WHEN_FOCUSED ) {
			if( ks.equals( insertLineBreakKeyStroke ) ) {
				if( isEditable() && isEnabled() ) {
					replaceSelection( "\n" );
					return true;
				}
				return false;
			}
			if( ks.equals( enterKeyStroke ) ) {
				return false;
			}
		}
		return super.processKeyBinding( ks, e, condition, pressed );
	}

	@Override
	public JTextArea getJComponent() {
		return this;
	}

	@Override
	public JComponent getContainer() {
		return this;
	}

	@Override
	public JTextComponent getTextComponent() {
		return this;
	}

	@Override
	public void deselectText() {
		MJTextComponentUtils.resetSelection( this );
	}

	/** Prepares the area to trace events for a table cell renderer; it is not double buffered. */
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
