/*
 * Holds the fields of a parsed challenge-login reply and derives the client ticket from a password
 * and the server's token. Both parse methods fill the entries through MInfoList.parse and then set
 * encryptedPassword. calculateClientTicket reads that field, so it can only be called on a parsed
 * instance.
 */
package com.zalralix.api.env;

import com.zalralix.util.MCrypt;
import com.zalralix.util.MInfoList;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;

import java.io.IOException;
import java.io.Reader;

// Challenge login information
public class MCRLoginInfo extends MInfoList {
/**
 * Each entry registers itself in the inherited entries list under the key it is read from.
 */
private final InfoListEntry userName = InfoListEntry.newEntry("Username", entries);
private final InfoListEntry token = InfoListEntry.newEntry("Token", entries);
private final InfoListEntry serverId = InfoListEntry.newEntry("ServerId", entries);
private final InfoListEntry method = InfoListEntry.newEntry("Method", entries);
private final InfoListEntry limit = InfoListEntry.newEntry("Limit", entries);
private final InfoListEntry loginResult = InfoListEntry.newEntry("LoginResult", entries);
private final InfoListEntry message = InfoListEntry.newEntry("Message", entries);
private final InfoListEntry clientId = InfoListEntry.newEntry("ClientId", entries);
private final InfoListEntry clientTicket = InfoListEntry.newEntry("ClientTicket", entries);
private final InfoListEntry pingInterval = InfoListEntry.newEntry("PingInterval", entries);

public String getClientId() {
	return this.clientId.getValue();
}

public String getClientTicket() {
	return this.clientTicket.getValue();
}

public String calculateClientTicket() {

	final String method = getMethod();
	// The constructor throws NumberFormatException when the method entry is absent or not numeric.
	final Integer methodInt = new Integer(method);

	final String limit = getLimit();
	final String password;
	if (limit == null) {
		password = encryptedPassword;
	} else {
		// The limit cuts the password down to its first limitInt characters. For example, limit
		// "8" on a 12-character password keeps 8. A limit longer than the password throws
		// StringIndexOutOfBoundsException.
		final int limitInt = Integer.decode(limit).intValue();
		password = encryptedPassword.substring(0, limitInt);
	}

	final String clientTicket;
	// Method 0 uses cryptPassword and method 1 uses encryptMD5, both keyed by the token. Any other
	// value is an internal error.
	switch (methodInt.intValue()) {
	case 0:
		// encrypted based on challenge
		clientTicket = MCrypt.cryptPassword(password,getToken());
		break;
	case 1:
		// encrypted based on challenge
		clientTicket = MCrypt.encryptMD5(password,getToken());
		break;
	default:
		throw new MInternalError("Unknown login method : "+method);
	} // switch
	return clientTicket;
}

public String getLoginResult() {
	return this.loginResult.getValue();
}

public String getMessage() {
	return this.message.getValue();
}

public String getPingInterval() {
	return this.pingInterval.getValue();
}

/**
 * Null until one of the parse methods sets it.
 */
public String encryptedPassword;

public MCRLoginInfo() {
}

public String getServerId() {
	return this.serverId.getValue();
}

public String getToken() {
	return this.token.getValue();
}

public String getUserName() {
	return this.userName.getValue();
}

public String getMethod() {
	return this.method.getValue();
}

public String getLimit() {
	return this.limit.getValue();
}

@Override
protected String getListName() {
	return "challenge login";
}

// ---------------------------------------
// Static parse method
// ---------------------------------------
public static MCRLoginInfo parseNormal(Reader reader, String encryptedPassword) throws IOException, MParserException {
	final MCRLoginInfo _loginInfo = new MCRLoginInfo();
	parse(reader, _loginInfo, false);
	// Without a supplied password, the token itself serves as the password.
	_loginInfo.encryptedPassword = (encryptedPassword == null) ? _loginInfo.getToken() : encryptedPassword;
	return _loginInfo;
}

public static MCRLoginInfo parseAnalyzer(Reader reader) throws IOException, MParserException {
	final MCRLoginInfo _loginInfo = new MCRLoginInfo();
	parse(reader, _loginInfo, false);
	// Analyzer logins always use the token as the password.
	_loginInfo.encryptedPassword = _loginInfo.getToken();
	return _loginInfo;
}
}
