/*
 * Reads the menu-menu specification and returns the MMenuMenu it describes. parse wraps the reader
 * in an MParserReader and hands control to the CUP runtime, which calls user_init to create the
 * lexer, pulls tokens through scan and calls the action class for each reduction. The dialog list
 * given to parse stays with the parser for getCorrectNameCasing. scan keeps the line of the latest
 * token for report_fatal_error, which ends parsing and throws with the file name and the last
 * lines read.
 */
package com.zalralix.api.env.menumenu;

import com.zalralix.api.env.MDialogList;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.Reader;

/**
 * Parser of the menu-menu specification (see MMenuMenuLexer for its form), generated with CUP
 * from the grammar whose productions CUP$MMenuMenuParser$actions reduces. Dialog names get the
 * casing of the dialog list.
 */
public class MMenuMenuParser extends java_cup.runtime.lr_parser
		implements IMParserError {

	/**
	 * Fixed name used in error messages, because the specification comes from a Reader that
	 * carries no file name.
	 */
	private static final String FileName = "menu-menu";

	/**
	 * Packed CUP tables; their terminal numbers are the codes in MMenuMenuSymbols and their
	 * production numbers the cases of CUP$MMenuMenuParser$actions, so all three change together.
	 */
	protected static final short[][] _production_table = unpackFromStrings(new String[] {
		"\000\025\000\002\002\004\000\002\002\004\000\002\003" +
		"\002\000\002\003\004\000\002\004\005\000\002\005\002" +
		"\000\002\005\004\000\002\006\003\000\002\006\003\000" +
		"\002\007\006\000\002\010\003\000\002\010\003\000\002" +
		"\010\003\000\002\010\003\000\002\011\005\000\002\012" +
		"\005\000\002\012\005\000\002\013\005\000\002\014\003" +
		"\000\002\015\003\000\002\015\003" });

	protected static final short[][] _action_table = unpackFromStrings(new String[] {
		"\000\042\000\020\002\ufffc\004\ufffc\005\ufffc\007\ufffc\010" +
		"\ufffc\012\ufffc\013\ufffc\001\002\000\004\002\044\001\002" +
		"\000\020\002\uffff\004\uffff\005\013\007\011\010\016\012" +
		"\007\013\022\001\002\000\022\002\ufff9\004\ufff9\005\ufff9" +
		"\006\ufff9\007\ufff9\010\ufff9\012\ufff9\013\ufff9\001\002\000" +
		"\004\016\042\001\002\000\022\002\ufff7\004\ufff7\005\ufff7" +
		"\006\ufff7\007\ufff7\010\ufff7\012\ufff7\013\ufff7\001\002\000" +
		"\004\016\036\001\002\000\006\002\000\004\032\001\002" +
		"\000\004\016\027\001\002\000\022\002\ufff4\004\ufff4\005" +
		"\ufff4\006\ufff4\007\ufff4\010\ufff4\012\ufff4\013\ufff4\001\002" +
		"\000\022\002\ufffa\004\ufffa\005\ufffa\006\ufffa\007\ufffa\010" +
		"\ufffa\012\ufffa\013\ufffa\001\002\000\006\011\024\016\023" +
		"\001\002\000\022\002\ufffb\004\ufffb\005\ufffb\006\ufffb\007" +
		"\ufffb\010\ufffb\012\ufffb\013\ufffb\001\002\000\022\002\ufff6" +
		"\004\ufff6\005\ufff6\006\ufff6\007\ufff6\010\ufff6\012\ufff6\013" +
		"\ufff6\001\002\000\022\002\ufff5\004\ufff5\005\ufff5\006\ufff5" +
		"\007\ufff5\010\ufff5\012\ufff5\013\ufff5\001\002\000\022\002" +
		"\uffef\004\uffef\005\uffef\006\uffef\007\uffef\010\uffef\012\uffef" +
		"\013\uffef\001\002\000\004\016\026\001\002\000\004\016" +
		"\025\001\002\000\022\002\ufff1\004\ufff1\005\ufff1\006\ufff1" +
		"\007\ufff1\010\ufff1\012\ufff1\013\ufff1\001\002\000\022\002" +
		"\ufff2\004\ufff2\005\ufff2\006\ufff2\007\ufff2\010\ufff2\012\ufff2" +
		"\013\ufff2\001\002\000\016\005\ufffc\006\ufffc\007\ufffc\010" +
		"\ufffc\012\ufffc\013\ufffc\001\002\000\016\005\013\006\031" +
		"\007\011\010\016\012\007\013\022\001\002\000\022\002" +
		"\ufff8\004\ufff8\005\ufff8\006\ufff8\007\ufff8\010\ufff8\012\ufff8" +
		"\013\ufff8\001\002\000\004\016\034\001\002\000\006\002" +
		"\ufffe\004\ufffe\001\002\000\020\002\ufffc\004\ufffc\005\ufffc" +
		"\007\ufffc\010\ufffc\012\ufffc\013\ufffc\001\002\000\020\002" +
		"\ufffd\004\ufffd\005\013\007\011\010\016\012\007\013\022" +
		"\001\002\000\006\014\041\015\037\001\002\000\022\002" +
		"\uffed\004\uffed\005\uffed\006\uffed\007\uffed\010\uffed\012\uffed" +
		"\013\uffed\001\002\000\022\002\ufff3\004\ufff3\005\ufff3\006" +
		"\ufff3\007\ufff3\010\ufff3\012\ufff3\013\ufff3\001\002\000\022" +
		"\002\uffee\004\uffee\005\uffee\006\uffee\007\uffee\010\uffee\012" +
		"\uffee\013\uffee\001\002\000\004\016\043\001\002\000\022" +
		"\002\ufff0\004\ufff0\005\ufff0\006\ufff0\007\ufff0\010\ufff0\012" +
		"\ufff0\013\ufff0\001\002\000\004\002\001\001\002" });

	protected static final short[][] _reduce_table = unpackFromStrings(new String[] {
		"\000\042\000\006\002\003\005\004\001\001\000\002\001" +
		"\001\000\022\003\011\006\016\007\005\010\014\011\007" +
		"\012\017\013\020\014\013\001\001\000\002\001\001\000" +
		"\002\001\001\000\002\001\001\000\002\001\001\000\004" +
		"\004\032\001\001\000\002\001\001\000\002\001\001\000" +
		"\002\001\001\000\002\001\001\000\002\001\001\000\002" +
		"\001\001\000\002\001\001\000\002\001\001\000\002\001" +
		"\001\000\002\001\001\000\002\001\001\000\002\001\001" +
		"\000\004\005\027\001\001\000\020\006\016\007\005\010" +
		"\014\011\007\012\017\013\020\014\013\001\001\000\002" +
		"\001\001\000\002\001\001\000\002\001\001\000\004\005" +
		"\034\001\001\000\020\006\016\007\005\010\014\011\007" +
		"\012\017\013\020\014\013\001\001\000\004\015\037\001" +
		"\001\000\002\001\001\000\002\001\001\000\002\001\001" +
		"\000\002\001\001\000\002\001\001\000\002\001\001" });

	@Override
	public short[][] production_table() {
		return _production_table;
	}

	@Override
	public short[][] action_table() {
		return _action_table;
	}

	@Override
	public short[][] reduce_table() {
		return _reduce_table;
	}

	/** instance of the action object */
	protected CUP$MMenuMenuParser$actions action_obj;

	/**
	 * The runtime calls this before parsing; do_action forwards every reduction to the object made
	 * here.
	 */
	@Override
	protected void init_actions() {
		action_obj = new CUP$MMenuMenuParser$actions(this);
	}

	@Override
	public java_cup.runtime.Symbol do_action(
			final int act_num,
			final java_cup.runtime.lr_parser parser,
			final java.util.Stack stack,
			final int top)
					throws java.lang.Exception {
		return action_obj.CUP$MMenuMenuParser$do_action(act_num, parser, stack, top);
	}

	/**
	 * Fixed numbers the tables were built with: state 0 and production 0 start the parse, and
	 * terminals 0 and 1 are EOF and error as in MMenuMenuSymbols.
	 */
	@Override
	public int start_state() {
		return 0;
	}

	@Override
	public int start_production() {
		return 0;
	}

	@Override
	public int EOF_sym() {
		return 0;
	}

	@Override
	public int error_sym() {
		return 1;
	}

	/**
	 * in is shared by the lexer, which reads from it, and by report_fatal_error, which quotes its
	 * last lines.
	 */
	private final MParserReader in;
	private final MDialogList dialogList;
	private MMenuMenuLexer lexer;
	/**
	 * Line of the most recently scanned token, set by scan.
	 */
	private int LineNo;

	private MMenuMenuParser(final Reader reader, final MDialogList dialogList) {
		super();
		in = new MParserReader(reader);
		this.dialogList = dialogList;
	}

	/**
	 * Parses the menu-menu specification read from reader.
	 */
	public static MMenuMenu parse(final Reader reader, final MDialogList dialogList) throws MParserException {
		// The value of the start symbol is the MMenuMenu. MParserException passes through
		// unchanged; any other exception, from the reader or the runtime, is wrapped in
		// MInternalError.
		try {
			return (MMenuMenu) new MMenuMenuParser(reader, dialogList).parse().value;
		}
		catch (final MParserException mpe) {
			throw mpe;
		}
		catch (final Exception e) {
			throw new MInternalError(e);
		}
	}

	@Override
	public void user_init() throws java.lang.Exception {
		// The runtime calls user_init at the start of parse(), before the first scan.
		lexer = new MMenuMenuLexer(in, FileName);
	}

	@Override
	public java_cup.runtime.Symbol scan() throws java.lang.Exception {
		// Every token passes here, so LineNo always belongs to the last token read, which can lie
		// past the actual error; hence "(or before)" in messages.
		final MLexerSymbol t = lexer.yylex();
		LineNo = t.getLineNo();
		return t;
	}

	/**
	 * The name as the dialog list spells it.
	 */
	String getCorrectNameCasing(final String name) {
		// Delegates to the dialog list; what comes back for a name the list does not hold depends
		// on MDialogList.
		return dialogList.getCorrectNameCasing(name);
	}

	@Override
	public void semError(final String msg) throws MParserException {
		// Semantic errors from the actions take the same path as syntax errors, so both stop
		// parsing with an MParserException.
		report_fatal_error(msg, null);
	}

	/**
	 * Left empty so an error is reported once, as the exception from unrecovered_syntax_error.
	 */
	@Override
	public void syntax_error(final java_cup.runtime.Symbol cur_token) {
	}

	@Override
	public void unrecovered_syntax_error(final java_cup.runtime.Symbol cur_token) throws java.lang.Exception {
		// The token is not part of the message; the line comes from LineNo.
		report_fatal_error("Syntax error", cur_token);
	}

	@Override
	public void report_fatal_error(final String message, final Object info) throws MParserException {
		// done_parsing stops the runtime's loop before the exception leaves it.
		done_parsing();
		throw new MParserException("File " + FileName + ", line " + LineNo + " (or before):\n" + message
				+ in.getLastLines(LineNo));
	}
}
