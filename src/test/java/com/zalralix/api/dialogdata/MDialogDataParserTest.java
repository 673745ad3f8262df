/*
 * Feeds reply text to MDialogDataParser.parse and checks the reply object or the error it
 * produces. It also checks an error reply held by a future and an amount with two decimal
 * separators.
 */
package com.zalralix.api.dialogdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

import com.zalralix.api.dialogdata.datavalue.MAmountDataValue;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.util.MParserException;

/**
 * Parses dialog data text through MDialogDataParser and its lexer.
 */
public class MDialogDataParserTest {

	@Test
	public void parsesCallback() throws Exception {
		// The reply is lines of tab-separated key and value, starting with the version line.
		// Callback followed by CloseProgressBar yields the close-progress-bar reply.
		String text = "DDFromServerVersion\t2\nCallback\nCloseProgressBar\nServerId\ts1\n";
		MIDialogDataReturn r = MDialogDataParser.parse(new StringReader(text), null, null, null);
		assertTrue(r instanceof MCallbackToClient.MCloseProgressBarReply);
		assertEquals("s1", ((MCallbackToClient) r).getServerId());
	}

	@Test
	public void refusesWrongVersion() throws Exception {
		try {
			// the version is checked when the parser reads the line after it; a reply that stops there is a syntax error
			MDialogDataParser.parse(new StringReader("DDFromServerVersion\t3\nCallback\nCloseProgressBar\nServerId\ts1\n"), null, null, null);
			fail("version 3 accepted");
		} catch (MParserException e) {
			// Only checks that the message contains this text, including the version 3 that was
			// read.
			assertTrue(e.getMessage().indexOf("Wrong version of dialog data from server: 3") >= 0);
		}
	}

	@Test
	public void errorReplyFutureHasNoMessages() {
		final MDDFromServer.MReplyFuture future = new MDDFromServer.MReplyFuture();
		future.setReplyFuture(new MDDFromServer.MErrorReply(new MDDFromServer.MCheckErrorException("Check failed")));
		// The check message of the error reply does not count as a message, so the count stays 0.
		assertEquals(0, future.getMessageCount());
	}

	@Test
	public void refusesAmountWithTwoDecimalSeparators() throws Exception {
		try {
			// With two separators the text is refused with MDataValueFormatException instead of
			// being parsed up to the second one.
			MAmountDataValue.parseAppCallString("1.2.3", MTextFactory.getUnlocalizingMText());
			fail("1.2.3 accepted");
		} catch (MDataValueFormatException e) {
			// expected
		}
	}
}
