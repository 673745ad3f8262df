/*
 * Login data for analyzer sessions: created already logged in with no error, and it never needs a
 * server logout.
 */
package com.zalralix.api.env;

public class MAnalyzerLoginData extends MLoginData {
	
public MAnalyzerLoginData(String userName, String clientId, String clientTicket, int pingInterval) {
	super(userName, clientId, clientTicket, pingInterval, VU_NoError);
	loggedIn = true;
}
@Override
public boolean isServerLogoutNeeded() {
	return false;
}
}
