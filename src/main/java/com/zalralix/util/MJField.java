package com.zalralix.util;

import javax.swing.JComponent;

/**
 * A field component. getJComponent returns the component that holds the value (and takes the
 * focus), getContainer the component that is placed in the layout around it; both may be the
 * field itself.
 *
 * @param <T1> the field's main swing component
 * @param <T2> the field's container swing component
 */
public interface MJField<T1 extends JComponent, T2 extends JComponent> {

	/** Get the component that holds the value */
	public T1 getJComponent();

	/** Get the component placed in the layout */
	public T2 getContainer();
}
