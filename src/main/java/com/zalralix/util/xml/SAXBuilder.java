/*
 * Turns an XML stream into a tree of XmlElement objects. build runs the JDK SAX parser with a
 * fresh Handler. Each start tag makes the root, or a child of the element on top of the handler's
 * stack, reads its attributes, calls validateAttributes and pushes the element. Each end tag pops
 * the element and calls validateElements. An XmlException raised in the handler leaves wrapped in
 * a SAXException and is unwrapped in build.
 */
package com.zalralix.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an element tree from XML with the JDK's SAX parser. The root is made through the root
 * class's (XmlElement parent, String name) constructor; each child through its parent's create
 * method for the child's tag (see {@link XmlElement}). Attributes are read into the element's
 * attributes of the same name; attributes the element does not declare are ignored, while an
 * unknown child element, a missing required attribute or a bad value is an error.
 */
public class SAXBuilder {
	/**
	 * Made accessible below, so a non-public constructor such as the package-private one of
	 * MCEncodingXML can be called.
	 */
	private final Constructor<? extends XmlElement> rootConstructor;
	private final String rootName;
	private final SAXParser parser;

	/**
	 * A null rootName accepts a root of any name.
	 */
	public SAXBuilder(Class<? extends XmlElement> rootClass, String rootName) throws XmlException {
		this.rootName = rootName;
		try {
			this.rootConstructor = rootClass.getDeclaredConstructor(XmlElement.class, String.class);
			this.rootConstructor.setAccessible(true);
			// One parser is made here and reused by each build of this builder.
			this.parser = SAXParserFactory.newInstance().newSAXParser();
		} catch (final NoSuchMethodException e) {
			throw new XmlException(e);
		} catch (final ParserConfigurationException e) {
			throw new XmlException(e);
		} catch (final SAXException e) {
			throw new XmlException(e);
		}
	}

	public XmlElement build(InputStream input) throws IOException, XmlException {
		return build(new InputSource(input));
	}

	public XmlElement build(InputSource input) throws IOException, XmlException {
		final Handler handler = new Handler();
		try {
			parser.parse(input, handler);
		} catch (final SAXException e) {
			// The handler has to wrap its XmlException in a SAXException; unwrapping it keeps the
			// original message, such as a missing required attribute, for the caller.
			if (e.getException() instanceof XmlException) {
				throw (XmlException)e.getException();
			}
			throw new XmlException(e);
		}
		if (handler.root == null) {
			throw new XmlException("No root element");
		}
		return handler.root;
	}

	private XmlElement makeRoot(String name) throws XmlException {
		if (rootName != null && !rootName.equals(name)) {
			throw new XmlException("Root element is " + name + ", expected " + rootName);
		}
		try {
			// The root gets a null parent, so it joins no child list.
			return rootConstructor.newInstance(null, name);
		} catch (final InvocationTargetException e) {
			throw rethrow(e);
		} catch (final ReflectiveOperationException e) {
			throw new XmlException(e);
		}
	}

	private static XmlElement makeChild(XmlElement parent, String name) throws XmlException {
		// Beneath an element marked for deletion, every child becomes one too, so any tags and
		// attributes below it are accepted and dropped along with it.
		if (parent instanceof XmlElementMarkedForDeletion) {
			return new XmlElementMarkedForDeletion(parent, name);
		}
		final String methodName = "create" + name;
		// getMethods lists public methods only, inherited ones included; the first no-argument
		// method named create plus the tag, ignoring case, that returns an XmlElement wins, e.g.
		// tag Encoding matches createEncoding.
		for (final Method method : parent.getClass().getMethods()) {
			if (method.getParameterCount() == 0 && method.getName().equalsIgnoreCase(methodName) && XmlElement.class.isAssignableFrom(method.getReturnType())) {
				try {
					method.setAccessible(true);
					return (XmlElement)method.invoke(parent);
				} catch (final InvocationTargetException e) {
					throw rethrow(e);
				} catch (final IllegalAccessException e) {
					throw new XmlException(e);
				}
			}
		}
		throw new XmlException("Unknown element " + name + " in " + parent.getElementName());
	}

	/**
	 * Runtime exceptions and errors from a constructor or create method are thrown unchanged; a
	 * checked cause comes back wrapped, for the caller to throw.
	 */
	private static XmlException rethrow(InvocationTargetException e) {
		if (e.getCause() instanceof RuntimeException) {
			throw (RuntimeException)e.getCause();
		}
		if (e.getCause() instanceof Error) {
			throw (Error)e.getCause();
		}
		return new XmlException(e.getCause());
	}

	private static void readAttributes(XmlElement element, Attributes attrs) throws XmlException {
		for (final XmlAttribute attribute : element.getAttributes()) {
			// Only declared attributes are looked up, so other attributes in the tag are skipped;
			// a value that is present is parsed even when it is empty.
			final String value = attrs.getValue(attribute.getName());
			if (value != null) {
				attribute.parse(value);
			} else if (attribute.isRequired()) {
				throw new XmlException("Element " + element.getElementName() + " lacks attribute " + attribute.getName());
			}
		}
	}

	private final class Handler extends DefaultHandler {
		XmlElement root;
		private final Deque<XmlElement> stack = new ArrayDeque<XmlElement>();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
			try {
				final XmlElement element;
				if (stack.isEmpty()) {
					element = root = makeRoot(qName);
				} else {
					element = makeChild(stack.peek(), qName);
				}
				readAttributes(element, attrs);
				element.validateAttributes();
				stack.push(element);
			} catch (final XmlException e) {
				throw new SAXException(e);
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			// The end tag means all children are read; for an XmlElementMarkedForDeletion this
			// call removes it from its parent.
			stack.pop().validateElements();
		}
	}
}
