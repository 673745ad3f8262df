/*
 * Runs short layout texts through MScreenLayoutLexer one token at a time. It checks the kind,
 * value and line number of each token, and the error raised for an overlong string.
 */
package com.zalralix.api.tagparser.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MScreenLayoutParserException;

import java.io.StringReader;

import org.junit.Test;

/**
 * Strings of a screen layout through the layout lexer, MParserReader and MLexerSymbol.
 */
public class MScreenLayoutLexerTest {

	/**
	 * Each lexer reads a fresh StringReader wrapped in MParserReader, so no state carries over
	 * between tests.
	 */
	private static MScreenLayoutLexer lexer(String text) {
		return new MScreenLayoutLexer(new MParserReader(new StringReader(text)), "test");
	}

	@Test
	public void stringTokensAreExpandedAndCarryTheirLine() throws Exception {
		final MScreenLayoutLexer lexer = lexer("\n\"say \"\"hi\"\"\" 'x''y'\n");
		final MLexerSymbol s = lexer.yylex();
		assertEquals(MScreenLayoutSymbols.STRING, s.sym);
		assertEquals("say \"hi\"", s.value);
		assertEquals(2, s.getLineNo());
		final MLexerSymbol f = lexer.yylex();
		// Single quotes give FSTRING where double quotes gave STRING.
		assertEquals(MScreenLayoutSymbols.FSTRING, f.sym);
		assertEquals("x'y", f.value);
	}

	@Test
	public void tooLongStringIsALayoutError() throws Exception {
		final StringBuilder sb = new StringBuilder("\"");
		// This makes a body of 256 characters between the quotes, a length the lexer is expected
		// to refuse.
		for (int i = 0; i < 256; i++) {
			sb.append('a');
		}
		try {
			lexer("\n" + sb + "\"\n").yylex();
			fail();
		} catch (final MScreenLayoutParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 2"));
			assertTrue(e.getMessage(), e.getMessage().contains("Line 2: \"aaa"));
		}
	}

}
