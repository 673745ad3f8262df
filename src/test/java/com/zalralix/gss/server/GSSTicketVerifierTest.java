package com.zalralix.gss.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A token that is not hex text is reported as an other error (code -1) on the plugin's output.
 */
public class GSSTicketVerifierTest {

	@Test
	public void malformedTokenGivesCodeMinusOne() throws Exception {
		final PrintStream original = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final Object result;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// KerberosServerPlugin takes System.out as its output stream when first used.
			assertEquals(System.out, KerberosServerPlugin.getOutputStream());
			result = new GSSTicketVerifier("zz", false, false).run();
		} finally {
			System.setOut(original);
		}
		assertNull(result);
		final String reply = out.toString("UTF-8");
		assertTrue(reply, reply.contains("-1,"));
		assertTrue(reply, reply.trim().endsWith(";"));
	}
}
