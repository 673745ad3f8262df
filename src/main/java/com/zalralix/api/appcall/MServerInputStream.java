/*
 * Wraps a server response stream and parses its line-based framing: a "Data:" header line,
 * length-prefixed sections, and bulk data up to end of stream. Lines are read one byte at a time,
 * each byte becoming one char, up to a newline that is dropped. Callers run skipDataHeader before
 * readSection or skipSection, since each section is a decimal length line followed by exactly that
 * many bytes. hasHeader keeps the characters it consumes in headerRead, so the reconnect and
 * server error checks can run one after the other against the same prefix.
 */
package com.zalralix.api.appcall;

import com.zalralix.client.local.MLanguage;
import com.zalralix.util.MIOUtils;
import com.zalralix.util.MParserException;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;

class MServerInputStream extends FilterInputStream {

	private static final int EOF = -1;
	private static final int NL = '\n';

	/**
	 * Characters already taken from the stream by hasHeader; later header checks compare against
	 * these before reading more.
	 */
	private String headerRead = "";

	//
	// Constants that represent the starting line part of server responses
	//
	private static final String DataHeader = "Data:";
	private static final String ReconnectError = "ReconnectError:";
	private static final String ServerError = "Server Error";

	private static final int MessageLineLength = 125;

	public MServerInputStream(InputStream in) {
		super(in);
	}

	public String readLine() throws IOException {
		StringBuilder line = new StringBuilder();
		int ch = read();
		// null only when nothing at all is left; if the stream ends partway through a line, the
		// partial line is returned, so a final "abc" gives "abc".
		if (ch==EOF) return null;
		while (ch!=EOF&&ch!=NL) {
			line.append((char)ch);
			ch = read();
		}
		return line.toString();
	}

	public String readRest() throws IOException {
		StringBuilder rest = new StringBuilder();
		int ch = read();
		while (ch!=EOF) {
			rest.append((char)ch);
			ch = read();
		}
		return rest.toString();
	}

	//
	// Check for Data: header
	// If missing, server returned an error
	//
	// MParserException is used to transport server errors to the client
	//
	public void skipDataHeader() throws MParserException, IOException {
		String dataLine = readLine();
		// StringUtils.equals accepts null, so an ended stream reaches the null branch below
		// instead of throwing here.
		if (!StringUtils.equals(DataHeader, dataLine)) {
			if (dataLine==null) {
				throw new MParserException("Empty data from server.");
			} else {
				// Any first line other than the exact header is taken as server error text: that
				// line plus everything after it becomes the exception message, passed through
				// MLanguage.breakSentence with newline and width 125.
				String errorMsg = dataLine+readRest();
				throw new MParserException(MLanguage.breakSentence(errorMsg, NL, MessageLineLength));
			}
		}
	}

	private boolean hasHeader(String header) throws IOException {
		int ch = EOF;
		for (int i = 0; i<header.length(); i++) {
			if (i<headerRead.length()) {
				ch = headerRead.charAt(i);
			} else {
				ch = read();
				headerRead = headerRead+(char)ch;
			}
			// Reading stops at the first mismatch, so for input "Server Error" the ReconnectError
			// check consumes only "S", and the ServerError check then reuses that "S" from
			// headerRead.
			if (ch!=header.charAt(i)) return false;
		}
		return true;
	}

	public boolean hasReconnectErrorHeader() throws IOException {
		return hasHeader(ReconnectError);
	}

	public boolean hasServerErrorHeader() throws IOException {
		return hasHeader(ServerError);
	}

	//
	// Section length handling
	//

	private int readSectionLength() throws IOException, NumberFormatException {
		String lineLength = readLine();
		// Integer.parseInt throws NumberFormatException for a null line (stream ended) or for text
		// that is not a decimal integer.
		return Integer.parseInt(lineLength);
	}

	//
	// reads and returns section data
	//
	public byte[] readSection() throws IOException {
		int length = readSectionLength();
		// A zero length reads nothing; a negative length makes the array allocation below throw
		// NegativeArraySizeException.
		if (length==0) return new byte[length];

		byte[] sectionData = new byte[length];
		int bytesRead = MIOUtils.readBlock(this, sectionData);

		// A short read means the stream ended before the declared section length.
		if (bytesRead!=length) throw new IOException("readSection: Unexpected end of file (length = " + length + ", bytesRead = "+bytesRead+")");

		return sectionData;
	}

	//
	// skips section data
	//
	public void skipSection() throws IOException {
		int sectionLength = readSectionLength();
		long bytesSkipped = MIOUtils.skipBlock(this, sectionLength);
		if (bytesSkipped!=sectionLength) {
			throw new IOException("skipSection: Unexpected end of file (sectionLength = " + sectionLength + ", bytesSkipped = "+bytesSkipped+")");
		}
	}

	//
	// Bulk data handling
	//

	public byte[] readToEnd() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		int ch = read();
		while (ch!=EOF) {
			os.write(ch);
			ch = read();
		}

		return os.toByteArray();
	}

	public void skipToEnd() throws IOException {
		// 262144 bytes is 256 KiB per read; the bytes read are discarded.
		byte[] block = new byte[262144];
		while (read(block)!=EOF) {
		}
	}

}
