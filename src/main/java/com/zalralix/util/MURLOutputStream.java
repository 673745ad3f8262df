package com.zalralix.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the body of a form request (application/x-www-form-urlencoded): the bytes written and
 * the strings printed are URL-encoded, strings in the given encoding after Unicode normalization;
 * names and separators go out unchanged through {@link #printRaw(String)}.
 */
public class MURLOutputStream extends FilterOutputStream {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private final String encoding;

	public MURLOutputStream(OutputStream out, String encoding) {
		super(out);
		this.encoding = encoding;
	}

	/**
	 * Writes the byte URL-encoded: letters, digits and ".-*_" as they are, space as '+', any
	 * other byte as %XX.
	 */
	@Override
	public void write(int b) throws IOException {
		final int c = b & 0xff;
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '*'
				|| c == '_') {
			out.write(c);
		} else if (c == ' ') {
			out.write('+');
		} else {
			out.write('%');
			out.write(HEX[c >> 4]);
			out.write(HEX[c & 0xf]);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		for (int i = 0; i < len; i++) {
			write(b[off + i]);
		}
	}

	/** Writes the string normalized, in the encoding and URL-encoded. */
	public void print(String s) throws IOException {
		write(MStringUtil.normalizeAndGetBytes(s, encoding));
	}

	/** Writes the string as it is (its characters must be ASCII). */
	public void printRaw(String s) throws IOException {
		for (int i = 0; i < s.length(); i++) {
			out.write(s.charAt(i));
		}
	}

}
