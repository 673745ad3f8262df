/*
 * Reads another stream as Base64: when encoding, each run of up to three input bytes becomes four
 * ASCII characters, padded with '='; when decoding, the JDK MIME decoder does the work and every
 * call is passed to it. Mark is not supported.
 */
package com.zalralix.util;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Base64 streams.
 */
public final class Base64 {

	private Base64() {
	}

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Reads another stream Base64-encoded (encode set) or decoded (encode not set).
	 */
	public static class InputStream extends FilterInputStream {

		private final boolean encode;
		private final byte[] buffer = new byte[4];
		private int position = 0;
		private int length = 0;

		public InputStream(java.io.InputStream in, boolean encode) {
			// The MIME decoder ignores characters outside the Base64 alphabet, such as line
			// breaks.
			super(encode ? in : java.util.Base64.getMimeDecoder().wrap(in));
			this.encode = encode;
		}

		@Override
		public int read() throws IOException {
			if (!encode) {
				return in.read();
			}
			if (position == length) {
				fill();
				if (length == 0) {
					return -1;
				}
			}
			return buffer[position++];
		}

		/** Encodes the next (up to) three bytes into four characters. */
		private void fill() throws IOException {
			position = 0;
			length = 0;
			int n = 0;
			int bits = 0;
			for (; n < 3; n++) {
				final int b = in.read();
				if (b < 0) {
					break;
				}
				// Packs the bytes into a 24-bit value, first byte highest; the single byte 'M'
				// (77) gives 77 << 16.
				bits |= b << (16 - 8 * n);
			}
			if (n == 0) {
				return;
			}
			for (int i = 0; i < 4; i++) {
				// Writes n + 1 alphabet characters for n input bytes, then '='; for 'M' that gives
				// "TQ==".
				buffer[i] = (byte) (i <= n ? ALPHABET[(bits >> (18 - 6 * i)) & 0x3f] : '=');
			}
			length = 4;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			if (!encode) {
				return in.read(b, off, len);
			}
			int n = 0;
			while (n < len) {
				final int c = read();
				if (c < 0) {
					break;
				}
				b[off + n++] = (byte) c;
			}
			// Returns -1 only when nothing was read and something was asked for, so a len of 0
			// returns 0.
			return n == 0 && len > 0 ? -1 : n;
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
			return encode ? length - position : in.available();
		}

		@Override
		public boolean markSupported() {
			return false;
		}
	}

}
