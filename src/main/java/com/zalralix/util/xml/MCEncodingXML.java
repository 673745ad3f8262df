package com.zalralix.util.xml;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's encoding description, an "Encoding" element: the encoding's Java and server names,
 * an optional font and an optional character conversion table.
 */
public final class MCEncodingXML extends XmlElement {
	private final XmlStringAttribute javaAttr = new XmlStringAttribute(this, "java", true);
	private final XmlStringAttribute serverAttr = new XmlStringAttribute(this, "server", true);
	private final XmlStringAttribute fontAttr = new XmlStringAttribute(this, "font", false);
	private final XmlStringAttribute ccTableAttr = new XmlStringAttribute(this, "cctable", false);

	MCEncodingXML(XmlElement parent, String name) {
		super(parent, name);
	}

	public String getEncodingJava() {
		return javaAttr.getValue();
	}

	public String getEncodingServer() {
		return serverAttr.getValue();
	}

	/**
	 * Null when the server names no font.
	 */
	public String getFont() {
		return fontAttr.getValue();
	}

	/**
	 * The table is a list of pairs "from=to" separated by white space, each side a character code
	 * in hex, e.g. "A4=20AC 80=20AC". No table gives an empty map.
	 */
	public Map<Character, Character> parseCCTable() throws ParseException {
		final Map<Character, Character> table = new HashMap<Character, Character>();
		final String text = ccTableAttr.isSet() ? ccTableAttr.getValue() : "";
		int pos = 0;
		for (final String pair : text.trim().split("\\s+")) {
			if (pair.length() > 0) {
				pos = text.indexOf(pair, pos);
				final int eq = pair.indexOf('=');
				if (eq < 0) {
					throw new ParseException("Missing '=' in character conversion " + pair, pos);
				}
				table.put(Character.valueOf(parseChar(pair.substring(0, eq), pos)), Character.valueOf(parseChar(pair.substring(eq + 1), pos + eq + 1)));
				pos += pair.length();
			}
		}
		return table;
	}

	private static char parseChar(String hex, int pos) throws ParseException {
		try {
			final int c = Integer.parseInt(hex, 16);
			if (c < 0 || c > Character.MAX_VALUE) {
				throw new ParseException("Character code out of range: " + hex, pos);
			}
			return (char)c;
		} catch (final NumberFormatException e) {
			throw new ParseException("Bad character code: " + hex, pos);
		}
	}
}
