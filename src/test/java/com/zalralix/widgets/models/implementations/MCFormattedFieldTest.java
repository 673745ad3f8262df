/*
 * Calls valueChanged on a string MCVerifiedField and checks that a format-changed listener added
 * beforehand is called.
 */
package com.zalralix.widgets.models.implementations;

import static org.junit.Assert.assertTrue;

import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.widgets.MJVerifiedTextFieldTest;

import org.junit.Test;

public class MCFormattedFieldTest {

	/** A preference change that reformats the field tells its format-change listeners. */
	@Test
	public void preferenceChangeNotifiesFormatChangeListener() {
		final MCVerifiedField field = new MCVerifiedField( MTextFactory.getUnlocalizingMText(), MJVerifiedTextFieldTest.preferences, MSimpleFieldTypeTagValue.STRING );
		final boolean[] fired = { false };
		field.addFormatChangedListener( () -> fired[0] = true );
		// Triggers the reformatting directly, with no real preference change. The listener must
		// run within this call for the flag to be set before the assertion.
		field.valueChanged();
		assertTrue( fired[0] );
	}
}
