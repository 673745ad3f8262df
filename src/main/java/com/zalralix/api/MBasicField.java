/*
 * Declares a field whose value property changes can be observed through listeners.
 */
package com.zalralix.api;

public interface MBasicField {

	public void addValueListener(ValueChangeListener l);

	public void removeValueListener(ValueChangeListener l);

	public interface ValueChangeListener {
		public void valuePropertyChanged();

	}

}
