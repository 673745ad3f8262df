package com.zalralix.api.dialogdata;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.util.IMParserError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class MDialogDataParser extends java_cup.runtime.lr_parser implements IMParserError {

    /** Default constructor. */
    public MDialogDataParser() {
        super();
    }

    /** Constructor which sets the default scanner. */
    public MDialogDataParser(java_cup.runtime.Scanner s) {
        super(s);
    }

    /** Production table. */
    protected static final short _production_table[][] = unpackFromStrings(new String[] {
        ""
    });
    public short[][] production_table() {return _production_table;}

    /** Access to action table. */
    protected static final short _action_table[][] = unpackFromStrings(new String[] {
        ""
    });
    public short[][] action_table() {return _action_table;}

    /** Reduce table. */
    protected static final short _reduce_table[][] = unpackFromStrings(new String[] {
        ""
    });
    public short[][] reduce_table() {return _reduce_table;}

    /** Instance of action encapsulation class. */
    protected CUP$MDialogDataParser$actions action_obj;

    /** Action encapsulation object initializer. */
    protected void init_actions() {
        action_obj = new CUP$MDialogDataParser$actions(this);
    }

    /** Invoke a user supplied parse action. */
    public java_cup.runtime.Symbol do_action(
        int actionNumber,
        lr_parser parser,
        Stack stack,
        int top) throws java.lang.Exception {
        /* call code in generated class */
        return action_obj.CUP$MDialogDataParser$do_action(actionNumber, parser, stack, top);
    }

    /** Indicates start state. */
    public int start_state() {return 0;}
    /** Indicates start production. */
    public int start_production() {return 0;}

    /** Indicates end of file terminal. */
    public int EOF_sym() {return 0;}

    /** Indicates error symbol. */
    public int error_sym() {return 1;}

    public void user_init() throws java.lang.Exception {
        lexer = new MDialogDataLexer(in);
        action_obj.initializeActionObject(this);
    }

    public java_cup.runtime.Symbol scan() throws java.lang.Exception {
        MLexerSymbol sym = lexer.yylex();
        LineNo = sym.getLineNo();
        return sym;
    }

    private MDialogDataLexer lexer;
    private MParserReader in;
    private int LineNo;
    private MDSDialog DialogSpec;
    private MEnumTypeList enumTypeList;
    private MAppCall appcall;

    private MDialogDataParser(Reader i, MDSDialog dialogSpec, MEnumTypeList typeList, MAppCall call) {
        in = new MParserReader(i);
        DialogSpec = dialogSpec;
        enumTypeList = typeList;
        appcall = call;
    }

    // Parser interface:
    public static MIDialogDataReturn parse(
        Reader rdr,
        MDSDialog dialogSpec,
        MEnumTypeList enumTypeList,
        MAppCall appCall
                    ) throws IOException, MParserException {
        try {
            return (MIDialogDataReturn)new MDialogDataParser(rdr, dialogSpec, enumTypeList, appCall).parse().value;
        } catch (MParserException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new MInternalError(e);
        }
    }

    // Report errors discovered in the semantic actions:
    public void semError(String message) throws MParserException {
        this.report_fatal_error(message, null);
    }

    MDSDialog getDialogSpec() {
        return DialogSpec;
    }

    MEnumTypeList getEnumTypeList() {
        return enumTypeList;
    }

    MAppCall getAppCall() {
        return appcall;
    }

    void setReadingErrorMsgs() {
        lexer.setReadingErrorMsgs();
    }

    public void syntax_error(Symbol current_token) { // Report a syntax error
        // Do nothing! The error is reported by unrecovered_syntax_error().
    }

    public void unrecovered_syntax_error(Symbol current_token) throws java.lang.Exception {
        this.report_fatal_error("Syntax error", current_token); // Never return.
    }

    public void report_fatal_error(String message, Object info) throws MParserException {
        done_parsing();
        throw new MParserException("Dialog data, line " + LineNo + " (or before): " + message + in.getLastLines(LineNo));
    }


}
