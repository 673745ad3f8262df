package com.zalralix.util;

import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Appends a CRC-32 checksum to data and checks it when the data is read back (e.g. from a cache
 * file).
 */
public final class MChecksum {

	private MChecksum() {
	}

	private static final int LENGTH = 4;

	/**
	 * Thrown when the checksum does not match the data.
	 */
	public static final class InvalidChecksumException extends Exception {
		InvalidChecksumException() {
			super("Invalid checksum");
		}
	}

	private static long checksum(byte[] bytes, int length) {
		final CRC32 crc = new CRC32();
		crc.update(bytes, 0, length);
		return crc.getValue();
	}

	/** Returns bytes followed by their 4-byte checksum. */
	public static byte[] addChecksum(byte[] bytes) {
		final byte[] result = Arrays.copyOf(bytes, bytes.length + LENGTH);
		final long crc = checksum(bytes, bytes.length);
		for (int i = 0; i < LENGTH; i++) {
			result[bytes.length + i] = (byte) (crc >>> (8 * (LENGTH - 1 - i)));
		}
		return result;
	}

	/** Checks the checksum at the end of bytes and returns the bytes before it. */
	public static byte[] removeChecksum(byte[] bytes) throws InvalidChecksumException {
		if (bytes.length < LENGTH) {
			throw new InvalidChecksumException();
		}
		final int length = bytes.length - LENGTH;
		long stored = 0;
		for (int i = 0; i < LENGTH; i++) {
			stored = (stored << 8) | (bytes[length + i] & 0xff);
		}
		if (stored != checksum(bytes, length)) {
			throw new InvalidChecksumException();
		}
		return Arrays.copyOf(bytes, length);
	}

}
