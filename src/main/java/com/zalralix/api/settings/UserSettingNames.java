/*
 * Builds the string keys under which each kind of user setting is stored. Each key is a fixed
 * prefix, a colon and the id passed through MStringUtil.cachedToDanishUpperCase. The prefix keeps
 * keys of different kinds apart even when they share an id.
 */
package com.zalralix.api.settings;

import com.zalralix.util.MStringUtil;

public abstract class UserSettingNames {

	public static String getSearchFavoritesSettingsName(String subjectId) {
		return "SearchFavorites:" + MStringUtil.cachedToDanishUpperCase(subjectId);
	}

	public static String getSearchFrameStateName(String subjectId) {
		return "SearchFrameState:" + MStringUtil.cachedToDanishUpperCase(subjectId);
	}

	public static String getForeignKeySearchSettingsName(String viewId) {
		return "FindForeign:" + MStringUtil.cachedToDanishUpperCase(viewId);
	}

	public static String getGlobalSettingsName() {
		// The global key is the only one with no id part.
		return "Global";
	}

	public static String getDialogSettingsName(String instanceId) {
		return "Dialog:" + MStringUtil.cachedToDanishUpperCase(instanceId);
	}

	public static String getDialogFrameStateName(String instanceId) {
		return "DialogFrameState:" + MStringUtil.cachedToDanishUpperCase(instanceId);
	}

	public static String getLayoutSettingsName(String instanceId, String layoutHandle) {
		// Joins two converted ids. Instance id and layout handle give "Layout:" + converted
		// instance + ':' + converted handle.
		return "Layout:" + MStringUtil.cachedToDanishUpperCase(instanceId) + ':' + MStringUtil.cachedToDanishUpperCase(layoutHandle);
	}

}
