/*
 * Integer token codes for the dialog-data grammar: MDialogDataLexer wraps one of them in each
 * MLexerSymbol it returns. It looks up keyword text in its keyword table and emits ZERO, ONE,
 * STRING and EOF directly from its scanning actions. The values cover 0 through 97 with no gaps or
 * repeats, but declaration order does not follow value order, so check the whole class before
 * choosing a new number.
 */
package com.zalralix.api.dialogdata;

public class MDialogDataSymbols {
    /**
     * Returned when the scanner reaches end of input with no pending text; yylex then marks the
     * lexer as at EOF.
     */
    public final static int EOF=0;
    /**
     * No lexer action returns this code; lexical errors throw MParserException instead.
     */
    public final static int error=1;
    public final static int ONE=3;
    /**
     * Both enable-list codes come from the literal texts 1EnableList and 2EnableList. These are
     * checked before the keyword table lookup and switch the lexer into its ENABLE_LIST state
     * instead of AFTER_KEYWORD.
     */
    public final static int ONE_ENABLE_LIST=4;
    public final static int TWO_ENABLE_LIST=5;
    public final static int ZERO=2;
    /**
     * Declared here but valued after MOVE_LOWER_FIRST_CHILD; the keyword Upper maps to it.
     */
    public final static int UPPER=96;
    public final static int ACTION=6;
    public final static int ADD_ENUM=7;
    public final static int ALL=8;
    public final static int APPLICATION_ERROR=9;
    public final static int CALLBACK=10;
    public static final int CANCELED=11;
    public static final int CARD=12;
    public static final int CARD_TABLE=13;
    public static final int CARD_TREE_TABLE=14;
    public static final int CHANGE_ENUM=15;    public static final int CHECK_ERROR=16;    public static final int CHECK_FATAL=17;
    public static final int CHECK_NOTIFY=18;
    public static final int CHECK_WARNING=19;
    /**
     * PROMPT_VALUE takes 20, between the Check codes and CLIENT_ID, although the keyword table
     * adds PromptValue last.
     */
    public static final int PROMPT_VALUE=20;
    public static final int CLIENT_ID=21;
    public static final int CLOSE=22;
    public static final int CLOSE_PROGRESS_BAR=23;
    public static final int CURRENT=24;
    public static final int CURRENT_AND_ANCESTORS=25;
    public static final int DATA_CHANGED=26;    public static final int DD_FROM_SERVER_VERSION=27;
    public static final int DELETE=28;
    public static final int DELETE_LOWER=29;
    public static final int DELETE_UPPER=30;
    public static final int DOCUMENT_GENERATED=31;
    public static final int ENUM_REREAD=32;
    public static final int ENUM_TYPE_VERSION=33;    public static final int ERROR=34;
    public static final int FILE_GENERATED=35;
    public static final int GET_INPUT_FILENAME=36;
    public static final int GET_OUTPUT_FILENAME=37;
    public static final int GET_CLIENT_FILE=38;
    public static final int GET_OPEN=39;    public static final int GET_NAVIGATE=40;
    public static final int GET_FIRST=41;
    public static final int GET_FIRST_UPPER=42;
    public static final int GET_LAST=43;
    public static final int GET_LAST_UPPER=44;
    public static final int GET_NEXT=45;
    public static final int GET_NEXT_UPPER=46;    public static final int GET_PREVIOUS=47;    public static final int GET_PREVIOUS_UPPER=48;
    public static final int GETSPECFILE=49;
    public static final int GET_UPPER_OPEN=50;
    public static final int GET_UPPER_NAVIGATE=51;

    public static final int HIGHLEVEL_LOCK=52;
    public static final int INITIALIZE=53;
    public static final int INITIALIZE_NEW=54;
    public static final int INITIALIZE_LOWER_ADD=55;
    public static final int INITIALIZE_LOWER_INSERT=56;
    public static final int INITIALIZE_LOWER_INSERT_AFTER=57;
    public static final int INITIALIZE_UPPER=58;
    public static final int INITIALIZE_UPPER_NEW=59;
    public static final int KEY_EXISTS=60;
    public static final int LAYOUT_NAME_TYPE=61;
    public static final int LOCK=62;
    public static final int LOCK_LOST=63;
    public static final int LOWER=64;
    public static final int LOWER_PANE_DATA_NOT_USED=65;
    public static final int NAVIGATION_FAILED=66;
    public static final int NOTIFICATIONS_CHANGED=67;
    /**
     * Dependencies, DependenciesRead and DependenciesChanged are separate keywords; the table
     * matches whole strings, so one never yields another's code.
     */
    public static final int DEPENDENCIES=68;
    public static final int DEPENDENCIES_READ=69;
    public static final int DEPENDENCIES_CHANGED=70;
    public static final int OK=71;
    public static final int PARAMETER=72;
    public static final int PRINT_GENERATED=73;
    public static final int PRINT_THIS=74;
    public static final int PUT=75;
    public static final int PUT_LOWER=76;
    public static final int PUT_LOWER_ALL=77;
    public static final int PUT_UPPER=78;
    public static final int RECORD_NOT_FOUND=79;
    public static final int SERVER_ID=80;
    public static final int SET_UP_PROGRESS_BAR=81;
    public static final int STANDALONE=82;
    public static final int SUBMIT=83;
    public static final int TABLE_OVERFLOW=84;
    public static final int TOOLS_ERROR=85;
    public static final int TICKET=86;
    public static final int UNDEFINED=87;
    public static final int UPDATE=88;
    public static final int UPDATE_ALL=89;
    public static final int UPDATE_LOWER=90;
    public static final int UPDATE_PROGRESS_BAR=91;
    public static final int UPDATE_UPPER=92;
    /**
     * The keyword texts MoveLowerBefore and MoveLowerAfter map to these two shorter-named codes.
     */
    public static final int MOVE_BEFORE=93;
    public static final int MOVE_AFTER=94;
    public static final int MOVE_LOWER_FIRST_CHILD=95;
    /**
     * Carries the matched text minus its first character as the symbol value; every other code
     * carries null.
     */
    public static final int STRING=97;
    }
