package com.zalralix.util;

/**
 * Login of the Analyzer: a user name with the user's image and token.
 */
public final class MAnalyzerLoginCredentials {

	private final String userName;
	private final byte[] userImage;
	private final byte[] userToken;

	public MAnalyzerLoginCredentials(String userName, byte[] userImage, byte[] userToken) {
		this.userName = userName;
		this.userImage = userImage;
		this.userToken = userToken;
	}

	public String getUserName() {
		return userName;
	}

	public byte[] getUserImage() {
		return userImage;
	}

	public byte[] getUserToken() {
		return userToken;
	}

}
