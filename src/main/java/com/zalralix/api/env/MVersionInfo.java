/*
 * Holds the values of the server's version list and checks them against the client's minimum
 * versions. parse creates an instance and lets MInfoList.parse fill the entries that the field
 * initializers registered by key; the getters only read those entries. validate asks
 * getVersionViolation, which tests the server version, the display version, the application
 * version and its patch, in that order, and returns the text of the first failure. validate then
 * either throws that text or, when the ini says to ignore version checks, stores it in the
 * environment.
 */
package com.zalralix.api.env;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MVersionReq;
import com.zalralix.client.MVersionRequirements;
import com.zalralix.util.MInfoList;
import com.zalralix.util.MParserException;
import com.zalralix.util.MVersionStringException;
import com.zalralix.util.MVersionUtil;

import java.io.IOException;
import java.io.Reader;

/**
 * The versions of the server, the display program, the web daemon and the application, and the
 * company name, as the server's version call lists them.
 */
public class MVersionInfo extends MInfoList {

	/**
	 * Each field registers its entry in the inherited entries list under the key the server uses,
	 * so each key string must match the list's name exactly for parsing to fill it.
	 */
	private final InfoListEntry serverVersion = InfoListEntry.newEntry("ServerVersion", entries);
	private final InfoListEntry serverVersionString = InfoListEntry.newEntry("ServerVersionString", entries);
	private final InfoListEntry webDaemonVersion = InfoListEntry.newEntry("WebDaemonVersion", entries);
	private final InfoListEntry displayVersion = InfoListEntry.newEntry("DisplayVersion", entries);
	private final InfoListEntry applicationVersion = InfoListEntry.newEntry("ApplicationVersion", entries);
	private final InfoListEntry applicationPatchLevel = InfoListEntry.newEntry("ApplicationPatchLevel", entries);
	private final InfoListEntry applicationCountryCode = InfoListEntry.newEntry("ApplicationCountryCode", entries);
	private final InfoListEntry originalCompanyName = InfoListEntry.newEntry("OriginalCompanyName", entries);
	private final InfoListEntry companyName = InfoListEntry.newEntry("CompanyName", entries);

	public String getServerVersion() {
		return serverVersion.getValue();
	}

	public String getServerVersionString() {
		return serverVersionString.getValue();
	}

	public String getWebDaemonVersion() {
		return webDaemonVersion.getValue();
	}

	public String getDisplayVersion() {
		return displayVersion.getValue();
	}

	public String getApplicationVersion() {
		return applicationVersion.getValue();
	}

	public String getApplicationPatchLevel() {
		return applicationPatchLevel.getValue();
	}

	public String getApplicationCountryCode() {
		return applicationCountryCode.getValue();
	}

	public String getOriginalCompanyName() {
		return originalCompanyName.getValue();
	}

	public String getCompanyName() {
		return companyName.getValue();
	}

	/**
	 * Checks the versions against the client's requirements (MVersionReq). A violation throws
	 * MVersionException, unless the Zalralix.ini ignores version checks: then its text is kept
	 * in the environment, which shows it as a warning.
	 */
	public void validate(MEnvironment environment, MZalralixIni zalralixIni) throws MVersionException {
		// No violation: nothing is stored and nothing is thrown.
		final String violation = getVersionViolation();
		if (violation == null) {
			return;
		}
		// A null ini counts as not ignoring checks, so without an ini every violation throws.
		if (zalralixIni != null && zalralixIni.isIgnoringVersionChecks()) {
			environment.setIgnoredVersionViolation(violation);
		} else {
			throw new MVersionException(violation);
		}
	}

	/**
	 * The text of the first version requirement not met, or null when all are met.
	 */
	private String getVersionViolation() {
		try {
			// Only the first failure is reported: a server older than
			// MVersionRequirements.ServerVersion gives this text even when the display or
			// application is also too old.
			if (MVersionUtil.versionLT(getServerVersion(), MVersionRequirements.ServerVersion)) {
				return "The Zalralix server version " + getServerVersion() + " is too old.\n" + MVersionReq.getRequirementText();
			}
			if (MVersionUtil.versionLT(getDisplayVersion(), MVersionRequirements.DisplayVersion)) {
				return "The Display CGI program version " + getDisplayVersion() + " is too old.\n" + MVersionReq.getRequirementText();
			}
			// These two report by exception, caught below; the version check runs first, so an
			// application that is too old never gets the patch message.
			MVersionReq.validateApplicationVersion(getApplicationVersion(), getApplicationPatchLevel());
			MVersionReq.validateApplicationPatch(getApplicationVersion(), getApplicationPatchLevel());
			return null;
		} catch (final MVersionReq.InvalidApplicationVersionException e) {
			return "The Zalralix application version " + getApplicationVersion() + " is too old.\n" + MVersionReq.getRequirementText();
		} catch (final MVersionReq.InvalidApplicationPatchException e) {
			// Only this message uses the long requirement text, together with the version and
			// required patch that the exception carries.
			return "The Zalralix application version " + e.version + " needs patch " + e.requiredPatch + " or newer, the patch level is "
					+ getApplicationPatchLevel() + ".\n" + MVersionReq.getLongRequirementText();
		} catch (final MVersionStringException e) {
			// A version string that cannot be compared, from any call in the try, also becomes a
			// violation text instead of leaving validate as another exception type.
			return e.getMessage() + "\n" + MVersionReq.getRequirementText();
		}
	}

	@Override
	protected String getListName() {
		return "version";
	}

	/**
	 * Parsing does not validate; the caller runs validate with the environment and ini afterwards.
	 */
	public static MVersionInfo parse(Reader r) throws IOException, MParserException {
		final MVersionInfo ret = new MVersionInfo();
		MInfoList.parse(r, ret, false);
		return ret;
	}
}
