/*
 * A one-way flag gates all four fire methods: property-change, action, change and item events
 * reach JCheckBox only until setInitialized is called. After that, state changes on the box notify
 * no listeners.
 */
package com.zalralix.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;

/**
 * Check box for table renderers that stops firing events once it has been initialized.
 */
public class MJTableRendererCheckBox extends JCheckBox {

	/**
	 * Starts false and becomes true only through setInitialized; no code path sets it back.
	 */
	private boolean initialized = false;

	@Override
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		if (!initialized) {
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	@Override
	public void fireActionPerformed(ActionEvent event) {
		if (!initialized) {
			super.fireActionPerformed(event);
		}
	}

	@Override
	protected void fireStateChanged() {
		if (!initialized) {
			super.fireStateChanged();
		}
	}

	@Override
	protected void fireItemStateChanged(ItemEvent event) {
		if (!initialized) {
			super.fireItemStateChanged(event);
		}
	}

	public void setInitialized(boolean initialized) {
		// The asserts accept only a single call with true; with assertions off the argument is
		// ignored and the flag is set to true on every call.
		assert initialized : "Precondition check, only true allowed for 'initialized' ";
		assert !this.initialized : "Precondition check, already initialized";
		this.initialized = true;
	}

}
