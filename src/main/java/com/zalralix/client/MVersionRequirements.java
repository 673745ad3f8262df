package com.zalralix.client;

/**
 * Client's required server, display and application versions.
 */

public abstract class MVersionRequirements {
	/**
	 * MVersionReq shows these only in requirement texts. Table rows are read as {version, patch}.
	 */
	public static final String ServerVersion = "46.01";
	public static final String DisplayVersion = "3.1.7";
	/**
	 * This table must contain at least version and patch of all versions of Zalralix the client application is compatible with.
	 * If a version has a patch requirement, one will get an error if trying to run against this version but an older patch level.
	 */
	protected static final String[][] ApplicationVersions = {
			{ "16.0", "0" },
	};
}
