/*
 * Checks a server's application version and patch against the ApplicationVersions table from
 * MVersionRequirements and formats the requirement texts. The required version is the lowest one
 * listed. A patch is checked only when the server's version appears in the table.
 */
package com.zalralix.client;

import com.zalralix.util.MInternalError;
import com.zalralix.util.MVersionStringException;
import com.zalralix.util.MVersionUtil;

/**
 * Client's required server, display and application versions.
 */

public final class MVersionReq extends MVersionRequirements {

	/**
	 * Carries the lowest supported version and its patch so the caller can word the error.
	 */
	public static final class InvalidApplicationVersionException extends Exception {
		public final String requiredVersion;
		public final String patch;

		InvalidApplicationVersionException(final String requiredVersion, final String patch) {
			this.requiredVersion = requiredVersion;
			this.patch = patch;
		}
	}

	/**
	 * Carries the server's version and the patch that version requires.
	 */
	public static final class InvalidApplicationPatchException extends Exception {
		public final String version;
		public final String requiredPatch;

		InvalidApplicationPatchException(final String version, final String requiredPatch) {
			this.version = version;
			this.requiredPatch = requiredPatch;
		}
	}
	
	static {
		// An empty table stops class initialization; getRequiredVersionIndex would otherwise read
		// row 0 of an empty table.
		if (ApplicationVersions.length == 0) {
			throw new MInternalError("No application versions specified");
		}
	}

	public static void validateApplicationVersion(final String serverApplicationVersion, final String serverApplicationPatch) throws InvalidApplicationVersionException, MVersionStringException {
		final int requiredI = getRequiredVersionIndex();
		final String requiredVersion = getVersion(requiredI);
		// A server below the lowest listed version fails: with only 16.0 listed, a server at 15.9
		// throws with version 16.0 and patch 0.
		if (MVersionUtil.versionLT(serverApplicationVersion, requiredVersion)) {
			throw new InvalidApplicationVersionException(requiredVersion, getPatch(requiredI));
		}
	}

	public static void validateApplicationPatch(final String serverApplicationVersion, final String serverApplicationPatch) throws InvalidApplicationPatchException, MVersionStringException {
		int patchI = -1;
		for (int i = 0; i < ApplicationVersions.length; i++) {
			// Should two rows share a version, the later row's patch is the one checked.
			if (MVersionUtil.versionEquals(getVersion(i), serverApplicationVersion)) {
				patchI = i; // assume that there is just one patch defined for an application version, so no break is needed here
			}
		}
		if (patchI == -1) {
			return; // the server version we are running against cannot be found in the versions table, no test here
		}

		final String patchRequired = getPatch(patchI);
		// With the row for 16.0 requiring patch 0, a server at 16.0 patch 2 passes and nothing is
		// thrown.
		if (MVersionUtil.versionLT(serverApplicationPatch, patchRequired)) {
			throw new InvalidApplicationPatchException(getVersion(patchI), patchRequired);
		}
	}

	public static String getShortRequirementText() {
		return "Zalralix server = " + ServerVersion + " or newer.\nDisplay CGI program = " + DisplayVersion + " or newer.\nZalralix application = " + getVersion(getRequiredVersionIndex()) + " or newer.\n";
	}

	public static String getRequirementText() {
		// Each line is indented by two spaces; the trailing newline also becomes a newline
		// followed by two spaces.
		return "Required versions:\n  " + getShortRequirementText().replace("\n", "\n  ");
	}

	public static String getLongRequirementText() {
		String ret = getRequirementText() + "\n" + "Zalralix application patch requirements:\n";
		for (int i = 0; i < ApplicationVersions.length; i++) {
			ret += "  Version " + getVersion(i) + ": patch " + getPatch(i) + " or newer.\n";
		}
		return ret;
	}

	private final static String OR_NEWER = " or newer.\n";

	/**
	 * Returns the index of the lowest version, with the first of equal versions winning: for rows
	 * 16.0, 15.2, 15.2 it returns 1. A malformed version in the table becomes an MInternalError.
	 */
	static int getRequiredVersionIndex() {
		int ret = 0;
		for (int i = 1; i < ApplicationVersions.length; i++) {
			final String a = getVersion(ret);
			final String b = getVersion(i);
			try {
				if (MVersionUtil.versionLT(b, a)) {
					ret = i;
				}
			} catch (final MVersionStringException e) {
				throw new MInternalError("MVersionRequirements file, application versions: " + e.getMessage());
			}
		}
		return ret;
	}

	/**
	 * Reads column VersionIndex of row i; getPatch reads column PatchIndex the same way.
	 */
	static String getVersion(final int i) {
		return ApplicationVersions[i][VersionIndex];
	}

	static String getPatch(final int i) {
		return ApplicationVersions[i][PatchIndex];
	}

	private static final int VersionIndex = 0;
	private static final int PatchIndex = 1;

}
