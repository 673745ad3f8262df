/*
 * Checks that card-table layout settings printed by printCurrent and read back by the factory keep
 * island state, split position, lines per row and column widths. It also checks that the read copy
 * starts unchanged.
 */
package com.zalralix.api.settings.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Card-table layout settings written to XML and read back through the factory.
 */
public class MCardTableUserLayoutSettingsFactoryTest {

	@Test
	public void settingsWrittenAndReadBackAreEqual() throws IOException {
		final MCardTableUserLayoutSettingsFactory factory = new MCardTableUserLayoutSettingsFactory("L");
		final MUserLayoutSettings.CardTableDialog settings = (MUserLayoutSettings.CardTableDialog)factory.makeEmptySettings();
		settings.setIslandImploded("Island A", true);
		settings.setSplitPos(30);
		settings.setMinMaxNumberOfLinesPerRow(2, 3);
		// The FieldRef comes from parsing a one-column Table with a width of 50, and is then set
		// on the settings that are printed.
		final MUserLayoutSettings.CardTableDialog columns = (MUserLayoutSettings.CardTableDialog)factory.parseSettings(new ByteArrayInputStream(
				"<Layout ver=\"v\"><Table><Column name=\"F\" num=\"2\" width=\"50\"/></Table></Layout>".getBytes("UTF-8")));
		settings.setColumns(new MUserLayoutSettings.FieldRef[] { columns.getFieldRef(0) });

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		settings.printCurrent(out);
		final MUserLayoutSettings.CardTableDialog read = (MUserLayoutSettings.CardTableDialog)factory.parseSettings(new ByteArrayInputStream(out.toByteArray()));

		// The read copy is unchanged, even though its source was changed by the setters.
		assertFalse(read.isChanged());
		assertTrue(read.isIslandImploded("Island A"));
		assertEquals(Double.valueOf(30), read.getSplitPos());
		// The minimum of 2 and maximum of 3 were both set, but only the maximum is checked after
		// the round trip.
		assertEquals(3, read.getMaxNumberOfLinesPerRow());
		assertEquals(1, read.getColumnCount());
		// The width of 50 from the parsed column survives printing and reading again.
		assertEquals(Integer.valueOf(50), read.getFieldRef(0).getWidth());
	}
}
