package com.zalralix.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Round trips through HTTP as the client makes them: the challenge sign-in, and a search with a
 * restriction over the records after a saved change.
 */
public class MStandInServerTest {

	private MStandInServer server;
	private Path dir;

	@Before
	public void setUp() throws IOException {
		dir = Files.createTempDirectory("standin");
		final Path source = new File("data").getAbsoluteFile().toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (final Path p : (Iterable<Path>)files::iterator) {
				Files.copy(p, dir.resolve("data").resolve(source.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		final File config = dir.resolve("server.properties").toFile();
		Files.write(config.toPath(), "data=data\nuser.demo=demo\n".getBytes("ISO-8859-1"));
		server = new MStandInServer(config, 0);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String post(String path, String... params) throws IOException {
		final HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + server.getPort() + "/zalralix/mml/" + path).openConnection();
		c.setDoOutput(true);
		final StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			body.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "ISO-8859-1"));
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("ISO-8859-1"));
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(bytes);
		}
		return bytes.toString("ISO-8859-1");
	}

	private static Map<String, String> infoList(String reply) {
		assertTrue(reply, reply.startsWith("Data:\n"));
		final Map<String, String> m = new HashMap<String, String>();
		for (final String line : reply.substring(6).split("\n")) {
			m.put(line.substring(0, line.indexOf('\t')), line.substring(line.indexOf('\t') + 1));
		}
		return m;
	}

	private Map<String, String> login(String user, String password) throws Exception {
		final Map<String, String> challenge = infoList(post("gc1arg.mml", "cmd", "logincr", "op1", user));
		final StringBuilder ticket = new StringBuilder();
		for (final byte b : MessageDigest.getInstance("MD5").digest((password + challenge.get("Token")).getBytes("ISO-8859-1"))) {
			ticket.append(String.format("%02x", b & 0xff));
		}
		return infoList(post("gc2arg.mml", "cmd", "callbackanswer", "op1", ticket.toString(), "op2", challenge.get("ServerId")));
	}

	@Test
	public void testLogin() throws Exception {
		assertEquals("4", login("demo", "wrong").get("LoginResult"));
		final Map<String, String> ok = login("demo", "demo");
		assertEquals("0", ok.get("LoginResult"));
		assertEquals("ReconnectError:\n", post("gc1arg.mml", "cmd", "ping", "op1", ok.get("ClientId")));
		assertEquals("Data:\n1", post("gc1arg.mml", "clientId", ok.get("ClientId"), "clientTicket", ok.get("ClientTicket"), "user", "demo", "cmd", "ping"));
	}

	@Test
	public void testSaveAndSearch() throws Exception {
		final Map<String, String> s = login("demo", "demo");
		final String id = s.get("ClientId");
		assertEquals("Data:\n", post("gc3arg.mml", "clientId", id, "clientTicket", s.get("ClientTicket"), "cmd", "saveclientusersettings", "op1", "Customers.search", "op2", "demo", "op3", "<s/>"));
		assertEquals("Data:\n1<s/>", post("gc2arg.mml", "clientId", id, "clientTicket", s.get("ClientTicket"), "cmd", "getclientusersettings", "op1", "Customers.search", "op2", "demo"));
		final String query = "SELECT\n  customernumber Jaconomy__0,\n  name Jaconomy__1\nFROM\n  Customer\nWHERE\n  ((country = 'DK') AND (UPPER(name) LIKE UPPER('%lab%') ESCAPE '\\'))\nORDER BY\n  customernumber ASC";
		assertEquals("Data:\n" + id + "\n1\n1003\tMeridian Labs\n", post("search.mml", "clientId", id, "clientTicket", s.get("ClientTicket"), "user", "demo", "recordCount", "10", "startFrom", "0", "query", query));
	}

}
