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
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Round trips through HTTP as the client makes them: the challenge sign-in, a search with a
 * restriction over the records after a saved change, a customer saved, searched and deleted
 * through the dialog data command, and a stand-alone dialog's spec file and import of a client file.
 */
public class MStandInServerTest {

	private MStandInServer server;
	private Path dir;

	@Before
	public void setUp() throws IOException {
		dir = Files.createTempDirectory("standin");
		final File config = dir.resolve("server.properties").toFile();
		Files.write(config.toPath(), ("data=" + new File("data").getAbsolutePath().replace('\\', '/') + "\nwork=work\nuser.demo=demo\n").getBytes("ISO-8859-1"));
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

	private String dialogData(Map<String, String> s, String dialog, String request) throws IOException {
		final String reply = post("gc2arg.mml", "clientId", s.get("ClientId"), "clientTicket", s.get("ClientTicket"), "cmd", "dialogimport",
				"op1", "DDToServerVersion\t2\nUserName\tdemo\nClientId\t" + s.get("ClientId") + "\nClientDate\t2024/06/01\nClientTime\t12:00:00"
						+ "\nClientPathSeparator\t/\nEnumTypeVersion\t1\nINTL\tUS\nDialogName\t" + dialog + "\n" + request + "\n");
		final String head = "Data:\nDDFromServerVersion\t2\nClientId\t" + s.get("ClientId") + "\nEnumTypeVersion\t1\n";
		assertTrue(reply, reply.startsWith(head));
		return reply.substring(head.length());
	}

	private String customerSearch(Map<String, String> s) throws IOException {
		return post("search.mml", "clientId", s.get("ClientId"), "clientTicket", s.get("ClientTicket"), "recordCount", "10", "startFrom", "0",
				"query", "SELECT customernumber Jaconomy__0, discount Jaconomy__1 FROM Customer WHERE (UPPER(name) LIKE UPPER('%works%') ESCAPE '\\')");
	}

	private String customers() throws IOException {
		return new String(Files.readAllBytes(dir.resolve("work/records/Customer.tsv")), "ISO-8859-1");
	}

	@Test
	public void testSaveSearchDelete() throws Exception {
		final Map<String, String> s = login("demo", "demo");
		final String card = "Card\n1EnableList\t1\t1\t1\t1\n1EnableList\t1\t1\t1\t1\n";
		final String record = "Upper\t1004\tIron Works\t4004\t1200.50\t2024/06/01\t10:30:00\t0\t1\tSE";
		assertEquals("OK\n" + card + "Put\n" + record + "\nDependencies\n", dialogData(s, "Customers", "Card\nPut\n" + record + "\nUpper\t0\t\t\t0.00\t\t\t0\t-1\t"));
		assertEquals("Error\nKeyExists\n", dialogData(s, "Customers", "Card\nPut\n" + record + "\n" + record));
		assertEquals("Data:\n" + s.get("ClientId") + "\n1\n1004\t4004\n", customerSearch(s));
		assertTrue(customers().contains("\n1004\tIron Works\t2.5\t1200.50\t2024/06/01\t10:30:00\t0\t1\tSE\n"));
		assertTrue(dialogData(s, "Customers", "Card\nGetPrevious\n" + record).contains("\nUpper\t1003\tMeridian Labs\t"));
		assertEquals("OK\n" + card + "Delete\nUpper\t0\t\t\t0.00\t\t\t0\t-1\t\nDependencies\n",
				dialogData(s, "Customers", "Card\nDelete\n1EnableList\t1111\n" + record));
		assertEquals("Data:\n" + s.get("ClientId") + "\n1\n", customerSearch(s));
		assertTrue(!customers().contains("Iron Works"));
		assertTrue(!new String(Files.readAllBytes(new File("data/records/Customer.tsv").toPath()), "ISO-8859-1").contains("Iron Works"));
		assertEquals("Error\nRecordNotFound\n", dialogData(s, "Customers", "Card\nGetOpen\n" + record));
	}

	@Test
	public void testStandAloneImport() throws Exception {
		final Map<String, String> s = login("demo", "demo");
		assertEquals("OK\nUndefined\nGetSpecFile\tImportCustomers\nDependencies\n", dialogData(s, "dummy", "Undefined\nGetSpecFile\tRGL\tImportCustomers"));
		assertEquals("Error\nCheckError\tNo stand-alone dialog Customers\n", dialogData(s, "dummy", "Undefined\nGetSpecFile\tRGL\tCustomers"));
		assertTrue(post("gc2arg.mml", "clientId", s.get("ClientId"), "clientTicket", s.get("ClientTicket"), "cmd", "getstandalonejdsl", "op1", "ImportCustomers", "op2", "RGL").startsWith("Data:\n1\n"));
		final String callback = post("gc2arg.mml", "clientId", s.get("ClientId"), "clientTicket", s.get("ClientTicket"), "cmd", "dialogimport",
				"op1", "DDToServerVersion\t2\nClientId\t" + s.get("ClientId") + "\nDialogName\tImportCustomers\nStandAlone\nSubmit\t\nUpper\t/in/new.txt\n");
		assertTrue(callback, callback.startsWith("Data:\nDDFromServerVersion\t2\nCallback\nGetClientFile\t/in/\tnew.txt\nServerId\t"));
		final String file = java.util.Base64.getMimeEncoder().encodeToString("1010\tImported One\t0\t500.00\t\t\t0\t0\tDK\n".getBytes("ISO-8859-1"));
		assertTrue(post("gc2arg.mml", "cmd", "callbackanswer", "op2", callback.split("ServerId\t")[1].trim(), "op1", "DDToServerVersion\t2\nCallback\nGetClientFile\t1\t1\n" + file).contains("\nOK\nStandAlone\nSubmit\n"));
		assertTrue(customers().contains("\n1010\tImported One\t"));
	}

	@Test
	public void testOrderLines() throws Exception {
		final Map<String, String> s = login("demo", "demo");
		final String order = "2EnableList\t11111111\nUpper\t5001\t1001\t2024/06/02\t1200.00\n";
		final String reply = dialogData(s, "Orders", "CardTable\nPutLower\n" + order + "Lower\t5001\t2\tScrews\t4059\t0.50\nLower\t5001\t2\t\t\t0.00");
		assertTrue(reply, reply.endsWith("All\nLower\t5001\t1\tPlanks\t4024\t100.00\nLower\t5001\t2\tScrews\t4059\t0.50\nLower\t5001\t3\tNails\t4069\t1.00\nDependencies\n"));
		assertTrue(dialogData(s, "Orders", "CardTable\nAction\tRecalculate\n" + order).contains("\nUpper\t5001\t1001\t2024/06/02\t1250.00\nAll\n"));
		assertTrue(dialogData(s, "Orders", "CardTable\nDeleteLower\n" + order + "Lower\t5001\t2\tScrews\t4059\t0.50").contains("\nAll\nLower\t5001\t1\tPlanks\t4024\t100.00\nLower\t5001\t3\tNails\t4069\t1.00\n"));
	}

}
