/*
 * Writes foreign key search settings with printCurrent into a byte buffer and parses that buffer
 * back with the factory. The copy that is read back must keep its place, its open flag and its one
 * result field.
 */
package com.zalralix.api;

import com.zalralix.api.settings.foreignkey.MForeignKeySearchSettings;
import com.zalralix.api.settings.foreignkey.MForeignKeySearchSettingsFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import junit.framework.TestCase;

/**
 * The user settings of a foreign key search window (its place and its search spec) are written
 * and read back unchanged.
 */
public class ForeignKeyTest extends TestCase {

	public void testSettingsWrittenAreReadBack() throws Exception {
		final MForeignKeySearchSettings settings = MForeignKeySearchSettingsFactory.makeEmptyForeignKeySearchSettings();
		// The asserts below expect 300 back as the top and 380 as the width.
		settings.setSizeAndPos(200, 300, 380, 350, true, null);
		settings.createEmptySearchSpec().getResultSpec().addField("NAME");
		assertTrue(settings.isChanged());

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		settings.printCurrent(out);
		final MForeignKeySearchSettings read = (MForeignKeySearchSettings)new MForeignKeySearchSettingsFactory()
				.parseSettings(new ByteArrayInputStream(out.toByteArray()));

		// Settings that were just parsed start unchanged, unlike the edited ones above.
		assertFalse(read.isChanged());
		assertEquals(380, read.getSizeAndPos().getWidth());
		assertEquals(300, read.getSizeAndPos().getTop());
		assertTrue(read.getSizeAndPos().isOpen());
		assertEquals(1, read.getSearchSpec().getResultSpec().getFieldCount());
	}
}
