package com.zalralix.widgets.models.implementations;

import static org.junit.Assert.assertFalse;

import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MVerifiedField;
import com.zalralix.widgets.models.types.MBooleanFieldType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Replacing the delegate moves the listeners away from the old one.
 */
public class MCDelegatingValueFieldTest {

	private static final MText mText = MTextFactory.getUnlocalizingMText();

	/** Preferences that only give the texts; everything else answers its default. */
	private static final MPreferences preferences = (MPreferences)Proxy.newProxyInstance( MPreferences.class.getClassLoader(), new Class<?>[] { MPreferences.class }, new InvocationHandler() {
		@Override
		public Object invoke( final Object proxy, final Method method, final Object[] args ) {
			if( method.getName().equals( "getMText" ) ) {
				return mText;
			}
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

	@Test
	public void oldVerifiedDelegateNoLongerReachesValidListener() {
		final MCVerifiedField stringField = new MCVerifiedField( mText, preferences, MSimpleFieldTypeTagValue.STRING );
		final MCDelegatingValueField field = new MCDelegatingValueField( stringField );
		final boolean[] fired = { false };
		field.addValidListener( new MVerifiedField.ValidChangeListener() {
			@Override
			public void validChanged() {
				fired[0] = true;
			}
		} );
		// e.g. the argument's field definition changes from a string to a boolean type
		field.setValueField( new MCBooleanField( mText, (MBooleanFieldType)MSimpleFieldTypeTagValue.BOOLEAN, false ) );
		stringField.setValid( false, true );
		assertFalse( fired[0] );
	}
}
