package com.zalralix.util;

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

	public static byte[] convertStringToBytes(String s) {
		final byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

}
