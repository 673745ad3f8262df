package com.zalralix.api.tagparser.layout;

import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MScreenLayoutParserException;

import java.io.Reader;
import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class MScreenLayoutParser extends lr_parser implements IMParserError {

	public MScreenLayoutParser() {}

	public MScreenLayoutParser(Scanner s) {
		super(s);
	}

	//dummy
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected final static short _production_table[][] = unpackFromStrings(new String[] {
			""
	});

	@Override
	public short[][] production_table() {return _production_table; }

	//dummy
	protected final static short _action_table[][] = unpackFromStrings(new String[] {
			""
	});

	@Override
	public short[][] action_table() {return _action_table; }

	//dummy
	protected final static short _reduce_table[][] = unpackFromStrings(new String[] {
			""
	});

	@Override
	public short[][] reduce_table() {return _reduce_table; }

	@Override
	protected void init_actions() {
		action_obj = new CUP$MScreenLayoutParser$actions(this);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top) throws java.lang.Exception {
		return action_obj.CUP$MScreenLayoutParser$do_action(act_num, parser, stack, top);
	}

	@Override
	public int start_state() {return 0; }

	@Override
	public int start_production() {return 0; }

	@Override
	public int EOF_sym() {return 0; }

	@Override
	public int error_sym() {return 1; }

	@Override
	public void user_init() throws Exception {
		lexer = new MScreenLayoutLexer(in, layoutName);
	}

	@Override
	public Symbol scan() throws Exception {
		MLexerSymbol symbol = lexer.yylex();
		LineNo = symbol.getLineNo();
		return symbol;
	}

	protected CUP$MScreenLayoutParser$actions	action_obj;

	private MScreenLayoutLexer	lexer;
	private MParserReader		in;
	private String				layoutName;
	private int					LineNo;
	private MDSDialog			DialogSpec;
	private MZalralixIni		zalralixIni;

	private MScreenLayoutParser(Reader r,
			MDSDialog ds, MZalralixIni mi, String name) {
		in = new MParserReader(r);
		layoutName = name;
		DialogSpec = ds;
		zalralixIni = mi;
	}

	public static MSLLayout parse(Reader r,
			MDSDialog ds, MZalralixIni mi, String name) throws MParserException {
		try {
			MScreenLayoutParser p = new MScreenLayoutParser(r, ds, mi, name);
			return (MSLLayout)p.parse().value;
		} catch (MParserException e) {
			throw e;
		} catch (Exception e) {
			throw new MInternalError(e);
		}
	}

	public void semError(String msg) throws MParserException {
		report_fatal_error(msg, null);
	}

	MDSDialog getDialogSpec() {
		return DialogSpec;
	}

	MZalralixIni getZalralixIni() {
		return zalralixIni;
	}

	@Override
	public void syntax_error(Symbol token) {}

	@Override
	public void unrecovered_syntax_error(Symbol token) throws Exception {
		report_fatal_error("Syntax error", token);
	}

	@Override
	public void report_fatal_error(String message, Object info) throws MParserException {
		done_parsing();
		throw new MScreenLayoutParserException("Layout " + layoutName
				+ ", line " + LineNo
				+ " (or before):\n"
				+ message
				+ in.getLastLines(LineNo));
	}
}
