/*
 * Holds a single-login ticket and a method number, taken either from the environment or passed
 * directly; the three constants name the method values 0 to 2.
 */
package com.zalralix.client;

import com.zalralix.util.MLoginCredentials;

/** An object to hold the credentials for a single login */
public final class MSingleLoginCredentials extends MLoginCredentials {

	private final String ticket;
	private final int method;

	public static int SSO_ISS = 0;
	public static int SSO_External = 1;
	public static int SSO_Kerberos = 2;

	public MSingleLoginCredentials(final MEnvironment environment) {
		this.ticket = environment.getSingleLoginTicket();
		// A negative environment method falls back to SSO_ISS: -1 becomes 0, while 2 stays 2.
		this.method = (environment.getSingleLoginMethod() < 0) ? SSO_ISS : environment.getSingleLoginMethod();
	}

	public MSingleLoginCredentials(final String ticket, final int method) {
		this.ticket = ticket;
		this.method = method;
	}

	public int getMethod() {return this.method;}

	public String getTicket() {return this.ticket;}

}
