/*
 * Builds MCVerifiedField models for integer and string fields. They use an unlocalizing MText and
 * a proxy in place of real preferences. Each model is handed to an MJVerifiedTextField in four of
 * its argument slots. The tests set or insert text, then check the value that reached the model
 * and the answer of the field's input verifier.
 */
package com.zalralix.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.widgets.models.implementations.MCVerifiedField;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * A verified text field passes valid text to its model and its input verifier refuses an empty
 * mandatory field and text that does not parse.
 */
public class MJVerifiedTextFieldTest {

	/**
	 * The one MText shared by the models, the text fields and the preferences proxy.
	 */
	private static final MText mText = MTextFactory.getUnlocalizingMText();

	/** Preferences that only give the texts; everything else answers its default. Also used by MCDelegatingValueFieldTest. */
	public static final MPreferences preferences = (MPreferences)Proxy.newProxyInstance( MPreferences.class.getClassLoader(), new Class<?>[] { MPreferences.class }, new InvocationHandler() {
		@Override
		public Object invoke( final Object proxy, final Method method, final Object[] args ) {
			// getMText hands out the shared MText, so the field and the preferences use the same
			// texts.
			if( method.getName().equals( "getMText" ) ) {
				return mText;
			}
			// Every other method answers by its return type: false for boolean, 0 for int, and
			// null for anything else.
			final Class<?> type = method.getReturnType();
			if( type == boolean.class ) {
				return Boolean.FALSE;
			}
			if( type == int.class ) {
				return Integer.valueOf( 0 );
			}
			return null;
		}
	} );

	private static MJVerifiedTextField createTextField( final MCVerifiedField model ) {
		// The same model fills four argument slots of the field; the nulls leave the other
		// collaborators unset.
		return new MJVerifiedTextField( model, null, model, model, model, mText, null, null, null, null, true, null );
	}

	@Test
	public void validTextReachesModelAndIsAccepted() {
		final MCVerifiedField model = new MCVerifiedField( mText, preferences, MSimpleFieldTypeTagValue.INTEGER );
		final MJVerifiedTextField textField = createTextField( model );
		textField.setText( "42" );
		// The text "42" reaches the model as the integer value 42.
		assertEquals( 42, ((MIntegerDataValue)model.getFieldValue()).integerValue() );
		assertTrue( textField.getInputVerifier().verify( textField ) );
	}

	@Test
	public void emptyMandatoryFieldIsRefused() {
		final MCVerifiedField model = new MCVerifiedField( mText, preferences, MSimpleFieldTypeTagValue.STRING );
		model.setMandatory( true );
		final MJVerifiedTextField textField = createTextField( model );
		// Empty and mandatory, the field is refused before any text is set; after "x" it is
		// accepted, since a string field takes any text.
		assertFalse( textField.getInputVerifier().verify( textField ) );
		textField.setText( "x" );
		assertTrue( textField.getInputVerifier().verify( textField ) );
	}

	@Test
	public void badlyFormattedTextIsRefused() throws Exception {
		final MCVerifiedField model = new MCVerifiedField( mText, preferences, MSimpleFieldTypeTagValue.INTEGER );
		final MJVerifiedTextField textField = createTextField( model );
		// Gives the model a valid value, 7, before the bad input.
		textField.setText( "7" );
		// typing one bad character: a single insert, so the model sees only "7x" (setText would pass through "")
		textField.getDocument().insertString( 1, "x", null );
		assertFalse( textField.getInputVerifier().verify( textField ) );
		// The refused "7x" leaves the model holding the last value that parsed, 7.
		assertEquals( 7, ((MIntegerDataValue)model.getFieldValue()).integerValue() );
	}
}
