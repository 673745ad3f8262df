package com.zalralix.util;

import javax.swing.InputVerifier;

/**
 * Input verifier that also tells whether its component must have a value and whether it is
 * empty, so a required empty component can be shown as such.
 */
public abstract class MBasicInputVerifier extends InputVerifier {

	/** Get true if the component must have a value */
	public abstract boolean isRequired();

	/** Get true if the component has no value */
	public abstract boolean isEmpty();
}
