/*
 * Returns the user and system java.util.prefs nodes tied to this class's package.
 */
package com.zalralix.client;

import java.util.prefs.Preferences;

public abstract class MLocalPreferences {

	public static Preferences getUserNode() {
        return Preferences.userNodeForPackage(MLocalPreferences.class);
    }

	public static Preferences getSystemNode() {
        return Preferences.systemNodeForPackage(MLocalPreferences.class);
    }
	
}
