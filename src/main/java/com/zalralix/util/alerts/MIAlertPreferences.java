package com.zalralix.util.alerts;

/**
 * The user's preferences for alerts.
 */
public interface MIAlertPreferences {

	/** True if OK, rather than Cancel, is the default button of warnings. */
	boolean useOKAsDefaultInWarnings();

}
