/*
 * Checks MPrintParser.parse on tab-separated print records by counting the pages in the resulting
 * tree. A record that is short of fields must fail with a parse error that names a line.
 */
package com.zalralix.api.report.outputparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

import com.zalralix.util.MInternalError;

/**
 * Parses print output through MPrintParser and its lexer.
 */
public class MPrintParserTest {

	@Test
	public void parsesPagesWithTextRectsAndFrames() throws Exception {
		// Each line is one tab-separated record, and the line that starts with an asterisk holds
		// comment text; two pages are expected from these lines.
		String text = "$PageSize A4\n"
			+ "* comment\n"
			+ "17\t10\t20\t30\t40\tArial\t0\t10\t0\t0\t0\tHello\t0\t0\t0\t65535\t0\t0\ttip\n"
			+ "15\t1\t2\t3\t4\t9\t1\t0\t0\t0\n"
			+ "1\n"
			+ "26\n"
			+ "24\t1\t2\t3\t4\t0\t0\t0\tTitle\tg\n"
			+ "15\t1\t2\t3\t4\t9\t1\t0\t0\t0\n"
			+ "25\n"
			+ "27\n"
			+ "0\n";
		MParseTreeRoot root = MPrintParser.parse(new StringReader(text));
		assertEquals(2, root.numberOfPages());
	}

	@Test
	public void refusesTextWithMissingFields() throws Exception {
		try {
			MPrintParser.parse(new StringReader("17\t10\t20\t30\n1\n0\n"));
			fail("short static text accepted");
		} catch (MInternalError e) {
			assertEquals(true, e.getMessage().startsWith("Parse error in print. Line 2"));
		}
	}
}
