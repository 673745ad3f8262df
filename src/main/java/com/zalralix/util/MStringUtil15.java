/*
 * Applies canonical Unicode composition (NFC) to strings through ICU4J, optionally encoding the
 * result to bytes in a named charset.
 */
package com.zalralix.util;

import com.ibm.icu.text.Normalizer;

import java.io.UnsupportedEncodingException;

public class MStringUtil15 implements MIStringUtil {

	public String normalize(String str) {
		return Normalizer.compose(str, false);
	}

	public byte[] normalizeAndGetBytes(String str, String charset) throws UnsupportedEncodingException {
		return Normalizer.compose(str, false).getBytes(charset);
	}

}
