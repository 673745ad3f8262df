package com.zalralix.gss.client;

import com.zalralix.standin.kdc.MStandInKdc;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs the plug-ins as the server runs them (each in a JVM of its own, since they end it) against
 * the stand-in KDC (stubs, Kerby) on a free port: the client plug-in's ticket for demo is accepted
 * by the server plug-in with the service's keytab, and a wrong password is refused.
 */
public class KerberosClientPluginTest {

	@Test(timeout = 120000)
	public void ticketIsAcceptedAndWrongPasswordRefused() throws Exception {
		final File dir = Files.createTempDirectory("kdc").toFile();
		final int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		MStandInKdc.main(new String[] { "stubs/server/server.properties", dir.getPath(), Integer.toString(port) });
		final String realms = MStandInKdc.REALM + ";" + MStandInKdc.REALM + "=127.0.0.1:" + port;

		final String ticket = run(dir, KerberosClientPlugin.class.getName(), realms, "127.0.0.1", MStandInKdc.SERVICE, "demo", "demo");
		assertTrue(ticket, ticket.matches("0,[0-9a-f]+;"));
		final File config = new File(dir, "KerberosServerPlugin.I");
		Files.write(config.toPath(), ("krb5conf=" + new File(dir, "krb5.conf").getPath().replace('\\', '/') + "\nprincipalName=" + MStandInKdc.SERVICE
				+ "\nreturnDomainName=true\n").getBytes("ISO-8859-1"));
		assertEquals("0,demo," + MStandInKdc.REALM + ";", run(dir, "com.zalralix.gss.server.KerberosServerPlugin", config.getPath(), MStandInKdc.REALM, "127.0.0.1",
				ticket.substring(2, ticket.length() - 1)));

		assertEquals("1,Integrity check failed for user: demo (incorrect password or casing?);",
				run(dir, KerberosClientPlugin.class.getName(), realms, "127.0.0.1", MStandInKdc.SERVICE, "demo", "wrong"));
	}

	/** The standard output of the class's main run in a JVM of its own, with dir as the user's home. */
	private static String run(final File dir, final String... args) throws IOException, InterruptedException {
		final String[] command = new String[args.length + 5];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "--add-exports=java.security.jgss/sun.security.krb5=ALL-UNNAMED";
		command[2] = "-Duser.home=" + dir.getPath();
		command[3] = "-cp";
		command[4] = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		System.arraycopy(args, 0, command, 5, args.length);
		final Process process = new ProcessBuilder(command).redirectError(new File(dir, "err.log")).start();
		final String out = new String(process.getInputStream().readAllBytes(), "ISO-8859-1").trim();
		process.waitFor();
		return out;
	}
}
