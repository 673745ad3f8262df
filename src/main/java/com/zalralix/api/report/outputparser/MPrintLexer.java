package com.zalralix.api.report.outputparser;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

class MPrintLexer
{
/**
   * This character denotes the end of file
   */
  public final static int YYEOF = -1;

  /**
   * initial size of the lookahead buffer
   */
  private final static int YY_BUFFERSIZE = 16384;

  /**
   * lexical states
   */
  public final static int DATA = 1;
  public final static int COMMAND = 2;
  public final static int YYINITIAL = 0;
  public final static int IGNORE = 3;

  /**
   * Translates characters to character classes
   */
  private final static String yycmap_packed = 
    "\t\0\u0001\u0002\u0001\u0005\u0002\0\u0001\u0003\u0012\0\u0001\u0001\u0003\0\u0001\u0010\u0005\0\u0001\u0004\u0005\0\u0001\u0006\u0001\u0007\u0001\b\u0001\t\u0001\n\u0001\u000b\u0001\f\u0001\r\u0001\u000e\u0001\u000f\uffc6\0";

  /**
   * Translates characters to character classes
   */
  private final static char [] yycmap = yy_unpack_cmap(yycmap_packed);

  /**
   * Translates a DFA state to its row offset in the transition table.
   */
  private final static int [] yy_rowMap = {
  0, 17, 34, 51, 68, 85, 102, 68, 68, 119, 136, 68, 153, 68, 170, 68, 187, 68, 68, 68, 
  68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68, 68
  };

  /**
   * The packed transition table of the DFA
   */
  private final static String yy_packed0 = 
    "\u0003\u0005\u0001\u0006\u0001\u0007\u0001\b\u0001\t\u0001\n\u0001\u000b\u0007\u0005\u0001\f\u0002\r\u0001\u000e\u0001\u000f\u0001\r\u0001\u0010\u000b\r\u0001\u0011\u0002\u0012\u0001\u000f\u0001\u0011\u0001\u0010\u000b\u0011\u0003\u0013\u0001\u0006\u0001\u0013\u0001\b\u000b\u0013\u0016\0\u0001\b\u000b\0\u0003\u0007\u0001\0\u0001\u0007\u0001\0\u000b\u0007\u0007\0\u0001\u0014\u0001\u0015\u0001\u0016\u0001\u0015\u0001\u0017\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u001b\u0007\0\u0001\u001c\u0001\u001d\u0001\u001e\u0001\u001f\u0001 \u0001!\u0001\"\u0001#\u0001$\u0001%\u0001\0\u0002\r\u0002\0\u0001\r\u0001\0\u000b\r\u0005\0\u0001\u0010\u000b\0\u0001\u0011\u0003\0\u0001\u0011\u0001\0\u000b\u0011";

  /**
   * The transition table of the DFA
   */
  private final static int yytrans [] = yy_unpack();


  /* error codes */
  private final static int YY_UNKNOWN_ERROR = 0;
  private final static int YY_ILLEGAL_STATE = 1;
  private final static int YY_NO_MATCH = 2;
  private final static int YY_PUSHBACK_2BIG = 3;

  /* error messages for the codes above */
  private final static String YY_ERROR_MSG[] = {
    "Unkown internal scanner error",
    "Internal error: unknown state",
    "Error: could not match input",
    "Error: pushback value was too large"
  };

  /**
   * YY_ATTRIBUTE[aState] contains the attributes of state <code>aState</code>
   */
  private final static byte YY_ATTRIBUTE[] = {
    0, 0, 0, 0, 9, 1, 1, 9, 9, 1, 
    1, 9, 1, 9, 1, 9, 1, 9, 9, 9, 
    9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 
    9, 9, 9, 9, 9, 9, 9
  };

  /** the input device */
  private Reader yy_reader;

  /** the current state of the DFA */
  private int yy_state;

  /** the current lexical state */
  private int yy_lexical_state = YYINITIAL;

  /** this buffer contains the current text to be matched and is
      the source of the yytext() string */
  private char yy_buffer[] = new char[YY_BUFFERSIZE];

  /** the textposition at the last accepting state */
  private int yy_markedPos;

  /** the textposition at the last pushback position */
  private int yy_pushbackPos;

  /** the current text position in the buffer */
  private int yy_currentPos;

  /** startRead marks the beginning of the yytext() string in the buffer */
  private int yy_startRead;

  /** endRead marks the last character in the buffer, that has been read
      from input */
  private int yy_endRead;

  /** number of newlines encountered up to the start of the matched text */
  private int yyline;

  /** the number of characters up to the start of the matched text */
  private int yychar;

  /**
   * the number of characters from the last newline up to the start of the 
   * matched text
   */
  private int yycolumn;

  /** 
   * yy_atBOL == true <=> the current text position is at the beginning of the line
   */
  private boolean yy_atBOL = true;

  /** yy_atEOF == true <=> the end of the input stream has been reached */
  private boolean yy_atEOF;

  /* user code: */
  private int LineNo = 1;

  private MLexerSymbol Val(int sym, Object value) {
    return new MLexerSymbol(sym, yychar, yychar+yylength(), value, LineNo);
  }
  
  private MLexerSymbol Val(int sym) {
    return new MLexerSymbol(sym, yychar, yychar+yylength(), null, LineNo);
  }
  
  void lexicalError(String msg) throws MParserException {
    throw new MParserException("Lexical error in print line "+LineNo+": "+msg);
  }
  
  MPrintLexer(Reader in) {
  	this.yy_reader = in;
  }
  
  MPrintLexer(InputStream in) {
  	this(new InputStreamReader(in));
  }



  /**
   * Unpacks the split, compressed DFA transition table.
   *
   * @return the unpacked transition table
   */
  private static int [] yy_unpack() {
    int [] trans = new int[204];
    int offset = 0;
    offset = yy_unpack(yy_packed0, offset, trans);
    return trans;
  }

  /**
   * Unpacks the compressed DFA transition table.
   *
   * @param packed   the packed transition table
   * @return         the index of the last entry
   */
  private static int yy_unpack(String packed, int offset, int [] trans) {
    int i = 0;       /* index in packed string  */
    int j = offset;  /* index in unpacked array */
    int l = packed.length();
    while (i < l) {
      int count = packed.charAt(i++);
      int value = packed.charAt(i++);
      value--;
      do trans[j++] = value; while (--count > 0);
    }
    return j;
  }


  /**
   * Unpacks the compressed character translation table.
   *
   * @param packed   the packed character translation table
   * @return         the unpacked character translation table
   */
  private static char [] yy_unpack_cmap(String packed) {
    char [] map = new char[0x10000];
    int i = 0;  /* index in packed string  */
    int j = 0;  /* index in unpacked array */
    while (i < 46) {
      int  count = packed.charAt(i++);
      char value = packed.charAt(i++);
      do map[j++] = value; while (--count > 0);
    }
    return map;
  }

    private boolean yy_refill() throws IOException {

    /* first: make room (if you can) */
    if (yy_startRead > 0) {
      System.arraycopy(yy_buffer, yy_startRead, 
                       yy_buffer, 0, 
                       yy_endRead-yy_startRead);

      /* translate stored positions */
      yy_endRead-= yy_startRead;
      yy_currentPos-= yy_startRead;
      yy_markedPos-= yy_startRead;
      yy_pushbackPos-= yy_startRead;
      yy_startRead = 0;
    }

    /* is the buffer big enough? */
    if (yy_currentPos >= yy_buffer.length) {
      /* if not: blow it up */
      char newBuffer[] = new char[yy_currentPos*2];
      System.arraycopy(yy_buffer, 0, newBuffer, 0, yy_buffer.length);
      yy_buffer = newBuffer;
    }

    /* finally: fill the buffer with new input */
    int numRead = yy_reader.read(yy_buffer, yy_endRead, 
                                            yy_buffer.length-yy_endRead);

    if (numRead < 0) {
      return true;
    }
    else {
      yy_endRead+= numRead;  
      return false;
    }
  }

    
  /**
   * Closes the input stream.
   */
  public final void yyclose() throws IOException {
    yy_atEOF = true;            /* indicate end of file */
    yy_endRead = yy_startRead;  /* invalidate buffer    */

    if (yy_reader != null)
      yy_reader.close();
  }


  /**
   * Closes the old reader and resets the scanner to read from a new input stream.
   *
   * All internal variables are reset, the old input stream 
   * <b>cannot</b> be reused (internal buffer is discarded and lost).
   * Lexical state is set to <tt>YYINITIAL</tt>.
   *
   * @param reader   the new input stream 
   */
  public final void yyreset(Reader reader) throws IOException {
    yyclose();
    yy_reader = reader;
    yy_atBOL  = true;
    yy_atEOF  = false;
    yy_endRead = yy_startRead = 0;
    yy_currentPos = yy_markedPos = yy_pushbackPos = 0;
    yycolumn = yychar = yyline = 0;
    yy_lexical_state = YYINITIAL;
  }


  /**
   * Returns the current lexical state.
   */
  public final int yystate() {
    return yy_lexical_state;
  }


  /**
   * Enters a new lexical state
   *
   * @param newState the new lexical state
   */
  public final void yybegin(int newState) {
    yy_lexical_state = newState;
  }

  /**
   * Returns the text matched by the current regular expression.
   */
  public final String yytext() {
    return new String( yy_buffer, yy_startRead, yy_markedPos-yy_startRead );
  }


  /**
   * Returns the character at position <tt>pos</tt> from the 
   * matched text. 
   * 
   * It is equivalent to yytext().charAt(pos), but faster.
   *
   * @param pos the position of the character to fetch. 
   *            A value from 0 to yylength()-1.
   *
   * @return the character at position pos
   */
  public final char yycharat(int pos) {
    return yy_buffer[yy_startRead+pos];
  }


  /**
   * Returns the length of the matched text region.
   */
  public final int yylength() {
    return yy_markedPos-yy_startRead;
  }


  /**
   * Reports an error that occured while scanning.
   *
   * In a wellformed scanner (no or only correct usage of 
   * yypushback(int) and a match-all fallback rule) this method 
   * will only be called with things that "Can't Possibly Happen".
   * If this method is called, something is seriously wrong
   * (e.g. a JFlex bug producing a faulty scanner etc.).
   *
   * Usual syntax/scanner level error handling should be done
   * in error fallback rules.
   *
   * @param   errorCode  the code of the errormessage to display
   */
  private void yy_ScanError(int errorCode) {
    String message;
    try {
      message = YY_ERROR_MSG[errorCode];
    }
    catch (ArrayIndexOutOfBoundsException e) {
      message = YY_ERROR_MSG[YY_UNKNOWN_ERROR];
    }

    throw new Error(message);
  } 


  /**
   * Pushes the specified amount of characters back into the input stream.
   *
   * They will be read again by then next call of the scanning method
   *
   * @param number  the number of characters to be read again.
   *                This number must not be greater than yylength()!
   */
  private void yypushback(int number)  {
    if ( number > yylength() )
      yy_ScanError(YY_PUSHBACK_2BIG);

    yy_markedPos -= number;
  }


  /**
   * Resumes scanning until the next regular expression is matched,
   * the end of input is encountered or an I/O-Error occurs.
   *
   * @return      the next token
   * @exception   java.io.IOException  if any I/O-Error occurs
   */
  public MLexerSymbol yylex() throws IOException, MParserException {
    int yy_input;
    int yy_action;

    // cached fields:
    int yy_currentPos_l;
    int yy_startRead_l;
    int yy_markedPos_l;
    int yy_endRead_l = yy_endRead;
    char [] yy_buffer_l = yy_buffer;
    char [] yycmap_l = yycmap;

    int [] yytrans_l = yytrans;
    int [] yy_rowMap_l = yy_rowMap;
    byte [] yy_attr_l = YY_ATTRIBUTE;

    while (true) {
      yy_markedPos_l = yy_markedPos;

      yychar+= yy_markedPos_l-yy_startRead;

      yy_action = -1;

      yy_startRead_l = yy_currentPos_l = yy_currentPos = 
                       yy_startRead = yy_markedPos_l;

      yy_state = yy_lexical_state;


      yy_forAction: {
        while (true) {

          if (yy_currentPos_l < yy_endRead_l)
            yy_input = yy_buffer_l[yy_currentPos_l++];
          else if (yy_atEOF) {
            yy_input = YYEOF;
            break yy_forAction;
          }
          else {
            // store back cached positions
            yy_currentPos  = yy_currentPos_l;
            yy_markedPos   = yy_markedPos_l;
            boolean eof = yy_refill();
            // get translated positions and possibly new buffer
            yy_currentPos_l  = yy_currentPos;
            yy_markedPos_l   = yy_markedPos;
            yy_buffer_l      = yy_buffer;
            yy_endRead_l     = yy_endRead;
            if (eof) {
              yy_input = YYEOF;
              break yy_forAction;
            }
            else {
              yy_input = yy_buffer_l[yy_currentPos_l++];
            }
          }
          int yy_next = yytrans_l[ yy_rowMap_l[yy_state] + yycmap_l[yy_input] ];
          if (yy_next == -1) break yy_forAction;
          yy_state = yy_next;

          int yy_attributes = yy_attr_l[yy_state];
          if ( (yy_attributes & 1) > 0 ) {
            yy_action = yy_state; 
            yy_markedPos_l = yy_currentPos_l; 
            if ( (yy_attributes & 8) > 0 ) break yy_forAction;
          }

        }
      }

      // store back cached position
      yy_markedPos = yy_markedPos_l;

      switch (yy_action) {

        case 6: 
        case 13: 
        case 17: 
        case 18: 
        case 38: 
        case 39: 
        case 40: 
        case 41: 
        case 42: 
        case 43: 
        case 44: 
        case 45: 
        case 46: 
        case 47: 
        case 48: 
        case 49: 
        case 50: 
        case 51: 
        case 52: 
        case 53: 
        case 54: 
        case 55: 
        case 56: 
        case 57: 
        case 58: 
        case 59: 
        case 60: 
        case 61: 
        case 62: 
        case 63: 
        case 64: 
        case 65: 
        case 66: 
        case 67: 
          { /* ignore */
          }
        case 70: break;
        case 7: 
          { LineNo++;
          }
        case 71: break;
        case 36: 
          { yybegin(DATA); return Val(MPrintSymbols.ENDFRAMECOLUMNCMD); }
        case 72: break;
        case 5: 
          { LineNo++;
          }
        case 73: break;
        case 22: 
          { yybegin(DATA); return Val(MPrintSymbols.RECTCMD); }
        case 75: break;
        case 15: 
          { LineNo++; yybegin(YYINITIAL);
          }
        case 76: break;
        case 31: 
          { yybegin(DATA); return Val(MPrintSymbols.BEGINFRAMECMD); }
        case 77: break;
        case 24: 
          { yybegin(DATA); return Val(MPrintSymbols.STATICTEXTCMD); }
        case 78: break;
        case 26: 
          { yybegin(DATA); return Val(MPrintSymbols.PICTUREINFOCMD); }
        case 79: break;
        case 29: 
          { yybegin(DATA); return Val(MPrintSymbols.PIECEOFPIECMD); }
        case 80: break;
        case 19: 
          { yybegin(DATA); return Val(MPrintSymbols.EDITTEXTCMD); }
        case 81: break;
        case 8: 
          { yybegin(IGNORE); return Val(MPrintSymbols.ENDOFPAGE);
          }
        case 82: break;
        case 11: 
          { yybegin(COMMAND); return Val(MPrintSymbols.SPECIALCMD);
          }
        case 83: break;
        case 20: 
          { yybegin(DATA); return Val(MPrintSymbols.ROUNDRECTCMD); }
        case 84: break;
        case 9: 
          { return Val(MPrintSymbols.ENDOFPAGE);
          }
        case 85: break;
        case 4: 
          { lexicalError("unmatched: '"+yytext()+"'");
          }
        case 86: break;
        case 25: 
          { yybegin(DATA); return Val(MPrintSymbols.IMAGECMD); }
        case 87: break;
        case 16: 
          { return Val(MPrintSymbols.DATAITEM,yytext());
          }
        case 88: break;
        case 28: 
          { yybegin(DATA); return Val(MPrintSymbols.ENDLINKCMD);
          }
        case 90: break;
        case 34: 
          { yybegin(DATA); return Val(MPrintSymbols.ENDFRAMEROWCMD); }
        case 91: break;
        case 27: 
          { yybegin(DATA); return Val(MPrintSymbols.BEGINLINKCMD);
          }
        case 92: break;
        case 30: 
          { yybegin(DATA); return Val(MPrintSymbols.FILLRECTCMD); }
        case 93: break;
        case 23: 
          { yybegin(DATA); return Val(MPrintSymbols.LINECMD); }
        case 94: break;
        case 12: 
          { return Val(MPrintSymbols.DATAITEM,yytext());
          }
        case 95: break;
        case 21: 
          { yybegin(DATA); return Val(MPrintSymbols.ISLANDTEXTCMD); }
        case 96: break;
        case 14: 
          { LineNo++; yybegin(YYINITIAL);
          }
        case 97: break;
        case 10: 
          { lexicalError("unmatched: '"+yytext()+"'");
          }
        case 98: break;
        case 32: 
          { yybegin(DATA); return Val(MPrintSymbols.ENDFRAMECMD); }
        case 100: break;
        case 33: 
          { yybegin(DATA); return Val(MPrintSymbols.BEGINFRAMEROWCMD); }
        case 101: break;
        case 35: 
          { yybegin(DATA); return Val(MPrintSymbols.BEGINFRAMECOLUMNCMD); }
        case 102: break;
        default: 
          if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
            yy_atEOF = true;
              { return Val(MPrintSymbols.EOF);
              } 
          }
          else {
            yy_ScanError(YY_NO_MATCH);
          }
      }
    }
  }


}
