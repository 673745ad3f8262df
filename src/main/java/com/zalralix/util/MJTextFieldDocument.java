package com.zalralix.util;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

/**
 * Document of a text field component. It installs itself on its text component, keeps the undo
 * history behind the component's "undo" and "redo" actions, and after each change (a replace of
 * the text counts as one change) passes the whole text to setText and calls documentUpdated,
 * which tells the DocumentChangeListeners. Both are skipped while document change firing is off.
 */
public abstract class MJTextFieldDocument extends PlainDocument implements MLinkFieldModel {

	/** Interface for interest in changes of the document's text */
	public static interface DocumentChangeListener {
		/** The text has changed; read it from the document. */
		public void documentUpdated();
	}

	private final JTextComponent context;
	private final UndoManager undoManager = new UndoManager();
	private final List<DocumentChangeListener> documentChangeListeners = new ArrayList<DocumentChangeListener>();
	private boolean fireDocumentChange;
	private int replaceDepth = 0;
	private boolean changedInReplace = false;

	public MJTextFieldDocument( final JTextComponent context, final boolean editor ) {
		this( context, editor, false, null, true, true );
	}

	public MJTextFieldDocument( final JTextComponent context, final boolean editor, final boolean readOnly, final boolean undoable, final boolean fireDocumentChange ) {
		this( context, editor, readOnly, null, undoable, fireDocumentChange );
	}

	/**
	 * @param context
	 *            the text component the document is installed on
	 * @param initialValue
	 *            text the document starts with, or null
	 * @param undoable
	 *            true if edits are kept for undo and redo
	 * @param fireDocumentChange
	 *            initial state of document change firing
	 */
	public MJTextFieldDocument(
		final JTextComponent context, final boolean editor, final boolean readOnly,
		final String initialValue, final boolean undoable, final boolean fireDocumentChange ) {
		if( context == null ) {
			throw new IllegalArgumentException( "'context' is == null" );
		}
		this.context = context;
		if( initialValue != null ) {
			try {
				insertString( 0, initialValue, null );
			} catch( final BadLocationException e ) {
				throw new MInternalError( e );
			}
		}
		this.fireDocumentChange = fireDocumentChange;
		if( undoable ) {
			addUndoableEditListener( undoManager );
		}
		addDocumentListener( new DocumentListener() {
			@Override
			public void insertUpdate( final DocumentEvent e ) {
				changed();
			}

			@Override
			public void removeUpdate( final DocumentEvent e ) {
				changed();
			}

			@Override
			public void changedUpdate( final DocumentEvent e ) {}
		} );
		context.setDocument( this );
		context.getActionMap().put( "undo", new AbstractAction( "undo" ) {
			@Override
			public boolean isEnabled() {
				return undoManager.canUndo();
			}

			@Override
			public void actionPerformed( final ActionEvent e ) {
				if( undoManager.canUndo() ) {
					undoManager.undo();
				}
			}
		} );
		context.getActionMap().put( "redo", new AbstractAction( "redo" ) {
			@Override
			public boolean isEnabled() {
				return undoManager.canRedo();
			}

			@Override
			public void actionPerformed( final ActionEvent e ) {
				if( undoManager.canRedo() ) {
					undoManager.redo();
				}
			}
		} );
	}

	/** Replaces text as one change: setText and documentUpdated run once, after the replace. */
	@Override
	public void replace( final int offset, final int length, final String text, final AttributeSet attrs ) throws BadLocationException {
		replaceDepth++;
		try {
			super.replace( offset, length, text, attrs );
		} finally {
			replaceDepth--;
		}
		if( (replaceDepth == 0) && changedInReplace ) {
			changedInReplace = false;
			changed();
		}
	}

	private void changed() {
		if( replaceDepth > 0 ) {
			changedInReplace = true;
		} else if( fireDocumentChange ) {
			try {
				setText( getText( 0, getLength() ) );
			} catch( final BadLocationException e ) {
				throw new MInternalError( e );
			}
			documentUpdated();
		}
	}

	/** Called with the whole text after each change; does nothing here. */
	protected void setText( final String text ) {}

	/** Called after each change; tells the DocumentChangeListeners. */
	protected void documentUpdated() {
		for( final DocumentChangeListener listener : new ArrayList<DocumentChangeListener>( documentChangeListeners ) ) {
			listener.documentUpdated();
		}
	}

	/** Add an interest for text changes */
	public void addDocumentChangeListener( final DocumentChangeListener listener ) {
		documentChangeListeners.add( listener );
	}

	/** Turn calls of setText and documentUpdated on changes on or off */
	public void setFireDocumentChange( final boolean fireDocumentChange ) {
		this.fireDocumentChange = fireDocumentChange;
	}

	public boolean getFireDocumentChange() {
		return fireDocumentChange;
	}

	/** Forget the undo history */
	public void killUndoRedo() {
		undoManager.discardAllEdits();
	}

	/** True while the text is being set from a favorite value of the component */
	public boolean isFavoriteValue() {
		return Boolean.TRUE.equals( context.getClientProperty( "isFavoriteValue" ) );
	}

	/** Index of the favorite value being set, or null */
	public Integer getFavoriteValueIndex() {
		return (Integer)context.getClientProperty( "favoriteValueIndex" );
	}
}
