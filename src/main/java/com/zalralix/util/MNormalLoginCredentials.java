package com.zalralix.util;

/**
 * Login with a user name and password. The password may come encrypted already (from a portal);
 * it is sent as given to the login challenge.
 */
public final class MNormalLoginCredentials extends MLoginCredentials {

	private final String userName;
	private final String password;

	public MNormalLoginCredentials(String userName, String password) {
		this(userName, password, false);
	}

	public MNormalLoginCredentials(String userName, String password, boolean encrypted) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	/** The password that the login challenge encrypts with the server's token. */
	public String getEncryptedPassword() {
		return password;
	}

}
