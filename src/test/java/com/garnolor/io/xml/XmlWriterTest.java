/*
 * Drives XmlWriter through chained calls and compares the whole output with the expected text. It
 * then checks both ways entities can end up unbalanced: close with one still open, and endEntity
 * with none open.
 */
package com.garnolor.io.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Checks the exact text that XmlWriter gives for nested entities, attributes, text and comments.
 */
public class XmlWriterTest {

	@Test
	public void writesNestedEntitiesAttributesTextAndComments() throws IOException {
		StringWriter out = new StringWriter();
		XmlWriter xml = new XmlWriter(out);
		xml.writeXmlVersion("1.0", "UTF-8");
		// The expected text has no age attribute, so an attribute with an empty value is left out.
		// The & and quotes are escaped, and the int 12 is written as its digits.
		xml.writeEntity("person").writeAttribute("name", "fred & \"jo\"").writeAttribute("age", "").writeAttribute("id", 12);
		xml.writeEntity("phone").writeText("42<43").endEntity();
		xml.writeComment("friends follow");
		// A child with attributes but no content closes in the short form with />, and each level
		// of nesting indents the line two more spaces.
		xml.writeEntity("friends").writeEmptyEntity("bob").writeEntity("jim").writeAttribute("x", "1").endEntity().endEntity();
		xml.endEntity();
		xml.close();
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<person name=\"fred &amp; &quot;jo&quot;\" id=\"12\">\n"
				+ "  <phone>42&lt;43</phone>\n"
				+ "  <!-- friends follow -->\n"
				+ "  <friends>\n"
				+ "    <bob/>\n"
				+ "    <jim x=\"1\"/>\n"
				+ "  </friends>\n"
				+ "</person>\n", out.toString());
	}

	@Test
	public void refusesUnbalancedEntities() throws IOException {
		XmlWriter xml = new XmlWriter(new StringWriter());
		xml.writeEntity("a").writeEntity("b").endEntity();
		try {
			xml.close();
			fail("an open entity must be reported");
		} catch (IOException e) {
			// After b is closed only a is still open, and the message names it.
			assertEquals("Tags are not all closed. Possibly, a is unclosed. ", e.getMessage());
		}
		try {
			new XmlWriter(new StringWriter()).endEntity();
			fail("one endEntity too many must be refused");
		} catch (IOException e) {
			// expected
		}
	}
}
