package com.zalralix.util;

import java.io.UnsupportedEncodingException;

/**
 * Unicode normalization, done by whichever library the Java version offers (see
 * {@link MStringUtil}).
 */
public interface MIStringUtil {

	/** Returns the string in canonical composed form (NFC). */
	String normalize(String str);

	/** Returns the bytes of the normalized string in the charset. */
	byte[] normalizeAndGetBytes(String str, String charset) throws UnsupportedEncodingException;

}
