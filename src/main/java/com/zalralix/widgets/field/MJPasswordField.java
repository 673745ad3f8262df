/*
 * Password field that reports selection changes to registered MJTextField.SelectionListeners on
 * focus gain, on permanent focus loss and on every caret move. Listeners are kept in the
 * component's listenerList under the SelectionListener key, and fireSelectionChange hands each one
 * a new SelectionEvent. Its document is an MJTextFieldDocument with no action on update and with
 * the link indicator turned off.
 */
package com.zalralix.widgets.field;

import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJTextField;
import com.zalralix.util.MJTextFieldDocument;
import com.zalralix.util.MJTextFieldUtils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class MJPasswordField extends JPasswordField implements MJTextField {

	/**
	 * Listeners are attached once, here; the document already exists at this point, created by
	 * createDefaultModel during superclass construction.
	 */
	public MJPasswordField() {
		addFocusAndCaretListeners();
	}

	@Override
	public JTextComponent getJComponent() {
		return this;
	}

	@Override
	public JComponent getContainer() {
		return this;
	}

	@Override
	public void deselectText() {
		MJTextFieldUtils.resetSelection(this);
	}

	@Override
	public JTextField getTextComponent() {
		return this;
	}

	private void addFocusAndCaretListeners() {
		addFocusListener(new FocusListener() {

			@Override
			public void focusLost(final FocusEvent event) {
				// Temporary focus losses, such as switching to another window, do not notify
				// listeners.
				if (!event.isTemporary()) {
					fireSelectionChange();
				}
			}

			@Override
			public void focusGained(final FocusEvent event) {
				fireSelectionChange();
			}
		});
		addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(final CaretEvent event) {
				fireSelectionChange();
			}});
	}

	/**
	 * JTextField's constructor calls this method, so it runs before this class's constructor body.
	 */
	@Override
	protected Document createDefaultModel() {
		return new MJTextFieldDocument(this, false) {
			@Override
			protected void documentUpdated() {
			}

			/*
			 * Do not show link indicator by default.
			 */
			@Override
			public boolean isLinkAlwaysShown() {
				return false;
			}
		};
	}

	private void fireSelectionChange() {
		final EventListener listeners[] = listenerList.getListeners(MJTextField.SelectionListener.class);
		MDebugUtils.rt_assert(listeners != null);
		// Walks the listeners from last to first, each receiving its own new event; with no
		// listeners registered, nothing happens.
		for (int listenerIndex = listeners.length - 1; listenerIndex >= 0; --listenerIndex) {
			((MJTextField.SelectionListener) listeners[listenerIndex]).selectionChange(new MJTextField.SelectionEvent(this));
		}
	}

	@Override
	public void addSelectionListener(final MJTextField.SelectionListener l) {
		listenerList.add(MJTextField.SelectionListener.class, l);
	}

	@Override
	public void removeSelectionListener(final MJTextField.SelectionListener l) {
		listenerList.remove(MJTextField.SelectionListener.class, l);
	}


}
