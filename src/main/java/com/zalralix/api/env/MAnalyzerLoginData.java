package com.zalralix.api.env;

public class MAnalyzerLoginData extends MLoginData {
	
public MAnalyzerLoginData(String name, String token, String serverId, int version) {
	super(name, token, serverId, version, 0);
	loggedIn = true;
}
@Override
public boolean isServerLogoutNeeded() {
	return false;
}
}
