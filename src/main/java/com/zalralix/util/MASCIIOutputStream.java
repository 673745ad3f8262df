package com.zalralix.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes on printable ASCII, tabs and line breaks; any other byte is written as \xNN, so that
 * binary data in the debug output stays readable.
 */
public class MASCIIOutputStream extends FilterOutputStream {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public MASCIIOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void write(int b) throws IOException {
		final int c = b & 0xff;
		if ((c >= 0x20 && c < 0x7f) || c == '\t' || c == '\n' || c == '\r') {
			out.write(c);
		} else {
			out.write('\\');
			out.write('x');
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

}
