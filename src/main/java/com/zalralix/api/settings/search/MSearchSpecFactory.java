/*
 * Creates search specs, either with empty restrictions and result ready to fill, or bare, and
 * supplies a SAXBuilder bound to MCSearchSpec.
 */
package com.zalralix.api.settings.search;

import com.zalralix.util.xml.SAXBuilder;
import com.zalralix.util.xml.XmlElement;
import com.zalralix.util.xml.XmlException;

public class MSearchSpecFactory {
	public static MSearchSpec makeEmptySearchSpec(XmlElement parent, String nodeName) {
		MCSearchSpec result = new MCSearchSpec(parent, nodeName);
		result.createRestrictions();
		result.createResult();
		return result;
	}

	/**
	 * Restrictions and result stay null until created.
	 */
	public static MSearchSpec makeSearchSpec(XmlElement parent, String nodeName) {
		return new MCSearchSpec(parent, nodeName);
	}

	public static SAXBuilder makeSAXBuilder() throws XmlException {
		return new SAXBuilder(MCSearchSpec.class, null);
	}
}
