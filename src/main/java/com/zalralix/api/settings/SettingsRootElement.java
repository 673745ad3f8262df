/*
 * The common base for the root element of a settings document, which carries a format number and a
 * version string. initDefault stamps both with the running client's values. validateAttributes
 * rejects documents whose format is newer than this client reports as its highest.
 */
package com.zalralix.api.settings;

import com.zalralix.client.MClientProperties;
import com.zalralix.util.MUncheckedExternalError;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlIntegerAttribute;

public abstract class SettingsRootElement extends XmlElement {
	/**
	 * Computed once, when the class is initialised, from the client revision at that time.
	 */
	private final static String DefaultVersion = "Jaconomy " + MClientProperties.getClientRevision();

	private final XmlIntegerAttribute formatAttr = new XmlIntegerAttribute(this, "format", false);
	private final XmlVersionAttribute verAttr = new XmlVersionAttribute(this, "ver", true);

	protected SettingsRootElement(XmlElement parent, String name) {
		super(parent, name);
	}

	protected void initDefault() {
		this.formatAttr.set(MClientProperties.getUserSettingsFormat());
		this.verAttr.set(DefaultVersion);
	}

	public void validateAttributes() {
		if (this.formatAttr.isSet()) {
			final int format = this.formatAttr.getValue();
			final int maxFormat = MClientProperties.getUserSettingsFormat();

			// Example: a document with format 5, read by a client whose maximum is 4, throws. A
			// document with no format attribute skips the check.
			if (format > maxFormat) {
				throw new MUncheckedExternalError("Client is too old to understand these user settings (" + format + ">" + maxFormat + ")");
			}
		}
	}

}
