package com.zalralix.api.report.outputparser;

import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;

import java.io.Reader;
import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class MPrintParser extends lr_parser implements IMParserError
  {

    public MPrintParser() {}

    public MPrintParser(Scanner scanner) {
        super(scanner);
    }

    /**
     * Production table.
     */
    protected static final short _production_table[][] =
    unpackFromStrings(new String[] {
        ""
    });
    public short [][] production_table() {return _production_table;}

    /**
     * Access to action table.
     */

    protected static final short[][] _action_table =
    unpackFromStrings(new String[] {
        ""
    });

    public short[][] action_table() {return _action_table;}
    /**
     * <code>reduce_goto</code> table.
     */
    protected static final short[][] _reduce_table =
    unpackFromStrings(new String[] {
        ""
    });
    public short[][] reduce_table() {return _reduce_table;}
    /**
     * Instance of action encapsulation class.
     */
    protected CUP$MPrintParser$actions action_obj;

    /**
     * Action encapsulation object initializer.
     */
    @Override
    protected void init_actions()
      {
        action_obj = new CUP$MPrintParser$actions(this);
      }

    /**
     * Invoke a user supplied parse action.
     */
    @Override
    public Symbol do_action(
        int                 act_num,
        lr_parser parser,
        Stack         stack,
        int                 top)
    throws java.lang.Exception
      {
        /* call code in generated class */
        return action_obj.CUP$MPrintParser$do_action(act_num, parser, stack, top);
      }

    /**
     * Indicates start state.
     */
    @Override
    public int start_state() {return 0;}
    /**
     * Indicates start production.
     */
    @Override
    public int start_production() {return 0;}

    /**
     * <code>EOF</code> Symbol index.
     */
    @Override
    public int EOF_sym() {return 0;}

    /**
     * <code>error</code> Symbol index.
     */
    @Override
    public int error_sym() {return 1;}
    private MPrintLexer lexer;
    private Reader in;
    private int lineNo;

    @Override
    public void user_init() throws MInternalError, Exception
    {
        // Create lexer
        lexer = new MPrintLexer (in);
    }

    @Override
    public Symbol scan() throws Exception
    {
        MLexerSymbol symbol = lexer.yylex();
        lineNo = symbol.getLineNo();
        return symbol;
    }

    public MPrintParser(Reader in)
    {
        this.in    = in;
    }

    public static MParseTreeRoot parse(Reader in) throws MParserException
    {
        try {
            MParseTreeRoot ptr = (MParseTreeRoot)(new MPrintParser(in)).parse().value;
            return ptr;
        } catch(MParserException e)
        {
            throw e;
        } catch(Exception e)
        {
            throw new MInternalError(e);
        }
    }

    public void semError(String msg)
    {
        report_fatal_error(msg, null);
    }

    @Override
    public void report_fatal_error(String message, Object info)
    {
        done_parsing();
        throw new MInternalError("Parse error in print. Line "+lineNo + " (or before):\n" + message);
    }

  }
