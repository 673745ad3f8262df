package com.zalralix.api.dialogdata;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.util.Hashtable;

// jflex is used:
/**
 * (1 is error, 4 is onelist, 5 is twolist, 68 is dependencies, 74 is printthis,
 * 81 is setupprogbar, 11 is canceled, 16 is checkerror, 17 is checkfatal,
 * 18 is checknotify, 19 is checkwarning, 22 is close, 25 is currentandancestors,
 * 39 is getopen, 41 is getfirst, 43 is getlast, 60 is keyexists, 62 is lock,
 * 91 is updateprogbar)
 *
 */

class MDialogDataLexer{

    /**
     * -1 cannot be a char value, so it tells end of input apart from any character.
     */
    public static final int YYEOF = -1;

    private static final int YY_BUFFERSIZE = 16384;
    /**
     * Lexical states double as DFA start states, because yylex uses the value directly as an index
     * into yy_rowMap.
     */
    public static final int YYINITIAL = 0;
    public static final int ENABLE_LIST = 2;
    public static final int AFTER_KEYWORD = 1;
    private static final String yycmap_packed =
      "\11\0\1\3\1\5\2\0\1\4\42\0\1\1\1\2\uffce\0";

    /** 
     * Translates characters to character classes
     */
    private static final char [] yycmap = yy_unpack_cmap(yycmap_packed);

    /**
     * Start index of each state's row in yytrans. Rows are 6 entries wide, one per character
     * class, so the last row at 42 ends at 48, the size yy_unpack allocates.
     */
    private static final int [] yy_rowMap = { 
        0,     6,    12,    18,    24,    30,    24,    24,    36,     42,   
        24,    24,    24,    24,    24
    };

    private static final String yy_packed0 =
      "\3\4\1\5\1\6\1\7\3\10\1\11"+
      "\1\12\1\13\1\14\1\15\1\16\1\17\1\12\1\13"+
      "\3\4\16\0\1\7\3\11\10\0\1\13";
  
    private static final int [] yytrans = yy_unpack();

    private static final int YY_UNKNOWN_ERROR = 0;

    private static final int YY_ILLEGAL_STATE = 1;
    private static final int YY_NO_MATCH = 2;
    private static final int YY_PUSHBACK_2BIG = 3;

    private static final String [] YY_ERROR_MSG = {
        "Unkown internal scanner error",
        "Internal error: unknown state",
        "Error: could not match input",
        "Error: pushback value was too large"
};

    /**
     * One entry per DFA state, in yy_rowMap order. Bit 1 means accepting and bit 8 means no longer
     * match is possible; 9 is both.
     */
    private static final byte [] YY_ATTRIBUTE = { 0, 0, 0, 1, 
        9, 1, 9, 9,
        1, 1, 9, 9,
        9, 9, 9 };

    /** the input device */
    private java.io.Reader yy_reader;

    /** the current state of the DFA */
    private int yy_state;

    /** the current lexical state */
    private int yy_lexical_state = YYINITIAL;

    /** this buffer contains the current text to be matched and is
        the source of the yytext() string */
    private char yy_buffer[] = new char[YY_BUFFERSIZE];

    /** the textposition at the last accepting state */
    private int yy_markedPos;


    /** the textposition at the last state to be included in yytext */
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

    /** yy_atBOL == true <=> the current character is at the beginning of the line */

    private boolean yy_atBOL = true;  /* just set but never reset */

    /** yy_atEOF == true <=> the scanner is at the EOF */

    private boolean yy_atEOF;

    private MParserReader in;

    /**
     * Goes through the Reader constructor so yy_reader and in are the same object; in also
     * supplies the context lines for lexicalError.
     */
    MDialogDataLexer(MParserReader in) {
	this((java.io.Reader)in);
	this.in=in;
    }

    /**
     * Lines reported in tokens and errors come from this counter, not yyline. It starts at 1, only
     * the newline actions in yylex advance it, and yyreset leaves it unchanged.
     */
    private int LineNo=1;

    /**
     * A token spans yychar to yychar+yylength(), counted in characters from the start of input.
     */
    private MLexerSymbol Val(int i,Object v) {
	return new MLexerSymbol(i,yychar,yychar+yylength(),v,LineNo);
    }

    private MLexerSymbol Val(int i) {
	return new MLexerSymbol(i,yychar,yychar+yylength(),null,LineNo);
    }

    private boolean ReadingErrorMsgs=false;

    public void setReadingErrorMsgs() {
	ReadingErrorMsgs=true;
    }

    /**
     * Always throws, so action cases that call it never reach the break below them. It reads in,
     * which only the MParserReader constructor sets.
     */
    void lexicalError(String msg) throws MParserException {
	throw new MParserException("Lexical error in dialog data, line "+LineNo+": "+
				   msg+
				   in.getLastLines(LineNo));
    }

    /**
     * Built once when the class loads and only read afterwards.
     */
    private static final Hashtable keywords = makeKeywords();
    
      private static void add(Hashtable t,String s,int v) {
	t.put(s,new Integer(v));
      }


      /**
       * Lookup in yylex is exact and case-sensitive, and a repeated key would replace the earlier
       * entry. Some spellings differ from the constant names, e.g. MoveLowerBefore gives
       * MOVE_BEFORE.
       */
      private static Hashtable makeKeywords() {
	Hashtable t = new Hashtable();
	add(t,"Action",MDialogDataSymbols.ACTION);
	add(t,"AddEnum",MDialogDataSymbols.ADD_ENUM);
	add(t,"All",MDialogDataSymbols.ALL);
	add(t,"ApplicationError",MDialogDataSymbols.APPLICATION_ERROR);
	add(t,"Callback",MDialogDataSymbols.CALLBACK);
	add(t,"Canceled",MDialogDataSymbols.CANCELED);
	add(t,"Card",MDialogDataSymbols.CARD);
	add(t,"CardTable",MDialogDataSymbols.CARD_TABLE);
	add(t,"CardTreeTable",MDialogDataSymbols.CARD_TREE_TABLE);
	add(t,"ChangeEnum",MDialogDataSymbols.CHANGE_ENUM);
	add(t,"CheckError",MDialogDataSymbols.CHECK_ERROR);
	add(t,"CheckFatal",MDialogDataSymbols.CHECK_FATAL);
	add(t,"CheckNotify",MDialogDataSymbols.CHECK_NOTIFY);
	add(t,"CheckWarning",MDialogDataSymbols.CHECK_WARNING);
	add(t,"ClientId",MDialogDataSymbols.CLIENT_ID);
	add(t,"Close",MDialogDataSymbols.CLOSE);
	add(t,"CloseProgressBar",MDialogDataSymbols.CLOSE_PROGRESS_BAR);
	add(t,"Current",MDialogDataSymbols.CURRENT);
	add(t,"CurrentAndAncestors",MDialogDataSymbols.CURRENT_AND_ANCESTORS);
	add(t,"DataChanged",MDialogDataSymbols.DATA_CHANGED);
	add(t,"DDFromServerVersion",MDialogDataSymbols.DD_FROM_SERVER_VERSION);
	add(t,"Delete",MDialogDataSymbols.DELETE);
	add(t,"DeleteLower",MDialogDataSymbols.DELETE_LOWER);
	add(t,"DeleteUpper",MDialogDataSymbols.DELETE_UPPER);
	add(t,"DocumentGenerated",MDialogDataSymbols.DOCUMENT_GENERATED);
	add(t,"EnumReread",MDialogDataSymbols.ENUM_REREAD);
	add(t,"EnumTypeVersion",MDialogDataSymbols.ENUM_TYPE_VERSION);
	add(t,"Error",MDialogDataSymbols.ERROR);
	add(t,"FileGenerated",MDialogDataSymbols.FILE_GENERATED);
	add(t,"GetInputFileName",MDialogDataSymbols.GET_INPUT_FILENAME);
	add(t,"GetClientFile",MDialogDataSymbols.GET_CLIENT_FILE);
	add(t,"GetOutputFileName",MDialogDataSymbols.GET_OUTPUT_FILENAME);
	add(t,"GetOpen",MDialogDataSymbols.GET_OPEN);
	add(t,"GetNavigate",MDialogDataSymbols.GET_NAVIGATE);
	add(t,"GetFirst",MDialogDataSymbols.GET_FIRST);
	add(t,"GetFirstUpper",MDialogDataSymbols.GET_FIRST_UPPER);
	add(t,"GetLast",MDialogDataSymbols.GET_LAST);
	add(t,"GetLastUpper",MDialogDataSymbols.GET_LAST_UPPER);
	add(t,"GetNext",MDialogDataSymbols.GET_NEXT);
	add(t,"GetNextUpper",MDialogDataSymbols.GET_NEXT_UPPER);
	add(t,"GetPrevious",MDialogDataSymbols.GET_PREVIOUS);
	add(t,"GetPreviousUpper",MDialogDataSymbols.GET_PREVIOUS_UPPER);
	add(t,"GetSpecFile",MDialogDataSymbols.GETSPECFILE);
	add(t,"GetUpperOpen",MDialogDataSymbols.GET_UPPER_OPEN);
	add(t,"GetUpperNavigate",MDialogDataSymbols.GET_UPPER_NAVIGATE);
	add(t,"HighlevelLock",MDialogDataSymbols.HIGHLEVEL_LOCK);
	add(t,"Initialize",MDialogDataSymbols.INITIALIZE);
	add(t,"InitializeNew",MDialogDataSymbols.INITIALIZE_NEW);
	add(t,"InitializeLowerAdd",MDialogDataSymbols.INITIALIZE_LOWER_ADD);
	add(t,"InitializeLowerInsert",MDialogDataSymbols.INITIALIZE_LOWER_INSERT);
	add(t,"InitializeLowerInsertAfter",MDialogDataSymbols.INITIALIZE_LOWER_INSERT_AFTER);
	add(t,"InitializeUpper",MDialogDataSymbols.INITIALIZE_UPPER);
	add(t,"InitializeUpperNew",MDialogDataSymbols.INITIALIZE_UPPER_NEW);
	add(t,"KeyExists",MDialogDataSymbols.KEY_EXISTS);
	add(t,"LayoutNameType",MDialogDataSymbols.LAYOUT_NAME_TYPE);
	add(t,"Lower",MDialogDataSymbols.LOWER);
	add(t,"Lock",MDialogDataSymbols.LOCK);
	add(t,"LockLost",MDialogDataSymbols.LOCK_LOST);
	add(t,"LowerPaneDataNotUsed",MDialogDataSymbols.LOWER_PANE_DATA_NOT_USED);
	add(t,"MoveLowerBefore",MDialogDataSymbols.MOVE_BEFORE);
	add(t,"MoveLowerAfter",MDialogDataSymbols.MOVE_AFTER);
	add(t,"MoveLowerFirstChild",MDialogDataSymbols.MOVE_LOWER_FIRST_CHILD);
	add(t,"NavigationFailed",MDialogDataSymbols.NAVIGATION_FAILED);
	add(t,"NotificationsChanged",MDialogDataSymbols.NOTIFICATIONS_CHANGED);
	add(t,"Dependencies",MDialogDataSymbols.DEPENDENCIES);
	add(t,"DependenciesRead",MDialogDataSymbols.DEPENDENCIES_READ);
	add(t,"DependenciesChanged",MDialogDataSymbols.DEPENDENCIES_CHANGED);
	add(t,"OK",MDialogDataSymbols.OK);
	add(t,"Parameter",MDialogDataSymbols.PARAMETER);
	add(t,"PrintGenerated",MDialogDataSymbols.PRINT_GENERATED);
	add(t,"PrintThis",MDialogDataSymbols.PRINT_THIS);
	add(t,"Put",MDialogDataSymbols.PUT);
	add(t,"PutLower",MDialogDataSymbols.PUT_LOWER);
	add(t,"PutLowerAll",MDialogDataSymbols.PUT_LOWER_ALL);
	add(t,"PutUpper",MDialogDataSymbols.PUT_UPPER);
	add(t,"RecordNotFound",MDialogDataSymbols.RECORD_NOT_FOUND);
	add(t,"ServerId",MDialogDataSymbols.SERVER_ID);
	add(t,"SetUpProgressBar",MDialogDataSymbols.SET_UP_PROGRESS_BAR);
	add(t,"StandAlone",MDialogDataSymbols.STANDALONE);
	add(t,"Submit",MDialogDataSymbols.SUBMIT);
	add(t,"Ticket",MDialogDataSymbols.TICKET);
	add(t,"TableOverflow",MDialogDataSymbols.TABLE_OVERFLOW);
	add(t,"ToolsError",MDialogDataSymbols.TOOLS_ERROR);
	add(t,"Undefined",MDialogDataSymbols.UNDEFINED);
	add(t,"Update",MDialogDataSymbols.UPDATE);
	add(t,"UpdateAll",MDialogDataSymbols.UPDATE_ALL);
	add(t,"UpdateLower",MDialogDataSymbols.UPDATE_LOWER);
	add(t,"UpdateProgressBar",MDialogDataSymbols.UPDATE_PROGRESS_BAR);
	add(t,"UpdateUpper",MDialogDataSymbols.UPDATE_UPPER);
	add(t,"Upper",MDialogDataSymbols.UPPER);
	add(t,"PromptValue",MDialogDataSymbols.PROMPT_VALUE);
	return t;
      }
    
  
MDialogDataLexer(java.io.Reader in) {
  this.yy_reader = in;
}

/**
 * InputStreamReader without a charset decodes with the platform default.
 */
MDialogDataLexer(java.io.InputStream in) {
  this(new java.io.InputStreamReader(in));
}
  
  
/** 
 * Unpacks the compressed statetable.
 *
 */
private static int [] yy_unpack() {
  int [] trans = new int[48];
  yy_unpack(yy_packed0, 0, trans);
  return trans;
}


/** 
 * Unpacks the compressed statetable.
 *
 */
private static int yy_unpack(String packed, int offset, int [] trans) {
  int i = 0;       /* index in packed string  */
  int j = offset;  /* index in unpacked array */
  int l = packed.length();
  while (i < l) {
    // Each pair is a run length and the stored value plus one, so a stored 0 becomes -1, the
    // no-transition marker. Example: pair (3, 5) writes 4 three times. The do-while writes once
    // even for a count of 0.
    int count = packed.charAt(i++);
    int value = packed.charAt(i++);
    value--;
    do trans[j++] = value; while (--count > 0);
  }
  return j;
}


/** 
 * Translates characters to character classes
 *
 */
private static char [] yy_unpack_cmap(String packed) {
  // One entry per UTF-16 code unit, so any char indexes it directly.
  char [] map = new char[0x10000];
  int i = 0;  /* index in packed string  */
  int j = 0;  /* index in unpacked array */
  // 18 is the length of yycmap_packed, so this bound must change with that string. Unlike
  // yy_unpack, values are used without subtracting one, and the run counts must total 0x10000.
  while (i < 18) {
    int  count = packed.charAt(i++);
    char value = packed.charAt(i++);
    do map[j++] = value; while (--count > 0);
  }
  return map;
}


/**
 * Refills the input buffer.
 *
 * @return      <code>false</code>, iff there was new input.
 * 
 * @exception   IOException  if any I/O-Error occurs
 */
private boolean yy_refill() throws java.io.IOException {

  /* first: make room (if you can) */
  if (yy_startRead > 0) {
    // Moves the unfinished match to the front so it stays contiguous, then shifts every stored
    // position by the same amount. Example: startRead 100 and endRead 150 copy 50 characters and
    // leave endRead at 50.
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

  // The return value is inverted: true means end of input.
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
public final void yyclose() throws java.io.IOException {
  yy_atEOF = true;            /* indicate end of file */
  // With no buffered characters and yy_atEOF set, the next yylex returns EOF without touching the
  // reader.
  yy_endRead = yy_startRead;  /* invalidate buffer    */

  if (yy_reader != null)
    yy_reader.close();
}


/**
 * Resets the scanner to read from a new input stream.
 *
 * All internal variables are reset, the old input stream 
 * <b>cannot</b> be reused (internal buffer is discarded and lost).
 * Lexical state is set to <tt>YYINITIAL</tt>.
 *
 * @param reader   the new input stream 
 */
public final void yyreset(java.io.Reader reader) throws java.io.IOException {
  // The old reader is closed first. LineNo and in keep their values.
  yyclose();
  yy_reader = reader;
  yy_atBOL  = true;
  yy_atEOF  = false;
  yy_startRead = yy_endRead = 0;
  yy_pushbackPos = yy_markedPos = yy_currentPos = 0;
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
  // Ends at yy_markedPos, the last accepting position, so lookahead read past the match is
  // excluded. A new String is built on each call.
  return new String( yy_buffer, yy_startRead, yy_markedPos-yy_startRead );
}


/**
 * Returns the character at position <tt>pos</tt> from the 
 * matched text. 
 * 
 * It is equivalent to yytext().charAt(pos), but faster
 *
 * @param pos the position of the character to fetch. 
 *            A value from 0 to yylength()-1.
 *
 * @return the character at position pos
 */
public final char yycharat(int pos) {
  // pos must be below yylength(); it is not checked.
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

  // Only the end of the match moves back, and the next yylex rescans those characters.
  yy_markedPos -= number;
}


/**
 * Resumes scanning until the next regular expression is matched,
 * the end of input is encountered or an I/O-Error occurs.
 *
 * @return      the next token
 * @exception   IOException  if any I/O-Error occurs
 */
public MLexerSymbol yylex() throws java.io.IOException,MParserException {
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

    // yychar advances by the length of the previous match before yy_startRead moves; on the first
    // call the difference is zero. Example: a 5-character match at offset 10 puts the next token
    // at 15.
    yychar+= yy_markedPos_l-yy_startRead;

    // -1 means no accepting state was reached, so the switch takes the default branch.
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
	// Index is the current state's row plus the input's character class. -1 means no transition,
	// so the last accepted match stands.
	int yy_next = yytrans_l[ yy_rowMap_l[yy_state] + yycmap_l[yy_input] ];
	if (yy_next == -1) break yy_forAction;
	yy_state = yy_next;

	// Attribute bit 1 marks an accepting state, so its action and end position are remembered and
	// the longest match wins. Bit 8 means no longer match can follow, so scanning stops at once.
	int yy_attributes = yy_attr_l[yy_state];
	if ( (yy_attributes & 1) == 1 ) {
	  yy_action = yy_state; 
	  yy_markedPos_l = yy_currentPos_l; 
	  if ( (yy_attributes & 8) == 8 ) break yy_forAction;
	}

      }
    }

    // store back cached position
    yy_markedPos = yy_markedPos_l;

    // Action numbers are the accepting DFA state numbers. Each case returns, throws, or falls into
    // the break below it. A break leaves the switch and the outer loop scans again, so newline
    // actions yield no token.
    switch (yy_action) {

      
      case 7: 
	{ lexicalError("unmatched after keyword: '"+yytext()+"'");
	}
      case 16: break;
      case 3: 
	{ yybegin(AFTER_KEYWORD);

              String s = yytext();
	      if (s.equals("1EnableList")) {
		yybegin(ENABLE_LIST);
		return Val(MDialogDataSymbols.ONE_ENABLE_LIST);
	      } else if (s.equals("2EnableList")) {
		yybegin(ENABLE_LIST);
		return Val(MDialogDataSymbols.TWO_ENABLE_LIST);
	      }
 
              Object token = keywords.get(s);
         
              if (token != null)
                 return Val(((Integer) token).intValue());
              else
	         lexicalError("unknown keyword: '"+yytext()+"'");
 
	}
      case 17: break;
      case 12: 
	{ return Val(MDialogDataSymbols.ZERO);
	}
      case 18: break;
      case 11: 
	{ lexicalError("unmatched in enable list: '"+yytext()+"'");
	}
      case 19: break;
      case 4: 
	{ lexicalError("unmatched when looking for keyword: '"+yytext()+"'");
	}
      case 20: break;
      case 5: 
	{ LineNo++;
	}
      case 21: break;
      case 6: 
	{ LineNo++;
	}
      case 22: break;
      case 9: 
	{ LineNo++;
	  // A line break after a keyword or inside an enable list returns to YYINITIAL, so each line
	  // starts by looking for a keyword.
	  yybegin(YYINITIAL);
	}
      case 23: break;
      case 10: 
	{ LineNo++;
	  yybegin(YYINITIAL);
	}
      case 24: break;
      case 8: 
	{ return Val(MDialogDataSymbols.STRING,yytext().substring(1));
	}
      case 25: break;
      case 13: 
	{ return Val(MDialogDataSymbols.ONE);
	}
      case 14: break;
      default: 
	// End of input yields EOF only when nothing was consumed in this attempt. Setting yy_atEOF
	// makes later calls return EOF without reading. Otherwise unmatched input raises an Error, not
	// MParserException.
	if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
	  yy_atEOF = true;
	  return Val(MDialogDataSymbols.EOF);
	} 
	else {
	  yy_ScanError(YY_NO_MATCH);
	}
      
    }

  }
}

  }
