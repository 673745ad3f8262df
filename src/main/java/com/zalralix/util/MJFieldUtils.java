package com.zalralix.util;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Unwraps MJField components to the component that holds the value.
 */
public final class MJFieldUtils {

	private MJFieldUtils() {}

	/**
	 * Follows the chain of MJField wrappers down to the innermost component. The chain ends at a
	 * component that is not an MJField or at a field that returns itself; null if a field has no
	 * component.
	 */
	public static JComponent getComponentInMJField( final MJField<?, ?> field ) {
		MJField<?, ?> mjField = field;
		JComponent component = mjField.getJComponent();
		while( (component != mjField) && (component instanceof MJField) ) {
			mjField = (MJField<?, ?>)component;
			component = mjField.getJComponent();
		}
		return component;
	}

	/**
	 * Returns the component holding the value when the component is an MJField, else the
	 * component itself (null stays null).
	 */
	public static Component getComponentInComponent( final Component component ) {
		if( component instanceof MJField ) {
			return getComponentInMJField( (MJField<?, ?>)component );
		}
		return component;
	}
}
