// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Runs the client's searches (MSQLExpr.Select.toSQL) over a table's records:
 * <pre>
 * SELECT f1 Jaconomy__0, f2 Jaconomy__1 FROM relation WHERE ((f1 = 'a') AND (UPPER(f2) LIKE UPPER('%b%') ESCAPE '\')) ORDER BY f1 ASC
 * </pre>
 * Conditions: AND, OR, NOT, =, &lt;&gt;, &lt;, &lt;=, &gt;, &gt;=, [NOT] LIKE ... ESCAPE, BETWEEN ... AND, parentheses
 * and UPPER(); values compare as numbers when both are numbers, else as text. Field names match
 * the table's names lower-cased and cut to 20 characters.
 */
final class MStandInSearch {

	private final List<String> tokens = new ArrayList<String>();
	private int pos = 0;

	private MStandInSearch(String sql) throws MStandInReply.MFailure {
		int i = 0;
		while (i < sql.length()) {
			final char c = sql.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '\'') {
				final StringBuilder s = new StringBuilder("'");
				i++;
				while (i < sql.length() && !(sql.charAt(i) == '\'' && !(i + 1 < sql.length() && sql.charAt(i + 1) == '\''))) {
					if (sql.charAt(i) == '\'') {
						i++;
					}
					s.append(sql.charAt(i++));
				}
				if (i >= sql.length()) {
					throw new MStandInReply.MFailure("Unterminated string in query");
				}
				i++;
				tokens.add(s.toString());
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$') {
				final int start = i;
				while (i < sql.length() && (Character.isLetterOrDigit(sql.charAt(i)) || "_.$".indexOf(sql.charAt(i)) >= 0)) {
					i++;
				}
				tokens.add(sql.substring(start, i));
			} else if ((c == '<' || c == '>') && i + 1 < sql.length() && (sql.charAt(i + 1) == '=' || sql.charAt(i + 1) == '>')) {
				tokens.add(sql.substring(i, i + 2));
				i += 2;
			} else {
				tokens.add(String.valueOf(c));
				i++;
			}
		}
	}

	/** The result of a search: the selected columns (indexes of the table's fields) and the rows found, each those columns' values. */
	static final class MResult {
		final String relation;
		final List<Integer> columns = new ArrayList<Integer>();
		final List<String[]> rows = new ArrayList<String[]>();

		MResult(String relation) {
			this.relation = relation;
		}
	}

	/** The relation a query reads (the word after FROM). */
	static String relationOf(String sql) throws MStandInReply.MFailure {
		final MStandInSearch s = new MStandInSearch(sql);
		final int from = s.indexOfWord("FROM");
		if (from < 0 || from + 1 >= s.tokens.size()) {
			throw new MStandInReply.MFailure("No FROM in query");
		}
		return s.tokens.get(from + 1);
	}

	/**
	 * Selects from the records of table (field names, rows) the rows the query's condition holds
	 * for, in its order, from row start on and at most max rows (0: all).
	 */
	static MResult run(String sql, List<String> fieldNames, List<String[]> records, int start, int max) throws MStandInReply.MFailure {
		final MStandInSearch s = new MStandInSearch(sql);
		s.expectWord("SELECT");
		final List<Integer> columns = new ArrayList<Integer>();
		while (true) {
			columns.add(s.column(fieldNames, s.next()));
			// Any one token after a column is taken as its alias, so the optional AS of standard
			// SQL is not accepted: with "f1 AS x" the word AS becomes the alias, and the expected
			// FROM then fails on "x".
			if (!s.isWord("FROM") && !s.peek().equals(",")) {
				s.next(); // alias
			}
			if (s.peek().equals(",")) {
				s.next();
			} else {
				break;
			}
		}
		s.expectWord("FROM");
		final MResult result = new MResult(s.next());
		result.columns.addAll(columns);
		final List<String[]> found = new ArrayList<String[]>();
		final int condStart = s.pos;
		for (final String[] row : records) {
			s.pos = condStart;
			if (!s.isWord("WHERE") || s.skipWord() && s.condition(fieldNames, row)) {
				found.add(row);
			}
		}
		s.pos = condStart;
		if (s.isWord("WHERE")) {
			s.skipWord();
			s.condition(fieldNames, records.isEmpty() ? new String[fieldNames.size()] : records.get(0));
		}
		if (s.isWord("ORDER")) {
			s.next();
			s.expectWord("BY");
			Comparator<String[]> order = null;
			while (true) {
				final int col = s.column(fieldNames, s.next());
				final boolean desc = s.isWord("DESC");
				if (s.isWord("DESC") || s.isWord("ASC")) {
					s.next();
				}
				Comparator<String[]> c = (a, b) -> compare(a[col], b[col]);
				if (desc) {
					c = c.reversed();
				}
				order = order == null ? c : order.thenComparing(c);
				if (s.peek().equals(",")) {
					s.next();
				} else {
					break;
				}
			}
			// List.sort is stable, so rows that are equal in every key keep the order of the
			// records, where standard SQL leaves the order of such rows open.
			found.sort(order);
		}
		for (int i = start; i < found.size() && (max <= 0 || result.rows.size() < max); i++) {
			final String[] row = new String[columns.size()];
			for (int c = 0; c < row.length; c++) {
				row[c] = found.get(i)[columns.get(c)];
			}
			result.rows.add(row);
		}
		return result;
	}

	private boolean condition(List<String> names, String[] row) throws MStandInReply.MFailure {
		boolean v = conjunction(names, row);
		while (isWord("OR")) {
			next();
			v = conjunction(names, row) | v;
		}
		return v;
	}

	private boolean conjunction(List<String> names, String[] row) throws MStandInReply.MFailure {
		boolean v = negation(names, row);
		while (isWord("AND")) {
			next();
			v = negation(names, row) & v;
		}
		return v;
	}

	private boolean negation(List<String> names, String[] row) throws MStandInReply.MFailure {
		if (isWord("NOT")) {
			next();
			return !negation(names, row);
		}
		if (peek().equals("(")) {
			next();
			final boolean v = condition(names, row);
			expect(")");
			return v;
		}
		if (isWord("EXISTS")) {
			throw new MStandInReply.MFailure("EXISTS is not served by the stand-in server");
		}
		final String left = value(names, row);
		final boolean not = isWord("NOT");
		if (not) {
			next();
		}
		final String op = next().toUpperCase(Locale.ROOT);
		switch (op) {
		case "LIKE": {
			final String pattern = value(names, row);
			String escape = null;
			if (isWord("ESCAPE")) {
				next();
				escape = value(names, row);
			}
			return not != like(left, pattern, escape);
		}
		case "BETWEEN": {
			final String low = value(names, row);
			expectWord("AND");
			final String high = value(names, row);
			return not != (compare(left, low) >= 0 && compare(left, high) <= 0);
		}
		default:
			break;
		}
		final int c = compare(left, value(names, row));
		switch (op) {
		case "=":
			return c == 0;
		case "<>":
			return c != 0;
		case "<":
			return c < 0;
		case "<=":
			return c <= 0;
		case ">":
			return c > 0;
		case ">=":
			return c >= 0;
		default:
			throw new MStandInReply.MFailure("Unknown operator in query: " + op);
		}
	}

	private String value(List<String> names, String[] row) throws MStandInReply.MFailure {
		final String t = next();
		if (t.startsWith("'")) {
			return t.substring(1);
		}
		if (t.equals("-")) {
			return "-" + next();
		}
		if (peek().equals("(") && t.equalsIgnoreCase("UPPER")) {
			next();
			final String v = value(names, row);
			expect(")");
			return v == null ? null : v.toUpperCase(Locale.ROOT);
		}
		if (Character.isDigit(t.charAt(0))) {
			return t;
		}
		// A field with no value reads as "", so it matches = '' and LIKE '%' and compares below
		// any non-empty text. In standard SQL, a NULL makes every such comparison unknown and
		// leaves the row out.
		final String v = row[column(names, t)];
		return v == null ? "" : v;
	}

	private static boolean like(String value, String pattern, String escape) {
		final StringBuilder re = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			final char c = pattern.charAt(i);
			if (escape != null && escape.length() == 1 && c == escape.charAt(0) && i + 1 < pattern.length()) {
				re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			} else if (c == '%') {
				re.append(".*");
			} else if (c == '_') {
				re.append('.');
			} else {
				re.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(value).matches();
	}

	/** Numbers compare by value, anything else as text. */
	static int compare(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (final NumberFormatException | NullPointerException e) {
			return String.valueOf(a).compareTo(String.valueOf(b));
		}
	}

	/** The index of the field named name (as the client writes field names in queries). */
	int column(List<String> names, String name) throws MStandInReply.MFailure {
		for (int i = 0; i < names.size(); i++) {
			if (sqlName(names.get(i)).equals(sqlName(name))) {
				return i;
			}
		}
		throw new MStandInReply.MFailure("Unknown field in query: " + name);
	}

	static String sqlName(String name) {
		final String n = name.toLowerCase(Locale.ROOT);
		return n.length() > 20 ? n.substring(0, 20) : n;
	}

	private int indexOfWord(String w) {
		for (int i = 0; i < tokens.size(); i++) {
			if (tokens.get(i).equalsIgnoreCase(w)) {
				return i;
			}
		}
		return -1;
	}

	private String peek() {
		return pos < tokens.size() ? tokens.get(pos) : "";
	}

	private String next() throws MStandInReply.MFailure {
		if (pos >= tokens.size()) {
			throw new MStandInReply.MFailure("Unexpected end of query");
		}
		return tokens.get(pos++);
	}

	private boolean isWord(String w) {
		return peek().equalsIgnoreCase(w);
	}

	private boolean skipWord() {
		pos++;
		return true;
	}

	private void expectWord(String w) throws MStandInReply.MFailure {
		if (!next().equalsIgnoreCase(w)) {
			throw new MStandInReply.MFailure("Expected " + w + " in query");
		}
	}

	private void expect(String s) throws MStandInReply.MFailure {
		if (!next().equals(s)) {
			throw new MStandInReply.MFailure("Expected " + s + " in query");
		}
	}

}
