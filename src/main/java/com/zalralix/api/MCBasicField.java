/*
 * Keeps a field's value-change listeners: callers register ValueChangeListener objects, and
 * package code calls fireValueChanged to notify them through valuePropertyChanged.
 */
package com.zalralix.api;

import com.zalralix.util.MListenerSupport;

abstract class MCBasicField implements MBasicField {

	private final MListenerSupport valueListeners = new MListenerSupport(new MListenerSupport.Fire() {
		@Override
		public void changed(final Object listener)
		{
			((ValueChangeListener) listener).valuePropertyChanged();
		}
	});

	@Override
	public void addValueListener(final ValueChangeListener cb) {
		valueListeners.addListener(cb);
	}

	@Override
	public void removeValueListener(final ValueChangeListener cb) {
		valueListeners.removeListener(cb);
	}

	final void fireValueChanged()
	{
		valueListeners.fireChanged();
	}
}
