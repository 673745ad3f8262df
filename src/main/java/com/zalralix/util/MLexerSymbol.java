package com.zalralix.util;

import java_cup.runtime.Symbol;

/**
 * A token of the generated lexers: a CUP symbol that also carries the line it was found on, so
 * that the parsers can name the line in their errors.
 */
public class MLexerSymbol extends Symbol {

	private final int lineNo;

	/**
	 * @param sym the token code
	 * @param left the position of the token's first character
	 * @param right the position after the token's last character
	 * @param value the token's value, or null
	 * @param lineNo the line number of the token, starting at 1
	 */
	public MLexerSymbol(int sym, int left, int right, Object value, int lineNo) {
		super(sym, left, right, value);
		this.lineNo = lineNo;
	}

	public int getLineNo() {
		return lineNo;
	}

}
