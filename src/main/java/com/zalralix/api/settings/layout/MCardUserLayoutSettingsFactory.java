/*
 * Creates and loads card layout settings the same way as the card-table factory does, but around
 * CCard settings, which add nothing beyond the base settings. Each result is wrapped in a
 * CardHandler that holds the given settings as the old snapshot and a restamped copy as the
 * working settings. XmlException from parsing becomes MInternalError, while IOException
 * propagates.
 */
package com.zalralix.api.settings.layout;

import com.zalralix.api.settings.MUserSettings;
import com.zalralix.util.MInternalError;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;

public class MCardUserLayoutSettingsFactory extends MUserLayoutSettingsFactory {
	public MCardUserLayoutSettingsFactory(final String clientLayoutName) {
		super(MCUserLayoutSettings.CCard.class, clientLayoutName);
	}

	@Override
	public MUserSettings makeEmptySettings() {
		return new CardHandler(MCUserLayoutSettings.makeDefaultCard());
	}

	@Override
	public MUserSettings parseSettings(final InputStream ins) throws IOException {
		try {
			return new CardHandler((MCUserLayoutSettings.CCard) this.getBuilder().build(ins));
		} catch (final XmlException ex) {
			throw new MInternalError(ex);
		}
	}

	@Override
	public MUserSettings parseSettings(final InputSource source) throws IOException {
		try {
			// The cast assumes the builder produced a CCard root.
			return new CardHandler((MCUserLayoutSettings.CCard) this.getBuilder().build(source));
		} catch (final XmlException ex) {
			throw new MInternalError(ex);
		}
	}

	// CardHandler
	final class CardHandler extends Handler implements MUserLayoutSettings.CardDialog {
		MCUserLayoutSettings.CCard oldSettings;
		final MCUserLayoutSettings.CCard currentSettings;

		CardHandler(final MCUserLayoutSettings.CCard settings) {
			this.oldSettings = settings;
			// The working copy gets the running client's format and version; the old snapshot
			// keeps what was loaded.
			this.currentSettings = (MCUserLayoutSettings.CCard) settings.copy();
			this.currentSettings.initDefault();
		}

		@Override
		MCUserLayoutSettings getOldSettings() {
			return this.oldSettings;
		}

		@Override
		MCUserLayoutSettings getCurrentSettings() {
			return this.currentSettings;
		}

		@Override
		public void overwriteOldWithNew() {
			// A copy, so later edits to the working settings stay out of the snapshot.
			this.oldSettings = (MCUserLayoutSettings.CCard) this.currentSettings.copy();
		}
	}
}
