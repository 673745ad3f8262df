package com.zalralix.util;

/**
 * Byte utilities.
 */
public final class MByteUtil {

	private MByteUtil() {
	}

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Returns the bytes as ASCII text, two hex digits per byte.
	 */
	public static String bytesToASCIIString(byte[] bytes) {
		final char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			chars[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
			chars[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(chars);
	}

}
