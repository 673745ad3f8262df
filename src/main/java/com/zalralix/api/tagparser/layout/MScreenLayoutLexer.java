package com.zalralix.api.tagparser.layout;

import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MScreenLayoutParserException;
import com.zalralix.util.MStringUtil;

import java.util.StringTokenizer;

class MScreenLayoutLexer {
	MScreenLayoutLexer(MParserReader in, String layoutName) {
		this(in);
		this.in = in;
		this.layoutName = layoutName;
	}

	private MParserReader in;

	private int LineNo = 1;
	private String layoutName;

	private MLexerSymbol Val(int type, Object value) {
		return new MLexerSymbol(type, yychar, yychar + yylength(), value,
				LineNo);
	}

	private MLexerSymbol Val(int type) {
		return new MLexerSymbol(type, yychar, yychar + yylength(), null, LineNo);
	}

	void checkStringLength(String s, String desc) throws MParserException {
		if (s.length() > 255) {
			final int TRUNCATE_LENGTH = 40;
			int max = Math.min(TRUNCATE_LENGTH,
					255);
			lexicalError(desc + " \""
					+ s.substring(0, max)
					+ " ......\""
					+ " is too long ("
					+ s.length()
					+ " characters);"
					+ " only " + 255
					+ " characters are allowed");
		}
	}

	void lexicalError(String str) throws MParserException {
		throw new MScreenLayoutParserException(
				"Lexical error in layout " + layoutName + ", line " +
						LineNo + ": " + str + in.getLastLines(LineNo));
	}

	/** this character denotes the end of file */
	public final static int YYEOF = -1;

	/** initial size of the lookahead buffer */
	private final static int YY_BUFFERSIZE = 16384;

	/** lexical states */
	public final static int YYINITIAL = 0;
	public final static int TAG = 1;

	/** translates characters to character classes */
	final private static String yycmap_packed = "\t\0\u0001\u0005\u0001\u0007\u0001\0\u0001\u0005\u0001\u0006\u0012\0\u0001\u0005\u0001\0\u0001\n\u0001\b\u0003\0"
			+ "\u0001\u000b\u0001\u0011\u0001\u0012\u0001\0\u0001\u000f\u0001\u0018\u0001\u0003\u0001\u0004\u0001\0\n\u0002\u0001\u0010"
			+ "\u0001\u0017\u0001\f\u0001\u000e\u0001\r\u0002\0\u000f\u0001\u0001\t\n\u0001\u0001\u0015\u0001\0\u0001\u0016\u0001\0"
			+ "\u0001\u0001\u0001\0\u000f\u0001\u0001\t\n\u0001\u0001\u0013\u0001\0\u0001\u0014G\0\u0002\u0001\u0011\0\u0001\u0001" +
			"\f\0\u0002\u0001\u0011\0\u0001\u0001\uff07\0";

	/** translates characters to character classes */
	final private static char[] yycmap = yy_unpack_cmap(yycmap_packed);

	/** translates a DFA state to the start of its row in the transition table */
	final private static int[] yy_rowMap = { 0, 25, 50, 75, 100,
			125, 50, 150, 175, 50, 200, 225, 250, 50, 50, 50, 50, 50,
			50, 50, 50, 50, 50, 50, 50, 50, 275, 300, 325, 350, 375,
			400, 425, 325 };

	/* error codes */
	final private static int YY_UNKNOWN_ERROR = 0;
	final private static int YY_ILLEGAL_STATE = 1;
	final private static int YY_NO_MATCH = 2;
	final private static int YY_PUSHBACK_2BIG = 3;

	/* error messages for the codes above */
	final private static String YY_ERROR_MSG[] = {
			"Unkown internal scanner error",
			"Internal error: unknown state",
			"Error: could not match input",
			"Error: pushback value was too large" };

	/* attributes of the DFA states: bit 1 = accepting, bit 8 = final */
	final private static byte YY_ATTRIBUTE[] = { 0, 0, 9, 1, 1, 1, 9, 1,
			1, 9, 1, 1, 1, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 1, 1,
			0, 1, 0, 1, 1, 1 };

	/** the input device */
	private java.io.Reader yy_reader;

	/** the current state of the DFA */
	private int yy_state;

	/** the current lexical state */
	private int yy_lexical_state = YYINITIAL;

	/**
	 * this buffer contains the current text to be matched and is the source of
	 * the yytext() string
	 */
	private char yy_buffer[] = new char[YY_BUFFERSIZE];

	/** the textposition at the last accepting state */
	private int yy_markedPos;

	/** the textposition at the last state to be included in yytext */
	private int yy_pushbackPos;

	/** the current text position in the buffer */
	private int yy_currentPos;

	/** startRead marks the beginning of the yytext() string in the buffer */
	private int yy_startRead;

	/** endRead marks the last character in the buffer, that has been read from
	 * input */
	private int yy_endRead;

	/** number of newlines encountered up to the start of the matched text */
	private int yyline;

	/** the number of characters up to the start of the matched text */
	private int yychar;

	/** the number of characters from the last newline up to the start of the
	 * matched text */
	private int yycolumn;

	/** yy_atBOL == true <=> the scanner is currently at the beginning of a
	 * line */
	private boolean yy_atBOL = true;

	/** yy_atEOF == true <=> the scanner is at the EOF */
	private boolean yy_atEOF;

	/** the packed DFA state transition table */
	private static final String yy_packed0 = "\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0006\u0001\u0007\u0001\b\u0001\t\u0001\n\u0001\u000b"
			+ "\u0001\u0004\u0001\f\u0001\r\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014"
			+ "\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u0003\u0001\u001b\u0001\u0003\u0001\u001c"
			+ "\u0001\u0003\u0001\b\u0001\t\u0001\n\u0001\u0003\u0001\u001b\u000f\u0003\u001a\0\u0002\u0004\u0006\0\u0001\u0004\u0011\0"
			+ "\u0001\u0005\u0001\0\u0001\u001d\u0016\0\u0001\u0005\u0001\u001e\u001a\0\u0001\b\u001a\0\u0001\n\u001a\0\u0001\u001f\u000f\0"
			+ "\u0006\f\u0002\0\u0002\f\u0001 \u000e\f\u0006\r\u0002\0\u0003\r\u0001!\r\r\u0001\0\u0002\u001b\u0006\0\u0001\u001b\u0012\0"
			+ "\u0001\u001e\u0017\0\u0001\"\u0016\0\u0006\u001e\u0002\0\u0011\u001e\n\0\u0001\f\u0001\r\u0017\0\u0001\f\u0019\0\u0001\r\r\0";

	/** the unpacked DFA state transition table */
	private static final int yytrans[] = yy_unpack();

	/**
	 * creates a new lexer, that reads from instream.
	 */
	MScreenLayoutLexer(java.io.InputStream instream) {
		this(new java.io.InputStreamReader(instream));
	}

	/**
	 * creates a new lexer, that reads from reader.
	 */
	MScreenLayoutLexer(java.io.Reader reader) {
		this.yy_reader = reader;
	}

	/**
	 * unpacks the compressed DFA transition table (represented by a String)
	 */
	private static int[] yy_unpack() {
		int[] trans = new int[450];
		int offset = 0;
		offset = yy_unpack(yy_packed0, offset, trans);
		return trans;
	}

	/**
	 * unpacks the compressed DFA transition table (represented by a String),
	 * starting at offset
	 */
	private static int yy_unpack(String packed, int offset, int[] trans) {
		int i = 0; /* index in packed string */
		int j = offset; /* index in unpacked array */
		int l = packed.length();
		while (i < l) {
			int count = packed.charAt(i++);
			int value = packed.charAt(i++);
			value--;
			do
				trans[j++] = value;
			while (--count > 0);
		}
		return j;
	}

	/**
	 * unpacks the compressed character translation table (represented by a
	 * String)
	 */
	private static char[] yy_unpack_cmap(String packed) {
		char[] map = new char[0x10000];
		int i = 0; /* index in packed string */
		int j = 0; /* index in unpacked array */
		while (i < 104) {
			int count = packed.charAt(i++);
			char value = packed.charAt(i++);
			do
				map[j++] = value;
			while (--count > 0);
		}
		return map;
	}

	/**
	 * the buffer refill method
	 */
	private boolean yy_refill() throws java.io.IOException {

		/* first: make room in the buffer, if necessary */
		if (yy_startRead > 0) {
			System.arraycopy(yy_buffer, yy_startRead, yy_buffer, 0,
					yy_endRead - yy_startRead);
			yy_endRead -= yy_startRead;
			yy_currentPos -= yy_startRead;
			yy_markedPos -= yy_startRead;
			yy_pushbackPos -= yy_startRead;
			yy_startRead = 0;
		}

		/* is the buffer big enough? */
		if (yy_currentPos >= yy_buffer.length) {
			/* if not: blow it up */
			char newBuffer[] = new char[yy_currentPos * 2];
			System.arraycopy(yy_buffer, 0, newBuffer, 0, yy_buffer.length);
			yy_buffer = newBuffer;
		}

		/* finally: fill the buffer with new input */
		int numRead = yy_reader.read(yy_buffer, yy_endRead, yy_buffer.length
				- yy_endRead);

		if (numRead < 0) {
			return true;
		} else {
			yy_endRead += numRead;
			return false;
		}
	}

	/**
	 * closes the input stream.
	 */
	final public void yyclose() throws java.io.IOException {
		yy_atEOF = true; /* indicate end of file */
		yy_endRead = yy_startRead; /* invalidate buffer */

		if (yy_reader != null) {
			yy_reader.close();
		}
	}

	/**
	 * closes the current stream, and resets the scanner to read from reader.
	 */
	final public void yyreset(java.io.Reader reader) throws java.io.IOException {
		yyclose();
		this.yy_reader = reader;
		this.yy_atBOL = true;
		this.yy_atEOF = false;
		this.yy_startRead = 0;
		this.yy_endRead = 0;
		this.yy_pushbackPos = 0;
		this.yy_markedPos = 0;
		this.yy_currentPos = 0;
		this.yycolumn = 0;
		this.yychar = 0;
		this.yyline = 0;
		this.yy_lexical_state = YYINITIAL;
	}

	/**
	 * returns the current lexical state.
	 */
	final public int yystate() {
		return yy_lexical_state;
	}

	/**
	 * enters a new lexical state
	 */
	final public void yybegin(int newState) {
		yy_lexical_state = newState;
	}

	/**
	 * returns the text matched by the current rule.
	 */
	final public String yytext() {
		return new String(yy_buffer, yy_startRead, yy_markedPos - yy_startRead);
	}

	/**
	 * returns the character at position pos from the matched text.
	 */
	final public char yycharat(int pos) {
		return yy_buffer[yy_startRead + pos];
	}

	/**
	 * returns the length of the matched text region.
	 */
	final public int yylength() {
		return yy_markedPos - yy_startRead;
	}

	/**
	 * reports an error that occured while scanning.
	 */
	private void yy_ScanError(int code) {
		String message;
		try {
			message = YY_ERROR_MSG[code];
		} catch (ArrayIndexOutOfBoundsException e) {
			message = YY_ERROR_MSG[YY_UNKNOWN_ERROR];
		}

		throw new Error(message);
	}

	/**
	 * pushes the specified amount of characters back into the input stream.
	 **/
	private void yypushback(int number) {
		if (number > yylength()) {
			yy_ScanError(YY_PUSHBACK_2BIG);
		}
		yy_markedPos -= number;
	}

	/**
	 * resumes scanning until the next regular expression is matched, the end of
	 * input is encountered or an I/O-Error occurs.
	 */

	public MLexerSymbol yylex() throws java.io.IOException,
			MParserException {
		int yy_input; /* current input character */
		int yy_action; /* action of the last accepting state */

		/* cached fields: */
		int yy_currentPos_l;
		int yy_markedPos_l;
		int yy_endRead_l = yy_endRead;
		char[] yy_buffer_l = yy_buffer;
		char[] yycmap_l = yycmap;

		int[] yytrans_l = yytrans;
		int[] yy_rowMap_l = yy_rowMap;
		byte[] yy_attr_l = YY_ATTRIBUTE;

		while (true) {
			yy_markedPos_l = yy_markedPos;

			yychar += yy_markedPos_l - yy_startRead;

			yy_action = -1;

			yy_currentPos_l = yy_currentPos = yy_startRead = yy_markedPos_l;

			yy_state = yy_lexical_state;

			yy_forAction: {
				while (true) {

					if (yy_currentPos_l < yy_endRead_l) {
						yy_input = yy_buffer_l[yy_currentPos_l++];
					} else if (yy_atEOF) {
						yy_input = YYEOF;
						break yy_forAction;
					} else {
						// store back cached positions
						yy_currentPos = yy_currentPos_l;
						yy_markedPos = yy_markedPos_l;
						boolean eof = yy_refill();
						// get translated positions and possibly new buffer
						yy_currentPos_l = yy_currentPos;
						yy_markedPos_l = yy_markedPos;
						yy_buffer_l = yy_buffer;
						yy_endRead_l = yy_endRead;
						if (eof) {
							yy_input = YYEOF;
							break yy_forAction;
						} else {
							yy_input = yy_buffer_l[yy_currentPos_l++];
						}
					}
					int yy_next = yytrans_l[yy_rowMap_l[yy_state]
							+ yycmap_l[yy_input]];
					if (yy_next == -1)
						break yy_forAction;
					yy_state = yy_next;

					int yy_attributes = yy_attr_l[yy_state];
					if ((yy_attributes & 1) == 1) {
						yy_action = yy_state;
						yy_markedPos_l = yy_currentPos_l;
						if ((yy_attributes & 8) == 8)
							break yy_forAction;
					}

				}
			}

			// store back cached position
			yy_markedPos = yy_markedPos_l;

			switch (yy_action) {

			case 2:
			case 10:
			case 27:
			{
				lexicalError("unmatched: '" + yytext() + "'");
			}
			case 35:
				break;

			case 3:
			{
				String s = yytext();
				if (s.equals("false"))
					return Val(MScreenLayoutSymbols.BOOLEAN,
							Boolean.FALSE);
				if (s.equals("true"))
					return Val(MScreenLayoutSymbols.BOOLEAN,
							Boolean.TRUE);

				checkStringLength(s, "identifier");

				return Val(MScreenLayoutSymbols.ID, s);
			}
			case 36:
				break;

			case 4:
			{
				try {
					return Val(MScreenLayoutSymbols.INTEGER,
							new Integer(yytext()));
				} catch (NumberFormatException e) {
					lexicalError("too large integer: \"" + yytext() + "\"");
				}
			}
			case 37:
				break;

			case 5:
			{
				return Val(MScreenLayoutSymbols.MINUS);
			}
			case 38:
				break;

			case 6:
			{
				return Val(MScreenLayoutSymbols.DOT);
			}
			case 39:
				break;

			case 7:
			case 29:
			case 40:
			case 61:
				break;

			case 8:
			case 9:
			{
				LineNo++;
			}
			case 41:
				break;

			case 11:
			{
				lexicalError("unterminated string: " + yytext());
			}
			case 42:
				break;

			case 12:
			{
				lexicalError("unterminated f-string: " + yytext());
			}
			case 43:
				break;

			case 13:
			{
				yybegin(TAG);
			}
			case 44:
				break;

			case 14:
			{
				return Val(MScreenLayoutSymbols.RB);
			}
			case 45:
				break;

			case 15:
			{
				return Val(MScreenLayoutSymbols.EQUAL);
			}
			case 46:
				break;

			case 16:
			{
				return Val(MScreenLayoutSymbols.PLUS);
			}
			case 47:
				break;

			case 17:
			{
				return Val(MScreenLayoutSymbols.COLON);
			}
			case 48:
				break;

			case 18:
			{
				return Val(MScreenLayoutSymbols.LPAR);
			}
			case 49:
				break;

			case 19:
			{
				return Val(MScreenLayoutSymbols.RPAR);
			}
			case 50:
				break;

			case 20:
			{
				return Val(MScreenLayoutSymbols.LCURLY);
			}
			case 51:
				break;

			case 21:
			{
				return Val(MScreenLayoutSymbols.RCURLY);
			}
			case 52:
				break;

			case 22:
			{
				return Val(MScreenLayoutSymbols.LBRACKET);
			}
			case 53:
				break;

			case 23:
			{
				return Val(MScreenLayoutSymbols.RBRACKET);
			}
			case 54:
				break;

			case 24:
			{
				return Val(MScreenLayoutSymbols.SEMICOLON);
			}
			case 55:
				break;

			case 25:
			{
				return Val(MScreenLayoutSymbols.COMMA);
			}
			case 56:
				break;

			case 26:
			{
				String s = yytext();

				if (s.equals("end"))
					return Val(MScreenLayoutSymbols.END);
				else
					yybegin(YYINITIAL);

				if (s.equals("mdl"))
					return Val(MScreenLayoutSymbols.MDL);
				if (s.equals("layout"))
					return Val(MScreenLayoutSymbols.LAYOUT);
				if (s.equals("singlepane"))
					return Val(MScreenLayoutSymbols.SINGLEPANE);
				if (s.equals("dualpane"))
					return Val(MScreenLayoutSymbols.DUALPANE);
				if (s.equals("tablepane"))
					return Val(MScreenLayoutSymbols.TABLEPANE);
				if (s.equals("group"))
					return Val(MScreenLayoutSymbols.GROUP);
				if (s.equals("text"))
					return Val(MScreenLayoutSymbols.TEXT);
				if (s.equals("title"))
					return Val(MScreenLayoutSymbols.TITLE);
				if (s.equals("field"))
					return Val(MScreenLayoutSymbols.FIELD);
				if (s.equals("var"))
					return Val(MScreenLayoutSymbols.VAR);
				if (s.equals("island"))
					return Val(MScreenLayoutSymbols.ISLAND);
				if (s.equals("array"))
					return Val(MScreenLayoutSymbols.ARRAY);
				if (s.equals("image"))
					return Val(MScreenLayoutSymbols.IMAGE);
				if (s.equals("plugin"))
					return Val(MScreenLayoutSymbols.PLUGIN);
				if (s.equals("row"))
					return Val(MScreenLayoutSymbols.ROW);
				if (s.equals("buttons"))
					return Val(MScreenLayoutSymbols.BUTTONS);
				if (s.equals("action"))
					return Val(MScreenLayoutSymbols.ACTION);
				if (s.equals("availableactions"))
					return Val(MScreenLayoutSymbols.AVAILABLEACTIONS);
				if (s.equals("shortcut"))
					return Val(MScreenLayoutSymbols.SHORTCUT);
				if (s.equals("availableshortcuts"))
					return Val(MScreenLayoutSymbols.AVAILABLESHORTCUTS);
				if (s.equals("dropdownbutton"))
					return Val(MScreenLayoutSymbols.DROPDOWNBUTTON);
				if (s.equals("parameters"))
					return Val(MScreenLayoutSymbols.PARAMETERS);
				if (s.equals("parameter"))
					return Val(MScreenLayoutSymbols.PARAMETER);
				if (s.equals("parameterlist"))
					return Val(MScreenLayoutSymbols.PARAMETERLIST);
				if (s.equals("parametermap"))
					return Val(MScreenLayoutSymbols.PARAMETERMAP);
				lexicalError("unknown tag: " + yytext());
			}
			case 57:
				break;

			case 31:
			{
				String s = MStringUtil.expandString(yytext(),
						'"');

				checkStringLength(s, "string");

				return Val(MScreenLayoutSymbols.STRING, s);
			}
			case 58:
				break;

			case 32:
			{
				String s = MStringUtil.expandString(yytext(),
						'\'');

				checkStringLength(s, "string");

				return Val(MScreenLayoutSymbols.FSTRING, s);
			}
			case 59:
				break;

			case 33:
			{
				String s = yytext();
				StringTokenizer tokenizer = new StringTokenizer(s, ".");
				tokenizer.nextToken();
				if (tokenizer.nextToken().length() > 3) {
					lexicalError("the decimal of the number \"" + s
							+ "\" has more than " + 3 +
							" decimal digits");
				}
				try {
					return Val(MScreenLayoutSymbols.REAL,
							new Double(s));
				} catch (NumberFormatException e) {
					lexicalError("can't construct double from \"" + yytext()
							+ "\"");
				}
			}
			case 60:
				break;

			default:
				if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
					yy_atEOF = true;
					return Val(MScreenLayoutSymbols.EOF);
				} else {
					yy_ScanError(YY_NO_MATCH);
				}
			}
		}
	}

}
