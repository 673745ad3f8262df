package com.zalralix.client.card;

import com.zalralix.util.MDebugJTextField;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MJFactory;
import com.zalralix.util.MJGuiClientProperties;
import com.zalralix.util.MJTextFieldUtils;
import com.zalralix.widgets.label.MJTextLabel;

import java.awt.Cursor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Zalralix special implementation of a read-only text field used as a label in cards.
 */
public class MJCardTextLabel extends JTextField implements MJTextLabel {

	/**
	 * The constructors are private, so instances come only from this factory.
	 */
	private static final MJFactory<MJCardTextLabel> cardTextLabelFactory = new MJFactory<MJCardTextLabel>(1000, null) {

		@Override
		protected MJCardTextLabel createNewComponent() {
			return new MJCardTextLabel();
		}
	};

	/**
	 * Get an MJCardTextLabel from the factory. Always use this method to get instances of MJCardTextLabel
	 */
	public static MJCardTextLabel createCardTextLabel(final String text) {
		final MJCardTextLabel label = cardTextLabelFactory.createComponent();
		label.setText(text);
		return label;
	}

	// Used by the factory.
	private MJCardTextLabel() {
		this.addFocusAndCaretListeners();
		this.setEditable(false);
		MJGuiClientProperties.setZalralixTextFieldUIIsLabel(this, true);
		MDebugJTextField.addDebugListeners(this);
	}

	@SuppressWarnings("unused") private MJCardTextLabel(final String text) {
		super(text);
		this.addFocusAndCaretListeners();
		this.setEditable(false);
		MJGuiClientProperties.setZalralixTextFieldUIIsLabel(this, true);
		MDebugJTextField.addDebugListeners(this);
	}

	@Override
	public JComponent getJComponent() {
		return this;
	}

	@Override
	public JTextField getTextField() {
		return this;
	}

	private void addFocusAndCaretListeners() {
		this.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(final FocusEvent e) {
				MJCardTextLabel.this.fireSelectionChange();
			}

			@Override
			public void focusLost(final FocusEvent e) {
				// Temporary focus loss fires no selection change; permanent loss and every gain
				// do.
				if(e.isTemporary()) {
					return;
				}
				MJCardTextLabel.this.fireSelectionChange();
			}
		});

		this.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(final CaretEvent e) {
				MJCardTextLabel.this.fireSelectionChange();
			}
		});
	}

	private void fireSelectionChange() {
		// Listeners are notified from last to first, so the most recently added one is called
		// first.
		final EventListener[] lsnrs = this.listenerList.getListeners(MJTextLabel.SelectionListener.class);
		MDebugUtils.rt_assert(lsnrs != null);
		for(int i = lsnrs.length - 1; i >= 0; i--) {
			((MJTextLabel.SelectionListener)lsnrs[i]).selectionChange(new MJTextLabel.SelectionEvent(this));
		}
	}

	@Override
	public void addSelectionListener(final MJTextLabel.SelectionListener l) {
		this.listenerList.add(MJTextLabel.SelectionListener.class, l);
	}

	@Override
	public void removeSelectionListener(final MJTextLabel.SelectionListener l) {
		this.listenerList.remove(MJTextLabel.SelectionListener.class, l);
	}

	//
	// Suppress visibility of this label after its tree has been validated
	// within a validate() call.
	//

	private boolean isInValidate = false; // Set while inside validate()
	private boolean suppressIsVisible = false; // Makes isVisible() return false

	@Override
	public void validate() {
		// Remember if it is a reentry validation
		boolean reentry = this.isInValidate;
		// Reentry is allowed: the outer flags are saved here and restored in the finally block, so
		// a nested validate() does not clear the outer call's state.
		this.isInValidate = true;
		boolean tmpSuppress = this.suppressIsVisible;

		try {
			super.validate();
		} finally {
			this.suppressIsVisible = tmpSuppress;
			this.isInValidate = reentry;
		}
	}

	@Override
	protected void validateTree() {
		super.validateTree();
		if(this.isInValidate) {
			// From the end of validateTree() until validate() returns, isVisible() reports false;
			// validate() then restores the earlier suppression value.
			this.suppressIsVisible = true;
		}
	}

	@Override
	public boolean isVisible() {
		return !this.suppressIsVisible && super.isVisible();
	}

	// Avoid repaint when label is not showing (same principle as for isVisible())
	@Override
	public void repaint(final long tm, final int x, final int y, final int width, final int height) {
		// Repaint requests are dropped while visibility is suppressed or the label is not on
		// screen.
		if(this.isVisible() && this.isShowing()) {
			super.repaint(tm, x, y, width, height);
		}
	}

	/** Omit setting the same cursor again */
	@Override
	public void setCursor(final Cursor cursor) {
		// When no cursor is set, the parent's cursor is inherited, so the call is always passed on
		// to make it explicit. Otherwise the cursor is compared by reference and passed on only if
		// it differs.
		if(this.isCursorSet()) {
			if(this.getCursor() != cursor) {
				super.setCursor(cursor);
			}
		} else {
			super.setCursor(cursor);
		}
	}

	@Override
	// Select all text of this label through MJTextFieldUtils
	public void selectAll() {
		MJTextFieldUtils.allSelection(this);
	}
}
