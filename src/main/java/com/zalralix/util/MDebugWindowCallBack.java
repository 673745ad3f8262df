package com.zalralix.util;

/**
 * What the debug window offers to the rest of the client: it is created by the client and handed
 * to the environment, which uses it to open the window and to ask about and switch logging.
 */
public interface MDebugWindowCallBack {

	/** Shows the debug window; must be called on the EDT. */
	void showDebugWindow();

	void setClearUserSettings(boolean clearUserSettings);

	boolean openDebugWindowAtStartUp();

	boolean clearUserSettingsAtStartUp();

	/** True if any debug option or the logger is producing output. */
	boolean isGeneratingLoggingOutput();

	/** Stops logging output if some is generated, else starts the default logging output. */
	void toggleGeneratingDefaultLoggingOutput();

	void startGeneratingDefaultLoggingOutput();

	void stopGeneratingLoggingOutput();

}
