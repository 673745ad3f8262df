package com.zalralix.api.dialogdata.datavalue;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A like-search value is sent as an SQL LIKE pattern, where '%' matches any number of characters.
 */
public class MStringDataValueTest {

	@Test
	public void percentStaysAManyCharacterWildcard() {
		assertEquals("'Nor%er'", MStringDataValue.create("Nor%er").toLikeSQLString(null));
	}
}
