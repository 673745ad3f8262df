package com.zalralix.api.env.menumenu;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Lexer of the menu-menu specification, read by MMenuMenuParser. The top-level items come first,
 * then the menus; a submenu ends with EndSubMenu, a menu at the next Menu or the end:
 * <pre>
 * Dialog "Customers" SystemTray
 * Menu "Sales"
 *   Dialog "Orders"
 *   Line
 *   SubMenu "Graphs"
 *     Graph "sales.grf" "Sales per month"
 *     Graph Special "Overview"
 *   EndSubMenu
 *   Program "calc.exe" "Calculator"
 * </pre>
 * Strings are quoted; a backslash escapes the next character. A dialog's line may end with
 * SystemTray; at the end of a dialog line without it the lexer returns NOSYSTRAYDEFAULT.
 */
class MMenuMenuLexer {

	private static final int NOTREAD = -2;

	private final MParserReader in;
	private final String FileName;

	/** Line of the current character, starting at 1. */
	private int LineNo = 1;
	/** Characters read before the current one. */
	private int yychar = 0;
	/** The next character, read but not consumed yet. */
	private int next = NOTREAD;

	private int lastSym = -1;
	/** The dialog name was returned, the system tray default comes next. */
	private boolean systemTrayNext = false;

	private static final Hashtable<String, Integer> keywords = makeKeywords();

	private static Hashtable<String, Integer> makeKeywords() {
		final Hashtable<String, Integer> t = new Hashtable<String, Integer>();
		t.put("Menu", MMenuMenuSymbols.MENU);
		t.put("SubMenu", MMenuMenuSymbols.SUBMENU);
		t.put("EndSubMenu", MMenuMenuSymbols.ENDSUBMENU);
		t.put("Dialog", MMenuMenuSymbols.DIALOG);
		t.put("Graph", MMenuMenuSymbols.GRAPH);
		t.put("Special", MMenuMenuSymbols.SPECIAL);
		t.put("Program", MMenuMenuSymbols.PROGRAM);
		t.put("Line", MMenuMenuSymbols.LINE);
		return t;
	}

	MMenuMenuLexer(MParserReader in, String fileName) {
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
		lastSym = sym;
		return new MLexerSymbol(sym, start, yychar, value, LineNo);
	}

	void lexicalError(String msg) throws MParserException {
		throw new MParserException("Lexical error in file " + FileName + ", line " + LineNo + ": " + msg +
				in.getLastLines(LineNo));
	}

	private String word() throws IOException {
		final StringBuilder sb = new StringBuilder();
		while (peek() >= 0 && Character.isLetterOrDigit(peek())) {
			sb.append((char) advance());
		}
		return sb.toString();
	}

	/**
	 * Returns the next token, EOF at the end of the input.
	 */
	public MLexerSymbol yylex() throws IOException, MParserException {
		if (systemTrayNext) {
			systemTrayNext = false;
			while (peek() == ' ' || peek() == '\t' || peek() == '\r') {
				advance();
			}
			final int start = yychar;
			if (peek() < 0 || peek() == '\n') {
				return Val(MMenuMenuSymbols.NOSYSTRAYDEFAULT, start, null);
			}
			final String w = word();
			if (!w.equals("SystemTray")) {
				lexicalError("SystemTray or the end of the line expected after the dialog name, found: " + w);
			}
			return Val(MMenuMenuSymbols.SYSTRAYDEFAULT, start, null);
		}
		while (peek() == ' ' || peek() == '\t' || peek() == '\r' || peek() == '\n') {
			advance();
		}
		final int start = yychar;
		final int c = peek();
		if (c < 0) {
			return Val(MMenuMenuSymbols.EOF, start, null);
		}
		if (c == '"') {
			advance();
			final StringBuilder sb = new StringBuilder();
			while (peek() != '"') {
				if (peek() < 0 || peek() == '\n') {
					lexicalError("unterminated string: \"" + sb);
				}
				if (peek() == '\\') {
					advance();
					if (peek() < 0) {
						continue;
					}
				}
				sb.append((char) advance());
			}
			advance();
			systemTrayNext = lastSym == MMenuMenuSymbols.DIALOG;
			return Val(MMenuMenuSymbols.STRING, start, sb.toString());
		}
		final String w = word();
		final Integer sym = keywords.get(w);
		if (sym == null) {
			lexicalError(w.length() == 0 ? "unexpected character '" + (char) c + "'" : "unknown keyword: " + w);
		}
		return Val(sym.intValue(), start, null);
	}
}
