// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The dialog data command (cmd=dialogimport): reads the client's request and answers it from the
 * records of the dialog's relations. A request is lines of "Keyword TAB values":
 * <pre>
 * DDToServerVersion 2, UserName, ClientId, ClientDate, ClientTime, ClientPathSeparator,
 * EnumTypeVersion, INTL, DialogName, [Lock], then the dialog kind (Card, CardTable, CardTreeTable,
 * Parameter, StandAlone, or Undefined for a stand-alone dialog's GetSpecFile), the operation
 * (GetOpen, Put, ..., "Action TAB name", "Submit TAB file") and its arguments: LineNumber,
 * 1EnableList/2EnableList, Upper and Lower records.
 * </pre>
 * Records hold one value per field of the pane, in the client's form. The reply:
 * <pre>
 * DDFromServerVersion 2, ClientId, EnumTypeVersion, then OK, the kind, for card and card-table
 * dialogs two enable lists (flags separated by tabs), the operation and its records, and
 * "Dependencies"; or Error and the error (RecordNotFound, NavigationFailed, KeyExists,
 * "CheckError TAB text"). A request that needs a file of the client is answered with a callback
 * instead: DDFromServerVersion 2, Callback, "GetClientFile TAB folder TAB name", "ServerId TAB id".
 * </pre>
 */
final class MStandInDialogData {

	/** An error the reply reports instead of data: the line after "Error". */
	private static final class MError extends Exception {
		MError(String line) {
			super(line);
		}
	}

	/** A file the client has to send first: the GetClientFile callback line. */
	private static final class MCallback extends Exception {
		MCallback(String line) {
			super(line);
		}
	}

	private final MStandInData data;
	private final MStandInData.MDialog dialog;
	private final String kind;
	private final String op;
	private final String opArg;
	private final List<String[]> uppers = new ArrayList<String[]>();
	private final List<String[]> lowers = new ArrayList<String[]>();
	/** The file a stand-alone dialog's Submit imports, once the client has sent it (else null). */
	private final String file;
	private final StringBuilder reply = new StringBuilder();
	/** The messages of the reply (CheckNotify, PrintGenerated), before the dialog kind. */
	private final StringBuilder messages = new StringBuilder();

	private MStandInDialogData(MStandInData data, MStandInData.MDialog dialog, List<String> lines, int at, String file) {
		this.data = data;
		this.dialog = dialog;
		kind = lines.get(at);
		final String[] o = lines.get(at + 1).split("\t", 2);
		op = o[0];
		opArg = o.length > 1 ? o[1] : "";
		this.file = file;
		for (final String line : lines.subList(at + 2, lines.size())) {
			final String[] parts = line.split("\t", -1);
			if (parts[0].equals("Upper")) {
				uppers.add(Arrays.copyOfRange(parts, 1, parts.length));
			} else if (parts[0].equals("Lower")) {
				lowers.add(Arrays.copyOfRange(parts, 1, parts.length));
			}
		}
	}

	/** Answers the request. */
	static String answer(MStandInData data, String request, String enumVersion) throws IOException {
		return answer(data, request, null, enumVersion);
	}

	/**
	 * The client's answer to a GetClientFile callback: "GetClientFile TAB 1 TAB continue" and the
	 * file in Base64 on the lines after it, or "GetClientFile TAB 0" when it has no such file. The
	 * request that waited for the file is answered with it.
	 */
	static String callbackAnswer(MStandInData data, String serverId, String answer, String enumVersion) throws IOException {
		final String[] lines = answer.split("\n", 4);
		final boolean sent = lines.length > 2 && lines[2].startsWith("GetClientFile\t1");
		return answer(data, data.callbacks.remove(serverId),
				sent ? new String(Base64.getMimeDecoder().decode(lines.length > 3 ? lines[3].trim() : ""), StandardCharsets.ISO_8859_1) : "", enumVersion);
	}

	private static String answer(MStandInData data, String request, String file, String enumVersion) throws IOException {
		final List<String> lines = Arrays.asList(request.split("\n"));
		final Map<String, String> header = new LinkedHashMap<String, String>();
		int at = 0;
		while (at < lines.size() && lines.get(at).contains("\t")) {
			header.put(lines.get(at).substring(0, lines.get(at).indexOf('\t')), lines.get(at).substring(lines.get(at).indexOf('\t') + 1));
			at++;
		}
		if (!"2".equals(header.get("DDToServerVersion")) || at + 1 >= lines.size()) {
			throw new MStandInReply.MFailure("Not a dialog data request of version 2");
		}
		final String head = "DDFromServerVersion\t2\nClientId\t" + header.get("ClientId") + "\nEnumTypeVersion\t" + enumVersion + "\n";
		if (lines.get(at).equals("Undefined")) {
			return head + specFile(data, lines.get(at + 1).split("\t", -1));
		}
		final MStandInData.MDialog dialog = data.dialogs.get(header.get("DialogName"));
		if (dialog == null) {
			throw new MStandInReply.MFailure("Unknown dialog: " + header.get("DialogName"));
		}
		final MStandInDialogData d = new MStandInDialogData(data, dialog, lines, at, file);
		try {
			d.run();
			return head + "OK\n" + d.messages + d.reply + "Dependencies\n";
		} catch (final MError e) {
			return head + "Error\n" + e.getMessage() + "\n";
		} catch (final MCallback c) {
			final String serverId = UUID.randomUUID().toString();
			data.callbacks.put(serverId, request);
			return "DDFromServerVersion\t2\nCallback\n" + c.getMessage() + "\nServerId\t" + serverId + "\n";
		}
	}

	/**
	 * An undefined dialog's "GetSpecFile TAB file type TAB file name" (a Graph line of the menu):
	 * the server file of the stand-alone dialog of that name, which getstandalonejdsl serves.
	 */
	private static String specFile(MStandInData data, String[] op) {
		final MStandInData.MDialog dialog = op.length > 2 ? data.dialogs.get(op[2]) : null;
		if (!op[0].equals("GetSpecFile") || dialog == null || !dialog.kind.equals("standalone")) {
			return "Error\nCheckError\tNo stand-alone dialog " + (op.length > 2 ? op[2] : "") + "\n";
		}
		return "OK\nUndefined\nGetSpecFile\t" + dialog.name + "\nDependencies\n";
	}

	private void run() throws IOException, MError, MCallback {
		final MStandInData.MTable upper = data.table(dialog.relation);
		switch (kind) {
		case "Card":
			reply.append("Card\n").append(enableList(false)).append(enableList(false));
			card(upper);
			break;
		case "CardTable":
		case "CardTreeTable":
			reply.append(dialog.kind.equals("treetable") ? "CardTreeTable\n" : "CardTable\n").append(enableList(true)).append(enableList(true));
			cardTable(upper, data.table(dialog.lower));
			break;
		case "Parameter":
		case "StandAlone":
			reply.append(kind).append('\n');
			parameter(upper);
			break;
		default:
			throw new MError("CheckError\tThe stand-in server does not serve " + kind + " dialogs");
		}
	}

	/** An enable list: new, update, delete, navigate (for both panes of a card table), then one flag per action. */
	private String enableList(boolean twoPanes) {
		final StringBuilder sb = new StringBuilder(twoPanes ? "2EnableList" : "1EnableList");
		final String flags = (twoPanes ? dialog.enable + dialog.enable : dialog.enable) + "1".repeat(dialog.actions.size());
		for (final char c : flags.toCharArray()) {
			sb.append('\t').append(c);
		}
		return sb.append('\n').toString();
	}

	private void card(MStandInData.MTable t) throws IOException, MError {
		switch (op) {
		case "GetOpen":
		case "GetNavigate":
			upper(op, find(t, dialog.fields, dialog.keys, uppers.get(0)));
			break;
		case "GetFirst":
		case "GetLast":
		case "GetNext":
		case "GetPrevious":
			upper(op, navigate(t, op));
			break;
		case "Initialize":
		case "InitializeNew":
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, null, null));
			break;
		case "Put":
			upper(op, put(t, dialog.fields, dialog.types, dialog.keys, uppers.get(0), dialog.relation));
			break;
		case "Update":
			upper(op, update(t, dialog.fields, dialog.types, dialog.keys, uppers.get(0), uppers.get(1), dialog.relation));
			break;
		case "Delete":
			delete(t, find(t, dialog.fields, dialog.keys, uppers.get(0)), dialog.relation);
			reply.append("Delete\n").append(record("Upper", dialog.fields, dialog.types, null, null));
			break;
		case "Action":
			upper(op, find(t, dialog.fields, dialog.keys, uppers.get(0)));
			break;
		case "PrintThis": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			final String key = row[index(t.fields, dialog.keys.get(0))];
			messages.append("PrintGenerated\t").append(print(data.dialogs.get(dialog.printThis), t, key, key)).append('\t').append(dialog.name).append(".pdf\n");
			upper(op, row);
			break;
		}
		case "Close":
			reply.append("Close\n");
			break;
		default:
			throw new MError("CheckError\tThe stand-in server does not serve " + op + " in card dialogs");
		}
	}

	private void upper(String keyword, String[] row) {
		reply.append(keyword).append('\n').append(record("Upper", dialog.fields, dialog.types, null, row));
	}

	private void cardTable(MStandInData.MTable t, MStandInData.MTable lt) throws IOException, MError {
		switch (op) {
		case "GetUpperOpen":
		case "GetUpperNavigate":
			withLines(op, find(t, dialog.fields, dialog.keys, uppers.get(0)), lt);
			break;
		case "GetFirstUpper":
		case "GetLastUpper":
		case "GetNextUpper":
		case "GetPreviousUpper":
			withLines(op, navigate(t, op.substring(0, op.length() - "Upper".length())), lt);
			break;
		case "InitializeUpper":
		case "InitializeUpperNew":
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, null, null));
			break;
		case "PutUpper":
			withLines(op, put(t, dialog.fields, dialog.types, dialog.keys, uppers.get(0), dialog.relation), lt);
			break;
		case "UpdateUpper":
			upper(op, update(t, dialog.fields, dialog.types, dialog.keys, uppers.get(0), uppers.get(1), dialog.relation));
			break;
		case "DeleteUpper": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			for (final String[] line : lines(row, lt)) {
				lt.rows.remove(line);
			}
			data.saveTable(dialog.lower, row);
			delete(t, row, dialog.relation);
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, null, null));
			break;
		}
		case "InitializeLowerAdd":
		case "InitializeLowerInsert":
		case "InitializeLowerInsertAfter": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			final String[] line = new String[lt.fields.size()];
			for (final String key : dialog.keys) {
				line[index(lt.fields, key)] = row[index(t.fields, key)];
			}
			final int number = index(lt.fields, dialog.lowerKeys.get(dialog.lowerKeys.size() - 1));
			int n = 1;
			if (op.equals("InitializeLowerAdd")) {
				for (final String[] l : lines(row, lt)) {
					n = Math.max(n, Integer.parseInt(l[number]) + 1);
				}
			} else {
				n = Integer.parseInt(lowers.get(0)[dialog.lowerFields.indexOf(lt.fields.get(number))]) + (op.equals("InitializeLowerInsert") ? 0 : 1);
			}
			line[number] = String.valueOf(n);
			reply.append(op).append('\n').append(record("Lower", dialog.lowerFields, dialog.lowerTypes, lt.fields, line));
			break;
		}
		case "PutLower":
		case "PutLowerAll": {
			if (op.equals("PutLowerAll")) {
				update(t, dialog.fields, dialog.types, dialog.keys, uppers.get(0), uppers.get(1), dialog.relation);
			}
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			final String[] line = stored(lt.fields, dialog.lowerFields, dialog.lowerTypes, lowers.get(0), new String[lt.fields.size()]);
			final int number = index(lt.fields, dialog.lowerKeys.get(dialog.lowerKeys.size() - 1));
			final List<String[]> existing = lines(row, lt);
			for (final String[] l : existing) {
				if (Integer.parseInt(l[number]) >= Integer.parseInt(line[number])) {
					l[number] = String.valueOf(Integer.parseInt(l[number]) + 1);
				}
			}
			lt.rows.add(line);
			data.saveTable(dialog.lower, line);
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, t.fields, row));
			allLines(row, lt);
			break;
		}
		case "UpdateLower": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			final String[] line = find(lt, dialog.lowerFields, dialog.lowerKeys, lowers.get(1));
			stored(lt.fields, dialog.lowerFields, dialog.lowerTypes, lowers.get(0), line);
			data.saveTable(dialog.lower, line);
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, t.fields, row))
					.append("Current\n").append(record("Lower", dialog.lowerFields, dialog.lowerTypes, lt.fields, line));
			break;
		}
		case "DeleteLower": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			lt.rows.remove(find(lt, dialog.lowerFields, dialog.lowerKeys, lowers.get(0)));
			data.saveTable(dialog.lower, row);
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, t.fields, row));
			allLines(row, lt);
			break;
		}
		case "Action": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			if (!dialog.sum.isEmpty()) {
				recalculate(row, t, lt);
			}
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, t.fields, row));
			allLines(row, lt);
			break;
		}
		case "PrintThis": {
			final String[] row = find(t, dialog.fields, dialog.keys, uppers.get(0));
			reply.append(op).append('\n').append(record("Upper", dialog.fields, dialog.types, t.fields, row));
			allLines(row, lt);
			break;
		}
		case "Close":
			reply.append("Close\n");
			break;
		default:
			throw new MError("CheckError\tThe stand-in server does not serve " + op + " in card-table dialogs");
		}
	}

	/** An upper record and all its lines. */
	private void withLines(String keyword, String[] row, MStandInData.MTable lt) throws MError {
		reply.append(keyword).append('\n').append(record("Upper", dialog.fields, dialog.types, null, row));
		for (final String[] line : lines(row, lt)) {
			reply.append(record("Lower", dialog.lowerFields, dialog.lowerTypes, lt.fields, line));
		}
	}

	private void allLines(String[] row, MStandInData.MTable lt) throws MError {
		reply.append("All\n");
		for (final String[] line : lines(row, lt)) {
			reply.append(record("Lower", dialog.lowerFields, dialog.lowerTypes, lt.fields, line));
		}
	}

	/** The lines of an upper record: the lower records whose upper key fields hold its values, in key order. */
	private List<String[]> lines(String[] row, MStandInData.MTable lt) throws MError {
		final MStandInData.MTable t = table(dialog.relation);
		final List<String[]> r = new ArrayList<String[]>();
		for (final String[] line : lt.rows) {
			boolean match = true;
			for (final String key : dialog.keys) {
				match &= MStandInSearch.compare(line[index(lt.fields, key)], row[index(t.fields, key)]) == 0;
			}
			if (match) {
				r.add(line);
			}
		}
		r.sort(order(lt.fields, dialog.lowerKeys));
		return r;
	}

	private MStandInData.MTable table(String relation) throws MError {
		try {
			return data.table(relation);
		} catch (final IOException e) {
			throw new MError("CheckError\t" + e.getMessage());
		}
	}

	/**
	 * Parameter and stand-alone dialogs: Initialize gives the empty record, Submit runs the dialog
	 * and answers with its record; a stand-alone dialog's Submit first has the client send the file
	 * its record names (GetClientFile), then adds the file's lines (values separated by tabs,
	 * fields as the relation's) to its relation.
	 */
	private void parameter(MStandInData.MTable t) throws IOException, MError, MCallback {
		switch (op) {
		case "Initialize":
			reply.append("Initialize\n").append(record("Upper", dialog.fields, dialog.types, null, null));
			break;
		case "Submit":
			if (kind.equals("StandAlone") && !uppers.isEmpty() && !uppers.get(0)[0].trim().isEmpty()) {
				final String path = uppers.get(0)[0].trim();
				final int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
				if (file == null) {
					throw new MCallback("GetClientFile\t" + path.substring(0, sep + 1) + "\t" + path.substring(sep + 1));
				}
				if (file.isEmpty()) {
					throw new MError("CheckError\tNo file " + path);
				}
				final int key = index(t.fields, t.fields.get(0));
				for (final String line : file.split("\r?\n")) {
					final String[] row = Arrays.copyOf(line.split("\t", -1), t.fields.size());
					if (!line.isEmpty() && !line.equals(String.join("\t", t.fields)) && findRow(t, key, row[key]) == null) {
						t.rows.add(row);
					}
				}
				data.saveTable(dialog.relation, null);
			}
			if (!dialog.sum.isEmpty()) {
				final String[] row;
				try {
					row = find(t, dialog.fields, dialog.keys, uppers.get(0));
				} catch (final MError e) {
					throw new MError("CheckError\t" + dialog.relation + " " + join(uppers.get(0)).trim() + " does not exist");
				}
				messages.append("CheckNotify\t").append(dialog.relation).append(' ').append(join(uppers.get(0)).trim()).append(": ")
						.append(recalculate(row, t, data.table(dialog.lower))).append('\n');
			}
			if (!dialog.print.isEmpty()) {
				messages.append("PrintGenerated\t").append(print(dialog, t, uppers.get(0)[0].trim(), uppers.get(0)[1].trim())).append('\t').append(dialog.name).append(".pdf\n");
			}
			reply.append("Submit\n").append(uppers.isEmpty() ? "" : "Upper" + join(uppers.get(0)) + "\n");
			break;
		case "Close":
			reply.append("Close\n");
			break;
		default:
			throw new MError("CheckError\tThe stand-in server does not serve " + op + " in " + kind + " dialogs");
		}
	}

	/**
	 * Sets the upper record's sum field to the sum over its lines (dialog setting
	 * sum=FIELD=QUANTITY*PRICE) and stores it; gives the new sum.
	 */
	private String recalculate(String[] row, MStandInData.MTable t, MStandInData.MTable lt) throws IOException, MError {
		final String[] rule = dialog.sum.split("[=*]");
		double total = 0;
		for (final String[] line : lines(row, lt)) {
			total += Double.parseDouble(line[index(lt.fields, rule[1])]) * Double.parseDouble(line[index(lt.fields, rule[2])]);
		}
		row[index(t.fields, rule[0])] = String.format(Locale.ROOT, "%.2f", total);
		data.saveTable(dialog.relation, row);
		return row[index(t.fields, rule[0])];
	}

	/**
	 * A list of the records whose first key lies between from and to, as the print dialog prints it
	 * (its setting print=FIELD,FIELD,...: the columns printed), written as a PDF to the work
	 * folder's prints; gives its name there.
	 */
	private String print(MStandInData.MDialog by, MStandInData.MTable t, String from, String to) throws IOException, MError {
		final List<String> columns = MStandInData.split(by.print);
		final List<String[]> rows = new ArrayList<String[]>(t.rows);
		rows.sort(order(t.fields, by.keys));
		final List<String> lines = new ArrayList<String>();
		lines.add(String.join("  ", columns));
		final int key = index(t.fields, by.keys.get(0));
		for (final String[] row : rows) {
			if (MStandInSearch.compare(row[key], from) >= 0 && MStandInSearch.compare(row[key], to) <= 0) {
				final StringBuilder sb = new StringBuilder();
				for (final String c : columns) {
					sb.append(sb.length() > 0 ? "  " : "").append(row[index(t.fields, c)]);
				}
				lines.add(sb.toString());
			}
		}
		final String name = by.name + "-" + System.currentTimeMillis() + ".pdf";
		data.writeFile("prints/" + name, pdf(lines));
		return name;
	}

	/** A one-page PDF document showing the lines of text. */
	static byte[] pdf(List<String> lines) {
		final StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 15 TL\n");
		for (final String line : lines) {
			text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
		}
		text.append("ET\n");
		final String[] objects = {
			"<</Type/Catalog/Pages 2 0 R>>",
			"<</Type/Pages/Kids[3 0 R]/Count 1>>",
			"<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
			"<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>",
			"<</Length " + text.length() + ">>\nstream\n" + text + "endstream" };
		final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		final StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		final int start = pdf.length();
		pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	private static String[] findRow(MStandInData.MTable t, int column, String value) {
		for (final String[] row : t.rows) {
			if (MStandInSearch.compare(row[column], value) == 0) {
				return row;
			}
		}
		return null;
	}

	private static String join(String[] values) {
		final StringBuilder sb = new StringBuilder();
		for (final String v : values) {
			sb.append('\t').append(v);
		}
		return sb.toString();
	}

	/** The stored record whose key fields hold the values of the client's record, or RecordNotFound. */
	private static String[] find(MStandInData.MTable t, List<String> fields, List<String> keys, String[] values) throws MError {
		for (final String[] row : t.rows) {
			boolean match = true;
			for (final String key : keys) {
				match &= MStandInSearch.compare(row[index(t.fields, key)], values[fields.indexOf(key)].trim()) == 0;
			}
			if (match) {
				return row;
			}
		}
		throw new MError("RecordNotFound");
	}

	/** First, last, next or previous record in key order; NavigationFailed when there is none. */
	private String[] navigate(MStandInData.MTable t, String how) throws MError {
		final List<String[]> rows = new ArrayList<String[]>(t.rows);
		final Comparator<String[]> order = order(t.fields, dialog.keys);
		rows.sort(order);
		if (rows.isEmpty()) {
			throw new MError("NavigationFailed");
		}
		switch (how) {
		case "GetFirst":
			return rows.get(0);
		case "GetLast":
			return rows.get(rows.size() - 1);
		default:
			break;
		}
		final String[] cur = stored(t.fields, dialog.fields, dialog.types, uppers.get(0), new String[t.fields.size()]);
		if (how.equals("GetNext")) {
			for (final String[] row : rows) {
				if (order.compare(row, cur) > 0) {
					return row;
				}
			}
		} else {
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (order.compare(rows.get(i), cur) < 0) {
					return rows.get(i);
				}
			}
		}
		throw new MError("NavigationFailed");
	}

	private static Comparator<String[]> order(List<String> columns, List<String> keys) {
		Comparator<String[]> c = (a, b) -> 0;
		for (final String key : keys) {
			final int i = index(columns, key);
			c = c.thenComparing((a, b) -> MStandInSearch.compare(a[i], b[i]));
		}
		return c;
	}

	/** Adds a new record; KeyExists when one with its key is stored. */
	private String[] put(MStandInData.MTable t, List<String> fields, List<String> types, List<String> keys, String[] values, String relation) throws IOException, MError {
		try {
			find(t, fields, keys, values);
			throw new MError("KeyExists");
		} catch (final MError e) {
			if (!e.getMessage().equals("RecordNotFound")) {
				throw e;
			}
		}
		final String[] row = stored(t.fields, fields, types, values, new String[t.fields.size()]);
		t.rows.add(row);
		data.saveTable(relation, row);
		return row;
	}

	/** Changes the stored record that old names to the values of the new record. */
	private String[] update(MStandInData.MTable t, List<String> fields, List<String> types, List<String> keys, String[] values, String[] old, String relation) throws IOException, MError {
		final String[] row = find(t, fields, keys, old);
		stored(t.fields, fields, types, values, row);
		data.saveTable(relation, row);
		return row;
	}

	private void delete(MStandInData.MTable t, String[] row, String relation) throws IOException {
		t.rows.remove(row);
		data.saveTable(relation, row);
	}

	/** Sets the stored row's columns from the client's record, each value in the stored form. */
	private static String[] stored(List<String> columns, List<String> fields, List<String> types, String[] values, String[] row) {
		for (int i = 0; i < fields.size() && i < values.length; i++) {
			final int c = columns.indexOf(fields.get(i));
			if (c >= 0) {
				row[c] = types.get(i).equals("real") ? realValue(values[i]) : values[i];
			}
		}
		return row;
	}

	/**
	 * A record line in the client's form: keyword, then one value per field (of the stored row, or
	 * the empty value of the field's type where the row has none).
	 */
	private String record(String keyword, List<String> fields, List<String> types, List<String> columns, String[] row) {
		final List<String> cols = columns != null ? columns : tableFields(keyword);
		final StringBuilder sb = new StringBuilder(keyword);
		for (int i = 0; i < fields.size(); i++) {
			final int c = row == null || cols == null ? -1 : cols.indexOf(fields.get(i));
			final String v = c >= 0 && row[c] != null && !row[c].isEmpty() ? row[c] : null;
			sb.append('\t').append(v == null ? empty(types.get(i)) : types.get(i).equals("real") ? realAppCall(v) : v);
		}
		return sb.append('\n').toString();
	}

	private List<String> tableFields(String keyword) {
		try {
			final MStandInData.MTable t = data.table(keyword.equals("Upper") ? dialog.relation : dialog.lower);
			return t == null ? null : t.fields;
		} catch (final IOException e) {
			return null;
		}
	}

	/** The empty value of a field type in the client's form. */
	private static String empty(String type) {
		switch (type) {
		case "integer":
		case "boolean":
			return "0";
		case "amount":
			return "0.00";
		case "enum":
			return "-1";
		default:
			return "";
		}
	}

	/** A real in the client's form: the bits of the double in hex, trailing zeros left off. */
	static String realAppCall(String decimal) {
		final String hex = String.format("%016x", Double.doubleToLongBits(Double.parseDouble(decimal)));
		return hex.replaceAll("0+$", "");
	}

	/** A real in the client's form back to a decimal number. */
	static String realValue(String appCall) {
		final String hex = (appCall.trim() + "0000000000000000").substring(0, 16);
		final double d = Double.longBitsToDouble(Long.parseUnsignedLong(hex, 16));
		return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d);
	}

	private static int index(List<String> columns, String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		throw new IllegalArgumentException("No field " + name);
	}

}
