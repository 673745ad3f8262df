/*
 * Checks MSettings.parse on tab-separated settings lines. A known name sets its value and an
 * unknown one is passed over. A line with too many fields fails with a message that ends in the
 * numbered lines read so far.
 */
package com.zalralix.api.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalralix.util.MParserException;

import java.io.StringReader;

import org.junit.Test;

/**
 * The server's settings list, read through MParserReader.
 */
public class MSettingsTest {

	@Test
	public void readsTheTimeOut() throws Exception {
		// The leading blank line and the Unknown entry are both read without error.
		assertEquals(5, MSettings.parse(new StringReader("\nCallbackTimeOut\t5\nUnknown\tx\n")).getCheckWarningTimeOut());
	}

	@Test
	public void errorShowsTheLastLinesNumbered() throws Exception {
		try {
			MSettings.parse(new StringReader("CallbackTimeOut\t5\nA\tB\tC\n"));
			fail();
		} catch (final MParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Line 2 contains more than 2 fields"));
			// The echo stops at the tab after B, so the third field C is not part of the quoted
			// line.
			assertTrue(e.getMessage(), e.getMessage().endsWith("\nLine 1: CallbackTimeOut\t5\nLine 2: A\tB\t"));
		}
	}

}
