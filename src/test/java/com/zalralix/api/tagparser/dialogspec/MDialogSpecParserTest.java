/*
 * Feeds dialog-spec text to MDialogSpecParser.parse with an empty enum type list and a warning
 * listener that fails the test on any warning. It then inspects the built dialog: its pane, fields
 * and variables, key, sort order, links and foreign-key definition. Two further specs must fail,
 * one with a syntax error at the line where parsing stops and one with a wrong attribute value.
 */
package com.zalralix.api.tagparser.dialogspec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MParserException;

import java.io.StringReader;

import org.junit.Test;

/**
 * Parses dialog specs through MDialogSpecParser.parse with its own lexer and checks the objects
 * that the grammar's actions build.
 */
public class MDialogSpecParserTest {

	/**
	 * Any semantic warning fails the test, so a spec that parses only with warnings counts as a
	 * failure.
	 */
	private static final IMParserWarning NO_WARNINGS = new IMParserWarning() {
		@Override
		public void semWarning(String message) {
			fail("unexpected warning: " + message);
		}
	};

	/**
	 * Wraps the text in a reader, together with an empty enum type list and the name
	 * Customers-dsl.
	 */
	private static MDSDialog parse(String spec) throws MParserException {
		return MDialogSpecParser.parse(new StringReader(spec), MEnumTypeList.createEmptyEnumTypeList(), null,
				"Customers-dsl", NO_WARNINGS);
	}

	@Test
	public void parsesDialogWithPaneFieldsLinksAndForeignKeys() throws Exception {
		// The opening line, which starts with two dashes, is accepted before the jdsl tag.
		final MDSDialog dialog = parse(
				"-- customer card\n"
				+ "<jdsl 10.0>\n"
				+ "<dialog Customers \"Customer\" type=card>\n"
				+ "<actionscripts>\n"
				+ "<action refresh \"Refresh\">\n"
				+ "<end actionscripts>\n"
				+ "<cardpane Customer \"Customer\">\n"
				+ "<links>\n"
				+ "<link orders dialog=Orders>\n"
				+ "customer limit = 10 : local+\n"
				+ "<end link>\n"
				+ "<end links>\n"
				+ "<field no type=integer key+>\n"
				+ ":name(string \"Name\")\n"
				+ ":country(string)\n"
				+ "total(amount)\n"
				+ "<sortorder> :name :no <end sortorder>\n"
				+ "<fkdef Country>\n"
				+ ":country <- select code from Country where active = 1 and not code = 'XX'\n"
				+ "<end fkdef>\n"
				+ "<end cardpane>\n"
				+ "<end dialog>\n");

		assertEquals("Customers", dialog.getName());
		assertSame(MDialogTypeTagValue.CARD, dialog.getType());
		assertEquals(1, dialog.getActionScriptCount());
		assertEquals(1, dialog.getPaneSpecCount());

		final MDSPaneSpec pane = dialog.getPaneSpec(0);
		assertEquals("Customer", pane.getRelationName());
		// no, name, country and total make four. Here the names that carry a leading colon are
		// read through getField, while total, which has none, is read through getVariable.
		assertEquals(4, pane.getFieldOrVariableCount());
		assertEquals("no", pane.getFieldOrVariable(0).getName());
		assertEquals("Name", pane.getField("name").getTitle());
		assertSame(MSimpleFieldTypeTagValue.STRING, pane.getField("country").getType());
		assertSame(MSimpleFieldTypeTagValue.AMOUNT, pane.getVariable("total").getType());
		// key+ on the no field makes it the only key field.
		assertEquals(1, pane.getKeyFieldCount());
		// The sortorder block lists name before no, and that order is kept.
		assertEquals("name", pane.getSortOrderField(0).getName());
		assertEquals("no", pane.getSortOrderField(1).getName());

		final MDSLinkParameters params = pane.getLinks().getLink("orders").getParameters();
		// The parameter line yields two parameters: the first has the id customer and the second
		// is marked local.
		assertEquals(2, params.size());
		assertEquals("customer", params.get(0).getId());
		assertTrue(params.get(1).isLocal());

		final MDSFKDef fkdef = (MDSFKDef) pane.getFKDefCommon(0);
		assertEquals("Country", fkdef.getFKRelation());
		assertEquals("code", fkdef.getFKDefFieldOrVariable(0).getFKField());
		// The foreign-key entry refers to the very same country field object of the pane.
		assertSame(pane.getField("country"), fkdef.getFKDefFieldOrVariable(0).getFieldOrVariableReference());
	}

	@Test
	public void refusesMalformedSpec() {
		try {
			parse("<jdsl 10.0>\n<dialog Customers type=card>\n<cardpane Customer>\n<end dialog>\n");
			fail("a cardpane closed by <end dialog> must be refused");
		}
		catch (final MParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 4"));
			assertTrue(e.getMessage(), e.getMessage().contains("Syntax error"));
		}
	}

	@Test
	public void reportsIntegerLinkValueAsSemanticError() {
		try {
			// The link attribute is given the integer 5.
			parse("<jdsl 10.0>\n<dialog Customers type=card>\n<cardpane Customer>\n<field no type=integer link=5>\n"
					+ "<end cardpane>\n<end dialog>\n");
			fail("an integer link value must be refused");
		}
		catch (final MParserException e) {
			// The message names the attribute and what was expected there, rather than reporting a
			// syntax error.
			assertTrue(e.getMessage(), e.getMessage().contains("for attribute \"link\"; a link or an id was expected"));
		}
	}
}
