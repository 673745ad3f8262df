// Part of the stand-in for the application server that the client is the front end of (stubs/server).
package com.zalralix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * The body of a reply as the client's MServerInputStream reads it: a "Data:" line, then text,
 * sections (a line with the byte count, then the bytes) or lines. Error replies start with
 * "Server Error" or "ReconnectError:" instead of "Data:".
 */
final class MStandInReply {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final String encoding;

	MStandInReply(String encoding) {
		this.encoding = encoding;
	}

	/** A reply starting with the "Data:" header. */
	static MStandInReply data(String encoding) {
		return new MStandInReply(encoding).text("Data:\n");
	}

	MStandInReply text(String s) {
		return bytes(encode(s));
	}

	MStandInReply bytes(byte[] b) {
		out.write(b, 0, b.length);
		return this;
	}

	/** A section: its length in bytes on a line of its own, then the bytes. */
	MStandInReply section(byte[] b) {
		text(b.length + "\n");
		return bytes(b);
	}

	MStandInReply section(String s) {
		return section(encode(s));
	}

	/** A flagged section: "1" and the bytes, or "0" when there are none. */
	MStandInReply flagged(byte[] b) {
		if (b == null) {
			return section("0");
		}
		final ByteArrayOutputStream s = new ByteArrayOutputStream();
		s.write('1');
		s.write(b, 0, b.length);
		return section(s.toByteArray());
	}

	byte[] toBytes() {
		return out.toByteArray();
	}

	private byte[] encode(String s) {
		try {
			return s.getBytes(encoding);
		} catch (final UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Thrown by a command whose request cannot be answered; the reply is a server error. */
	static final class MFailure extends IOException {
		MFailure(String message) {
			super(message);
		}
	}

}
