package com.zalralix.client;

import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.client.util.MJClientGUIUtils;

import java.net.URL;
import java.nio.charset.Charset;

/**
 * Read-only snapshot of user, server and client details. Any value whose source object is missing
 * comes back as "N/A".
 */
public class MJEnvironmentInfo {

	/**
	 * The encoding getters use "Not available" instead of this value.
	 */
	protected static final String UNKNOWN = "N/A";

	protected final MDialogAPIVersionInfo versionInfo;
	protected final MDialogEnvironment environment;
	protected final String userName;

	public MJEnvironmentInfo(final String userName, final MDialogEnvironment environment, final MDialogAPIVersionInfo versionInfo) {
		this.userName = userName;
		this.versionInfo = versionInfo;
		this.environment = environment;
	}

	/**
	 * Get Username.
	 * @return Returns an Username or if not available "N/A"
	 */
	public final String getUserName() {
		return userName == null ? UNKNOWN : userName;
	}

	/**
	 * Get the original company name.
	 * @return Returns the original company name or if not available "N/A"
	 */
	public final String getOriginalCompanyName() {
		// "N/A" is returned only when versionInfo is null. If versionInfo exists but returns null,
		// that null is passed on, and the same holds for the other delegating getters.
		return versionInfo == null ? UNKNOWN : versionInfo.getOriginalCompanyName();
	}

	/**
	 * Get company name.
	 * @return Returns the company name or if not available "N/A"
	 */
	public final String getCompanyName() {
		return versionInfo == null ? UNKNOWN : versionInfo.getCompanyName();
	}

	/**
	 * Get client revision.
	 * @return Returns the client revision
	 */
	public final String getClientRevision() {
		return MClientProperties.getClientRevision();
	}

	/**
	 * Get client version.
	 * @return Returns the client version
	 */
	public final String getClientVersion() {
		return MClientProperties.getClientVersion();
	}

	/**
	 * Get version information about the server mdl version.
	 * @return the server mdl version or if not available "N/A"
	 */
	public final String getServerVersion() {
		return versionInfo == null ? UNKNOWN : versionInfo.getServerVersion();
	}

	/**
	 * Get version information about the server runtime.
	 * @return the server runtime version or if not available "N/A"
	 */
	public final String getServerVersionString() {
		return versionInfo == null ? UNKNOWN : versionInfo.getServerVersionString();
	}

	/**
	 * Get the server encoding.
	 * @return Charactor set set on the server side
	 */
	public final String getServerEncoding() {
		final String serverEncoding = MClientGlobals.getServerEncodingServerName();
		return serverEncoding != null ? serverEncoding : "Not available";
	}

	/**
	 * Get user settings encoding.
	 * @return the Charactor set for the user settings
	 */
	public final String getUserSettingsEncoding() {
		final String userSettingsEncoding = MClientGlobals.getUserSettingsEncodingName();
		return userSettingsEncoding != null ? userSettingsEncoding : "Not available";
	}

	/**
	 * Get JRE default charset name
	 * @return the java default character encoding value
	 */
	public final String getDefaultEncoding() {
		// This is the JVM's default charset, which may differ from both the server encoding and
		// the user settings encoding.
		return Charset.defaultCharset().name();
	}

	/**
	 * Get display version number.
	 * @return Returns a String representing the display version number
	 */
	public final String getDisplayVersion() {
		return versionInfo == null ? UNKNOWN : versionInfo.getDisplayVersion();
	}

	/**
	 * Get WebDaemon version.
	 * @return Returns the version of the web daemon.
	 */
	public final String getWebDaemonVersion() {
		return versionInfo == null ? UNKNOWN : versionInfo.getWebDaemonVersion();
	}

	/**
	 * Get application country code.
	 * @return Returns the country indicator for the Customer
	 */
	public final String getApplicationCountryCode() {
		return versionInfo == null ? UNKNOWN : versionInfo.getApplicationCountryCode();
	}

	/**
	 * Get application version number.
	 * @return Returns the Version Number
	 */
	public final String getApplicationVersion() {
		return versionInfo == null ? UNKNOWN : versionInfo.getApplicationVersion();
	}

	/**
	 * Get application patch level.
	 * @return Returns the customer patch information
	 */
	public final String getApplicationPatchLevel() {
		return versionInfo == null ? UNKNOWN : versionInfo.getApplicationPatchLevel();
	}

	/**
	 * Get WebServer Info
	 * @return Returns a WebServer Info
	 */
	public final String getWebServerInfo() {
		return environment == null ? UNKNOWN : environment.getWebServerInfo();
	}

	/**
	 * Get Browser Info (Sys Info)
	 * @return Returns the Browser Info
	 */
	public final String getBrowserInfo() {
		return environment == null ? UNKNOWN : environment.getSysInfo();
	}

	/**
	 * Get server address.
	 * @return Returns the server address
	 */
	public final String getServerAddress() {
		return environment == null ? UNKNOWN : environment.getHost();
	}

	/**
	 * Get server port.
	 * @return Returns the server port
	 */
	public final String getServerPort() {
		// The numeric port is turned into text. For example, 443 becomes "443".
		return environment == null ? UNKNOWN : Integer.toString(environment.getServerPort());
	}

	/**
	 * Get server protocol.
	 * @return Returns the server protocol
	 */
	public final String getServerProtocol() {
		return environment == null ? UNKNOWN : environment.getServerProtocol();
	}

	/**
	 * Get main server URL (applet and jnlp location).
	 * @return Returns the server URL
	 */
	public final String getServerURL() {
		if (environment != null) {
			// Portal and applet mode take priority, so their URL is returned even if a JNLP file
			// is also set.
			if (environment.isPortal() || environment.isApplet()) {
				return environment.getAppletURL();
			} else if (environment.getJNLPURL() != null) {
				final URL url = environment.mmlFile2URL(environment.getJNLPURL());
				// The JNLP file name is resolved through the environment. If it resolves to no
				// URL, the result is "N/A".
				return url == null ? UNKNOWN : url.toExternalForm();
			}
		}
		return UNKNOWN;
	}

	public String getDefaultFont() {
		final String defaultFont = MJClientGUIUtils.getDefaultFont();
		return defaultFont != null ? defaultFont : UNKNOWN;
	}

	public String getDefaultFontSize() {
		// There is no "N/A" fallback here, since the size is always a number.
		return Integer.toString(MJClientGUIUtils.getDefaultFontSize());
	}

}
