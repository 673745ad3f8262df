package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MStringUtil;

import java.io.Reader;
import java.util.Hashtable;

class MDialogSpecLexer {

    public static final int YYEOF = -1;
    private static final int YY_BUFFERSIZE = 16384;
    public static final int STR3 = 5;
    public static final int STR2 = 4;
    public static final int STR1 = 3;
    public static final int YYINITIAL = 0;
    public static final int VERSION = 1;
    public static final int TAG = 2;
    private static final String yycmap_packed =
            "\t\0\u0001\r\u0001\b\u0001\0\u0001\f\u0001\u0007\u0012\0\u0001\r\u0001\0\u0001\u0013\u0001\0\u0001\u001c\u0002\0\u0001\u0004\u0001\u0016\u0001\u0017\u0001\0\u0001\u0012\u0001\u001b\u0001\n\u0001\u0003\u0001\0\n\u0002\u0001\u0005\u0001\0\u0001\t\u0001\u001a\u0001\u0015\u0001\0\u0001\u0014\u0001\u000b\u0019\u0001\u0001\u0018\u0001\u0006\u0001\u0019\u0001\0\u0001\u0001\u0001\0\u0001\u0011\u0001\u0001\u0001\u0010\b\u0001\u0001\u000e\u0002\u0001\u0001\u000f\u000b\u0001\u0001\u001d\u0001\0\u0001\u001eG\0\u0002\u0001\u0011\0\u0001\u0001\f\0\u0002\u0001\u0011\0\u0001\u0001\uff07\0";
    private static final char[] yycmap = yy_unpack_cmap(yycmap_packed);
    private static final int[] yy_rowMap = { 0, 31, 62, 93, 124, 155, 186, 217, 248, 279, 310, 186, 341, 372, 186, 403, 434, 465, 496, 186, 527, 558, 186, 186, 186, 186, 186, 186, 186, 186, 589, 186, 620, 651, 682, 713, 186, 744, 186, 775, 806, 186, 186, 186, 186, 837, 868, 899, 930, 310, 186, 186, 961, 186, 186, 992, 1023, 1054, 1085, 1116, 1147, 186, 186, 1178, 186, 1209, 1240, 1271, 1302, 1333, 1364, 1395, 1426, 1457, 186, 1488, 1519, 1550, 1457, 1488, 1581, 186, 186};
    private static final String yy_packed0 =
            "\u0001\u0007\u0001\b\u0001\t\u0001\n\u0001\u000b\u0001\f\u0001\r\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u0011\u0001\b\u0002\u0012\u0001\u0013\u0003\b\u0001\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u001b\u0001\u001c\u0001\u001d\u0001\u001e\u0004\u0007\u0001\u001f\u0001 \u0003\u0007\u0001\u000e\u0001\u000f\u0001\u0007\u0001!\u0001\u0007\u0002\u0012\u0007\u0007\u0001\u0017\n\u0007\u0001\"\u0005\u0007\u0001\u000e\u0001\u000f\u0001\u0007\u0001#\u0001\"\u0002\u0012\u0004\"\u0014\u0007\u0001\u000e\u0001\u000f\u0001\u0007\u0001#\u0001\u0007\u0002\u0012\u000f\u0007\u0001$\u0001\u0007\r%\u0001&\u0011%\u0006'\u0001(\u0001)\u0001*\u0015'\u0001+ \0\u0002\b\u0001,\u0001-\u0001.\u0005\0\u0001\b\u0002\0\u0004\b\u000f\0\u0001\t\u0001/\u0001\0\u00010\u001c\0\u00011\u0001\0\u0001.\u0019\0\u00042\u00013\u00022\u0002\0\u00162\u0006\r\u00014\u0002\0\u0016\r\b\0\u0001\u000f\u0017\0\u00015\b\0\u00016\u00015\u0002\0\u00045\u0003\0\u00017\u000b\0\u00018\u0007\0\u00019 \0\u0002\u0012\u0012\0\u0002\b\u0001,\u0001-\u0001.\u0005\0\u0001\b\u0002\0\u0001\b\u0001:\u0002\b\r\0\u0006\u0015\u0001;\u0002\0\n\u0015\u0001<\u000b\u0015\u0007\u0016\u0002\0\u000b\u0016\u00013\n\u0016\u0002\0\u0001\u001f\u001e\0\u0001\u001f\u0007\0\u00019\u0015\0\u0002\"\b\0\u0001\"\u0002\0\u0004\"\u0017\0\u00019\u001b\0\u0001=\u0001>\u0004\0\u0001$\u001e\0\u0001&\u0011\0\u0007?\u0001@\u0001A\u0016?\b\0\u0001*\u001b\0\u0001B\u001b\0\u0001C\u001e\0\u0001D!\0\u0001.\u001a\0\u00025\b\0\u00015\u0002\0\u00045\u000f\0\u00018\u0001E\u001b\0\u00079\u0002\0\u00169\u0001\0\u0002\b\u0001,\u0001-\u0001.\u0005\0\u0001\b\u0002\0\u0002\b\u0001F\u0001\b\r\0\u0006\u0015\u0001;\u0001G\u000b\u0015\u0001<\u000b\u0015\u0013\0\u0001\u0015\u0013\0\u0001>\u001e\0\u0001A\u0017\0\u0001H\u0001\0\u0001I\u0007\0\u0001H\u0002\0\u0004H\u000f\0\u0001C\u0001J\u0007\0\u0001K\u0015\0\u0001D\u0002\0\u0001L\u001b\0\u0001M\u001d\0\u0002\b\u0001,\u0001-\u0001.\u0005\0\u0001\b\u0002\0\u0003\b\u0001N\r\0\u0006\u0015\u0001;\u0001\0\u000b\u0015\u0001<\u000b\u0015\u0001\0\u0002H\u0002\0\u0001.\u0005\0\u0001H\u0002\0\u0004H\u0010\0\u00011\u001d\0\u0001O\u001e\0\u0001P\u001e\0\u0001M\b\0\u0001K\u0014\0\u0002\b\u0001,\u0001-\u0001.\u0005\0\u0001\b\u0002\0\u0001Q\u0003\b\u000e\0\u0002\b\u0001,\u0001-\u0001.\u0004\0\u0001R\u0001\b\u0002\0\u0004\b\u0001S\f\0";
    private static final int [] yytrans = yy_unpack();
    private static final int YY_UNKNOWN_ERROR = 0;
    private static final int YY_ILLEGAL_STATE = 1;
    private static final int YY_NO_MATCH = 2;
    private static final int YY_PUSHBACK_2BIG = 3;
    private static final String YY_ERROR_MSG[] = {
            "Unkown internal scanner error",
            "Internal error: unknown state",
            "Error: could not match input",
            "Error: pushback value was too large"
    };
    private static final byte YY_ATTRIBUTE[] = {
            0,0,0,0,0,0,9,1,1,1,1,9,1,1,9,1,1,1,1,9,1,1,9,9,9,9,9,9,9,9,
            1,9,1,1,1,1,9,1,9,1,1,9,9,9,9,0,0,0,0,0,9,9,1,9,9,1,1,1,1,1,1,9,
            9,1,9,0,1,0,0,1,1,1,0,0,9,0,1,1,1,1,1,9,9
    };
    private Reader yy_reader;
    private int yy_state;
    private int yy_lexical_state = 0;

    private char yy_buffer[] = new char[16384];
    private int yy_markedPos;
    private int yy_pushbackPos;
    private int yy_currentPos;
    private int yy_startRead;
    private int yy_endRead;
    private int yyline;
    private int yychar;
    private int yycolumn;
    private boolean yy_atBOL = true;
    private boolean yy_atEOF;
    private MParserReader in;

    MDialogSpecLexer(MParserReader in, String fileName) {
        this(in);
        this.in = in;
        FileName = fileName;
    }

    private int LineNo = 1;
    private String FileName;
    private int stringLineNo;

    private MLexerSymbol Val(int lexerSymbol, Object lexerValue) {
        return new MLexerSymbol(
            lexerSymbol,
            yychar, yychar + yylength(),
            lexerValue,
            LineNo);
    }

    private MLexerSymbol Val(int lexerSymbol) {
        return new MLexerSymbol(
            lexerSymbol,
            yychar, yychar + yylength(),
            null,
            LineNo);
    }

    private MLexerSymbol endOfFile() throws MParserException {
        if (duringStringScanning) {
            lexicalError("did you forget a \"}\" to finish the string started at line " + stringLineNo + "?");
        }
        return Val(0);
    }

    String expandString(String yyt, char q) {
        int s = yyt.length();
        int start = 1;
        int end = s - 2;

        StringBuilder buf = new StringBuilder(s);

        boolean skipQuote = false;

        for (int i = start; i <= end; ++i) {
            char ch = yyt.charAt(i);

            if (ch == q) {
                if (skipQuote) {
                    buf.append(ch);
                    skipQuote = false;
                } else
                    skipQuote = true;
            } else if (ch == '\\') {
                boolean lineJoin = false;

                if (i < end) {
                    char ch2 = yyt.charAt(i + 1);
                    if (ch2 == '\n') {
                        lineJoin = true;
                        i++;
                    } else if (ch2 == '\r') {
                        lineJoin = true;

                        // \r followed by \n is considered as a single line
                        // terminator.

                        if (++i < end && yyt.charAt(i + 1) == '\n')
                            ++i;
                    }
                }

                if (lineJoin) {
                    LineNo++;

                    // Skip input until the first non-space or -tab is encountered
                    for (i++; i <= end && isSpaceOrTab(yyt.charAt(i)); i++)
                        ;
                    i--;

                } else
                    buf.append(ch);
            } else {
                buf.append(ch);
            }
        }

        return buf.toString();
    }

    /**
     * Is the character a horizontal space character (one of ' ' and '\t').
     * @param aChar character to check
     * @return true if the character is one of the horizontal space characters
     */
    private boolean isSpaceOrTab(char aChar) {
        return aChar == ' ' || aChar == '\t';
    }

    // strings

    private boolean duringStringScanning = false;
    private boolean lastCharWasANewLine;
    private StringBuilder buf;

    private void bufInit() {
        duringStringScanning = true;
        buf = new StringBuilder();
        lastCharWasANewLine = false;
    }

    private String bufFinish() {
        if (lastCharWasANewLine) {
            buf.setLength(buf.length() - 1);
        }
        String str = buf.toString();
        buf = null;
        duringStringScanning = false;
        return str;
    }

    private void bufNewLine() {
        buf.append(" ");
        lastCharWasANewLine = true;
    }

    private void bufAddChar(char ch) {
        buf.append(ch);
        lastCharWasANewLine = false;
    }

    private boolean endsWithNewLine(String s) {
        return (s.endsWith("\r") || s.endsWith("\n"));
    }

    // tags

    private static final Hashtable tags = makeTags();

    private static void addTag(Hashtable ht, String tag, int val) {
        ht.put(tag, new Integer(val));
    }

    private static Hashtable makeTags() {
        Hashtable ht = new Hashtable();
        addTag(ht, "dialog", 21);
        addTag(ht, "jdsl", 20);
        addTag(ht, "actionscripts", 22);
        addTag(ht, "action", 23);
        addTag(ht, "cardpane", 24);
        addTag(ht, "tablepane", 25);
        addTag(ht, "field", 26);
        addTag(ht, "var", 27);
        addTag(ht, "fkdefswitch", 28);
        addTag(ht, "fkdefcase", 29);
        addTag(ht, "fkdefdefault", 30);
        addTag(ht, "fkdef", 31);
        addTag(ht, "reffield", 32);
        addTag(ht, "refvar", 33);
        addTag(ht, "links", 48);
        addTag(ht, "link", 49);
        addTag(ht, "sortorder", 47);
        return ht;
    }

    private MLexerSymbol findTag(String tag) throws MParserException {
        Object v = tags.get(tag);
        if (v != null) {
            int tagVal = ((Integer) v).intValue();
            // the jdsl tag is followed by a version
            if (tagVal == 20)
                yybegin(VERSION);
            return Val(tagVal);
        } else {
            lexicalError("unknown tag: " + yytext());
            return null; // unreachable
        }
    }

    // symbols

    private static final Hashtable syms = makeSyms();

    private static void addSym(Hashtable ht, String name, int val) {
        ht.put(name, new Integer(val));
    }

    private static Hashtable makeSyms() {
        Hashtable ht = new Hashtable();
        addSym(ht, "FALSE", 2);
        addSym(ht, "TRUE", 2);
        addSym(ht, "SELECT", 34);
        addSym(ht, "FROM", 35);
        addSym(ht, "WHERE", 36);
        addSym(ht, "OR", 37);
        addSym(ht, "AND", 38);
        addSym(ht, "NOT", 39);
        addSym(ht, "EXISTS", 46);
        return ht;
    }

    private MLexerSymbol findSym(String name, int defaultSym) {
        String s = MStringUtil.cachedToUpperCase(name);
        Object v = syms.get(s);
        if (v != null) {
            int symVal = ((Integer) v).intValue();
            if (symVal == 2) {
                if (s.equals("FALSE"))
                    return Val(2, Boolean.FALSE);
                else
                    return Val(2, Boolean.TRUE);
            } else
                return Val(symVal);
        } else
            return Val(defaultSym, name);
    }

    // Error handling

    void lexicalError(String msg) throws MParserException {
        throw new MParserException("Lexical error in file " + FileName + ", line " + LineNo + ": " + msg +
                in.getLastLines(LineNo));
    }

    /**
     * Creates a new scanner
     * There is also a java.io.InputStream version of this constructor.
     *
     * @param in the java.io.Reader to read input from.
     */
    MDialogSpecLexer(java.io.Reader in) {
        this.yy_reader = in;
    }

    /**
     * Creates a new scanner.
     * There is also java.io.Reader version of this constructor.
     *
     * @param in the java.io.Inputstream to read input from.
     */
    MDialogSpecLexer(java.io.InputStream in) {
        this(new java.io.InputStreamReader(in));
    }

    /**
     * Unpacks the compressed character translation table.
     *
     * @param packed the packed character translation table
     * @return the unpacked character translation table
     */
    private static char[] yy_unpack_cmap(String packed) {
        char[] map = new char[0x10000];
        int i = 0;
        int j = 0;
        while (i < 116) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do
                map[j++] = value;
            while (--count > 0);
        }
        return map;
    }
    private static int [] yy_unpack() {
        int [] trans = new int[1612];
        yy_unpack(yy_packed0, 0, trans);
        return trans;
    }

    private static int yy_unpack(String packed, int offset, int [] trans) {
        int i = 0;  /* index in packed string  */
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
     * Refills the input buffer.
     *
     * @return <code>false</code>, iff there was new input.
     * @exception java.io.IOException  if any I/O-Error occurs
     */
    private boolean yy_refill() throws java.io.IOException {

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
        } else {
            yy_endRead+= numRead;
            return false;
        }
    }


    /**
     * Closes the input stream.
     */
    public final void yyclose() throws java.io.IOException {
        yy_atEOF = true;            /* indicate end of file */
        yy_endRead = yy_startRead;  /* invalidate buffer    */

        if (yy_reader != null)
            yy_reader.close();
    }


    /**
     * Resets the scanner to read from a new input stream.
     * The old reader is closed.
     *
     * All internal variables are reset, the old input stream
     * <b>cannot</b> be reused (internal buffer is discarded and lost).
     * Lexical state is set to <tt>YYINITIAL</tt>.
     *
     * @param reader   the new input stream
     */
    public final void yyreset(java.io.Reader reader) throws java.io.IOException {
        yyclose();
        yy_reader = reader;
        yy_atBOL  = true;
        yy_atEOF  = false;
        yy_startRead = 0;
        yy_endRead = 0;
        yy_pushbackPos = 0;
        yy_markedPos = 0;
        yy_currentPos  = 0;
        yycolumn = 0;
        yychar = 0;
        yyline = 0;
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
     * It is equivalent to yytext().charAt(pos), but faster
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
     * Scans the input until the next token is matched or the end of input is reached.
     */
    public MLexerSymbol yylex() throws java.io.IOException, MParserException {
        int yy_endRead = this.yy_endRead;
        char [] yy_buffer = this.yy_buffer;
        char [] yycmap = MDialogSpecLexer.yycmap;
        int [] yytrans = MDialogSpecLexer.yytrans;
        int [] yy_rowMap = MDialogSpecLexer.yy_rowMap;
        byte [] yy_attr = YY_ATTRIBUTE;

        while (true) {
            int yy_markedPos = this.yy_markedPos;
            yychar+= yy_markedPos-yy_startRead;

            int yy_action = -1;
            yy_startRead = yy_markedPos;
            yy_currentPos = yy_markedPos;
            int yy_lookAhead = yy_markedPos;
            yy_state = yy_lexical_state;

            int yy_input;
            yy_forAction: {
                while (true) {

                    if (yy_lookAhead < yy_endRead)
                        yy_input = yy_buffer[yy_lookAhead++];
                    else if (yy_atEOF) {
                        yy_input = YYEOF;
                        break yy_forAction;
                    } else {
                        this.yy_currentPos  = yy_lookAhead;
                        this.yy_markedPos   = yy_markedPos;
                        boolean eof = yy_refill();
                        yy_lookAhead   = this.yy_currentPos;
                        yy_markedPos   = this.yy_markedPos;
                        yy_buffer      = this.yy_buffer;
                        yy_endRead     = this.yy_endRead;
                        if (eof) {
                            yy_input = YYEOF;
                            break yy_forAction;
                        }
                        yy_input = yy_buffer[yy_lookAhead++];
                    }
                    int yy_next = yytrans[ yy_rowMap[yy_state] +
                            yycmap[yy_input] ];
                    if (yy_next == -1) break yy_forAction;
                    yy_state = yy_next;

                    int yy_attributes = yy_attr[yy_state];
                    if ( (yy_attributes & 1)  == 1) {
                        yy_action = yy_state;
                        yy_markedPos = yy_lookAhead;
                        if ( (yy_attributes & 8)  == 8)
                            break yy_forAction;
                    }

                }
            }
            this.yy_markedPos = yy_markedPos;

            switch (yy_action)
            {
                case 6:
                case 10:
                case 15:
                case 32:
                case 34:
                {
                    lexicalError("unmatched: \'" + yytext() + "\'");
                    break;
                }
                case 7:
                case 18:
                case 57:
                case 69:
                case 77:
                case 80:
                    return findSym(yytext(), 3);
                case 8:
                case 30:
                case 55:
                    try {
                        return Val(8, new Integer(yytext()));
                    } catch (NumberFormatException e) {
                        lexicalError("too large integer: \"" + yytext() + "\"");
                    }
                    break;
                case 9:
                case 31:
                    return Val(15);
                case 11:
                    return Val(19);
                case 12:
                {
                    lexicalError("unterminated popup string: " + yytext());
                    break;
                }
                case 13:
                case 14:
                    LineNo++;
                    break;
                case 16: {
                    return Val(18);
                }
                case 17:
                case 37:
                case 56:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                case 98:
                case 99:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                case 120:
                case 121:
                case 122:
                case 123:
                case 124:
                case 125:
                case 126:
                case 127:
                case 128:
                    break;
                case 19: {
                    return Val(17);
                }
                case 20:
                case 58:
                case 70: {
                    lexicalError("unterminated string: " + yytext());
                    break;
                }
                case 21: {
                    lexicalError("unterminated kernel string: " + yytext());
                    break;
                }
                case 22:
                {
                    yybegin(YYINITIAL);
                    return Val(13);
                }
                case 23: {
                    return Val(40);
                }
                case 24: {
                    return Val(41);
                }
                case 25: {
                    return Val(42);
                }
                case 26: {
                    return Val(43);
                }
                case 27: {
                    return Val(16);
                }
                case 28: {
                    return Val(45);
                }
                case 29: {
                    yybegin(STR1);
                    break;
                }
                case 33: {
                    String tag = yytext();
                    yybegin(YYINITIAL);
                    return findTag(tag);
                }
                case 35:
                case 60:
                case 61: {
                    // beginning of string -> initialize buffer, etc
                    yybegin(STR2);
                    stringLineNo = LineNo;
                    // the matched text may end with a line break, which must be counted
                    if (endsWithNewLine(yytext()))
                        LineNo++;
                    bufInit();
                    break;
                }
                case 36: {
                    // push back the last character to scan it again in state STR3
                    yybegin(STR3);
                    yypushback(1);
                    break;
                }
                case 38:
                case 39:
                    {
                        bufAddChar(yytext().charAt(0));
                        break;
                    }
                case 40:
                case 41: {
                    LineNo++;
                    yybegin(STR2);
                    bufNewLine();
                    break;
                }
                case 42: {
                    yybegin(YYINITIAL);
                    return Val(7, bufFinish());
                }
                case 43: {
                    String s = yytext();
                    return findSym(s.substring(0, s.length() - 1), 4);
                }
                case 44: {
                    String s = yytext();
                    return findSym(s.substring(0, s.length() - 1), 5);
                }
                case 50: {
                    String s = yytext();
                    return Val(7, s.substring(1, s.length() - 1));
                }
                case 51: {
                    String s = yytext();
                    return Val(3, s.substring(1, s.length() - 1));
                }
                case 52: {
                    String s = yytext();
                    if (s.equals("<end")) {
                        yybegin(TAG);
                        return Val(14);
                    } else
                        return findTag(s.substring(1));
                }
                case 53:
                    return Val(50);
                case 54: {
                    return Val(44);
                }
                case 59: {
                    return Val(7, expandString(yytext(), '"'));
                }
                case 62: {
                    bufAddChar(yytext().charAt(1));
                    break;
                }
                case 63:
                case 64: {
                    LineNo++;
                    yybegin(STR2);
                    break;
                }
                case 66:
                case 76:
                    try {
                        return Val(9, new Double(yytext()));
                    } catch (NumberFormatException e) {
                        lexicalError("can't construct double from \"" + yytext() + "\"");
                    }
                    break;
                case 71: {
                    return Val(6, yytext());
                }
                case 74:
                    try {
                        String v = yytext();
                        return Val(10,
                                new Double(v.substring(0, v.length() - 1)));
                    } catch (NumberFormatException e) {
                        lexicalError("can't construct double from \"" + yytext() + "\"");
                    }
                    break;
                case 78: {
                    return Val(12, yytext());
                }
                case 79: {
                    return Val(11, yytext());
                }
                case 81:
                    return Val(52);
                case 82: {
                    return Val(51);
                }
                default:
                    if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
                        yy_atEOF = true;
                        return endOfFile();
                    }
                    else {
                        yy_ScanError(YY_NO_MATCH);
                    }
            }
        }
    }
}
