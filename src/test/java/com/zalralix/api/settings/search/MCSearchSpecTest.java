/*
 * Builds a search spec in code, writes it with unparse, and reads it back with the SAX builder
 * from MSearchSpecFactory. Values must come back intact, including text that needs escaping, a
 * missing range bound and a missing width. A second test feeds documents that are malformed or do
 * not fit the expected elements, and requires an XmlException for each.
 */
package com.zalralix.api.settings.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zalralix.util.xml.XmlException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * A search spec written to XML through com.zalralix.util.xml and read back with its builder.
 */
public class MCSearchSpecTest {

	/**
	 * The builder returns a general object; the cast holds for searchspec documents.
	 */
	private static MSearchSpec parse(String xml) throws IOException, XmlException {
		return (MSearchSpec)MSearchSpecFactory.makeSAXBuilder().build(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void specWrittenAndReadBackIsEqual() throws IOException, XmlException {
		// The root name given here matches the searchspec element that the parse expects.
		final MSearchSpec spec = MSearchSpecFactory.makeEmptySearchSpec(null, "searchspec");
		final MSearchSpec.Restrictions r = spec.getRestrictions();
		r.setWidths(new int[] { 10, 20 });
		r.setSearchAscendingOrDescending(1);
		final MSearchSpec.TextRestriction text = r.addTextRestriction("name", "STRING");
		// The argument holds a less-than sign, an ampersand, quotes and a newline, all of which
		// must survive writing and reading unchanged.
		text.addBinOpExpr(MSearchSpec.TextRestriction.BinOpExpr.GT, "a<b & \"c\"\nd");
		// A null minimum leaves the range open below, and it reads back as null.
		text.addRangeExpr(null, "z");
		r.addEnumRestriction("kind", "ENUM").addValue("x");
		r.addBooleanRestriction("done", true);
		spec.getResultSpec().addField("name", 40);
		spec.getResultSpec().addField("kind");

		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		spec.unparse(out);
		final MSearchSpec read = parse(out.toString("UTF-8"));

		// The handler is compared on the read spec and on a copy, so both parsing and makeCopy
		// must keep it.
		assertEquals(spec.getHandler(), read.getHandler());
		assertEquals(spec.getHandler(), spec.makeCopy().getHandler());
		final MSearchSpec.Restrictions rr = read.getRestrictions();
		assertArrayEquals(new int[] { 10, 20 }, rr.getWidths());
		// The first restriction added, name, comes back first, with its expressions in the order
		// they were added.
		final MSearchSpec.TextRestriction.BinOpExpr binOp = (MSearchSpec.TextRestriction.BinOpExpr)((MSearchSpec.TextRestriction)rr.getRestriction(0)).getExpr(0);
		assertEquals(MSearchSpec.TextRestriction.BinOpExpr.GT, binOp.getOp());
		assertEquals("a<b & \"c\"\nd", binOp.getArg());
		assertNull(((MSearchSpec.TextRestriction.RangeExpr)((MSearchSpec.TextRestriction)rr.getRestriction(0)).getExpr(1)).getMin());
		assertEquals(true, ((MSearchSpec.BooleanRestriction)rr.getRestriction(2)).getVal());
		// kind was added without a width, so its width reads as null rather than zero.
		assertNull(read.getResultSpec().getField(1).getWidth());
	}

	@Test
	public void malformedOrUnfittingDocumentIsRefused() throws IOException {
		// Each document fails for a different reason, given in its trailing comment.
		final String[] bad = {
				"<searchspec><restrictions></searchspec>", // not well-formed
				"<searchspec><unknown/></searchspec>", // no such child
				"<searchspec><restrictions><text type=\"STRING\"/></restrictions></searchspec>", // required field missing
				"<searchspec><restrictions><text field=\"f\" type=\"T\"><binop op=\"xx\" arg=\"1\"/></text></restrictions></searchspec>", // no such literal
		};
		// Each document must throw XmlException; one that parses fails the test and is named in
		// the message.
		for (final String xml : bad) {
			try {
				parse(xml);
				fail("accepted " + xml);
			} catch (final XmlException e) {
				// expected
			}
		}
	}
}
