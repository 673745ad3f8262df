/*
 * Reads tab-separated NAME/VALUE lines character by character into a fixed list of known entries,
 * whose only entry is CallbackTimeOut. parse drives the reading loop, hands each complete line to
 * setEntryValue, and after end of input calls checkEntries, which rejects the settings if any
 * known entry never got a value.
 */
package com.zalralix.api.env;

import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class MSettings {

	private static final int DefaultCheckWarningTimeOut = 30;

	private final ArrayList<SettingsEntry> entries = new ArrayList<>();
	/**
	 * newEntry appends this entry to entries, which is what makes checkEntries require a
	 * CallbackTimeOut line.
	 */
	private final SettingsEntry checkWarningTimeOut = SettingsEntry.newEntry("CallbackTimeOut", entries);

	/**
	 * @return CallbackTimeOut
	 */
	public int getCheckWarningTimeOut() {
		final String checkWarningTimeoutValue = checkWarningTimeOut.getValue();
		int ret;

		try {
			// A stored value that is not an integer, such as "abc", falls back to 30 instead of
			// failing.
			ret = Integer.parseInt(checkWarningTimeoutValue);
		} catch (NumberFormatException e) {
			ret = DefaultCheckWarningTimeOut;
		}
		return ret;
	}

	private void setEntryValue(String name, String value) {
		String n = name.trim();
		String v = value.trim();
		final int len = entries.size();
		for (int i = 0; i < len; i++) {
			final SettingsEntry e = entries.get(i);
			// Names match case-sensitively after trimming; a repeated name overwrites the earlier
			// value, and unknown names are dropped without error.
			if (e.getName().equals(n)) {
				e.setValue(v);
				return;
			}
		}
		//ignore unknown entries
	}

	private void checkEntries() throws MParserException {
		final int len = entries.size();
		for (int i = 0; i < len; i++) {
			final SettingsEntry e = entries.get(i);
			// Only null counts as missing, so a line with the name and an empty value passes.
			if (e.getValue() == null) {
				throw new MParserException("Missing settings information: " + e.getName());
			}
		}
	}

	/**
	 * @param r the settings reader
	 * @return the settings
	 * @throws IOException
	 * @throws MParserException
	 */
	public static MSettings parse(Reader r) throws IOException, MParserException {
		String fieldValues[];
		String val;
		int c;
		int fc;
		boolean eol;
		boolean eof;
		final MParserReader mr = new MParserReader(r);
		final MSettings settings = new MSettings();

		// the file consists of lines "NAME<tab>VALUE". Blank space around name and value is trimmed.
		int lineNumber = 1;
		eof = false;
		while (!eof) {
			// clear fields
			fieldValues = new String[2];

			// read
			fc = 0;
			eol = false;
			while (!eol) {
				final StringBuilder value = new StringBuilder();
				boolean completeField = false;
				while (!completeField) {
					c = mr.read();
					if (c == EOF) {
						// End of input is accepted only right at the start of a line; for example
						// "CallbackTimeOut\t45" without a final newline reaches EOF with fc 1 and
						// is rejected.
						if ((fc > 0) || (value.length() > 0)) {
							throw new MParserException("The last line (" + lineNumber + ") is not terminated by a newline" + mr.getLastLines(lineNumber));
						}
						eol = true;
						eof = true;
						completeField = true;
					} else if ((c == NL) || (c == TAB)) {
						// the field is completed, so set the value
						completeField = true;
						fieldValues[fc] = value.toString();
						fc++;
						if (c == NL) {
							eol = true;
						}
						// Checked after storing, so the second tab (fc now 2) throws before a
						// third field could be written past the two-slot array.
						if ((c == TAB) && (fc >= 2)) {
							throw new MParserException("Line " + lineNumber + " contains more than " + 2 + " fields." + mr.getLastLines(lineNumber));
						}
					} else {
						// Carriage returns are kept in the field here and only removed later by
						// trim in setEntryValue.
						value.append((char) c);
					}
				}
			}

			if (!eof) {
				// A bare newline gives fc 1 with an empty first field and is skipped but still
				// counted; a name with no tab gives fc 1 and is rejected.
				if ((fc != 1) || (fieldValues[0].length() != 0)) { // ignore empty lines
					if (fc < 2) {
						throw new MParserException("Line " + lineNumber + " contains only " + fc + " fields. " +
								2 + " fields were expected." + mr.getLastLines(lineNumber));
					}
					val = fieldValues[1];
					settings.setEntryValue(fieldValues[0], val);
				}
				lineNumber++;
			}
		}

		// Runs once after all lines, so a missing entry is reported only if the whole input
		// parsed.
		settings.checkEntries();
		return settings;
	}

	private static class SettingsEntry {

		String getName() {
			return name;
		}

		private String value;

		String getValue() {
			return value;
		}

		void setValue(String v) {
			value = v;
		}

		private SettingsEntry(String n) {
			value = null;
			name = n;
		}

		static SettingsEntry newEntry(String name, List<SettingsEntry> entries) {
			final SettingsEntry ret = new SettingsEntry(name);
			entries.add(ret);
			return ret;
		}

		private String name;
	}

	/**
	 * Compared with the int from read(), where -1 marks end of input and 10 and 9 are the newline
	 * and tab character codes.
	 */
	private final static int EOF = -1;
	private final static int NL = 10;
	private final static int TAB = 9;
}
