package com.zalralix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads text line by line, one line ahead, so that {@link #eof()} tells whether another line
 * follows.
 */
public class MLineReader {

	private final BufferedReader in;
	private String nextLine;

	public MLineReader(Reader in) throws IOException {
		this.in = new BufferedReader(in);
		nextLine = this.in.readLine();
	}

	public boolean eof() {
		return nextLine == null;
	}

	/**
	 * Returns the next line without its line end, or null at the end.
	 */
	public String readln() {
		final String line = nextLine;
		try {
			nextLine = in.readLine();
		} catch (IOException e) {
			throw new MUncheckedExternalError(e);
		}
		return line;
	}

	public void close() throws IOException {
		in.close();
	}

}
