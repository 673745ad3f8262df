/*
 * Switches the server encoding to UTF-8 for each test and restores it afterwards. Each test then
 * reads UTF-8 bytes with CR LF line ends through MAppCall.makeCRLFCharConverter, once into an enum
 * type list and once into the layout lexer. The checks are that non-ASCII letters and line numbers
 * come through intact.
 */
package com.zalralix.api.tagparser.layout;

import static org.junit.Assert.assertEquals;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.util.MCharacterConverter;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserReader;

import java.io.ByteArrayInputStream;
import java.io.Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Server text with CR LF line ends in the server's encoding, read as MAppCall reads it
 * (MFixCRLFInputStream and MCharacterConverter) by an enum type list and the layout lexer.
 */
public class MServerTextTest {

	/**
	 * Holds the encoding in force before each test so tearDown can put it back, since
	 * MCharacterConverter keeps it beyond one test.
	 */
	private String encoding;

	@Before
	public void setUp() {
		encoding = MCharacterConverter.getServerEncoding();
		MCharacterConverter.setServerEncoding("UTF-8");
	}

	@After
	public void tearDown() {
		MCharacterConverter.setServerEncoding(encoding);
	}

	private static Reader serverText(String text) throws Exception {
		// The bytes are UTF-8, matching the encoding set in setUp.
		return MAppCall.makeCRLFCharConverter(new ByteArrayInputStream(text.getBytes("UTF-8")));
	}

	@Test
	public void enumTypeListInServerEncoding() throws Exception {
		// The second line, 3, comes back as the enum version. The third line gives type Størrelse
		// followed by two tab-separated values.
		final MEnumTypeList list = MEnumTypeList.parse(serverText("7\r\n3\r\nStørrelse\tlille\tÆble\r\n"), null);
		assertEquals(3, list.getEnumVersion().get());
		// The upper-case name STØRRELSE must find the type declared as Størrelse.
		final MEnumFieldTypeTagValue type = list.getEnumType("STØRRELSE");
		assertEquals(2, type.getValueCount());
		// Index 1 is the second value, Æble.
		assertEquals("Æble", type.getValue(1));
	}

	@Test
	public void layoutStringInServerEncoding() throws Exception {
		final MScreenLayoutLexer lexer = new MScreenLayoutLexer(new MParserReader(serverText("\r\n\"Størrelse Æ\"\r\n")), "test");
		final MLexerSymbol s = lexer.yylex();
		assertEquals(MScreenLayoutSymbols.STRING, s.sym);
		assertEquals("Størrelse Æ", s.value);
		assertEquals(2, s.getLineNo());
	}

}
