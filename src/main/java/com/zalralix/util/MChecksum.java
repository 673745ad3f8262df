package com.zalralix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Appends an MD5 checksum to data and checks it when the data is read back (e.g. from a cache
 * file).
 */
public final class MChecksum {

	private MChecksum() {
	}

	private static final int LENGTH = 16;

	/**
	 * Thrown when the checksum does not match the data.
	 */
	public static final class InvalidChecksumException extends Exception {
		InvalidChecksumException() {
			super("Invalid checksum");
		}
	}

	private static byte[] checksum(byte[] bytes, int length) throws NoSuchAlgorithmException {
		final MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(bytes, 0, length);
		return digest.digest();
	}

	/** Returns bytes followed by their 16-byte checksum. */
	public static byte[] addChecksum(byte[] bytes) throws NoSuchAlgorithmException {
		final byte[] result = Arrays.copyOf(bytes, bytes.length + LENGTH);
		System.arraycopy(checksum(bytes, bytes.length), 0, result, bytes.length, LENGTH);
		return result;
	}

	/** Checks the checksum at the end of bytes and returns the bytes before it. */
	public static byte[] removeChecksum(byte[] bytes) throws InvalidChecksumException, NoSuchAlgorithmException {
		if (bytes.length < LENGTH) {
			throw new InvalidChecksumException();
		}
		final int length = bytes.length - LENGTH;
		if (!Arrays.equals(Arrays.copyOfRange(bytes, length, bytes.length), checksum(bytes, length))) {
			throw new InvalidChecksumException();
		}
		return Arrays.copyOf(bytes, length);
	}

}
