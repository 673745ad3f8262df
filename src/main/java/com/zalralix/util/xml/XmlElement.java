package com.zalralix.util.xml;

import com.garnolor.io.xml.XmlWriter;
import com.zalralix.util.MInternalError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One element of an XML tree. A subclass declares its attributes as fields (each XmlAttribute
 * registers itself here) and, for each kind of child element, a public method create + the
 * child's tag name (matched ignoring case) that {@link SAXBuilder} calls while reading. A new
 * element joins its parent's children, in creation order, and is written in that order.
 */
public abstract class XmlElement {
	private final XmlElement parent;
	private final String elementName;
	private final List<XmlAttribute> attributes = new ArrayList<XmlAttribute>();
	private final List<XmlElement> nodes = new ArrayList<XmlElement>();

	protected XmlElement(XmlElement parent, String elementName) {
		this.parent = parent;
		this.elementName = elementName;
		if (parent != null) {
			parent.nodes.add(this);
		}
	}

	final void addAttribute(XmlAttribute attribute) {
		attributes.add(attribute);
	}

	final List<XmlAttribute> getAttributes() {
		return attributes;
	}

	final XmlElement getParent() {
		return parent;
	}

	public String getElementName() {
		return elementName;
	}

	/**
	 * Called by the builder once the element's attributes are read.
	 */
	public void validateAttributes() {
	}

	/**
	 * Called by the builder once the element's children are read.
	 */
	public void validateElements() {
	}

	protected void removeChild(XmlElement child) {
		nodes.remove(child);
	}

	/**
	 * Removes every child that is an instance of the class.
	 */
	protected void removeNodes(Class<?> nodeClass) {
		for (final Iterator<XmlElement> it = nodes.iterator(); it.hasNext();) {
			if (nodeClass.isInstance(it.next())) {
				it.remove();
			}
		}
	}

	protected void removeAllNodes() {
		nodes.clear();
	}

	/**
	 * A deep copy without a parent, of the same class, made by writing this tree and reading it
	 * back.
	 */
	public XmlElement copy() {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		print(out);
		try {
			return new SAXBuilder(getClass(), elementName).build(new ByteArrayInputStream(out.toByteArray()));
		} catch (final XmlException e) {
			throw new MInternalError(e);
		} catch (final IOException e) {
			throw new MInternalError(e);
		}
	}

	/**
	 * Writes this element and its children as an XML document in UTF-8.
	 */
	public void print(OutputStream output) {
		try {
			final Writer writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
			final XmlWriter xml = new XmlWriter(writer);
			// Set attributes are written even when empty.
			xml.setEmptyMode(XmlWriter.NULL_EMPTY_MODE);
			xml.writeXmlVersion("1.0", "UTF-8");
			write(xml);
			xml.close();
			writer.flush();
		} catch (final IOException e) {
			throw new MInternalError(e);
		}
	}

	private void write(XmlWriter xml) throws IOException {
		xml.writeEntity(elementName);
		for (final XmlAttribute attribute : attributes) {
			xml.writeAttribute(attribute.getName(), attribute.getText());
		}
		for (final XmlElement node : nodes) {
			node.write(xml);
		}
		xml.endEntity();
	}

	/**
	 * Equal when of the same class and name, with equal attributes and equal children in the same
	 * order. The parent is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		final XmlElement other = (XmlElement)obj;
		if (!elementName.equals(other.elementName) || attributes.size() != other.attributes.size() || !nodes.equals(other.nodes)) {
			return false;
		}
		for (int i = 0; i < attributes.size(); ++i) {
			if (!attributes.get(i).equalsAttribute(other.attributes.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Attributes are left out, as a subclass may count differing attribute values as equal.
		return elementName.hashCode() * 31 + nodes.hashCode();
	}
}
