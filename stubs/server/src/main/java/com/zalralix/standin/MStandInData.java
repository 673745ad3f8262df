// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * What the stand-in server holds, in its work folder: the dialogs described in dialogs (one
 * properties file each, beside the dialog's spec and layout), the records of each relation
 * (records/RELATION.tsv: a line of field names, then one line per record, values separated by
 * tabs), each user's settings and preferences (settings/USER/) and the printed lists (prints).
 * Records and settings are kept in memory and written back on every change.
 */
final class MStandInData {

	/**
	 * One dialog served: its name, dialog-list type, title, relation, access, the fields of its
	 * upper pane in the order of its spec with their types (string, integer, real, amount, date,
	 * time, boolean, enum) and key fields, its pane flags (new, update, delete, navigate) and
	 * actions, for a card-table dialog the same of its lower pane and relation, and what its actions
	 * compute: sum=FIELD=QUANTITY*PRICE (a field set to the sum over the lines) or
	 * print=FIELD,... (the columns of a printed list); printthis=DIALOG names the parameter dialog
	 * whose list Print This prints for the current record.
	 */
	static final class MDialog {
		final String name;
		final String kind;
		final String title;
		final String relation;
		final String access;
		final List<String> fields;
		final List<String> types;
		final List<String> keys;
		final String enable;
		final List<String> actions;
		final String lower;
		final List<String> lowerFields;
		final List<String> lowerTypes;
		final List<String> lowerKeys;
		final String sum;
		final String print;
		final String printThis;

		MDialog(String name, Properties p) {
			this.name = name;
			kind = p.getProperty("kind", "card");
			title = p.getProperty("title", name);
			relation = p.getProperty("relation", name);
			access = p.getProperty("access", "111");
			fields = split(p.getProperty("fields", ""));
			types = split(p.getProperty("types", ""));
			keys = split(p.getProperty("keys", ""));
			enable = p.getProperty("enable", "1111");
			actions = split(p.getProperty("actions", ""));
			lower = p.getProperty("lower", "");
			lowerFields = split(p.getProperty("lowerfields", ""));
			lowerTypes = split(p.getProperty("lowertypes", ""));
			lowerKeys = split(p.getProperty("lowerkeys", ""));
			sum = p.getProperty("sum", "");
			print = p.getProperty("print", "");
			printThis = p.getProperty("printthis", "");
		}

		/** The dialog-list window type: 1 for a parameter dialog, 0 for the others. */
		String windowType() {
			return kind.equals("parameter") ? "1" : "0";
		}
	}

	/** The records of one relation. */
	static final class MTable {
		final List<String> fields;
		final List<String[]> rows = new ArrayList<String[]>();

		MTable(List<String> fields) {
			this.fields = fields;
		}
	}

	private final File dir;
	private final Charset charset;
	final Map<String, MDialog> dialogs = new TreeMap<String, MDialog>(String.CASE_INSENSITIVE_ORDER);
	/** The relations with a search screen (dialogs/search/RELATION.jdsl). */
	final List<String> searches = new ArrayList<String>();
	private final Map<String, MTable> tables = new TreeMap<String, MTable>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Map<String, byte[]>> settings = new HashMap<String, Map<String, byte[]>>();
	/** The dialog data requests waiting for the client's answer to a callback, by server id. */
	final Map<String, String> callbacks = new HashMap<String, String>();
	/**
	 * The records files written since the start, oldest first (what notifications report): each
	 * the relation and the first field (the key the dialog specs name as instancekey) of the
	 * record saved, "" when no single record was.
	 */
	final List<String[]> changes = new ArrayList<String[]>();

	MStandInData(File dir, Charset charset) throws IOException {
		this.dir = dir;
		this.charset = charset;
		final File[] files = new File(dir, "dialogs").listFiles((d, n) -> n.endsWith(".properties"));
		if (files != null) {
			Arrays.sort(files);
			for (final File f : files) {
				final Properties p = new Properties();
				try (InputStream in = new FileInputStream(f)) {
					p.load(in);
				}
				final String name = f.getName().substring(0, f.getName().length() - ".properties".length());
				dialogs.put(name, new MDialog(name, p));
			}
		}
		final File[] searchFiles = new File(dir, "dialogs/search").listFiles((d, n) -> n.endsWith(".jdsl"));
		if (searchFiles != null) {
			for (final File f : searchFiles) {
				searches.add(f.getName().substring(0, f.getName().length() - ".jdsl".length()));
			}
		}
	}

	/** Copies the folder from, with all its files and folders, to the new folder to. */
	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		final File[] files = from.listFiles();
		if (files != null) {
			for (final File f : files) {
				if (f.isDirectory()) {
					copy(f, new File(to, f.getName()));
				} else {
					Files.copy(f.toPath(), new File(to, f.getName()).toPath());
				}
			}
		}
	}

	/** The fields of a relation that dialogs show as reals (kept as decimal numbers, sent in the client's form). */
	List<String> realFields(String relation) {
		final List<String> r = new ArrayList<String>();
		for (final MDialog d : dialogs.values()) {
			for (int i = 0; i < d.types.size(); i++) {
				if (d.relation.equalsIgnoreCase(relation) && d.types.get(i).equals("real")) {
					r.add(d.fields.get(i));
				}
			}
			for (int i = 0; i < d.lowerTypes.size(); i++) {
				if (d.lower.equalsIgnoreCase(relation) && d.lowerTypes.get(i).equals("real")) {
					r.add(d.lowerFields.get(i));
				}
			}
		}
		return r;
	}

	/** Writes a file of the data folder. */
	void writeFile(String name, byte[] b) throws IOException {
		final File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), b);
	}

	/** A file of the data folder as bytes, or null when there is none. */
	byte[] file(String name) throws IOException {
		final File f = new File(dir, name);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	/** A file of the data folder as text, "" when there is none. */
	String text(String name) throws IOException {
		final byte[] b = file(name);
		return b == null ? "" : new String(b, charset);
	}

	/** The records of a relation, read from its file the first time. */
	synchronized MTable table(String relation) throws IOException {
		MTable t = tables.get(relation);
		if (t == null) {
			final List<String> lines = Arrays.asList(text("records/" + relation + ".tsv").split("\n"));
			if (lines.get(0).isEmpty()) {
				return null;
			}
			t = new MTable(Arrays.asList(lines.get(0).split("\t", -1)));
			for (final String line : lines.subList(1, lines.size())) {
				if (!line.isEmpty()) {
					t.rows.add(Arrays.copyOf(line.split("\t", -1), t.fields.size()));
				}
			}
			tables.put(relation, t);
		}
		return t;
	}

	/** Writes a relation's records back to its file, after a save of the record saved (or null). */
	synchronized void saveTable(String relation, String[] saved) throws IOException {
		final MTable t = tables.get(relation);
		final StringBuilder sb = new StringBuilder(String.join("\t", t.fields)).append('\n');
		for (final String[] row : t.rows) {
			for (int i = 0; i < row.length; i++) {
				sb.append(i > 0 ? "\t" : "").append(row[i] == null ? "" : row[i]);
			}
			sb.append('\n');
		}
		Files.write(new File(dir, "records/" + relation + ".tsv").toPath(), sb.toString().getBytes(charset));
		changes.add(new String[] {relation, saved == null ? "" : saved[0]});
	}

	/** A user's stored setting, or null. */
	synchronized byte[] setting(String user, String key) throws IOException {
		return settings(user).get(key);
	}

	/** Stores (or with null removes) a user's setting. */
	synchronized void setSetting(String user, String key, byte[] value) throws IOException {
		final File f = new File(new File(dir, "settings/" + fileName(user)), fileName(key));
		if (value == null) {
			settings(user).remove(key);
			Files.deleteIfExists(f.toPath());
		} else {
			settings(user).put(key, value);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), value);
		}
	}

	/** Removes all of a user's settings. */
	synchronized void clearSettings(String user) throws IOException {
		for (final String key : new ArrayList<String>(settings(user).keySet())) {
			setSetting(user, key, null);
		}
	}

	private Map<String, byte[]> settings(String user) throws IOException {
		Map<String, byte[]> m = settings.get(user);
		if (m == null) {
			m = new HashMap<String, byte[]>();
			final File[] files = new File(dir, "settings/" + fileName(user)).listFiles();
			if (files != null) {
				for (final File f : files) {
					m.put(java.net.URLDecoder.decode(f.getName(), "UTF-8"), Files.readAllBytes(f.toPath()));
				}
			}
			settings.put(user, m);
		}
		return m;
	}

	private static String fileName(String s) throws IOException {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	static List<String> split(String s) {
		final List<String> r = new ArrayList<String>();
		for (final String part : s.split(",")) {
			if (!part.trim().isEmpty()) {
				r.add(part.trim());
			}
		}
		return r;
	}

}
