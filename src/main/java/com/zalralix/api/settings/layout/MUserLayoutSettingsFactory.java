/*
 * Base factory for both layout kinds, keeping the client's layout name apart from the fixed
 * "Layout" root tag. Its Handler implements the shared settings interface over an old and a
 * current settings pair supplied by subclasses. Island queries and edits, printing and unparsing
 * all act on the current settings, and isChanged compares the two.
 */
package com.zalralix.api.settings.layout;

import com.zalralix.api.settings.MSettingsFactory;
import com.zalralix.util.xml.SAXBuilder;
import com.zalralix.util.xml.XmlException;

import java.io.OutputStream;

public abstract class MUserLayoutSettingsFactory extends MSettingsFactory {

	protected final String layoutName;

	MUserLayoutSettingsFactory(final Class<?> clientSettingsClass, final String clientLayoutName) {
		super(clientSettingsClass, "Layout");
		this.layoutName = clientLayoutName;
	}

	// Static Util

	private static SAXBuilder getCardBuilder() throws XmlException {
		return new SAXBuilder(MCUserLayoutSettings.CCard.class, "Layout");
	}

	private static SAXBuilder getCardTableBuilder() throws XmlException {
		return new SAXBuilder(MCUserLayoutSettings.CCardTable.class, "Layout");
	}

	abstract class Handler implements MUserLayoutSettings {

		@Override
		public final String getLayoutName() {
			return MUserLayoutSettingsFactory.this.layoutName;
		}

		@Override
		public boolean isChanged() {
			// Change detection relies on the equality of the two settings elements, so any edit
			// that leaves them equal counts as no change.
			return !this.getOldSettings().equals(this.getCurrentSettings());
		}

		abstract MCUserLayoutSettings getOldSettings();

		abstract MCUserLayoutSettings getCurrentSettings();

		@Override
		public boolean isIslandImploded(final String title) {
			return this.getCurrentSettings().isIslandImploded(title);
		}

		@Override
		public void setIslandImploded(final String title, final boolean imploded) {
			// Writing only on a real change means that setting an absent island to not imploded
			// returns early, without creating Card or Island elements.
			if (imploded != this.isIslandImploded(title)) {
				this.getCurrentSettings().setIslandImploded(title, imploded);
			}
		}

		private void print(final OutputStream ous, final MCUserLayoutSettings stg) {
			stg.print(ous);
		}

		@Override
		public void printCurrent(final java.io.OutputStream ous) {
			this.print(ous, this.getCurrentSettings());
		}

		@Override
		public void printOld(final java.io.OutputStream ous) {
			this.print(ous, this.getOldSettings());
		}

		@Override
		public void unparse(final java.io.OutputStream ous) {
			// Writes the current settings, the same output as printCurrent.
			this.getCurrentSettings().print(ous);
		}
	}
}
