package com.zalralix.api.env.macini;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;

/**
 * Lexer of Zalralix.ini, read by MZalralixIniParser. Each setting is a line "Name = value"; the
 * value is the rest of the line without surrounding blanks and may be empty. Section headers
 * ("[ServerConfig]") and comment lines starting with ';' are skipped.
 */
class MZalralixIniLexer {

	private static final int NOTREAD = -2;

	private final MParserReader in;
	private final String FileName;

	/** Line of the current character, starting at 1. */
	private int LineNo = 1;
	/** Characters read before the current one. */
	private int yychar = 0;
	/** The next character, read but not consumed yet. */
	private int next = NOTREAD;

	/** EQUALS was returned, the rest of the line is the value. */
	private boolean valueNext = false;

	MZalralixIniLexer(MParserReader in, String fileName) {
		this.in = in;
		FileName = fileName;
	}

	private int peek() throws IOException {
		if (next == NOTREAD) {
			next = in.read();
		}
		return next;
	}

	private int advance() throws IOException {
		final int c = peek();
		next = NOTREAD;
		if (c >= 0) {
			yychar++;
			if (c == '\n') {
				LineNo++;
			}
		}
		return c;
	}

	private MLexerSymbol Val(int sym, int start, Object value) {
		return new MLexerSymbol(sym, start, yychar, value, LineNo);
	}

	void lexicalError(String msg) throws MParserException {
		throw new MParserException("Lexical error in file " + FileName + ", line " + LineNo + ": " + msg +
				in.getLastLines(LineNo));
	}

	private void skipLine() throws IOException {
		while (peek() >= 0 && peek() != '\n') {
			advance();
		}
	}

	/**
	 * Returns the next token, EOF at the end of the input.
	 */
	public MLexerSymbol yylex() throws IOException, MParserException {
		if (valueNext) {
			valueNext = false;
			final int start = yychar;
			final StringBuilder sb = new StringBuilder();
			while (peek() >= 0 && peek() != '\n') {
				sb.append((char) advance());
			}
			return Val(MZalralixIniSymbols.VALUE, start, sb.toString().trim());
		}
		while (true) {
			final int c = peek();
			if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
				advance();
			} else if (c == ';' || c == '[') {
				skipLine();
			} else {
				break;
			}
		}
		final int start = yychar;
		final int c = peek();
		if (c < 0) {
			return Val(MZalralixIniSymbols.EOF, start, null);
		}
		if (c == '=') {
			advance();
			valueNext = true;
			return Val(MZalralixIniSymbols.EQUALS, start, null);
		}
		final StringBuilder sb = new StringBuilder();
		while (peek() >= 0 && (Character.isLetterOrDigit(peek()) || peek() == '_' || peek() == '.' || peek() == '-')) {
			sb.append((char) advance());
		}
		if (sb.length() == 0) {
			lexicalError("unexpected character '" + (char) c + "'");
		}
		return Val(MZalralixIniSymbols.IDENT, start, sb.toString());
	}
}
