// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the application server the client is the front end of: a small HTTP server on
 * the loopback address that answers the client's requests (MServerCall) from the dialogs, records
 * and settings in its work folder. Started with the path of its properties file: port, encoding,
 * data folder, work folder (a copy of the data folder made on the first start, which the server
 * changes as the client saves) and one "user.NAME=PASSWORD" line per user.
 */
public final class MStandInServer {

	private static final String MML_PATH = "/zalralix/mml";
	private static final int PING_INTERVAL = 270;

	private final Properties config;
	private final String encoding;
	private final MStandInData data;
	private final MStandInReports reports;
	private final MStandInNotifications notifications;
	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();

	/** A sign-in under way: the user and the token the password is encrypted with. */
	private static final class MChallenge {
		final String user;
		final String token;

		MChallenge(String user, String token) {
			this.user = user;
			this.token = token;
		}
	}

	/** A signed-in client: its user and ticket. */
	private static final class MSession {
		final String user;
		final String ticket;

		MSession(String user, String ticket) {
			this.user = user;
			this.ticket = ticket;
		}
	}

	private final Map<String, MChallenge> challenges = new HashMap<String, MChallenge>();
	private final Map<String, MSession> sessions = new HashMap<String, MSession>();

	/**
	 * Reads the properties file and binds to 127.0.0.1 at its port (0 takes a free one).
	 */
	public MStandInServer(File configFile, int port) throws IOException {
		config = new Properties();
		try (InputStream in = new FileInputStream(configFile)) {
			config.load(in);
		}
		encoding = config.getProperty("encoding", "ISO-8859-1");
		final File base = configFile.getAbsoluteFile().getParentFile();
		final File workDir = resolve(base, config.getProperty("work", "target/data"));
		if (!workDir.exists()) {
			MStandInData.copy(resolve(base, config.getProperty("data", "data")), workDir);
		}
		data = new MStandInData(workDir, Charset.forName(encoding));
		reports = new MStandInReports(data);
		notifications = new MStandInNotifications(data);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	/** A path of the properties file, relative to its folder unless absolute. */
	private static File resolve(File base, String path) {
		final File f = new File(path);
		return f.isAbsolute() ? f : new File(base, path);
	}

	public static void main(String[] args) throws IOException {
		final File configFile = new File(args.length > 0 ? args[0] : "server.properties");
		final Properties p = new Properties();
		try (InputStream in = new FileInputStream(configFile)) {
			p.load(in);
		}
		final MStandInServer server = new MStandInServer(configFile, Integer.parseInt(p.getProperty("port", "8777")));
		server.start();
		System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getPort() + "/zalralix/properties");
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		String mimeType = "";
		try {
			final MStandInRequest request = new MStandInRequest(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), exchange.getRequestBody(), encoding);
			mimeType = request.get("mimetype");
			synchronized (this) {
				reply = answer(request);
			}
		} catch (final IOException | RuntimeException e) {
			reply = ("Server Error\n" + e.getMessage() + "\n").getBytes(encoding);
		}
		final String acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (acceptEncoding != null && acceptEncoding.contains("gzip")) {
			final ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
				gz.write(reply);
			}
			reply = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type", mimeType.isEmpty() ? "text/plain; charset=" + encoding : mimeType);
		exchange.getResponseHeaders().set("Server", "Zalralix stand-in server");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private byte[] answer(MStandInRequest r) throws IOException {
		switch (r.name) {
		case "properties":
			return properties().getBytes(encoding);
		case "connect.mml":
			return MStandInReply.data(encoding).section(encodingXml()).section(versionInfo()).section(data.text("Zalralix.ini")).section(messages()).toBytes();
		case "version.mml":
			return MStandInReply.data(encoding).text(versionInfo()).toBytes();
		case "maconomyini.mml":
			return MStandInReply.data(encoding).section(data.text("Zalralix.ini")).toBytes();
		case "messages.mml":
			return MStandInReply.data(encoding).text(messages()).toBytes();
		case "getplainfile.mml":
			return fileOrFail(r.get("val"));
		case "getwebserverfile.mml":
			return MStandInReply.data(encoding).bytes(fileOrFail(r.get("filename"))).toBytes();
		default:
			break;
		}
		final String cmd = r.get("cmd");
		switch (cmd) {
		case "getencoding":
			return MStandInReply.data(encoding).text(encodingXml()).toBytes();
		case "logincr":
			return loginChallenge(r.get("op1"));
		case "callbackanswer":
			if (challenges.containsKey(r.get("op2"))) {
				return loginAnswer(r.get("op1"), r.get("op2"));
			}
			if (data.callbacks.containsKey(r.get("op2"))) {
				return MStandInReply.data(encoding).text(MStandInDialogData.callbackAnswer(data, r.get("op2"), r.get("op1"), config.getProperty("enumVersion", "1"))).toBytes();
			}
			break;
		case "singlelogin0":
		case "singlelogin1":
		case "logincranalyzer":
			return MStandInReply.data(encoding).text("LoginResult\t8\nMessage\tThis server signs users in by name and password only\n").toBytes();
		default:
			break;
		}
		// The portal's feedback path (the applets' portal_feedbackUrl): the plain empty answer.
		if (r.name.equals("portalfeedback")) {
			return MStandInReply.data(encoding).toBytes();
		}
		final MSession session = sessions.get(r.get("clientId"));
		if (session == null || !session.ticket.equals(r.get("clientTicket"))) {
			return "ReconnectError:\n".getBytes(encoding);
		}
		final String user = session.user;
		switch (r.name) {
		case "global_full_client.mml":
		case "global_analyzer_client.mml":
			return globalData(r.get("clientId"), user, r.name.equals("global_analyzer_client.mml"));
		case "dialogsl.mml":
			return dialogSpecAndLayout(r, user);
		case "getdata.mml":
			return MStandInReply.data(encoding).text(enumTypes(r.get("clientId"))).toBytes();
		case "preferences.mml":
			data.setSetting(user, "preferences", r.get("command").equals("save") ? r.get("prefData").getBytes(encoding) : null);
			return MStandInReply.data(encoding).toBytes();
		case "search.mml":
			return search(r);
		default:
			break;
		}
		switch (cmd) {
		case "ping":
			return MStandInReply.data(encoding).text("1").toBytes();
		case "logout":
			sessions.remove(r.get("clientId"));
			return MStandInReply.data(encoding).toBytes();
		case "getclientusersettings": {
			final byte[] value = data.setting(user, r.get("op1"));
			return value == null ? MStandInReply.data(encoding).text("0").toBytes() : MStandInReply.data(encoding).text("1").bytes(value).toBytes();
		}
		case "saveclientusersettings":
			data.setSetting(user, r.get("op1"), r.get("op3").getBytes(encoding));
			return MStandInReply.data(encoding).toBytes();
		case "clearclientusersettings":
			data.clearSettings(user);
			return MStandInReply.data(encoding).text("1").toBytes();
		case "dialogimport":
			return MStandInReply.data(encoding).text(MStandInDialogData.answer(data, r.get("op1"), config.getProperty("enumVersion", "1"))).toBytes();
		case "getstandalonejdsl": {
			final byte[] spec = data.file("dialogs/" + r.get("op1") + ".jdsl");
			final byte[] layout = data.file("dialogs/" + r.get("op1") + ".layout");
			return spec == null || layout == null ? MStandInReply.data(encoding).text("0\n").toBytes()
					: MStandInReply.data(encoding).text("1\n").section(spec).section(layout).toBytes();
		}
		case "getfavorites":
		case "getupdatedfavoritesforupper":
		case "getupdatedfavoritesforupperlower": {
			final byte[] favorites = data.file("dialogs/" + r.get("op1") + ".favorites");
			return favorites == null ? MStandInReply.data(encoding).text("0").toBytes() : MStandInReply.data(encoding).text("1").bytes(favorites).toBytes();
		}
		case "getpdf":
			return fileOrFail("prints/" + r.get("op1"));
		case "executeroe":
			return MStandInReply.data(encoding).bytes(MStandInSoap.call(r.get("op1"), MStandInReports.NAMESPACE, reports, user, r.get("clientId"))).toBytes();
		case "executenotification":
			return MStandInReply.data(encoding).bytes(MStandInSoap.call(r.get("op1"), MStandInNotifications.NAMESPACE, notifications, user, r.get("clientId"))).toBytes();
		case "getimage":
			return MStandInReply.data(encoding).text(data.file("images/" + r.get("op1")) != null ? "1FileName\timages/" + r.get("op1") + "\n" : "0").toBytes();
		case "gettmpdoc":
			return fileOrFail(r.get("op1"));
		case "getdocument": {
			final byte[] doc = data.setting(user, document(r));
			return doc == null ? MStandInReply.data(encoding).text("0").toBytes() : MStandInReply.data(encoding).text("1").bytes(doc).toBytes();
		}
		case "savedocument":
			data.setSetting(user, document(r), r.get("op4").getBytes(encoding));
			return MStandInReply.data(encoding).toBytes();
		default:
			throw new MStandInReply.MFailure("The stand-in server does not serve " + r.name + (cmd.isEmpty() ? "" : " cmd=" + cmd));
		}
	}

	/** The key a document is kept under among the user's settings. */
	private static String document(MStandInRequest r) {
		return "document/" + r.get("op1") + "/" + r.get("op2") + "/" + r.get("op3");
	}

	private byte[] fileOrFail(String name) throws IOException {
		final byte[] b = name.contains("..") ? null : data.file(name);
		if (b == null) {
			throw new MStandInReply.MFailure("No such file: " + name);
		}
		return b;
	}

	/**
	 * The properties the client reads its request paths from (MDialogAPIEnvironment): host, path,
	 * mmlpath, protocol and port.
	 */
	private String properties() {
		return "host=127.0.0.1\npath=/zalralix\nmmlpath=" + MML_PATH + "\nserver_protocol=http\nserver_port=" + getPort() + "\n";
	}

	private String encodingXml() {
		return "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n<Encoding java=\"" + encoding + "\" server=\"" + encoding + "\"/>\n";
	}

	/** Version info: one "Name TAB value" line each, versions from the properties file. */
	private String versionInfo() {
		return "ServerVersion\t" + config.getProperty("serverVersion", "46.01") + "\n"
				+ "ServerVersionString\tStand-in " + config.getProperty("serverVersion", "46.01") + "\n"
				+ "WebDaemonVersion\t" + config.getProperty("serverVersion", "46.01") + "\n"
				+ "DisplayVersion\t" + config.getProperty("displayVersion", "3.1.7") + "\n"
				+ "ApplicationVersion\t" + config.getProperty("applicationVersion", "16.0") + "\n"
				+ "ApplicationPatchLevel\t" + config.getProperty("applicationPatchLevel", "0") + "\n"
				+ "ApplicationCountryCode\t\n"
				+ "OriginalCompanyName\t" + config.getProperty("company", "Stand-in company") + "\n"
				+ "CompanyName\t" + config.getProperty("company", "Stand-in company") + "\n";
	}

	private String messages() throws IOException {
		return data.text("Messages.US.txt");
	}

	/** First step of a sign-in: a token and a server id; the client answers with MD5(password + token). */
	private byte[] loginChallenge(String user) throws IOException {
		final String token = Long.toHexString(random.nextLong());
		final String serverId = Long.toHexString(random.nextLong());
		challenges.put(serverId, new MChallenge(user, token));
		return MStandInReply.data(encoding).text("Username\t" + user + "\nToken\t" + token + "\nServerId\t" + serverId + "\nMethod\t1\n").toBytes();
	}

	/** Second step: checks the answer and opens a session, or refuses (1 no such user, 4 wrong password). */
	private byte[] loginAnswer(String answer, String serverId) throws IOException {
		final MChallenge challenge = challenges.remove(serverId);
		final String password = config.getProperty("user." + challenge.user);
		if (password == null) {
			return MStandInReply.data(encoding).text("LoginResult\t1\nMessage\tUnknown user " + challenge.user + "\n").toBytes();
		}
		if (!md5Hex(password + challenge.token).equals(answer)) {
			return MStandInReply.data(encoding).text("LoginResult\t4\nMessage\tWrong password\n").toBytes();
		}
		final String clientId = Long.toHexString(random.nextLong());
		final String ticket = Long.toHexString(random.nextLong());
		sessions.put(clientId, new MSession(challenge.user, ticket));
		return MStandInReply.data(encoding).text("LoginResult\t0\nUsername\t" + challenge.user + "\nClientId\t" + clientId + "\nClientTicket\t" + ticket
				+ "\nPingInterval\t" + PING_INTERVAL + "\n").toBytes();
	}

	private static String md5Hex(String s) {
		try {
			final StringBuilder sb = new StringBuilder();
			for (final byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.defaultCharset()))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Global data, eleven sections: settings, preferences (flag '1' + stored preferences, or '0'),
	 * global settings (flag '1' + data/globalsettings.xml, with the Windows client's search
	 * bookmarks, or '0' without it), dialog list (without the stand-alone dialogs, which the menu
	 * opens from Graph lines), menu, system-tray menu, relations (one for each relation of a record
	 * dialog, listing those dialogs, or of a search screen), enumeration types, shortcuts, keys and
	 * the HTML help folder; the Workspace Analyzer's (analyzer) leave out the dialog list and the menus.
	 */
	private byte[] globalData(String clientId, String user, boolean analyzer) throws IOException {
		final StringBuilder dialogList = new StringBuilder();
		final StringBuilder relations = new StringBuilder();
		final Map<String, StringBuilder> relationDialogs = new java.util.TreeMap<String, StringBuilder>();
		for (final MStandInData.MDialog d : data.dialogs.values()) {
			if (d.kind.equals("standalone")) {
				continue;
			}
			dialogList.append(d.windowType()).append('\t').append(d.name).append('\t').append(d.title.replace(' ', '_'));
			for (int i = 0; i < 3; i++) {
				dialogList.append('\t').append(d.access.charAt(i));
			}
			dialogList.append('\n');
			if (d.kind.equals("parameter")) {
				continue;
			}
			final StringBuilder ad = relationDialogs.computeIfAbsent(d.relation, k -> new StringBuilder());
			ad.append(ad.length() > 0 ? "," : "").append(d.name);
		}
		for (final String relation : data.searches) {
			relationDialogs.putIfAbsent(relation, new StringBuilder());
		}
		for (final Map.Entry<String, StringBuilder> e : relationDialogs.entrySet()) {
			relations.append(e.getKey()).append('\t').append(e.getKey()).append(e.getValue().length() > 0 ? "\t\t:AD[" + e.getValue() + "]" : "").append('\n');
		}
		final MStandInReply reply = MStandInReply.data(encoding)
				.section("CallbackTimeOut\t" + config.getProperty("callbackTimeOut", "30") + "\n")
				.flagged(data.setting(user, "preferences"))
				.flagged(data.file("globalsettings.xml"));
		// The Workspace Analyzer's global data holds no dialog list and no menus.
		if (!analyzer) {
			reply.section(dialogList.toString()).section(data.text("menu.txt")).section(data.text("traymenu.txt"));
		}
		return reply.section(relations.toString())
				.section(enumTypes(clientId))
				.section("")
				.section("")
				.section("")
				.toBytes();
	}

	/** Enumeration types: the client id, the version, then one line per type with its literals. */
	private String enumTypes(String clientId) throws IOException {
		return clientId + "\n" + config.getProperty("enumVersion", "1") + "\n" + data.text("enums.txt");
	}

	/**
	 * A dialog's spec and layout (data/dialogs/NAME.jdsl and NAME.layout; a search, dialog type 2,
	 * is asked for by its relation: data/dialogs/search/RELATION.jdsl and .layout), then the user's
	 * stored layout, dialog settings and frame states, each a section flagged '1' (stored) or '0'.
	 */
	private byte[] dialogSpecAndLayout(MStandInRequest r, String user) throws IOException {
		final String name = r.get("dialogName");
		final String file = r.get("dialogType").equals("2") ? "search/" + name : name;
		if (file.equals(name) && !data.dialogs.containsKey(name)) {
			throw new MStandInReply.MFailure("Unknown dialog: " + name);
		}
		final String layout = r.get("layoutSpec").isEmpty() ? name : r.get("layoutSpec");
		final MStandInReply reply = MStandInReply.data(encoding)
				.section(fileOrFail("dialogs/" + file + ".jdsl"))
				.text(layout + "\n")
				.section(fileOrFail("dialogs/" + file + ".layout"))
				.flagged(data.setting(user, "layout/" + name + "/" + layout));
		if (r.get("dialogType").equals("2")) {
			if (!r.get("searchFrameStateName").isEmpty()) {
				reply.flagged(data.setting(user, r.get("searchFrameStateName")));
			}
		} else {
			reply.flagged(data.setting(user, r.get("dialogSettingsName")));
			if (!r.get("dialogFrameStateName").isEmpty()) {
				reply.flagged(data.setting(user, r.get("dialogFrameStateName")));
			}
		}
		return reply.toBytes();
	}

	/**
	 * A search: the client id, the enumeration version, then the rows found (values separated by
	 * tabs, one line each; reals in the client's form).
	 */
	private byte[] search(MStandInRequest r) throws IOException {
		final String query = r.get("query");
		final MStandInData.MTable table = data.table(MStandInSearch.relationOf(query));
		if (table == null) {
			throw new MStandInReply.MFailure("No records of " + MStandInSearch.relationOf(query));
		}
		final MStandInSearch.MResult result = MStandInSearch.run(query, table.fields, table.rows,
				Integer.parseInt(r.get("startFrom").isEmpty() ? "0" : r.get("startFrom")),
				Integer.parseInt(r.get("recordCount").isEmpty() ? "0" : r.get("recordCount")));
		final StringBuilder sb = new StringBuilder(r.get("clientId")).append('\n').append(config.getProperty("enumVersion", "1")).append('\n');
		final java.util.List<String> reals = data.realFields(result.relation);
		for (final String[] row : result.rows) {
			for (int c = 0; c < row.length; c++) {
				final boolean real = reals.contains(table.fields.get(result.columns.get(c))) && row[c] != null && !row[c].isEmpty();
				sb.append(c > 0 ? "\t" : "").append(real ? MStandInDialogData.realAppCall(row[c]) : row[c]);
			}
			sb.append('\n');
		}
		return MStandInReply.data(encoding).text(sb.toString()).toBytes();
	}

}
