package com.zalralix.util;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.UnixCrypt;

/**
 * The answers to the server's login challenge: the password encrypted with the challenge token.
 */
public final class MCrypt {

	private MCrypt() {
	}

	/** Unix crypt(3) of the password with the token as salt. */
	public static String cryptPassword(String password, String token) {
		return UnixCrypt.crypt(password, token);
	}

	/** The MD5 digest, in hex, of the password followed by the token. */
	public static String encryptMD5(String password, String token) {
		return DigestUtils.md5Hex(password + token);
	}

}
