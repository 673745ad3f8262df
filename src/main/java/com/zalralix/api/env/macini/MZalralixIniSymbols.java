/*
 * Integer token codes shared by a scanner and parser; 0 marks end of input.
 */
package com.zalralix.api.env.macini;

public class MZalralixIniSymbols {
	public static final int EOF = 0;
	public static final int error = 1;
	public static final int IDENT = 2;
	public static final int VALUE = 3;
	public static final int EQUALS = 4;
}
