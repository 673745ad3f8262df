package com.zalralix.util;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Input verifier for a component editing a field model. The input is refused when the field is
 * mandatory and empty, when its text is not valid, or when the further verifier refuses it. When
 * the component yields the focus with accepted input, a formatted field is formatted.
 */
public class MJInputVerifier extends MBasicInputVerifier {

	private final JComponent component;
	private final MFormattedField formattedField;
	private final MVerifiedField verifiedField;
	private final MMandatoryField mandatoryField;
	private final InputVerifier inputVerifier;
	private final boolean verifyInput;

	/**
	 * @param component
	 *            the component the verifier is set on
	 * @param formattedField
	 *            field formatted when the focus leaves with accepted input, or null
	 * @param verifiedField
	 *            field whose validity is checked, or null
	 * @param mandatoryField
	 *            field that may not be empty when mandatory, or null
	 * @param inputVerifier
	 *            further verifier the input must pass, or null
	 * @param verifyInput
	 *            false accepts all input (a component that cannot be edited)
	 */
	public MJInputVerifier(
		final JComponent component,
		final MFormattedField formattedField,
		final MVerifiedField verifiedField,
		final MMandatoryField mandatoryField,
		final InputVerifier inputVerifier,
		final boolean verifyInput ) {
		if( component == null ) {
			throw new IllegalArgumentException( "'component' is == null" );
		}
		this.component = component;
		this.formattedField = formattedField;
		this.verifiedField = verifiedField;
		this.mandatoryField = mandatoryField;
		this.inputVerifier = inputVerifier;
		this.verifyInput = verifyInput;
	}

	@Override
	public boolean isRequired() {
		return (mandatoryField != null) && mandatoryField.isMandatory();
	}

	@Override
	public boolean isEmpty() {
		return (mandatoryField != null) && mandatoryField.isEmpty();
	}

	@Override
	public boolean verify( final JComponent input ) {
		if( !verifyInput ) {
			return true;
		}
		if( isRequired() && isEmpty() ) {
			return false;
		}
		if( (verifiedField != null) && !verifiedField.isValid() ) {
			return false;
		}
		return (inputVerifier == null) || inputVerifier.verify( input );
	}

	@Override
	public boolean shouldYieldFocus( final JComponent input ) {
		final boolean accepted = verify( input );
		if( accepted && (formattedField != null) && (input == component) ) {
			formattedField.format();
		}
		return accepted;
	}
}
