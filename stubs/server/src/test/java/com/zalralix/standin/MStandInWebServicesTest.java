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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The report and notification web services as the client's stubs reach them: SOAP envelopes in
 * HTTP requests sent through the executeroe and executenotification commands. A report template
 * is listed, run (its output checked against the print format's grammar), saved into a folder and
 * found there again; a save raises a notification that is delivered once.
 */
public class MStandInWebServicesTest {

	private static final String MSWSR = "http://zalralix.com/ws/mswsr";

	private MStandInServer server;
	private Map<String, String> session;

	@Before
	public void setUp() throws Exception {
		final Path dir = Files.createTempDirectory("standin");
		final File config = dir.resolve("server.properties").toFile();
		Files.write(config.toPath(), ("data=" + new File("data").getAbsolutePath().replace('\\', '/') + "\nwork=work\nuser.demo=demo\n").getBytes("ISO-8859-1"));
		server = new MStandInServer(config, 0);
		server.start();
		final Map<String, String> challenge = infoList(post("gc1arg.mml", "cmd", "logincr", "op1", "demo"));
		final StringBuilder answer = new StringBuilder();
		for (final byte b : MessageDigest.getInstance("MD5").digest(("demo" + challenge.get("Token")).getBytes("ISO-8859-1"))) {
			answer.append(String.format("%02x", b & 0xff));
		}
		session = infoList(post("gc2arg.mml", "cmd", "callbackanswer", "op1", answer.toString(), "op2", challenge.get("ServerId")));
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
		final Map<String, String> m = new HashMap<String, String>();
		for (final String line : reply.substring("Data:\n".length()).split("\n")) {
			m.put(line.substring(0, line.indexOf('\t')), line.substring(line.indexOf('\t') + 1));
		}
		return m;
	}

	/** A SOAP call: the HTTP reply's body, or the fault. */
	private String soap(String cmd, String namespace, String operation, String body) throws IOException {
		final String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>";
		final String reply = post("gc1arg.mml", "clientId", session.get("ClientId"), "clientTicket", session.get("ClientTicket"), "cmd", cmd,
				"op1", "POST / HTTP/1.0\r\nContent-Type: text/xml; charset=utf-8\r\nSOAPAction: \"" + namespace + "#" + operation + "\"\r\n\r\n" + envelope);
		assertTrue(reply, reply.startsWith("Data:\nHTTP/1.1 "));
		return reply.substring(reply.indexOf("\r\n\r\n") + 4);
	}

	private String report(String operation, String version, String content) throws IOException {
		return soap("executeroe", MSWSR, operation, "<ns:" + operation + "request xmlns:ns=\"" + MSWSR + "\"><protocolversion><main>1</main><sub>" + version + "</sub></protocolversion>"
				+ content + "</ns:" + operation + "request>");
	}

	private String notifications() throws IOException {
		return soap("executenotification", "http://zalralix.com/ws/mswsn", "getNotifications",
				"<ns:getNotificationsRequest xmlns:ns=\"http://zalralix.com/ws/mswsn\"><protocolVersion><main>1</main><sub>1</sub></protocolVersion><options debug=\"false\"/></ns:getNotificationsRequest>");
	}

	/** Checks each line of the print output against the grammar: a code and the data items it takes, none empty. */
	private static void assertPrintFormat(String print) {
		final Map<String, Integer> items = new HashMap<String, Integer>();
		for (final String code : new String[] {"1", "0", "21", "25", "26", "27"}) {
			items.put(code, 0);
		}
		items.put("15", 9);
		items.put("16", 9);
		items.put("20", 6);
		items.put("24", 9);
		items.put("17", 18);
		int depth = 0;
		final String[] lines = print.split("\n");
		for (final String line : lines) {
			final String[] f = line.split("\t", -1);
			if (f[0].startsWith("$")) {
				assertEquals(line, 2, f.length);
				continue;
			}
			assertEquals(line, (int)items.get(f[0]), f.length - 1);
			assertTrue(line, !Arrays.asList(f).contains(""));
			depth += f[0].equals("20") || f[0].equals("24") || f[0].equals("26") ? 1 : f[0].equals("21") || f[0].equals("25") || f[0].equals("27") ? -1 : 0;
			assertTrue(line, depth >= 0 && (depth == 0 || !f[0].equals("1") && !f[0].equals("0")));
		}
		assertEquals("0", lines[lines.length - 1]);
	}

	private static String value(String xml, String element) {
		final Matcher m = Pattern.compile("<" + element + ">([^<]*)</" + element + ">").matcher(xml);
		assertTrue(xml, m.find());
		return m.group(1);
	}

	@Test
	public void testListRunSaveFind() throws Exception {
		assertTrue(report("getlist", "1", "<options debug=\"false\"/>").contains("<faultstring>The stand-in serves report protocol 1.0 only</faultstring>"));
		final String list = report("getlist", "0", "<options debug=\"false\"><reporttemplates>true</reporttemplates></options>");
		assertTrue(list, list.contains("<templateid>list/Customer</templateid>"));
		final String selection = "<columnselectiondata><field><qualifiedfieldid>Customer.CustomerNumber</qualifiedfieldid><subtotal>false</subtotal></field>"
				+ "<field><qualifiedfieldid>Customer.Name</qualifiedfieldid><subtotal>false</subtotal></field></columnselectiondata>"
				+ "<rowselectiondata><entrygroup><entry><entrystatic><criteria><value><dve>DK</dve></value><functionid>equal</functionid></criteria>"
				+ "<qualifiedfieldid>Customer.Country</qualifiedfieldid></entrystatic></entry></entrygroup></rowselectiondata>";
		final String run = report("run", "0", "<report><templateid>list/Customer</templateid></report>" + selection
				+ "<options debug=\"false\"><datasource>recalculate</datasource><getinfo>false</getinfo></options>");
		final String print = new String(Base64.getDecoder().decode(value(run, "filedata")), StandardCharsets.UTF_8);
		assertPrintFormat(print);
		assertTrue(print, print.contains("\tNordic Timber\t") && print.contains("\tMeridian Labs\t") && !print.contains("Blue Harbour"));
		assertTrue(print, print.contains("\n20\t") && print.contains("\t?dialog=Customers&CustomerNumber=1001\t0\n"));
		final String saved = report("save", "0", "<report><templateid>list/Customer</templateid></report>" + selection
				+ "<options debug=\"false\"><saveas>true</saveas><saveasfolder>Sales</saveasfolder><saveasfolder>Nordic</saveasfolder><reporttitle>Danish customers</reporttitle></options>");
		final String id = value(saved, "reportid");
		final String mine = report("getlist", "0", "<options debug=\"false\"><reports>true</reports></options>");
		assertTrue(mine, mine.contains("<reportgroupelement><reportgroupelement><reportgroupelement><report><reportid>" + id + "</reportid><templateid>list/Customer</templateid></report>"
				+ "<elementtype>report</elementtype><title>Danish customers</title></reportgroupelement><elementtype>folder</elementtype><title>Nordic</title></reportgroupelement>"
				+ "<elementtype>folder</elementtype><title>Sales</title></reportgroupelement>"));
		assertTrue(report("getinfo", "0", "<report><reportid>" + id + "</reportid></report><options debug=\"false\"/>").contains("<reporttitle>Danish customers</reporttitle>"));
	}

	@Test
	public void testNotificationOfSave() throws Exception {
		assertTrue(!notifications().contains("<notifications>"));
		final String reply = post("gc2arg.mml", "clientId", session.get("ClientId"), "clientTicket", session.get("ClientTicket"), "cmd", "dialogimport",
				"op1", "DDToServerVersion\t2\nUserName\tdemo\nClientId\t" + session.get("ClientId") + "\nClientDate\t2024/06/01\nClientTime\t12:00:00"
						+ "\nClientPathSeparator\t/\nEnumTypeVersion\t1\nINTL\tUS\nDialogName\tCustomers\nCard\nPut\nUpper\t1004\tIron Works\t4004\t1200.50\t2024/06/01\t10:30:00\t0\t1\tSE\n"
						+ "Upper\t0\t\t\t0.00\t\t\t0\t-1\t\n");
		assertTrue(reply, reply.contains("\nOK\n"));
		final String raised = notifications();
		assertEquals(raised, 1, raised.split("<notifications>", -1).length - 1);
		assertTrue(raised, raised.contains("<name>Customer records changed</name>") && raised.contains("<dialogReference>Customers</dialogReference>"));
		assertEquals("1004", value(raised, "objectInstanceKey"));
		assertEquals(raised, notifications());
	}

}
