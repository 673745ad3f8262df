package com.zalralix.util;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of named values sent by the server, one "name TAB value" line each. A subclass declares
 * its entries with {@link InfoListEntry#newEntry(String, List)} and reads them after
 * {@link #parse(Reader, MInfoList, boolean)}; entries the server does not send stay null.
 */
public abstract class MInfoList {

	/** The entries of this list. */
	protected final List<InfoListEntry> entries = new ArrayList<InfoListEntry>();

	/**
	 * One named value.
	 */
	public static final class InfoListEntry {
		private final String name;
		private String value = null;

		private InfoListEntry(String name) {
			this.name = name;
		}

		/** Creates an entry and adds it to entries. */
		public static InfoListEntry newEntry(String name, List<InfoListEntry> entries) {
			final InfoListEntry entry = new InfoListEntry(name);
			entries.add(entry);
			return entry;
		}

		/** The value read, or null if the server did not send it. */
		public String getValue() {
			return value;
		}
	}

	/** The name of the list, for error messages. */
	protected String getListName() {
		return "info list";
	}

	/**
	 * Reads the lines of r into the entries of list. Lines with names the list does not know are
	 * skipped; with allRequired, an entry that is not sent is an error.
	 */
	public static void parse(Reader r, MInfoList list, boolean allRequired) throws IOException, MParserException {
		final MParserReader in = new MParserReader(r);
		int lineNo = 1;
		StringBuilder line = new StringBuilder();
		while (true) {
			final int c = in.read();
			if (c == '\n' || (c < 0 && line.length() > 0)) {
				final int tab = line.indexOf("\t");
				if (tab < 0) {
					throw new MParserException("Line " + lineNo + " of the " + list.getListName()
							+ " has no tab between name and value" + in.getLastLines(lineNo));
				}
				final String name = line.substring(0, tab);
				for (final InfoListEntry entry : list.entries) {
					if (entry.name.equals(name)) {
						entry.value = line.substring(tab + 1);
					}
				}
				line = new StringBuilder();
				lineNo++;
			} else if (c >= 0) {
				line.append((char) c);
			}
			if (c < 0) {
				break;
			}
		}
		if (allRequired) {
			for (final InfoListEntry entry : list.entries) {
				if (entry.value == null) {
					throw new MParserException("The " + list.getListName() + " has no " + entry.name);
				}
			}
		}
	}

}
