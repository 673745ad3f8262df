/*
 * Wraps a string verified field in an MCDelegatingValueField, adds a valid listener, and swaps in
 * a boolean field. It then changes the old field's validity and expects the listener not to hear
 * it.
 */
package com.zalralix.widgets.models.implementations;

import static org.junit.Assert.assertFalse;

import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.MJVerifiedTextFieldTest;
import com.zalralix.widgets.models.types.MBooleanFieldType;

import org.junit.Test;

/**
 * Replacing the delegate moves the listeners away from the old one.
 */
public class MCDelegatingValueFieldTest {

	private static final MText mText = MTextFactory.getUnlocalizingMText();

	@Test
	public void oldVerifiedDelegateNoLongerReachesValidListener() {
		final MCVerifiedField stringField = new MCVerifiedField( mText, MJVerifiedTextFieldTest.preferences, MSimpleFieldTypeTagValue.STRING );
		final MCDelegatingValueField field = new MCDelegatingValueField( stringField );
		// A one-element array lets the anonymous listener record the call.
		final boolean[] fired = { false };
		field.addValidListener( new MVerifiedField.ValidChangeListener() {
			@Override
			public void validChanged() {
				fired[0] = true;
			}
		} );
		// e.g. the argument's field definition changes from a string to a boolean type
		field.setValueField( new MCBooleanField( mText, (MBooleanFieldType)MSimpleFieldTypeTagValue.BOOLEAN, false ) );
		// Only the replaced string field changes its validity; the new boolean field is untouched.
		stringField.setValid( false, true );
		// The flag stays false only if setValueField took the listener off the old delegate.
		assertFalse( fired[0] );
	}
}
