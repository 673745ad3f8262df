// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The report web service (mswsreport.wsdl, protocol 1.0). Its templates are lists of the stand-in's
 * records, one for each relation its dialogs show (template id "list/RELATION"); a run selects the
 * columns and filters the records by the criteria the client sends and gives pages in the print
 * format (a frame per page with the title, the column headings and the rows as texts, the key of
 * each row a link to the dialog showing it), a PDF or CSV. Each user's own reports (the selections
 * saved under a title), their folders, the last used reports and the page setup are kept among the
 * user's settings; the rows of the last run of each report and selection are kept for cached runs in
 * any output format.
 */
final class MStandInReports implements MStandInSoap.MService {

	static final String NAMESPACE = "http://zalralix.com/ws/mswsr";
	static final String TEMPLATE = "list/";
	private static final int ROWS_PER_PAGE = 30;
	private static final int PREVIEW_ROWS = 5;
	private static final int LAST_USED = 10;
	/** Page sizes in points: A4 and Letter, portrait. */
	private static final Map<String, int[]> PAPER = new HashMap<String, int[]>();

	static {
		PAPER.put("A4", new int[] {595, 842});
		PAPER.put("Letter", new int[] {612, 792});
	}

	private final MStandInData data;
	/** The rows of each report run, by user, report and selection, written again in any output format. */
	private final Map<String, List<String[]>> cache = new HashMap<String, List<String[]>>();
	private int sessions;

	MStandInReports(MStandInData data) {
		this.data = data;
	}

	/** A report asked for: its own id (null for a template), template, relation, title and what was saved of it. */
	private final class MReport {
		final String id;
		final String template;
		final String relation;
		final String title;
		final Element saved;
		final MStandInData.MTable table;

		MReport(Element report, String user, String fault) throws MStandInSoap.MFault, IOException {
			final String reportId = MStandInSoap.text(report, "reportid");
			id = reportId == null || reportId.isEmpty() ? null : reportId;
			saved = id == null ? null : stored(user, "reports/report/" + id);
			if (id != null && saved == null) {
				throw new MStandInSoap.MFault(fault, "No such report: " + id, null);
			}
			template = saved != null ? MStandInSoap.text(saved, "templateid") : MStandInSoap.text(report, "templateid");
			relation = template == null || !template.startsWith(TEMPLATE) ? "" : template.substring(TEMPLATE.length());
			table = relations().contains(relation) ? data.table(relation) : null;
			if (table == null) {
				throw new MStandInSoap.MFault(fault, "No such report template: " + template, null);
			}
			title = saved != null ? MStandInSoap.text(saved, "title") : relation + " list";
		}
	}

	@Override
	public Element answer(String operation, Element request, Document out, String user, String clientId) throws MStandInSoap.MFault, IOException {
		final String fault = operation + "fault";
		if (!operation.equals("getprotocolversion")) {
			final Element version = MStandInSoap.child(request, "protocolversion");
			if (!"1".equals(MStandInSoap.text(version, "main")) || !"0".equals(MStandInSoap.text(version, "sub"))) {
				throw new MStandInSoap.MFault(fault, "The stand-in serves report protocol 1.0 only", null);
			}
		}
		final Element r = MStandInSoap.response(out, NAMESPACE, operation + "response", "protocolversion", 1, 0);
		switch (operation) {
		case "getprotocolversion":
			return r;
		case "getlist": {
			final Element options = MStandInSoap.child(request, "options");
			if ("true".equals(MStandInSoap.text(options, "reporttemplates"))) {
				final Element templates = MStandInSoap.add(r, "reporttemplates");
				for (final String relation : relations()) {
					element(templates, TEMPLATE + relation, null, relation + " list", "The " + relation + " records");
				}
			}
			if ("true".equals(MStandInSoap.text(options, "reports"))) {
				MStandInSoap.copy(r, "reports", tree(user));
			}
			if ("true".equals(MStandInSoap.text(options, "lastusedreports"))) {
				final Element last = MStandInSoap.add(r, "lastusedreports");
				for (final String line : lastUsed(user)) {
					final String[] f = line.split("\t", -1);
					element(last, f[0], f[1].isEmpty() ? null : f[1], f[2], null);
				}
			}
			return r;
		}
		case "getinfo":
			info(r, new MReport(MStandInSoap.child(request, "report"), user, fault), user);
			return r;
		case "run":
			run(r, request, user);
			return r;
		case "save":
			save(r, request, user);
			return r;
		case "savefolders": {
			final Element folders = MStandInSoap.child(request, "reports");
			setStored(user, "reports/tree", folders);
			return r;
		}
		case "searchgetrestriction": {
			final StringBuilder sb = new StringBuilder();
			for (final Element v : MStandInSoap.children(MStandInSoap.child(request, "searchtargetfieldvalues"), "searchtargetfieldvalue")) {
				sb.append(sb.length() > 0 ? " AND " : "").append(field(MStandInSoap.text(v, "targetqualifiedid"))).append(" = '")
						.append(String.valueOf(MStandInSoap.text(v, "dve")).replace("'", "''")).append('\'');
			}
			MStandInSoap.add(r, "xmqlExp", sb.toString());
			return r;
		}
		case "closesession": {
			final MReport report = new MReport(MStandInSoap.child(request, "report"), user, fault);
			cache.remove(user + "\t" + (report.id != null ? report.id : report.template));
			return r;
		}
		case "maintenance": {
			final Element options = MStandInSoap.child(request, "options");
			if ("true".equals(MStandInSoap.text(options, "clearreportcache"))) {
				cache.keySet().removeIf(k -> k.startsWith(user + "\t"));
			}
			if ("true".equals(MStandInSoap.text(options, "clearlastusedreports"))) {
				data.setSetting(user, "reports/lastused", null);
			}
			if ("true".equals(MStandInSoap.text(options, "rebuildmyreports"))) {
				final Element tree = tree(user);
				prune(tree, user);
				setStored(user, "reports/tree", tree);
			}
			return r;
		}
		case "export": {
			final MReport report = new MReport(MStandInSoap.child(request, "report"), user, fault);
			if (report.saved == null) {
				throw new MStandInSoap.MFault(fault, "Only saved reports are exported", null);
			}
			final Element file = MStandInSoap.add(r, "xrofile");
			MStandInSoap.add(file, "fileid", report.id);
			MStandInSoap.add(file, "filetype", "bin");
			MStandInSoap.add(file, "filedata", Base64.getEncoder().encodeToString(MStandInSoap.toXml(report.saved)));
			return r;
		}
		case "import": {
			final Element imported;
			try {
				imported = MStandInSoap.parse(Base64.getMimeDecoder().decode(MStandInSoap.text(MStandInSoap.child(request, "xrofile"), "filedata")));
			} catch (final IOException | RuntimeException e) {
				throw new MStandInSoap.MFault(fault, "Not a report file: " + e.getMessage(), "invalid_file");
			}
			if (!"savedreport".equals(imported.getNodeName()) || !relations().contains(String.valueOf(MStandInSoap.text(imported, "templateid")).replace(TEMPLATE, ""))) {
				throw new MStandInSoap.MFault(fault, "Not a report file of this server", "invalid_file");
			}
			final String title = MStandInSoap.text(request, "reporttitle");
			if (title != null && !title.isEmpty()) {
				MStandInSoap.child(imported, "title").setTextContent(title);
			}
			final Element element = keep(user, imported, folder(request, "saveasfolder"));
			MStandInSoap.copy(r, "reportgroupelement", element);
			return r;
		}
		case "getpagesetup": {
			final Element selection = MStandInSoap.add(r, "printselection");
			printSetup(selection);
			if (MStandInSoap.copy(selection, "data", stored(user, "reports/pagesetup")) == null) {
				MStandInSoap.add(selection, "data");
			}
			return r;
		}
		case "setpagesetup":
			setStored(user, "reports/pagesetup", MStandInSoap.child(request, "printselectiondata"));
			return r;
		default:
			throw new MStandInSoap.MFault(fault, "No such operation: " + operation, null);
		}
	}

	/** The relations with records that the dialogs show, in name order. */
	private TreeSet<String> relations() throws IOException {
		final TreeSet<String> r = new TreeSet<String>();
		for (final MStandInData.MDialog d : data.dialogs.values()) {
			for (final String relation : Arrays.asList(d.relation, d.lower)) {
				if (!relation.isEmpty() && data.table(relation) != null) {
					r.add(relation);
				}
			}
		}
		return r;
	}

	/** The field of a qualified field id "RELATION.FIELD". */
	private static String field(String qualifiedId) {
		return qualifiedId == null ? "" : qualifiedId.substring(qualifiedId.indexOf('.') + 1);
	}

	private Element stored(String user, String key) throws IOException {
		final byte[] b = data.setting(user, key);
		return b == null ? null : MStandInSoap.parse(b);
	}

	private void setStored(String user, String key, Element e) throws IOException {
		data.setSetting(user, key, e == null ? null : MStandInSoap.toXml(e));
	}

	/** The user's own reports in their folders, as the list gives them. */
	private Element tree(String user) throws IOException {
		final Element tree = stored(user, "reports/tree");
		return tree != null ? tree : MStandInSoap.newDocument().createElement("reports");
	}

	/** Drops the reports of the tree that are no longer stored. */
	private void prune(Element tree, String user) throws IOException {
		for (final Element e : MStandInSoap.children(tree, "reportgroupelement")) {
			final String id = MStandInSoap.text(MStandInSoap.child(e, "report"), "reportid");
			if ("report".equals(MStandInSoap.text(e, "elementtype")) && (id == null || data.setting(user, "reports/report/" + id) == null)) {
				tree.removeChild(e);
			} else {
				prune(e, user);
			}
		}
	}

	/** Adds a list element to a folder, after its list elements and before its own values, as the schema orders them. */
	private static Element listElement(Element parent) {
		final Element e = MStandInSoap.add(parent, "reportgroupelement");
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element && !"reportgroupelement".equals(c.getNodeName())) {
				parent.insertBefore(e, c);
				break;
			}
		}
		return e;
	}

	/** Adds a report element of the list. */
	private static Element element(Element parent, String template, String id, String title, String description) {
		final Element e = listElement(parent);
		final Element report = MStandInSoap.add(e, "report");
		MStandInSoap.add(report, "reportid", id);
		MStandInSoap.add(report, "templateid", template);
		MStandInSoap.add(e, "elementtype", "report");
		MStandInSoap.add(e, "title", title);
		MStandInSoap.add(e, "description", description);
		return e;
	}

	private List<String> lastUsed(String user) throws IOException {
		final byte[] b = data.setting(user, "reports/lastused");
		final List<String> r = new ArrayList<String>();
		for (final String line : b == null ? new String[0] : new String(b, StandardCharsets.UTF_8).split("\n")) {
			if (!line.isEmpty()) {
				r.add(line);
			}
		}
		return r;
	}

	/** Puts the report first among the user's last used ones. */
	private void used(String user, MReport report) throws IOException {
		final String line = report.template + "\t" + (report.id == null ? "" : report.id) + "\t" + report.title;
		final List<String> last = lastUsed(user);
		last.remove(line);
		last.add(0, line);
		data.setSetting(user, "reports/lastused", String.join("\n", last.subList(0, Math.min(LAST_USED, last.size()))).getBytes(StandardCharsets.UTF_8));
	}

	/** The column titles and qualified ids selected, all fields when none is. */
	private static List<String> columns(MReport report, Element selection) {
		final List<String> r = new ArrayList<String>();
		for (final Element f : MStandInSoap.children(selection, "field")) {
			if (report.table.fields.contains(field(MStandInSoap.text(f, "qualifiedfieldid")))) {
				r.add(field(MStandInSoap.text(f, "qualifiedfieldid")));
			}
		}
		return r.isEmpty() && selection == null ? new ArrayList<String>(report.table.fields) : r;
	}

	private void info(Element r, MReport report, String user) throws IOException {
		final Element id = MStandInSoap.add(r, "report");
		MStandInSoap.add(id, "reportid", report.id);
		MStandInSoap.add(id, "templateid", report.template);
		MStandInSoap.add(id, "sessionid", "session" + ++sessions);
		MStandInSoap.add(MStandInSoap.add(r, "access"), "write", report.id != null);
		final Element help = MStandInSoap.add(r, "help");
		MStandInSoap.add(help, "summary", "Lists the " + report.relation + " records");
		MStandInSoap.add(help, "text", "Choose the columns and the criteria, then run the report.");
		MStandInSoap.add(help, "templatetitle", report.relation + " list");
		MStandInSoap.add(help, "templatedescription", "The " + report.relation + " records");
		MStandInSoap.add(help, "reporttitle", report.title);
		MStandInSoap.add(help, "reportdescription", report.id == null ? "The " + report.relation + " records" : "Saved by " + user);
		final Element properties = MStandInSoap.add(r, "properties");
		final Element blame = MStandInSoap.add(properties, "blame");
		MStandInSoap.add(blame, "author", user);
		MStandInSoap.add(blame, "showauthor", "false");
		MStandInSoap.add(blame, "showorganization", "false");
		if (report.saved != null) {
			MStandInSoap.copy(properties, "created", MStandInSoap.child(report.saved, "created"));
		}
		final List<String> fields = report.table.fields;
		final Element columns = MStandInSoap.add(r, "columnselection");
		final Element group = MStandInSoap.add(MStandInSoap.add(columns, "setup"), "fieldgroupelement");
		for (int i = 0; i < fields.size(); i++) {
			final Element f = MStandInSoap.add(group, "fieldgroupelement");
			MStandInSoap.add(f, "elementtype", "field");
			MStandInSoap.add(f, "fieldindex", i);
		}
		MStandInSoap.add(group, "elementtype", "group");
		MStandInSoap.add(group, "groupid", report.relation);
		MStandInSoap.add(group, "grouptitle", report.relation);
		if (report.saved != null) {
			MStandInSoap.copy(columns, "data", MStandInSoap.child(report.saved, "columnselectiondata"));
		} else {
			final Element selected = MStandInSoap.add(columns, "data");
			for (final String f : fields) {
				final Element c = MStandInSoap.add(selected, "field");
				MStandInSoap.add(MStandInSoap.add(c, "columnlayout"), "title", f);
				MStandInSoap.add(c, "qualifiedfieldid", report.relation + "." + f);
				MStandInSoap.add(c, "subtotal", "false");
			}
			MStandInSoap.add(MStandInSoap.add(selected, "reportlayout"), "title", report.title);
		}
		final Element rows = MStandInSoap.add(r, "rowselection");
		final Element entries = MStandInSoap.add(MStandInSoap.add(rows, "setup"), "entrygroupdef");
		for (int i = 0; i < fields.size(); i++) {
			final Element e = MStandInSoap.add(entries, "entrydef");
			MStandInSoap.add(e, "entrytype", "field");
			MStandInSoap.add(e, "fieldindex", i);
		}
		MStandInSoap.add(entries, "entrygroupid", "criteria");
		MStandInSoap.add(entries, "title", "Criteria");
		MStandInSoap.add(entries, "status", "true");
		if (report.saved != null) {
			MStandInSoap.copy(rows, "data", MStandInSoap.child(report.saved, "rowselectiondata"));
		}
		selection(r, "showbyselection", "showbydef", "showbyid", "record", "Record");
		selection(r, "layoutselection", "layoutdef", "layoutid", "list", "List");
		final Element export = MStandInSoap.add(r, "exportselection");
		final Element exportSetup = MStandInSoap.add(export, "setup");
		for (final String format : new String[] {"pdf", "csv"}) {
			final Element def = MStandInSoap.add(exportSetup, "exportdef");
			MStandInSoap.add(def, "formatid", format);
			MStandInSoap.add(def, "title", format.toUpperCase(Locale.ROOT));
			MStandInSoap.add(def, "fileextension", format);
		}
		MStandInSoap.add(MStandInSoap.add(export, "data"), "formatid", "pdf");
		MStandInSoap.add(MStandInSoap.add(MStandInSoap.add(r, "runselection"), "setup"), "contenttype", "text/plain");
		final Element print = MStandInSoap.add(r, "printselection");
		printSetup(print);
		final Element printData = report.saved == null ? null : MStandInSoap.child(report.saved, "printselectiondata");
		if (MStandInSoap.copy(print, "data", printData) == null) {
			MStandInSoap.add(print, "data");
		}
		final Element definitions = MStandInSoap.add(r, "definitions");
		final Element functions = MStandInSoap.add(MStandInSoap.add(definitions, "functiongroupdefs"), "functiongroupdef");
		for (final String[] f : new String[][] {{"any", "Any", "0", "false"}, {"equal", "Equal to", "1", "false"}, {"contains", "Contains", "1", "false"}, {"between", "Between", "2", "true"}}) {
			final Element def = MStandInSoap.add(functions, "functiondef");
			MStandInSoap.add(def, "title", f[1]);
			MStandInSoap.add(def, "functionid", f[0]);
			MStandInSoap.add(def, "numofargs", f[2]);
			MStandInSoap.add(def, "range", f[3]);
		}
		MStandInSoap.add(functions, "functiongroupindex", 0);
		final Element defs = MStandInSoap.add(definitions, "fielddefs");
		final List<String> reals = data.realFields(report.relation);
		for (int i = 0; i < fields.size(); i++) {
			final Element def = MStandInSoap.add(defs, "fielddef");
			MStandInSoap.add(def, "fieldindex", i);
			MStandInSoap.add(def, "qualifiedfieldid", report.relation + "." + fields.get(i));
			MStandInSoap.add(def, "type", reals.contains(fields.get(i)) ? "Real" : "String");
			MStandInSoap.add(def, "title", fields.get(i));
			MStandInSoap.add(def, "description", fields.get(i) + " of " + report.relation);
			MStandInSoap.add(def, "valueType", "value");
			MStandInSoap.add(def, "mandatory", "false");
			MStandInSoap.add(def, "range", "false");
			MStandInSoap.add(def, "functiongroupindex", 0);
		}
		MStandInSoap.add(definitions, "searchdefs");
	}

	/** A selection with one choice, chosen. */
	private static void selection(Element r, String name, String def, String idName, String id, String title) {
		final Element s = MStandInSoap.add(r, name);
		final Element d = MStandInSoap.add(MStandInSoap.add(s, "setup"), def);
		MStandInSoap.add(d, idName, id);
		MStandInSoap.add(d, "title", title);
		MStandInSoap.add(MStandInSoap.add(s, "data"), idName, id);
	}

	private static void printSetup(Element selection) {
		final Element setup = MStandInSoap.add(selection, "setup");
		for (final String paper : new String[] {"A4", "Letter"}) {
			final Element def = MStandInSoap.add(setup, "pageformatdef");
			MStandInSoap.add(def, "paperformatid", paper);
			MStandInSoap.add(def, "title", paper);
		}
		for (final String orientation : new String[] {"portrait", "landscape"}) {
			final Element def = MStandInSoap.add(setup, "pageorientationdef");
			MStandInSoap.add(def, "paperorientationtid", orientation);
			MStandInSoap.add(def, "title", orientation.substring(0, 1).toUpperCase(Locale.ROOT) + orientation.substring(1));
		}
	}

	/** Whether the record meets every criterion of the row selection. */
	private static boolean matches(MReport report, String[] row, Element selection) {
		for (final Element group : MStandInSoap.children(selection, "entrygroup")) {
			for (final Element entry : MStandInSoap.children(group, "entry")) {
				final Element fieldEntry = MStandInSoap.child(entry, "entrystatic");
				final int column = report.table.fields.indexOf(field(MStandInSoap.text(fieldEntry, "qualifiedfieldid")));
				for (final Element criteria : MStandInSoap.children(fieldEntry, "criteria")) {
					final List<String> values = new ArrayList<String>();
					for (final Element v : MStandInSoap.children(criteria, "value")) {
						final String dve = String.valueOf(MStandInSoap.text(v, "dve"));
						values.add("Real".equals(MStandInSoap.text(v, "type")) ? MStandInDialogData.realValue(dve) : dve);
					}
					final String function = MStandInSoap.text(criteria, "functionid");
					if (column < 0 || function == null || values.isEmpty()) {
						continue;
					}
					final String value = row[column] == null ? "" : row[column];
					final boolean ok;
					switch (function) {
					case "equal":
						ok = compare(value, values.get(0)) == 0;
						break;
					case "contains":
						ok = value.toLowerCase(Locale.ROOT).contains(values.get(0).toLowerCase(Locale.ROOT));
						break;
					case "between":
						ok = compare(value, values.get(0)) >= 0 && compare(value, values.get(values.size() - 1)) <= 0;
						break;
					default:
						ok = true;
					}
					if (!ok) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/** Compares as numbers when both are, else as text. */
	private static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (final NumberFormatException e) {
			return a.compareToIgnoreCase(b);
		}
	}

	private void run(Element r, Element request, String user) throws MStandInSoap.MFault, IOException {
		final MReport report = new MReport(MStandInSoap.child(request, "report"), user, "runfault");
		final Element options = MStandInSoap.child(request, "options");
		final String source = MStandInSoap.text(options, "datasource");
		final String format = MStandInSoap.text(MStandInSoap.child(request, "outputformat"), "formatid");
		final Element selection = (Element)request.cloneNode(true);
		selection.removeChild(MStandInSoap.child(selection, "options"));
		for (final Element e : MStandInSoap.children(selection, "outputformat")) {
			selection.removeChild(e);
		}
		final String key = user + "\t" + (report.id != null ? report.id : report.template) + "\t" + new String(MStandInSoap.toXml(selection), StandardCharsets.UTF_8);
		final List<String> columns = columns(report, MStandInSoap.child(request, "columnselectiondata"));
		List<String[]> rows = cache.get(key);
		if ("cached".equals(source) && rows == null) {
			throw new MStandInSoap.MFault("runfault", "No output of " + report.title + " is kept", "cashed_data_not_available");
		}
		if (rows == null || "recalculate".equals(source) || "preview".equals(source)) {
			rows = new ArrayList<String[]>();
			for (final String[] row : report.table.rows) {
				if (matches(report, row, MStandInSoap.child(request, "rowselectiondata")) && (!"preview".equals(source) || rows.size() < PREVIEW_ROWS)) {
					final String[] values = new String[columns.size()];
					for (int c = 0; c < values.length; c++) {
						final String v = row[report.table.fields.indexOf(columns.get(c))];
						values[c] = v == null ? "" : v;
					}
					rows.add(values);
				}
			}
			if (!"preview".equals(source)) {
				cache.put(key, rows);
			}
		}
		final byte[] output;
		final Element print = MStandInSoap.child(request, "printselectiondata");
		if (format == null || format.isEmpty()) {
			output = print(report, columns, rows, MStandInSoap.text(print, "paperformatid"), MStandInSoap.text(print, "paperorientationid")).getBytes(StandardCharsets.UTF_8);
		} else if (format.equals("csv")) {
			final StringBuilder sb = new StringBuilder(String.join(";", columns)).append("\r\n");
			for (final String[] row : rows) {
				sb.append(String.join(";", row)).append("\r\n");
			}
			output = sb.toString().getBytes(StandardCharsets.UTF_8);
		} else if (format.equals("pdf")) {
			final List<String> lines = new ArrayList<String>(Arrays.asList(report.title, String.join("  ", columns)));
			for (final String[] row : rows) {
				lines.add(String.join("  ", row));
			}
			output = MStandInDialogData.pdf(lines);
		} else {
			throw new MStandInSoap.MFault("runfault", "No output format " + format, null);
		}
		used(user, report);
		final Element id = MStandInSoap.add(r, "report");
		MStandInSoap.add(id, "reportid", report.id);
		MStandInSoap.add(id, "templateid", report.template);
		final Element out = MStandInSoap.add(r, "output");
		MStandInSoap.add(out, "contenttype", format == null || format.isEmpty() ? "text/plain" : format.equals("pdf") ? "application/pdf" : "text/csv");
		final Element file = MStandInSoap.add(out, "filedef");
		MStandInSoap.add(file, "fileid", report.relation);
		MStandInSoap.add(file, "filetype", "bin");
		MStandInSoap.add(file, "filedata", Base64.getEncoder().encodeToString(output));
		final Date now = new Date();
		final Element generated = MStandInSoap.add(r, "datagenerated");
		MStandInSoap.add(generated, "datedve", new SimpleDateFormat("yyyy/MM/dd").format(now));
		MStandInSoap.add(generated, "timedve", new SimpleDateFormat("HH:mm:ss").format(now));
		if ("true".equals(MStandInSoap.text(options, "getinfo"))) {
			info(MStandInSoap.add(r, "getinfo"), report, user);
		}
	}

	/** A length in the print format's 1/65536 points. */
	private static String units(double points) {
		return String.valueOf(Math.round(points * 65536));
	}

	/**
	 * A static text: left, top, right, bottom, font, style, size, pen colour, text, justification,
	 * clip, rotation, background, tool tip. The print format has no empty values: an empty text is
	 * a space.
	 */
	private static void text(StringBuilder sb, double left, double top, double right, double bottom, int style, int size, String text, String toolTip) {
		text = text.isEmpty() ? " " : text;
		sb.append("17\t").append(units(left)).append('\t').append(units(top)).append('\t').append(units(right)).append('\t').append(units(bottom))
				.append("\tHelvetica\t").append(style).append('\t').append(size).append("\t0\t0\t0\t").append(text.replace('\t', ' ').replace('\n', ' '))
				.append("\t0\t1\t0\t65535\t65535\t65535\t").append(toolTip.replace('\t', ' ').replace('\n', ' ')).append('\n');
	}

	/**
	 * The report in the print format: the paper size, then a page for each ROWS_PER_PAGE rows: a
	 * frame row holding a frame (no graphic: "-") with the title, a box round the column headings, a line under them,
	 * the rows (the first value of each a link to the dialog showing the record) and the page number.
	 */
	private String print(MReport report, List<String> columns, List<String[]> rows, String paper, String orientation) {
		final int[] size = PAPER.getOrDefault(paper, PAPER.get("A4"));
		final boolean landscape = "landscape".equals(orientation);
		final double width = landscape ? size[1] : size[0];
		final double height = landscape ? size[0] : size[1];
		final double margin = 36;
		final double column = (width - 2 * margin) / Math.max(1, columns.size());
		final String dialog = dialogOf(report.relation);
		final int pages = Math.max(1, (rows.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
		final StringBuilder sb = new StringBuilder("$PaperWidth\t").append(units(width)).append("\n$PaperHeight\t").append(units(height)).append('\n');
		for (int page = 0; page < pages; page++) {
			sb.append("26\n24\t").append(units(0)).append('\t').append(units(0)).append('\t').append(units(width)).append('\t').append(units(height))
					.append("\t1\t0\t0\t").append(report.title).append("\t-\n");
			text(sb, margin, margin, width - margin, margin + 20, 1, 14, report.title, report.relation);
			final double head = margin + 30;
			sb.append("15\t").append(units(margin)).append('\t').append(units(head)).append('\t').append(units(width - margin)).append('\t').append(units(head + 16))
					.append("\t0\t1\t0\t0\t0\n");
			for (int c = 0; c < columns.size(); c++) {
				text(sb, margin + c * column + 2, head + 2, margin + (c + 1) * column - 2, head + 14, 1, 10, columns.get(c), columns.get(c));
			}
			sb.append("16\t").append(units(margin)).append('\t').append(units(head + 18)).append('\t').append(units(width - margin)).append('\t').append(units(head + 18))
					.append("\t0\t1\t0\t0\t0\n");
			for (int i = page * ROWS_PER_PAGE; i < Math.min(rows.size(), (page + 1) * ROWS_PER_PAGE); i++) {
				final double top = head + 22 + (i - page * ROWS_PER_PAGE) * 14;
				for (int c = 0; c < columns.size(); c++) {
					final double left = margin + c * column + 2;
					final boolean link = c == 0 && !dialog.isEmpty();
					if (link) {
						sb.append("20\t").append(units(left)).append('\t').append(units(top)).append('\t').append(units(left + column - 4)).append('\t').append(units(top + 12))
								.append("\t?dialog=").append(dialog).append('&').append(columns.get(0)).append('=').append(rows.get(i)[0]).append("\t0\n");
					}
					text(sb, left, top, left + column - 4, top + 12, link ? 4 : 0, 10, rows.get(i)[c], columns.get(c));
					if (link) {
						sb.append("21\n");
					}
				}
			}
			if (rows.isEmpty()) {
				text(sb, margin, head + 22, width - margin, head + 34, 2, 10, "No records", report.relation);
			}
			text(sb, margin, height - margin - 12, width - margin, height - margin, 0, 8, "Page " + (page + 1) + " of " + pages, report.title);
			sb.append("25\n27\n").append(page == pages - 1 ? "0\n" : "1\n");
		}
		return sb.toString();
	}

	/** The first dialog showing the relation in its upper pane, "" when none does. */
	private String dialogOf(String relation) {
		for (final MStandInData.MDialog d : data.dialogs.values()) {
			if (d.relation.equalsIgnoreCase(relation)) {
				return d.name;
			}
		}
		return "";
	}

	/** The folder path of the request's values with the name. */
	private static List<String> folder(Element parent, String name) {
		final List<String> r = new ArrayList<String>();
		for (final Element e : MStandInSoap.children(parent, name)) {
			r.add(e.getTextContent());
		}
		return r;
	}

	/** Stores a report under a new id in the folder, creating the folders; gives its list element. */
	private Element keep(String user, Element saved, List<String> folder) throws IOException {
		final byte[] next = data.setting(user, "reports/next");
		final String id = "report" + (next == null ? 1 : Integer.parseInt(new String(next, StandardCharsets.UTF_8)));
		data.setSetting(user, "reports/next", String.valueOf(Integer.parseInt(id.substring(6)) + 1).getBytes(StandardCharsets.UTF_8));
		setStored(user, "reports/report/" + id, saved);
		final Element tree = tree(user);
		Element parent = tree;
		for (final String name : folder) {
			Element found = null;
			for (final Element e : MStandInSoap.children(parent, "reportgroupelement")) {
				if ("folder".equals(MStandInSoap.text(e, "elementtype")) && name.equals(MStandInSoap.text(e, "title"))) {
					found = e;
				}
			}
			if (found == null) {
				found = listElement(parent);
				MStandInSoap.add(found, "elementtype", "folder");
				MStandInSoap.add(found, "title", name);
			}
			parent = found;
		}
		final Element element = element(parent, MStandInSoap.text(saved, "templateid"), id, MStandInSoap.text(saved, "title"), null);
		setStored(user, "reports/tree", tree);
		return element;
	}

	private void save(Element r, Element request, String user) throws MStandInSoap.MFault, IOException {
		final MReport report = new MReport(MStandInSoap.child(request, "report"), user, "savefault");
		final Element options = MStandInSoap.child(request, "options");
		final boolean saveAs = "true".equals(MStandInSoap.text(options, "saveas"));
		if (!saveAs && report.id == null) {
			throw new MStandInSoap.MFault("savefault", "A template is saved under a title of its own", "no_access");
		}
		final Element saved = MStandInSoap.newDocument().createElement("savedreport");
		saved.getOwnerDocument().appendChild(saved);
		MStandInSoap.add(saved, "templateid", report.template);
		MStandInSoap.add(saved, "title", saveAs ? MStandInSoap.text(options, "reporttitle") : report.title);
		for (final String part : new String[] {"columnselectiondata", "rowselectiondata", "showbyselectiondata", "layoutselectiondata", "printselectiondata"}) {
			MStandInSoap.copy(saved, part, MStandInSoap.child(request, part));
		}
		final Element created = MStandInSoap.add(saved, "created");
		final Date now = new Date();
		MStandInSoap.add(created, "datedve", new SimpleDateFormat("yyyy/MM/dd").format(now));
		MStandInSoap.add(created, "timedve", new SimpleDateFormat("HH:mm:ss").format(now));
		final String id;
		if (saveAs) {
			id = MStandInSoap.text(MStandInSoap.child(keep(user, saved, folder(options, "saveasfolder")), "report"), "reportid");
		} else {
			id = report.id;
			setStored(user, "reports/report/" + id, saved);
		}
		final Element reportId = MStandInSoap.add(r, "report");
		MStandInSoap.add(reportId, "reportid", id);
		MStandInSoap.add(reportId, "templateid", report.template);
	}

}
