package com.zalralix.api;

import com.zalralix.api.env.MVersionInfo;
import com.zalralix.util.MStringUtil;

/**
 * Implementations of this class provide information about the
 * Server and the Application
 */
public abstract class MDialogAPIVersionInfo {

	/** A String describing the server version */
	public abstract String getServerVersion();

	/** A String describing the server version */
	public abstract String getServerVersionString();

	/** A String describing the web daemon version */
	public abstract String getWebDaemonVersion();

	/** A String showing the display version */
	public abstract String getDisplayVersion();

	/** A String showing the application version */
	public abstract String getApplicationVersion();

	/** A String showing the application patch level */
	public abstract String getApplicationPatchLevel();

	/** A String showing the application country code */
	public abstract String getApplicationCountryCode();

	/** A String showing the original company name. Example: ABC Inc */
	public abstract String getOriginalCompanyName();

	/** A String showing the company name. Example: ABC Inc */
	public abstract String getCompanyName();

	public abstract MVersionInfo getVersionInfo();

	/**
	 * Package-private, so only classes in this package can implement the version info.
	 */
	MDialogAPIVersionInfo() {
	}

	/**
	 * Lists eight values, one per line, each followed by a newline. The web daemon version and
	 * getVersionInfo are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(MStringUtil.showValue("ServerVersion", getServerVersion())).append('\n');
		builder.append(MStringUtil.showValue("ServerVersionString", getServerVersionString())).append('\n');
		builder.append(MStringUtil.showValue("DisplayVersion", getDisplayVersion())).append('\n');
		builder.append(MStringUtil.showValue("ApplicationVersion", getApplicationVersion())).append('\n');
		builder.append(MStringUtil.showValue("ApplicationPatchLevel", getApplicationPatchLevel())).append('\n');
		builder.append(MStringUtil.showValue("ApplicationCountryCode", getApplicationCountryCode())).append('\n');
		builder.append(MStringUtil.showValue("OriginalCompanyName", getOriginalCompanyName())).append('\n');
		builder.append(MStringUtil.showValue("CompanyName", getCompanyName())).append('\n');
		return builder.toString();
	}

}
