package com.zalralix.util.xml;

import com.zalralix.util.MParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the server's encoding description, whose root element is "Encoding".
 */
public class MEncodingXMLParserFactory {

	/**
	 * A document that does not fit gives MParserException.
	 */
	public static MCEncodingXML parseEncoding(InputStream input) throws IOException, MParserException {
		try {
			return (MCEncodingXML)new SAXBuilder(MCEncodingXML.class, "Encoding").build(input);
		} catch (final XmlException e) {
			throw new MParserException("Error in encoding from server: " + e.getMessage());
		}
	}
}
