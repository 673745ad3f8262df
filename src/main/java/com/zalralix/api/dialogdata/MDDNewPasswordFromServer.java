/*
 * Carries a server dialog together with a password and a ticket that are filled in later through
 * setters. It reports that it is not a client callback and returns null as its server id.
 */
package com.zalralix.api.dialogdata;

public class MDDNewPasswordFromServer implements MIDialogDataReturn {

	private MDDFromServer mddFromServer;
	private String password;
	private String ticket;

	public MDDFromServer getMDDFRomServer() {
		return mddFromServer;
	}

	MDDNewPasswordFromServer(MDDFromServer mddFromServer) {
		this.mddFromServer = mddFromServer;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getPassword() {
		return password;
	}

	public String getTicket() {
		return ticket;
	}

	@Override
	public boolean isCallBackToClient() {
		return false;
	}

	@Override
	public String getServerId() {
		return null;
	}
}
