/*
 * Applies Unicode NFC normalization with java.text.Normalizer, optionally encoding the result to
 * bytes in a named charset.
 */
package com.zalralix.util;

import java.io.UnsupportedEncodingException;
import java.text.Normalizer;

public class MStringUtil16 implements MIStringUtil {

	public String normalize(String str) {
		return Normalizer.normalize(str, Normalizer.Form.NFC);
	}

	public byte[] normalizeAndGetBytes(String str, String charset) throws UnsupportedEncodingException {
		return Normalizer.normalize(str, Normalizer.Form.NFC).getBytes(charset);
	}

}
