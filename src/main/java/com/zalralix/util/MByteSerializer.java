package com.zalralix.util;

import java.io.IOException;

/**
 * Converts bytes to and from hex text, as tickets are passed between processes.
 */
public final class MByteSerializer {

	private MByteSerializer() {
	}

	/** Two hex digits per byte. */
	public static String convertBytesToString(byte[] bytes) {
		return MByteUtil.bytesToASCIIString(bytes);
	}

	/** Throws IOException when the text is not hex digits in pairs. */
	public static byte[] convertStringToBytes(String s) throws IOException {
		if (s.length() % 2 != 0) {
			throw new IOException("Odd length of hex text");
		}
		final byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			try {
				bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
			} catch (NumberFormatException e) {
				throw new IOException("Not hex text: " + s.substring(2 * i, 2 * i + 2), e);
			}
		}
		return bytes;
	}

}
