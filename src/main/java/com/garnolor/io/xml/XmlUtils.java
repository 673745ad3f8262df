package com.garnolor.io.xml;

/**
 * Helpers for {@link XmlWriter}.
 */
public class XmlUtils {

	/**
	 * Replaces the characters that XML reserves in text and attribute values with their entities, and
	 * line breaks and tabs with character references.
	 */
	public static String escapeXml(String str) {
		final StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); ++i) {
			final char c = str.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			// Line breaks and tabs as references, so attribute values keep them when read back.
			case '\n':
				sb.append("&#10;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			case '\t':
				sb.append("&#9;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
