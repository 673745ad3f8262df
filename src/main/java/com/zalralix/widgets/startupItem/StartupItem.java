/*
 * Contract for registering the application to start at user login.
 */
package com.zalralix.widgets.startupItem;

public interface StartupItem {
	void setJnlpFileURL(String jnlpFileURL);
	boolean isRunViaWebStart();
	void upgradeStartupItem();
	void addStartupItem();
	void removeStartupItem();
	boolean isEnabled();
}
