package com.zalralix.api;

import com.zalralix.api.MCRestrictionHandler.CRestrictionsModel.CRestrictionComponent.CStringRestriction;
import com.zalralix.api.tagparser.dialogspec.MSimpleFieldTypeTagValue;

import junit.framework.TestCase;

/**
 * The restrictions of a search handler on a text field: a value with wildcards searches with
 * LIKE, "<>" negates it, a plain value compares exactly and an empty criterion restricts nothing.
 */
public class SearchHandlerTest extends TestCase {

	private static String textCondition(final String criterion) throws Exception {
		return CStringRestriction.parseCriterion(MSimpleFieldTypeTagValue.STRING, SearchTest.preferences, 0, criterion, false).makeCond("NAME").toString();
	}

	public void testWildcardsSearchWithLike() throws Exception {
		assertTrue(textCondition("Smi*"), textCondition("Smi*").contains("UPPER(name) LIKE"));
		assertTrue(textCondition("<>Smi*"), textCondition("<>Smi*").contains("UPPER(name) NOT LIKE"));
		assertTrue(textCondition("Smith"), textCondition("Smith").contains("name = 'Smith'"));
	}

	public void testEmptyCriterionRestrictsNothing() throws Exception {
		assertEquals("MSQLExpr.Condition.TRUE", textCondition("  "));
	}
}
