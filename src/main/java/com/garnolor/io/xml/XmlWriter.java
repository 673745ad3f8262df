package com.garnolor.io.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
Low level writing of xml. Produces pretty-printed output.
<p>
You are responsible for making sure your usage is valid XML. XmlWriter will ensure every open tag is closed.
<p>
This writer offers some flexibility in handling empty or null attributes and entities. Strings that are empty or null are, 
by default, excluded from the output. You can override that behavior with <code>{@link #setEmptyMode(Object) setEmptyMode(mode)}</code>
mode which can be one of<ul>
<li><code>NULL_EMPTY_MODE</code>: only exclude null strings.</li>
<li><code>IGNORE_EMPTY_MODE</code>: output null/empty string as a tag, which usually leaves a dangling unused tag e.g.:
<com/>.</li>
<li><a name='emptyMode'><code>EMPTY_MODE</code>: (default) only output non null/empty string attribute/text/entity.</li>
</ul>The regular usage of this XmlWriter goes as follows:<blockquote><blockquote><pre>
XmlWriter writer = new XmlWriter(someWriter);
// start a tag
writer.writeEntity(&quot;person&quot;);
// end a tag
writer.endEntity();
// write an attribute
writer.writeAttribute(&quot;name&quot;, &quot;fred&quot;);
...
writer.writeText("some text in the element fred");<br>
// clean up - required to check you closed every tag.
writer.close();
</pre></blockquote></blockquote>
*/
@SuppressWarnings("unchecked")
public class XmlWriter {
	/**
	 * The three modes are plain sentinel objects, so they are told apart by reference (==), never
	 * by equals.
	 */
	public static Object IGNORE_EMPTY_MODE = new Object();
	public static Object NULL_EMPTY_MODE = new Object();
	public static Object EMPTY_MODE = new Object();
	private Writer writer;
	private java.util.Stack stack;
	private StringBuffer attrs;
	private boolean empty, closed;
	private String namespace;
	private boolean pretty;
	private boolean wroteText;
	private String indent;
	private String newline;
	private Object emptyMode;

	/**
	Creates an xml writer on top of a plain writer.
	*/
	public XmlWriter(Writer _writer) {
		writer = _writer;
		// Starts as true so the first tag writes no stray ">" to close a previous start tag and no
		// leading newline.
		closed = true;
		stack = new java.util.Stack();
		pretty = true;
		wroteText = false;
		newline = "\n";
		indent = "  ";
		emptyMode = EMPTY_MODE;
	}

	/**
	By default enabled, pass false to disable pretty print.
	*/
	public void enablePrettyPrint(boolean _pretty) {
		pretty = _pretty;
	}

	/**
	Sets the indent to use while pretty printing. By default two spaces are used.
	*/
	public void setIndent(String _indent) {
		indent = _indent;
	}

	/**
	Set the end-of-line marker to use while pretty printing. By default \n (unix style).
	*/
	public void setNewline(String _newline) {
		newline = _newline;
	}

	/**
	Set a default namespace that will be used as a prefix for all entities. Calling this multiple times
	is possible, but only the last prefix will be used. Pass null to disable.
	*/
	public void setDefaultNamespace(String _namespace) {
		namespace = _namespace;
	}

	/**
	Sets the policy for handling null or empty values. Default is {@link #EMPTY_MODE}.
	*/
	public void setEmptyMode(Object mode) {
		// Accepts only the three sentinel instances; any other object is rejected and the current
		// mode is kept.
		if (mode == EMPTY_MODE || mode == IGNORE_EMPTY_MODE || mode == NULL_EMPTY_MODE) {
			emptyMode = mode;
		} else {
			throw new IllegalArgumentException("Illegal mode: " + mode);
		}
	}

	public XmlWriter writeXmlVersion() throws IOException {
		// Writes only the version, e.g. <?xml version="1.0"?>.
		return writeXmlVersion("1.0", null, null);
	}

	/**
	Writes the XML version tag at the top of the document. If your <code>writer</code> is using a different
	character encoding (anything other than UTF-8), you should use this.
	@param encoding the encoding; it is up to you to align this with the encoding that your writer is using.
	*/
	public XmlWriter writeXmlVersion(String ver, String encoding) throws IOException {
		return writeXmlVersion(ver, encoding, null);
	}

	public XmlWriter writeXmlVersion(String ver, String encoding, String standalone) throws IOException {
		// Written straight to the writer with no tag bookkeeping, so it must come before the first
		// entity.
		writer.write("<?xml version=\"");
		writer.write(ver);
		if (encoding != null) {
			writer.write("\" encoding=\"");
			writer.write(encoding);
		}
		if (standalone != null) {
			writer.write("\" standalone=\"");
			writer.write(standalone);
		}
		// Each optional part opens a quote that the next prefix closes, so this one quote ends the
		// last value: ("1.0", "UTF-8", null) gives <?xml version="1.0" encoding="UTF-8"?>.
		writer.write("\"?>");
		writer.write(newline);
		return this;
	}

	/**
	Shortcut for <pre>
	writeEntity (name).writeText(text).endEntity();</pre>
	*/
	public XmlWriter writeEntityWithText(String name, String tagText) throws IOException {
		writeEntity(name);
		writeText(tagText);
		return endEntity();
	}

	/**
	shortcut for <pre>
	writeEntity(name).endEntity();</pre>
	*/
	public XmlWriter writeEmptyEntity(String name) throws IOException {
		writeEntity(name);
		return endEntity();
	}

	private boolean checkEmpty(Object o) {
		// In IGNORE_EMPTY_MODE nothing counts as empty, so null and "" go on to be written.
		if (emptyMode == EMPTY_MODE)
			return o == null || "".equals(o);
		else if (emptyMode == NULL_EMPTY_MODE)
			return o == null;
		return false;
	}

	public XmlWriter writeEntity(String name) throws IOException {
		// A skipped name pushes null on the stack, so the matching endEntity call writes nothing
		// and leaves the enclosing element open.
		if (checkEmpty(name)) {
			stack.add(null);
			return this;
		}
		// The prefix is fixed when the tag opens and stored on the stack, so changing the
		// namespace later does not alter this element's end tag.
		if (namespace == null)
			return openEntity(name);
		else
			return openEntity(namespace + ":" + name);
	}

	private XmlWriter openEntity(String name) throws IOException {
		// Must be read before closeOpeningTag sets closed; false means the parent's start tag is
		// only now being finished, so this child needs a newline after its ">".
		boolean wasClosed = closed;
		closeOpeningTag();
		closed = false;

		if (pretty) {
			if (!wasClosed || wroteText) {
				writer.write(newline);
			}
			// Depth is the stack size before the push, so the root gets no indent and its children
			// get one.
			for (int i = 0; i < stack.size(); i++) {
				writer.write(indent);
			}
		}

		writer.write("<");
		writer.write(name);
		stack.add(name);

		// Stays true until content arrives, which lets endEntity write "/>" instead of a separate
		// end tag.
		empty = true;
		wroteText = false;
		return this;
	}

	/**
	This method is called implicitly by any method which writes content after an opening tag
	(such as text, a comment or a child entity). If you write an attribute and then a text child
	the tag is closed before the child is written.
	*/
	private void closeOpeningTag() throws IOException {
		if (!closed) {
			// Buffered attributes belong to the start tag still open and must be written before
			// its ">".
			writeAttributes();
			closed = true;
			writer.write(">");
		}
	}

	private void writeAttributes() throws IOException {
		if (attrs != null) {
			writer.write(attrs.toString());
			// The buffer is reused for the next tag, so it is cleared rather than replaced.
			attrs.setLength(0);
			empty = false;
		}
	}

	public XmlWriter writeAttribute(String name, Object value) throws IOException {
		if (checkEmpty(name))
			return this;
		if (checkEmpty(value))
			return this;

		if (attrs == null) {
			attrs = new StringBuffer();
		}
		attrs.append(" ");
		attrs.append(name);
		attrs.append("=\"");
		// The value is converted with "" + value and escaped; the attribute name is written
		// unescaped.
		attrs.append(XmlUtils.escapeXml("" + value));
		attrs.append("\"");
		return this;
	}

	public XmlWriter endEntity() throws IOException {
		if (stack.empty()) {
			throw new IOException("Called endEntity too many times. ");
		}
		String name = (String) stack.pop();

		if (name != null) {
			// Nothing followed the start tag, so it was never closed with ">" and is finished as
			// <name .../> with its buffered attributes.
			if (empty) {
				writeAttributes();
				writer.write("/>");
			} else {
				if (pretty) {
					// After text the end tag stays on the same line, e.g. <phone>4254343</phone>.
					if (!wroteText) {
						for (int i = 0; i < stack.size(); i++)
							writer.write(indent);
					}
				}
				writer.write("</");
				writer.write(name);
				writer.write(">");
			}
			if (pretty) {
				writer.write(newline);
			}
			// Marks the parent as having content, so it later gets a full end tag rather than
			// "/>".
			empty = false;
			closed = true;
			// Reset so the next sibling or the parent's end tag is indented again.
			wroteText = false;
		}
		return this;
	}

	/**
	A method allowing the end user to check that they closed everything. Currently, it just checks
	against the series of open entities... so it could be omitted, but does no harm.
	*/
	public void close() throws IOException {
		if (!stack.empty()) {
			// Only the innermost unclosed name is reported.
			throw new IOException("Tags are not all closed. Possibly, " + stack.pop() + " is unclosed. ");
		}
	}

	/**
	Closes open tags and adds a text node child. Note that adding a text child
	of an element inhibits pretty printing of its children (i.e. adding text to
	a node is not allowed inside pretty printed text).
	*/
	public XmlWriter writeText(String tagText) throws IOException {
		if (checkEmpty(tagText))
			return this;
		closeOpeningTag();
		empty = false;
		// Makes the next child start on a new line and keeps the end tag unindented.
		wroteText = true;

		// Text is escaped; CDATA and comment chunks are written as given.
		writer.write(XmlUtils.escapeXml(tagText));

		return this;
	}

	/**
	Writes a CData block with the given text. There will be a space after <[CDATA[ and one before ]]>
	*/
	public XmlWriter writeCData(String text) throws IOException {
		if (checkEmpty(text))
			return this;
		writeChunk("<![CDATA[ " + text + " ]]>");
		return this;
	}

	/**
	Adds an xml comment. The comment will be written in line with other statements.
	A space will be placed after '&lt;!--' and before '--&gt;'.
	*/
	public XmlWriter writeComment(String text) throws IOException {
		if (checkEmpty(text))
			return this;
		writeChunk("<!-- " + text + " -->");
		return this;
	}

	private void writeChunk(String chunk) throws IOException {
		closeOpeningTag();
		// A chunk counts as content, so the element closes with a full end tag.
		empty = false;

		if (pretty) {
			if (!wroteText) {
				for (int i = 0; i < stack.size(); i++)
					writer.write(indent);
			}
		}

		writer.write(chunk);

		if (pretty)
			writer.write(newline);
	}

	public static void main(String[] args) throws IOException {
		test1();
		test2();
	}

	public static void test1() throws IOException {
		StringWriter stringWriter = new StringWriter();
		XmlWriter xml = new XmlWriter(stringWriter);

		// Prints <person name="fred" age="12">, then <phone> at two spaces, then <friends> holding
		// <bob/> and <jim/> at four spaces.
		xml.writeEntity("person").writeAttribute("name", "fred").writeAttribute("age", "12").writeEntity("phone").writeText("4254343")
				.endEntity().writeEntity("friends").writeEntity("bob").endEntity().writeEntity("jim").endEntity().endEntity().endEntity();
		xml.close();
		System.err.println(stringWriter.toString());
	}

	public static void test2() throws IOException {
		StringWriter stringWriter = new StringWriter();
		XmlWriter xml;
		xml = new XmlWriter(stringWriter);

		xml.writeXmlVersion();
		xml.writeComment("Example of XmlWriter running");

		xml.writeEntity("person");
		xml.writeAttribute("name", "fred");
		xml.writeAttribute("age", "12");
		xml.writeEntity("phone");
		xml.writeText("4254343");
		xml.endEntity();

		xml.writeComment("Examples of empty tags");
		xml.setDefaultNamespace("test");
		xml.writeEntity("friends");
		xml.writeEmptyEntity("bob");
		xml.writeEmptyEntity("jim");
		xml.endEntity();

		xml.writeEntityWithText("foo", "This is an example.");
		xml.endEntity();

		xml.close();
		System.err.println(stringWriter.toString());
	}
}
