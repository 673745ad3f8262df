package com.zalralix.api.settings.foreignkey;

import com.zalralix.api.settings.MUserSettings;
import com.zalralix.api.settings.MWindowUserSettings;
import com.zalralix.api.settings.search.MSearchSpecSettings;

/**
 * Settings of a foreign-key search window: its geometry and its search spec.
 */
public interface MForeignKeySearchSettings extends MUserSettings, MWindowUserSettings, MSearchSpecSettings {
}
