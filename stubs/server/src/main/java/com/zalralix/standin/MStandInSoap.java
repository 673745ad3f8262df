// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.message.MessageElement;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The SOAP side of the report and notification web services. The client's web service stubs hand
 * their whole HTTP request (request line, headers, SOAP envelope) to the executeroe and
 * executenotification commands as op1 and read an HTTP reply from the command's data. The envelope
 * is read and written with SAAJ; the operation is the part of the SOAPAction header after '#'.
 */
final class MStandInSoap {

	/** One web service: the response element of an operation, made in out. */
	interface MService {
		Element answer(String operation, Element request, Document out, String user, String clientId) throws MFault, IOException;
	}

	/** A fault of an operation: its detail element (e.g. "runfault"), message and fault type. */
	static final class MFault extends Exception {
		final String element;
		final String faultType;

		MFault(String element, String message, String faultType) {
			super(message);
			this.element = element;
			this.faultType = faultType;
		}
	}

	private MStandInSoap() {
	}

	/** Answers an HTTP request carrying a SOAP call with the HTTP reply the client's stub reads. */
	static byte[] call(String httpRequest, String namespace, MService service, String user, String clientId) throws IOException {
		final int split = httpRequest.indexOf("\r\n\r\n");
		String action = "";
		for (final String line : httpRequest.substring(0, Math.max(split, 0)).split("\r\n")) {
			if (line.toLowerCase().startsWith("soapaction:")) {
				action = line.substring("soapaction:".length()).trim().replace("\"", "");
			}
		}
		try {
			final MessageFactory factory = MessageFactory.newInstance();
			final MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", "text/xml; charset=utf-8");
			final SOAPMessage request = factory.createMessage(headers, new ByteArrayInputStream(httpRequest.substring(split + 4).getBytes(StandardCharsets.UTF_8)));
			Element body = null;
			for (final Iterator<?> i = request.getSOAPBody().getChildElements(); i.hasNext();) {
				final Object o = i.next();
				if (o instanceof MessageElement) {
					body = asDom((MessageElement)o);
				}
			}
			final SOAPMessage reply = factory.createMessage();
			String status = "200 OK";
			try {
				final Document out = newDocument();
				out.appendChild(service.answer(action.substring(action.indexOf('#') + 1), body, out, user, clientId));
				reply.getSOAPBody().addDocument(out);
			} catch (final MFault f) {
				status = "500 Internal Server Error";
				final SOAPFault fault = reply.getSOAPBody().addFault();
				fault.setFaultCode("soapenv:Server");
				fault.setFaultString(f.getMessage());
				final Detail detail = fault.addDetail();
				final SOAPElement entry = detail.addDetailEntry(reply.getSOAPPart().getEnvelope().createName(f.element, "ns", namespace));
				if (f.faultType != null) {
					entry.addChildElement("faulttype", "", "").addTextNode(f.faultType);
				}
				entry.addChildElement("errormessage", "", "").addTextNode(f.getMessage());
			}
			final ByteArrayOutputStream xml = new ByteArrayOutputStream();
			reply.writeTo(xml);
			final ByteArrayOutputStream http = new ByteArrayOutputStream();
			http.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: " + xml.size() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			xml.writeTo(http);
			return http.toByteArray();
		} catch (final SOAPException e) {
			throw new IOException(e);
		}
	}

	private static Element asDom(MessageElement e) throws IOException {
		try {
			return e.getAsDOM();
		} catch (final Exception ex) {
			throw new IOException(ex);
		}
	}

	static Document newDocument() throws IOException {
		try {
			final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().newDocument();
		} catch (final ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	/** The element of a stored XML text. */
	static Element parse(byte[] xml) throws IOException {
		try {
			final DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		} catch (final ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
	}

	/** An element as XML text, to be stored. */
	static byte[] toXml(Element e) throws IOException {
		try {
			final StringWriter w = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(e), new StreamResult(w));
			return w.toString().getBytes(StandardCharsets.UTF_8);
		} catch (final TransformerException ex) {
			throw new IOException(ex);
		}
	}

	/** The child elements with the name. */
	static List<Element> children(Element e, String name) {
		final List<Element> r = new ArrayList<Element>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name.equals(n.getLocalName()) || name.equals(n.getNodeName()))) {
				r.add((Element)n);
			}
		}
		return r;
	}

	/** The first child element with the name, or null. */
	static Element child(Element e, String name) {
		final List<Element> r = children(e, name);
		return r.isEmpty() ? null : r.get(0);
	}

	/** The text of the first child element with the name, or null. */
	static String text(Element e, String name) {
		final Element c = child(e, name);
		return c == null ? null : c.getTextContent();
	}

	/** Adds an unqualified child element. */
	static Element add(Element parent, String name) {
		return (Element)parent.appendChild(parent.getOwnerDocument().createElementNS(null, name));
	}

	/** Adds an unqualified child element with the text, none when the text is null. */
	static Element add(Element parent, String name, Object text) {
		if (text == null) {
			return null;
		}
		final Element e = add(parent, name);
		e.setTextContent(text.toString());
		return e;
	}

	/** Adds a copy of the element (or nothing for null) under the name. */
	static Element copy(Element parent, String name, Element from) {
		if (from == null) {
			return null;
		}
		final Element e = add(parent, name);
		for (Node n = from.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				copy(e, n.getLocalName() == null ? n.getNodeName() : n.getLocalName(), (Element)n);
			} else if (n.getNodeType() == Node.TEXT_NODE) {
				e.appendChild(e.getOwnerDocument().createTextNode(n.getNodeValue()));
			}
		}
		for (int i = 0; i < from.getAttributes().getLength(); i++) {
			final Node a = from.getAttributes().item(i);
			if (!a.getNodeName().startsWith("xmlns")) {
				e.setAttribute(a.getLocalName() == null ? a.getNodeName() : a.getLocalName(), a.getNodeValue());
			}
		}
		return e;
	}

	/** A response element of the service's namespace with its protocol version. */
	static Element response(Document out, String namespace, String name, String versionName, int main, int sub) {
		final Element r = out.createElementNS(namespace, "ns:" + name);
		final Element v = add(r, versionName);
		add(v, "main", main);
		add(v, "sub", sub);
		return r;
	}

}
