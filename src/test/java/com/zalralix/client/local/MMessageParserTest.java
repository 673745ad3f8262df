/*
 * Feeds MMessageParser a small translations text through a recording handler and checks what
 * reaches it. It covers the gender list, a single message with ^n placeholders and escaped quotes,
 * a message split into alternatives, an empty message, and the error for a definition with no
 * equals sign.
 */
package com.zalralix.client.local;

import com.zalralix.client.local.MMessageParser.MPlaceholderString;
import com.zalralix.util.MUncheckedExternalError;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MMessageParserTest {

	/**
	 * Records each callback: the declarations passed to start, whether end ran, and each
	 * definition by name in insertion order. Any reported error fails the test at once.
	 */
	private static final class Handler implements MMessageParser.MActionHandler {
		Vector<String> genders;
		boolean ended;
		final Map<String, Object> messages = new LinkedHashMap<String, Object>();

		@Override
		public void reportError(int lineNo, String message) {
			fail(message);
		}
		@Override
		public void start(Vector<String> msgDecls) {
			genders = msgDecls;
		}
		@Override
		public void end() {
			ended = true;
		}
		@Override
		public void addMessageDef(String msgName, MPlaceholderString messageString) {
			messages.put(msgName, messageString);
		}
		@Override
		public void addMessageDef(String msgName, MPlaceholderString[] translationArray) {
			messages.put(msgName, translationArray);
		}
	}

	@Test
	public void readsGendersMessagesAndAlternatives() {
		final Handler h = new Handler();
		// A value that opens with | is split into alternatives, as New is. The | inside Deleted
		// stays literal text, and its \" becomes a plain quote.
		new MMessageParser(false).parse(new StringReader(
				"Genders: \"|common|neuter|\"\n"
				+ "Deleted = \"^1 record(s) deleted from ^0 | \\\"done\\\"\"\n"
				+ "New = \"|New ^0|New ^0 (n)|\"\n"
				+ "Empty = \"\"\n"), "messages.txt", h);

		assertEquals("[common, neuter]", h.genders.toString());
		assertTrue(h.ended);
		// ^0 takes the first argument and ^1 the second, so {"Orders", "3"} yields "3 record(s)
		// deleted from Orders".
		assertEquals("3 record(s) deleted from Orders | \"done\"",
				((MPlaceholderString) h.messages.get("Deleted")).apply(new String[] {"Orders", "3"}));
		final MPlaceholderString[] alternatives = (MPlaceholderString[]) h.messages.get("New");
		assertEquals(2, alternatives.length);
		// |New ^0|New ^0 (n)| gives two alternatives between its bars; the second turns "record"
		// into "New record (n)".
		assertEquals("New record (n)", alternatives[1].apply(new String[] {"record"}));
		assertEquals("", ((MPlaceholderString) h.messages.get("Empty")).apply());
	}

	@Test
	public void refusesDefinitionWithoutEquals() {
		try {
			new MMessageParser(false).parse(new StringReader("Genders: \"|common|\"\nDeleted \"x\"\n"), "messages.txt", new Handler());
			fail();
		} catch (final MUncheckedExternalError e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Error in translations, file messages.txt, line 2"));
		}
	}
}
