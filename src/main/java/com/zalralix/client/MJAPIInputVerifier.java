package com.zalralix.client;

import com.zalralix.api.MField;
import com.zalralix.util.MJInputVerifier;
import com.zalralix.util.MVerifiedField;

import javax.swing.JComponent;

/**
 * Input verifier for a component editing an API field. A strict verifier refuses the input while
 * the field is mandatory and empty or its text is not valid; a verifier that is not strict (a
 * renderer) accepts all input but still tells whether the field is required and empty.
 */
public class MJAPIInputVerifier extends MJInputVerifier {

	/** Sets a verifier for the field on the component */
	public static void install( final JComponent component, final MField field, final boolean strict ) {
		component.setInputVerifier( new MJAPIInputVerifier( component, field, strict ) );
	}

	private MJAPIInputVerifier( final JComponent component, final MField field, final boolean strict ) {
		super( component, null, (field instanceof MVerifiedField) ? (MVerifiedField)field : null, field, null, strict );
	}
}
