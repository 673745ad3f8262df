package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.client.local.MText;
import com.zalralix.util.IMParserError;
import com.zalralix.util.IMParserWarning;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MLexerSymbol;
import com.zalralix.util.MParserException;
import com.zalralix.util.MParserReader;
import com.zalralix.util.MStringList;

import java.io.Reader;

public class MDialogSpecParser extends java_cup.runtime.lr_parser
        implements IMParserError {

    public MDialogSpecParser() {
        super();
    }

    public MDialogSpecParser(final java_cup.runtime.Scanner s) {
        super(s);
    }

    // override default production table
    @Override
    public short[][] production_table() {
        return _production_table;
    }

    protected static final short[][] _production_table = unpackFromStrings(new String[] {
        ""});

    // override default action table
    @Override
    public short[][] action_table() {
        return _action_table;
    }

    protected static final short[][] _action_table = unpackFromStrings(new String[] {
        ""});

    // override default reduce_goto table
    @Override
    public short[][] reduce_table() {
        return _reduce_table;
    }

    protected static final short[][] _reduce_table = unpackFromStrings(new String[] {
        ""});

    // create the action object
    @Override
    protected void init_actions() {
        action_obj = new CUP$MDialogSpecParser$actions(this);
    }

    // invoke a user supplied action
    @Override
    public java_cup.runtime.Symbol do_action(
            final int act_num,
            final java_cup.runtime.lr_parser parser,
            final java.util.Stack stack,
            final int top)
                    throws java.lang.Exception {
        // dispatch to the action code held by the action object
        return action_obj.CUP$MDialogSpecParser$do_action(act_num, parser, stack,
                top);
    }

    // indicates start state
    @Override
    public int start_state() {
        return 0;
    }

    // indicates start production
    @Override
    public int start_production() {
        return 0;
    }

    // indicates end-of-file symbol
    @Override
    public int EOF_sym() {
        return 0;
    }

    // indicates error symbol
    @Override
    public int error_sym() {
        return 1;
    }

    @Override
    public void user_init() throws java.lang.Exception {
        lexer = new MDialogSpecLexer(in, FileName);
    }

    @Override
    public java_cup.runtime.Symbol scan()
            throws java.lang.Exception {
        final MLexerSymbol t = lexer.yylex();
        LineNo = t.getLineNo();
        return t;
    }

    // instance of the action object
    protected CUP$MDialogSpecParser$actions action_obj;

    private MDialogSpecLexer lexer;

    private MParserReader in;

    private MEnumTypeList enumTypeList;

    private MText mtext;

    private MEnumFieldTypeTagValue layoutNameTypeEnum;

    private String FileName;

    private int LineNo;

    private IMParserWarning semWarning;

    private MDialogSpecParser(
            final Reader reader,
            final MEnumTypeList enumTypeList,
            final MText mtext,
            final String fileName, final IMParserWarning semWarning) {
        super();
        in = new MParserReader(reader);
        this.enumTypeList = enumTypeList;
        this.mtext = mtext;
        layoutNameTypeEnum = new MEnumFieldTypeTagValue("LayoutNameType", new MStringList( ));
        FileName = fileName;
        this.semWarning = semWarning;
    }

    public static MDSDialog parse(
            final Reader reader,
            final MEnumTypeList enumTypeList,
            final MText mtext,
            final String fileName,
            final IMParserWarning semWarning)
                    throws MParserException {
        try {
            final java_cup.runtime.lr_parser parser = new MDialogSpecParser(
                    reader, enumTypeList, mtext, fileName, semWarning);
            return (MDSDialog) parser.parse().value;

        }
        catch (final MParserException mpe) {
            throw mpe;

        }
        catch (final Exception e) {
            throw new MInternalError(e);

        }
    }

    IMParserWarning getParserWarning( ) {
        return semWarning;
    }

    public void semError(final String msg) throws MParserException {
        report_fatal_error(msg, null);
    }

    MEnumTypeList getEnumTypeList( ) {
        return enumTypeList;
    }

    MText getMText( ) {
        return mtext;
    }

    MEnumFieldTypeTagValue getLayoutNameTypeEnum( ) {
        return layoutNameTypeEnum;
    }

    @Override
    public void syntax_error(final java_cup.runtime.Symbol current_token) {
    }

    @Override
    public void unrecovered_syntax_error(final java_cup.runtime.Symbol cur_token)
            throws java.lang.Exception {
        report_fatal_error("Syntax error", cur_token);
    }

    @Override
    public void report_fatal_error(final String message, final Object info)
            throws MParserException {
        done_parsing();
        throw new MParserException("File " + FileName + ", line " + LineNo
                + " (or before):\n" + message
                + in.getLastLines(LineNo));
    }
}
