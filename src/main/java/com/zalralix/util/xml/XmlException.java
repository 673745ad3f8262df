package com.zalralix.util.xml;

/**
 * Thrown when an XML document cannot be read into an element tree: it is not well-formed, or its
 * elements and attributes do not fit the element classes.
 */
public class XmlException extends Exception {

	public XmlException(String message) {
		super(message);
	}

	public XmlException(Throwable cause) {
		super(cause);
	}

}
