/*
 * The base for factories that make user settings, either empty or parsed from XML. A subclass
 * supplies the root element's class and tag name, and getBuilder passes both to a new SAXBuilder
 * on every call.
 */
package com.zalralix.api.settings;

import com.zalralix.util.xml.SAXBuilder;
import com.zalralix.util.xml.XmlException;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;

public abstract class MSettingsFactory {

	private final Class<?> rootElementClass;
	private final String rootElementName;

	protected MSettingsFactory(Class<?> rootElementClass, String rootElementName) {
		this.rootElementClass = rootElementClass;
		this.rootElementName = rootElementName;
	}

	protected SAXBuilder getBuilder() throws XmlException {
		// Builds a fresh builder on every call, so no parse reuses another's builder instance.
		return new SAXBuilder((Class)rootElementClass, rootElementName);
	}

	public abstract MUserSettings makeEmptySettings();

	public abstract MUserSettings parseSettings(InputStream input) throws IOException;

	public abstract MUserSettings parseSettings(InputSource input) throws IOException;

}
