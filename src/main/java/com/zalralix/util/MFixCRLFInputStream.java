package com.zalralix.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Turns each CR LF of the input into a single LF, so that the parsers see one line end
 * whichever the server sends. A lone CR is kept.
 */
public class MFixCRLFInputStream extends FilterInputStream {

	public MFixCRLFInputStream(InputStream in) {
		super(new PushbackInputStream(in));
	}

	@Override
	public int read() throws IOException {
		final int c = in.read();
		if (c == '\r') {
			final int next = in.read();
			if (next == '\n') {
				return next;
			}
			if (next >= 0) {
				((PushbackInputStream) in).unread(next);
			}
		}
		return c;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		int n = 0;
		while (n < len) {
			final int c = n == 0 || in.available() > 0 ? read() : -2;
			if (c < 0) {
				break;
			}
			b[off + n++] = (byte) c;
		}
		return n == 0 ? -1 : n;
	}

	@Override
	public long skip(long n) throws IOException {
		long skipped = 0;
		while (skipped < n && read() >= 0) {
			skipped++;
		}
		return skipped;
	}

	@Override
	public int available() throws IOException {
		return 0;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

}
