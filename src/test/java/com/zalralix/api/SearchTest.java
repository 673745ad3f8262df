/*
 * Checks that a criterion typed for an integer field becomes the expected SQL condition text, with
 * the column named in lower case in that text. Each criterion goes through
 * CNumberRestriction.parseCriterion with stub preferences, and makeCond renders the result. Each
 * assertion passes the rendered condition as its message, so a failure shows it.
 */
package com.zalralix.api;

import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CNumberRestriction;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.preferences.MPreferences;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;
import com.zalralix.client.local.MTextFactory;

import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * A search criterion typed for a number field becomes the SQL condition the search sends.
 */
public class SearchTest extends TestCase {

	/** Preferences that only give the texts; everything else answers its default. */
	static final MPreferences preferences = (MPreferences)Proxy.newProxyInstance(MPreferences.class.getClassLoader(),
			new Class<?>[] { MPreferences.class }, (proxy, method, args) -> {
				// The proxy answers getMText with the unlocalizing text, and other methods with
				// false, 0 or null according to their return type.
				if (method.getName().equals("getMText")) {
					return MTextFactory.getUnlocalizingMText();
				}
				final Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
			});

	private static String numberCondition(final String criterion) throws Exception {
		return CNumberRestriction.parseCriterion(MSimpleFieldTypeTagValue.INTEGER, preferences, 0, criterion, false).makeCond("AMOUNT").toString();
	}

	public void testOperatorsAndRanges() throws Exception {
		// A range "a..b" becomes BETWEEN. A range with an open end becomes <= or >=, and a bare
		// number becomes equality.
		assertTrue(numberCondition("10..20"), numberCondition("10..20").contains("amount BETWEEN 10 AND 20"));
		assertTrue(numberCondition("<= 5"), numberCondition("<= 5").contains("amount <= 5"));
		assertTrue(numberCondition("..7"), numberCondition("..7").contains("amount <= 7"));
		assertTrue(numberCondition("3.."), numberCondition("3..").contains("amount >= 3"));
		assertTrue(numberCondition("<>4"), numberCondition("<>4").contains("amount <> 4"));
		assertTrue(numberCondition("12"), numberCondition("12").contains("amount = 12"));
	}

	public void testTextInNumberFieldIsRefused() throws Exception {
		try {
			// fail() is reached only if the parse accepts the text.
			numberCondition(">= abc");
			fail();
		} catch (final MDataValueFormatException e) {
			// expected
		}
	}
}
