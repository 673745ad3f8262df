package com.zalralix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The reader that the parsers read their input through. It remembers the last lines read, so
 * that an error message can show the input around the place of the error.
 * <p>
 * A block read returns at most one line (up to and including its newline), so a lexer that reads
 * blocks is never more than a line ahead of the token it is working on.
 */
public class MParserReader extends Reader {

	/** How many lines {@link #getLastLines(int)} shows at most. */
	private static final int NO_OF_LINES = 5;

	private final Reader in;

	/** The last complete lines, oldest first, without their newlines. */
	private final String[] lines = new String[NO_OF_LINES];
	private int noOfLines = 0;

	/** The line being read, not yet ended by a newline. */
	private final StringBuilder currentLine = new StringBuilder();

	public MParserReader(Reader in) {
		this.in = new BufferedReader(in);
	}

	@Override
	public int read() throws IOException {
		final int c = in.read();
		if (c >= 0) {
			remember((char) c);
		}
		return c;
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		int n = 0;
		while (n < len) {
			final int c = read();
			if (c < 0) {
				return n == 0 ? -1 : n;
			}
			cbuf[off + n++] = (char) c;
			if (c == '\n') {
				break;
			}
		}
		return n;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

	private void remember(char c) {
		if (c == '\n') {
			if (noOfLines == NO_OF_LINES) {
				System.arraycopy(lines, 1, lines, 0, NO_OF_LINES - 1);
				noOfLines--;
			}
			lines[noOfLines++] = currentLine.toString();
			currentLine.setLength(0);
		} else if (c != '\r') {
			currentLine.append(c);
		}
	}

	/**
	 * Returns the last lines read, to be appended to an error message. The line being read (or,
	 * when it is still empty, the last complete line) is numbered lineNo, the ones before it count
	 * down from there.
	 */
	public String getLastLines(int lineNo) {
		return getLastLines("Line", lineNo);
	}

	/**
	 * Like {@link #getLastLines(int)}, with each line labelled by label and its number (e.g. "Row"
	 * for the rows of a search result). Lines that would get a number below 0 are left out.
	 */
	public String getLastLines(String label, int no) {
		final StringBuilder sb = new StringBuilder("\nLast lines read:");
		final boolean partial = currentLine.length() > 0;
		final int count = noOfLines + (partial ? 1 : 0);
		for (int i = 0; i < count; i++) {
			final int number = no - (count - 1 - i);
			if (number < 0) {
				continue;
			}
			final String line = i < noOfLines ? lines[i] : currentLine.toString();
			sb.append('\n').append(label).append(' ').append(number).append(": ").append(line);
		}
		return sb.toString();
	}

}
