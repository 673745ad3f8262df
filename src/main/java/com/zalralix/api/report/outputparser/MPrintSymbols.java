/*
 * Integer token codes that MPrintLexer returns inside each MLexerSymbol. EOF ends the token
 * stream, DATAITEM carries text, and the rest mark commands.
 */
package com.zalralix.api.report.outputparser;

public class MPrintSymbols {

  /**
   * Returned only once the input is exhausted with no pending text.
   */
  public static final int EOF = 0;
  public static final int error = 1;
  /**
   * The only code whose symbol carries a value, the matched text.
   */
  public static final int DATAITEM = 2;
  public static final int SPECIALCMD = 3;
  /**
   * Returned both directly and when the lexer switches to its IGNORE state.
   */
  public static final int ENDOFPAGE = 4;
  public static final int EDITTEXTCMD = 5;
  public static final int ROUNDRECTCMD = 6;
  public static final int ISLANDTEXTCMD = 7;
  public static final int RECTCMD = 8;
  public static final int LINECMD = 9;
  public static final int STATICTEXTCMD = 10;
  public static final int IMAGECMD = 11;
  public static final int PICTUREINFOCMD = 12;
  public static final int BEGINLINKCMD = 13;
  public static final int ENDLINKCMD = 14;
  public static final int PIECEOFPIECMD = 15;
  public static final int FILLRECTCMD = 16;
  public static final int BEGINFRAMECMD = 17;
  public static final int ENDFRAMECMD = 18;
  public static final int BEGINFRAMEROWCMD = 19;
  public static final int ENDFRAMEROWCMD = 20;
  public static final int BEGINFRAMECOLUMNCMD = 21;
  public static final int ENDFRAMECOLUMNCMD = 22;  

}
