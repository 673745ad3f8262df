/*
 * Parses a small dialog spec with one card pane holding key field no, fields name and country, and
 * variable total. It then parses layout texts against that spec and checks the objects the grammar
 * builds: shortcuts, title, size, panes, boxes, islands and inline arrays. A final case checks the
 * message of a syntax error.
 */
package com.zalralix.api.tagparser.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDialogSpecParser;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MParserException;
import com.zalralix.util.MScreenLayoutParserException;

import java.io.StringReader;

import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Parses screen layouts through MScreenLayoutParser.parse with its own lexer, against a dialog
 * spec read by MDialogSpecParser, and checks the objects that the grammar's actions build.
 */
public class MScreenLayoutParserTest {

	/**
	 * Any semantic warning from the dialog spec parser fails the test at once, so the spec must
	 * parse without one.
	 */
	private static final IMParserWarning NO_WARNINGS = new IMParserWarning() {
		@Override
		public void semWarning(String message) {
			fail("unexpected warning: " + message);
		}
	};

	/**
	 * The spec is parsed anew on every call with an empty enum type list, and the layout is parsed
	 * against it.
	 */
	private static MSLLayout parse(String layout) throws MParserException {
		final MDSDialog spec = MDialogSpecParser.parse(new StringReader(
				"<jdsl 10.0>\n"
				+ "<dialog Customers \"Customer\" type=card>\n"
				+ "<cardpane Customer \"Customer\">\n"
				+ "<field no type=integer key+>\n"
				+ ":name(string \"Name\")\n"
				+ ":country(string \"Country\")\n"
				+ "total(amount)\n"
				+ "<end cardpane>\n"
				+ "<end dialog>\n"), MEnumTypeList.createEmptyEnumTypeList(), null, "Customers-dsl", NO_WARNINGS);
		return MScreenLayoutParser.parse(new StringReader(layout), spec, null, "Customers");
	}

	@Test
	public void parsesShortcutsElement() throws Exception {
		// Declares one shortcut, refresh, on "r" with ctrl+, followed by a minimal singlepane.
		final MSLLayout layout = parse("<mdl 5>\n<layout Customers \"Customer\">\n"
				+ "<availableshortcuts>\n<shortcut refresh \"r\" ctrl+>\n<end availableshortcuts>\n"
				+ "<singlepane>\n:no\n<end singlepane>\n<end layout>\n");
		assertEquals(1, layout.getAvailableShortcuts().size());
		// Lower-case "r" with ctrl+ must give the same KeyStroke that Swing builds from "ctrl R".
		assertEquals(KeyStroke.getKeyStroke("ctrl R"), layout.getAvailableShortcuts().get("refresh").getKeyStroke());
	}

	@Test
	public void parsesCardLayoutWithInlineForms() throws Exception {
		// The layout text begins with a line starting with --, which must be accepted ahead of the
		// <mdl 5> header.
		final MSLLayout layout = parse(
				"-- customer card\n"
				+ "<mdl 5>\n"
				+ "<layout Customers \"Customer\" size=(400, 300)>\n"
				+ "<singlepane>\n"
				+ "\"Number\" (bold+) :no\n"
				+ "<island \"Details\">\n"
				+ "[ \"Name\" :name ; \"Total\" total ; ]\n"
				+ "<end island>\n"
				+ "{:country} :country\n"
				+ "<end singlepane>\n"
				+ "<end layout>\n");

		assertEquals("Customer", layout.getTitle());
		// size=(400, 300) keeps both numbers as typed values, which shows in the toString form.
		assertEquals("(Integer: 400, Integer: 300)", layout.getSize().toString());
		assertEquals(1, layout.getPaneCount());
		final MSLSinglePane pane = (MSLSinglePane) layout.getPane(0);
		assertEquals("Customer", pane.getDSPaneSpec().getRelationName());
		// There are five boxes: text "Number" carrying its (bold+) option, field no, the island,
		// the title made from {:country}, and field country.
		assertEquals(5, pane.getBoxCount());
		final MSLText text = (MSLText) pane.getBox(0);
		assertEquals("Number", text.getTitle());
		assertEquals("no", ((MSLDialogField) pane.getBox(1)).getData());

		final MSLIsland island = (MSLIsland) pane.getBox(2);
		assertEquals("Details", island.getTitle());
		final MSLArray array = (MSLArray) island.getBox();
		// Each ; ends one row of the inline array: row 0 holds "Name" and :name, row 1 holds
		// "Total" and total. That puts total at (1, 1).
		assertEquals(2, array.getRowCount());
		assertEquals("Name", ((MSLText) array.getBox(0, 0)).getTitle());
		final MSLDialogVariable total = (MSLDialogVariable) array.getBox(1, 1);
		// total has no colon, so it binds to the pane's variable, and the test requires the very
		// object the spec holds.
		assertSame(pane.getDSPaneSpec().getVariable("total"), total.getDSFieldOrVariable());

		// {:country} makes a title box whose text is the field's title in the spec, "Country".
		assertEquals("Country", ((MSLTitle) pane.getBox(3)).getTitle());
		assertEquals("country", ((MSLDialogField) pane.getBox(4)).getData());
	}

	@Test
	public void refusesArrayRowWithoutSemicolon() throws Exception {
		try {
			// The array row lacks its closing ; before ].
			parse("<mdl 5>\n<layout Customers \"Customer\">\n<singlepane>\n"
					+ "[ \"Name\" :name ]\n<end singlepane>\n<end layout>\n");
			fail("an inline array row must end with ';'");
		} catch (final MScreenLayoutParserException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Layout Customers, line 4 (or before):\nSyntax error"));
		}
	}
}
