/*
 * Turns the text of Zalralix.ini into an MZalralixIni. parse builds a parser around an
 * MParserReader; the CUP runtime then calls user_init to create the lexer, pulls tokens through
 * scan and calls the action class for each reduction. The setting action adds each key and value
 * to the parser's single MZalralixIni, and the start action returns that same object as the parse
 * result. scan records the line of each token so report_fatal_error can name it and show the last
 * lines read.
 */
package com.zalralix.api.env.macini;

import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.Reader;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Parser of Zalralix.ini (see MZalralixIniLexer for its form), generated with CUP. Every setting
 * read is added to a new MZalralixIni; a later setting of the same name replaces an earlier one.
 */
public class MZalralixIniParser extends lr_parser implements IMParserError {

	/**
	 * Packed CUP tables; their production numbers are the cases of CUP$MZalralixIniParser$actions,
	 * so tables and switch have to change together.
	 */
	protected static final short[][] _production_table = unpackFromStrings(new String[] {
		"\000\005\000\002\002\004\000\002\002\003\000\002\003" +
		"\002\000\002\003\004\000\002\004\005" });

	protected static final short[][] _action_table = unpackFromStrings(new String[] {
		"\000\010\000\006\002\uffff\004\uffff\001\002\000\004\002" +
		"\012\001\002\000\006\002\000\004\007\001\002\000\006" +
		"\002\ufffe\004\ufffe\001\002\000\004\006\010\001\002\000" +
		"\004\005\011\001\002\000\006\002\ufffd\004\ufffd\001\002" +
		"\000\004\002\001\001\002" });

	protected static final short[][] _reduce_table = unpackFromStrings(new String[] {
		"\000\010\000\006\002\003\003\004\001\001\000\002\001" +
		"\001\000\004\004\005\001\001\000\002\001\001\000\002" +
		"\001\001\000\002\001\001\000\002\001\001\000\002\001" +
		"\001" });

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
	protected CUP$MZalralixIniParser$actions action_obj;

	/**
	 * The runtime calls this before parsing; do_action forwards every reduction to the object made
	 * here.
	 */
	@Override
	protected void init_actions() {
		action_obj = new CUP$MZalralixIniParser$actions(this);
	}

	@Override
	public Symbol do_action(final int act_num, final lr_parser parser, final Stack stack, final int top)
			throws java.lang.Exception {
		return action_obj.CUP$MZalralixIniParser$do_action(act_num, parser, stack, top);
	}

	/**
	 * Fixed numbers the tables were built with: state 0 and production 0 start the parse, terminal
	 * 0 is EOF and 1 is error.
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

	private final MParserReader in;
	private final String FileName;
	/**
	 * The one result object of this parser; parse creates a new parser for every call, so each
	 * call gets its own MZalralixIni.
	 */
	private final MZalralixIni zalralixIni = MZalralixIni.create();
	private MZalralixIniLexer lexer;
	private int LineNo;

	private MZalralixIniParser(final Reader reader, final String fileName) {
		super();
		in = new MParserReader(reader);
		FileName = fileName;
	}

	/**
	 * Parses the settings read from reader; fileName names the file in errors.
	 */
	public static MZalralixIni parse(final Reader reader, final String fileName) throws MParserException {
		// The value of the start symbol is the MZalralixIni from production 0. MParserException
		// passes through unchanged; any other exception, from the reader or the runtime, is
		// wrapped in MInternalError.
		try {
			return (MZalralixIni) new MZalralixIniParser(reader, fileName).parse().value;
		}
		catch (final MParserException mpe) {
			throw mpe;
		}
		catch (final Exception e) {
			throw new MInternalError(e);
		}
	}

	MZalralixIni getZalralixIni() {
		return zalralixIni;
	}

	@Override
	public void user_init() throws java.lang.Exception {
		// The lexer reads the same MParserReader that error messages take their last lines from.
		lexer = new MZalralixIniLexer(in, FileName);
	}

	@Override
	public Symbol scan() throws java.lang.Exception {
		final MLexerSymbol t = lexer.yylex();
		// LineNo follows the last token read, which can lie past the actual error; hence "(or
		// before)" in the message.
		LineNo = t.getLineNo();
		return t;
	}

	@Override
	public void semError(final String msg) throws MParserException {
		report_fatal_error(msg, null);
	}

	/**
	 * Left empty so an error is reported once, as the exception from unrecovered_syntax_error.
	 */
	@Override
	public void syntax_error(final Symbol cur_token) {
	}

	@Override
	public void unrecovered_syntax_error(final Symbol cur_token) throws java.lang.Exception {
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

/**
 * Parser actions, one case per production: each reads its right-hand symbols from the stack
 * (top - 0 is the last) and returns the Symbol of its left-hand side.
 */
class CUP$MZalralixIniParser$actions {

	private final MZalralixIniParser parser;

	CUP$MZalralixIniParser$actions(final MZalralixIniParser parser) {
		this.parser = parser;
	}

	public final Symbol CUP$MZalralixIniParser$do_action(
		final int act_num,
		final lr_parser parser,
		final Stack stack,
		final int top)
			throws java.lang.Exception {
		switch (act_num) {
			// $START ::= ini EOF
			case 0: {
				final Object ini = ((Symbol) stack.elementAt(top - 1)).value;
				// Spans from the start of ini to the end of EOF; done_parsing ends the run with
				// the MZalralixIni as its value.
				final Symbol result = new Symbol(0, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, ini);
				parser.done_parsing();
				return result;
			}
			// ini ::= settings
			case 1:
				// ini yields the shared MZalralixIni; the settings symbols carry null because each
				// setting is already stored when reduced.
				return new Symbol(1, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, this.parser.getZalralixIni());
			// settings ::=
			case 2:
				return new Symbol(2, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, null);
			// settings ::= settings setting
			case 3:
				return new Symbol(2, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, null);
			// setting ::= IDENT EQUALS VALUE
			case 4: {
				// IDENT is at top - 2, EQUALS at top - 1, VALUE on top; a line "Port = 80" adds
				// key Port with value 80, and "Port =" adds an empty value.
				final String key = (String) ((Symbol) stack.elementAt(top - 2)).value;
				final String value = (String) ((Symbol) stack.elementAt(top - 0)).value;
				this.parser.getZalralixIni().addConfigurationSetting(key, value);
				return new Symbol(3, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, null);
			}
			default:
				throw new Exception("Invalid action number found in internal parse table");
		}
	}
}
