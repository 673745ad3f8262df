// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the client: the last part of its path (e.g. "gc2arg.mml") and its parameters,
 * read from the query string and from the form body (name=value pairs joined by '&amp;', values
 * URL-encoded in the server encoding). A parameter given twice keeps its last value.
 */
final class MStandInRequest {

	final String name;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	/** The raw body, for the property request ("application=yes"). */
	final String body;

	MStandInRequest(String path, String query, InputStream body, String encoding) throws IOException {
		name = path.substring(path.lastIndexOf('/') + 1);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.transferTo(bytes);
		this.body = bytes.toString(encoding);
		parse(query, encoding);
		parse(this.body, encoding);
	}

	private void parse(String text, String encoding) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (final String pair : text.split("&")) {
			final int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), decode(pair.substring(eq + 1), encoding));
			}
		}
	}

	/** Undoes the URL encoding: '+' is a space, %XX a byte, the bytes decoded in encoding. */
	static String decode(String s, String encoding) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return out.toString(encoding);
	}

	/** The parameter's value, "" when it was not sent. */
	String get(String key) {
		final String v = params.get(key);
		return v == null ? "" : v;
	}

}
