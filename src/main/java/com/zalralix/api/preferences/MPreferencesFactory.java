/*
 * Static entry points for obtaining preferences; each one delegates to the matching method of
 * MPreferencesImpl, so callers see only the MPreferences interface.
 */
package com.zalralix.api.preferences;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.local.MText;
import com.zalralix.util.MExternalError;

import java.io.IOException;
import java.io.Reader;

public class MPreferencesFactory {
    public static MPreferences createDefault(final MZalralixIni macIni, final MText mText) {
        return MPreferencesImpl.createDefault(macIni, mText);
    }

    /**
     * Reads settings from the Reader; I/O failures surface as IOException.
     */
    public static MPreferences parse(final Reader r, final MZalralixIni macIni, final MText mText) throws IOException {
        return MPreferencesImpl.parse(r, macIni, mText);
    }

    /**
     * Builds preferences from the portal environment, also given an existing MPreferences;
     * failures surface as MExternalError.
     */
    public static MPreferences createFromMScript(final MEnvironment.PortalEnvironment portalEnvironment, final MZalralixIni macIni, final MPreferences prefs, final MText mText) throws MExternalError {
        return MPreferencesImpl.createFromMScript(portalEnvironment, macIni, prefs, mText);
    }
}
