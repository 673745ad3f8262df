/*
 * Terminal codes shared by MMenuMenuLexer, which returns them, and the parse tables, which expect
 * them; EOF 0 and error 1 match EOF_sym and error_sym in the parser.
 */
package com.zalralix.api.env.menumenu;

/**
 * Terminal codes the scanner returns and the parse tables expect.
 */
public class MMenuMenuSymbols {
	public static final int EOF = 0;
	public static final int error = 1;
	public static final int MENU = 2;
	public static final int SUBMENU = 3;
	public static final int ENDSUBMENU = 4;
	public static final int DIALOG = 5;
	public static final int GRAPH = 6;
	public static final int SPECIAL = 7;
	public static final int PROGRAM = 8;
	public static final int LINE = 9;
	public static final int NOSYSTRAYDEFAULT = 10;
	public static final int SYSTRAYDEFAULT = 11;
	public static final int STRING = 12;
}
