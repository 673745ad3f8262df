/*
 * Integer codes for the token kinds of message-definition text, each distinct, from EOF at 0 to ID
 * at 8.
 */
package com.zalralix.client.local;

public class MMessageSymbols
{
	public static final int BAR       =  6;
	public static final int COLON     =  3;
	public static final int MSGSTRING =  7;
	public static final int EOF       =  0;
	public static final int GENDER    =  2;
	public static final int EQ        =  4;
	public static final int ID        =  8;
	public static final int error     =  1;
	public static final int DQ        =  5;
}
