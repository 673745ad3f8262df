package com.zalralix.client.local;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;

/**
 * Lexer of the server's message file, read by MMessageParser. The file starts with the genders and
 * then defines one message per id; a gender message gives one alternative per gender, each
 * between bars:
 * <pre>
 * Genders: "|common|neuter|"
 * RecordsDeleted = "^0 record(s) deleted from ^1"
 * NewRecord = "|New ^0|New ^0|"
 * </pre>
 * Inside quotes a backslash escapes the next character, which is kept with its backslash for
 * MPlaceholderString. A string after a colon gives GENDER tokens, any other MSGSTRING tokens.
 */
class MMessageLexer {

	private static final int NOTREAD = -2;

	private final MParserReader in;
	private final String FileName;

	/** Line of the current character, starting at 1. */
	private int LineNo = 1;
	/** Characters read before the current one. */
	private int yychar = 0;
	/** The next character, read but not consumed yet. */
	private int next = NOTREAD;

	/** Inside quotes. */
	private boolean inString = false;
	/** The quoted string is a list of alternatives between bars. */
	private boolean inList = false;
	/** A text comes next: right after the opening quote of a single message, after a bar in a list. */
	private boolean textNext = false;
	/** The quoted string follows a colon and holds gender names. */
	private boolean genderString = false;
	private int lastSym = -1;

	MMessageLexer(MParserReader in, String fileName) {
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

	private MLexerSymbol Val(int sym, int start, Object value, int lineNo) {
		lastSym = sym;
		return new MLexerSymbol(sym, start, yychar, value, lineNo);
	}

	private MLexerSymbol Val(int sym) throws IOException {
		final int start = yychar;
		final int lineNo = LineNo;
		advance();
		return Val(sym, start, null, lineNo);
	}

	void lexicalError(String msg) throws MParserException {
		throw new MParserException("Lexical error in file " + FileName + ", line " + LineNo + ": " + msg +
				in.getLastLines(LineNo));
	}

	/**
	 * Returns the next token, EOF at the end of the input.
	 */
	public MLexerSymbol yylex() throws IOException, MParserException {
		if (inString) {
			return stringToken();
		}
		while (peek() == ' ' || peek() == '\t' || peek() == '\r' || peek() == '\n') {
			advance();
		}
		final int c = peek();
		if (c < 0) {
			return Val(MMessageSymbols.EOF, yychar, null, LineNo);
		}
		if (Character.isLetter(c) || c == '_') {
			final int start = yychar;
			final StringBuilder sb = new StringBuilder();
			while (peek() >= 0 && (Character.isLetterOrDigit(peek()) || peek() == '_' || peek() == '.')) {
				sb.append((char) advance());
			}
			return Val(MMessageSymbols.ID, start, sb.toString(), LineNo);
		}
		switch (c) {
		case ':':
			return Val(MMessageSymbols.COLON);
		case '=':
			return Val(MMessageSymbols.EQ);
		case '"':
			genderString = lastSym == MMessageSymbols.COLON;
			final MLexerSymbol dq = Val(MMessageSymbols.DQ);
			inString = true;
			inList = peek() == '|';
			textNext = !inList;
			return dq;
		default:
			lexicalError("unexpected character '" + (char) c + "'");
			return null;
		}
	}

	/** A token inside quotes: a text, a bar or the closing quote. */
	private MLexerSymbol stringToken() throws IOException, MParserException {
		if (textNext) {
			textNext = false;
			final int start = yychar;
			final int lineNo = LineNo;
			final StringBuilder sb = new StringBuilder();
			while (peek() != '"' && !(inList && peek() == '|')) {
				if (peek() < 0) {
					lexicalError("unterminated string: \"" + sb);
				}
				if (peek() == '\\') {
					sb.append((char) advance());
					if (peek() < 0) {
						continue;
					}
				}
				sb.append((char) advance());
			}
			return Val(genderString ? MMessageSymbols.GENDER : MMessageSymbols.MSGSTRING, start, sb.toString(), lineNo);
		}
		if (peek() == '|') {
			final MLexerSymbol bar = Val(MMessageSymbols.BAR);
			textNext = peek() != '"';
			return bar;
		}
		if (peek() < 0) {
			lexicalError("unterminated string");
		}
		inString = false;
		return Val(MMessageSymbols.DQ);
	}
}
