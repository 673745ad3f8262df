/*
 * Runs the semantic actions of a java_cup LR parser for dialog data sent by a server. For each
 * reduction, do_action receives the production number, reads the right-hand-side values from the
 * parse stack, builds a reply, message, exception, record or list from them, and returns it in a
 * new Symbol spanning the reduced input. Values flow bottom-up, with left-recursive rules growing
 * one list in place, until case 0 accepts. Some actions also change shared state: the MAppCall's
 * client id, the enum type list and the layout-name enum's literals. Every helper forwards to the
 * parser stored by initializeActionObject, so that call must run before parsing.
 */
package com.zalralix.api.dialogdata;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.dialogdata.datavalue.MDataValueFormatException;
import com.zalralix.api.dialogdata.datavalue.MDataValueList;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MEnumFieldTypeTagValue;
import com.zalralix.api.tagparser.dialogspec.MEnumTypeList;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.MParserException;
import com.zalralix.util.MStringList;

import java.util.Enumeration;
import java.util.Vector;

import java_cup.runtime.lr_parser;

/**
 * Holds two references to the parser. parserObject is set by initializeActionObject and used by
 * every helper. parser is set by the constructor. Inside do_action the name parser means that
 * method's lr_parser parameter, not the field, because the parameter hides it.
 */
class CUP$MDialogDataParser$actions {
	

//*****************************************************************************************************************
//*  Code
//*****************************************************************************************************************

	
	private MDialogDataParser parserObject;
	/**
	 * Only main version that case 4 accepts. Any other number declared by the stream is reported
	 * through semError. For example, a stream declaring version 3 gives "Wrong version of dialog
	 * data from server: 3; only version 2 is accepted", while 2 passes.
	 */
	private int acceptedVersion = 2;
	/**
	 * Assigned once, in the constructor. The field is final, so it cannot be pointed at another
	 * parser later. The helpers read parserObject, not this field.
	 */
	private final MDialogDataParser parser;
	
	/**
	 * Casts the running lr_parser to MDialogDataParser and keeps it for the helpers below. Passing
	 * a parser of another type fails here with ClassCastException. Until this runs, parserObject
	 * is null, and any action that reaches a helper throws NullPointerException.
	 */
	void initializeActionObject(lr_parser newParserObject) {
		parserObject = (MDialogDataParser) newParserObject;
	}
	
	
    private void semError(String errorMsg) throws MParserException 
    {
		// Error reporting goes to the parser object, whose semError may throw MParserException.
		// do_action catches nothing of that type, so such an exception passes straight out of the
		// action that triggered it.
		parserObject.semError(errorMsg);
    }
	
	
	private MDSDialog getDialogSpec() {
		// Current dialog spec held by the parser. fields2Record reads pane specs from it, and case
		// 14 reads its layout-name enum type.
		return parserObject.getDialogSpec();
	}
	
	
	private MEnumTypeList getEnumTypeList() {
	    // Enum type list shared with the parser. Cases 7, 8, 11 and 12 modify it at the moment
	    // their rules are reduced, not after the parse completes.
	    return parserObject.getEnumTypeList();
	}
	
	
	MAppCall getAppCall() {
	    // The one package-visible helper. Actions use the app call for several things: its MText
	    // when parsing field values (fields2Record) and real numbers (case 149), storing the
	    // client id (case 5), building proper locks (case 16), and rereading enums (case 7).
	    return parserObject.getAppCall();
	}
	
	
	private void setReadingErrorMsgs() {
		parserObject.setReadingErrorMsgs();
	}
	
	
	/**
	 * Produces the pane suffix added to fields2Record's error messages, so each message names
	 * which of the two panes was being read.
	 */
	private String upperness2Text(boolean upperness) {
		return (upperness ? " (upper pane)" : " (lower pane)");
	}
	
	
	/**
	 * Turns one record's raw field strings into a typed MDDServer.MRecord, checked against the
	 * dialog spec. An upper record uses pane index 0 and a lower record uses pane index 1. The
	 * string count must equal the pane's field-or-variable count exactly. The string at position i
	 * is parsed by the type of field i of that pane, so the order of the strings must match the
	 * order of the pane's fields.
	 */
	private MDDServer.MRecord fields2Record(MStringList fields, boolean upperness)
	throws MParserException 
	{
		// All checks below use the dialog spec the parser holds now, so the pane layout of that
		// spec must match the data being read.
		MDSDialog dialogSpec = getDialogSpec();
		String dialogName = dialogSpec.getName();
		// Number of panes, checked before any pane is fetched. Index 0 needs at least one pane and
		// index 1 needs at least two.
		int paneSpecCount = dialogSpec.getPaneSpecCount();
		
		// A dialog with no panes has no place for any record, so even an upper record is reported
		// here.
		if( paneSpecCount < 1 )
			{ semError( "No panes in dialog '" + dialogName + "'" ); }
		
		MDSPaneSpec paneSpec;
		
		// Upper records map to pane index 0 and lower records to index 1. Panes beyond the second
		// are never reached by this method.
		if( upperness ) paneSpec = dialogSpec.getPaneSpec(0);
		else { // Need lower pane.
			// A lower record in a dialog with a single pane is reported before index 1 is
			// requested. The message ends with "there is only 1 pane".
			if( paneSpecCount < 2 )
				{ semError( "Unable to access lower pane in dialog '" + dialogName + "' -- there is only 1 pane" ); }
			paneSpec = dialogSpec.getPaneSpec(1);
		}
		
		// The number of strings the rules in cases 145 and 146 collected for this record, one per
		// field.
		int fieldCount = fields.size();
		// The number of fields and variables the spec declares for the chosen pane.
		int fieldOrVariableCount = paneSpec.getFieldOrVariableCount();
		
		// The counts must match exactly. Example: for a pane with 3 fields, a record of 4 strings
		// gives "Too many fields (4) for dialog D (upper pane); only 3 fields allowed", and a
		// record of 2 strings gives "Too few fields (2) for dialog D (upper pane); expected 3
		// fields".
		if( fieldCount > fieldOrVariableCount )
			{ semError( "Too many fields (" + fieldCount + ") for dialog " + dialogName +
					upperness2Text(upperness) + "; only " + fieldOrVariableCount + " fields allowed" ); }
		
		else if( fieldCount < fieldOrVariableCount )
			{ semError( "Too few fields (" + fieldCount + ") for dialog " + dialogName +
					upperness2Text(upperness) + "; expected " + fieldOrVariableCount + " fields" ); }
		
		// Collects the parsed values in field order. This list becomes the contents of the
		// returned record.
		MDataValueList dataValues = new MDataValueList();
		
		// Pairs the i-th raw string with the i-th field or variable of the pane, so position in
		// the stream decides which field type parses a value.
		for (int i = 0; i < fieldCount; ++i) {
			MDSFieldOrVariable fieldOrVariable = paneSpec.getFieldOrVariable(i);
			// The declared type of the field decides how its raw string is read. Each field type
			// supplies its own parseAppCallString.
			MFieldTypeTagValue type = fieldOrVariable.getType();
			try {
				// The MText is fetched from the app call for each field and passed to the type's
				// parser together with the raw string.
				MText mText = getAppCall().getMText();
				dataValues.add( type.parseAppCallString( fields.get(i), mText ) );
			}
			catch ( MDataValueFormatException e ) {
				// A value format error becomes a parse error naming the field, the dialog and the
				// pane, followed by the format error's own message on a new line. For example, a
				// bad value for field Amount in the upper pane of dialog D reads "Field Amount in
				// dialog D (upper pane):" and then the detail.
				semError( "Field " + fieldOrVariable.getName() + " in dialog " + dialogName +
						upperness2Text(upperness) + ":\n" + e.getMessage() );
			}
		}
		
		// Wraps the typed values in a record. Case 127 calls this method for upper records and
		// case 144 for lower ones.
		return new MDDServer.MRecord( dataValues );
	}

	
    /** Constructor */
    CUP$MDialogDataParser$actions (MDialogDataParser p)
    {
        // Calls Object's constructor; the class has no other superclass here.
        super();
        // Stores only the parser. The helpers still need initializeActionObject, because they read
        // parserObject and not this field.
        parser = p;
    }
    /** Method with the actual generated action code. */
    public final java_cup.runtime.Symbol CUP$MDialogDataParser$do_action (
        int                        act_num,
        java_cup.runtime.lr_parser parser,
        java.util.Stack            stack,
        int                        top)
        throws java.lang.Exception
        {
          /* Symbol object for return from actions */
          java_cup.runtime.Symbol result;

          /* select the action based on the action number */
          switch (act_num)
          {
            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 0:
              {
                // Accepting rule with two symbols. The value at top-1 is passed through unchanged
                // as the final result of the whole parse. top-0 supplies only the right edge of
                // the span. This is the only case that calls done_parsing, which stops the
                // parser's loop after the result is built.
                Object RESULT =null;
		int dialogstartleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dialogstartright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		// The top-level value must implement MIDialogDataReturn, or this cast throws
		// ClassCastException.
		MIDialogDataReturn dialogstart = (MIDialogDataReturn)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		
		RESULT = ( dialogstart );
              // The span runs from the left edge of top-1 to the right edge of top-0, covering
              // both symbols of the accepting rule.
              result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          /* ACCEPT */
          parser.done_parsing();
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 1:
              {
                // Six-symbol rule: its span starts at top-5. The lock at top-1 is set on the
                // server reply at top-0, and the reply itself becomes the result, so the lock
                // travels inside the reply object. When the stream holds no lock, case 15 supplies
                // MLock.EMPTY, so setLock gets an object and not null.
                Object RESULT =null;
		int dataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dataright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDInternalToServer.MLock data = (MDDInternalToServer.MLock)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int replyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int replyright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer reply = (MDDFromServer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		// Sets the lock on the reply before the reply is handed upward, so whatever reduces this
		// symbol next sees a reply that already carries its lock.
		reply.setLock( data );
		RESULT = reply;
              // Symbol number 0 is the same nonterminal that cases 0, 2 and 3 produce, so these
              // rules are alternatives the parse tables treat alike.
              result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 2:
              {
                // Five-symbol rule: its span starts at top-4. The client callback at top-2 gets
                // the server id read at top-0, and the same callback object is returned. The
                // symbols at top-4, top-3 and top-1 add only to the span.
                Object RESULT =null;
		int dataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int dataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MCallbackToClient data = (MCallbackToClient)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int serverIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int serverIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String serverId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		data.setServerId( serverId );
		RESULT = data;
              result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 3:
              {
                // Nine-symbol rule, spanning top-8 to top-0, for a reply that carries new
                // credentials. The server reply at top-3 is wrapped in an
                // MDDNewPasswordFromServer. The lock at top-4 is set on the inner reply. The
                // strings at top-1 and top-0 are set on the wrapper, and the wrapper is the
                // result.
                Object RESULT =null;
		int dataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int dataright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		MDDInternalToServer.MLock data = (MDDInternalToServer.MLock)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int replyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int replyright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		MDDFromServer reply = (MDDFromServer)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int passwordleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int passwordright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String password = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int ticketleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int ticketright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String ticket = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		// The wrapper is created from the inner reply first. The lock then goes on the inner
		// reply, while the password and the second string go on the wrapper.
		MDDNewPasswordFromServer data2 = new MDDNewPasswordFromServer( reply );
		reply.setLock( data );
		data2.setPassword( password );
		data2.setTicket( ticket );
		RESULT = data2;
              result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 4:
              {
                // The version is checked as soon as the version number is reduced, before later
                // parts of the stream are read, so a stream with the wrong version is reported
                // early. This symbol carries no value: RESULT stays null.
                String RESULT =null;
		int mainversionleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mainversionright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		// The Integer comes from case 161, which has already turned the digits into a number or
		// reported them.
		Integer mainversion = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		if( mainversion.intValue() != acceptedVersion ) 
			{ semError( "Wrong version of dialog data from server: " + mainversion.intValue() + 
				"; only version " + acceptedVersion + " is accepted" ); }
              result = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 5:
              {
                // Side effect only. The client id read from the stream is stored on the MAppCall
                // when this two-symbol rule is reduced, so actions reduced later in the same parse
                // already see the new id. The symbol's value stays null.
                String RESULT =null;
		int clientIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int clientIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String clientId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		getAppCall().setClientId( clientId );
              result = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 6: // empty production
              {
                // Empty alternative of the enum section: no enum changes are applied. Like every
                // empty rule here, its span has zero width, with both edges set to the right edge
                // of the symbol currently on top of the stack.
                Integer RESULT =null;
              result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 7:
              {
                // One-symbol alternative. The whole enum type list is reread through the app call
                // instead of being updated from values in the stream.
                Integer RESULT =null;
 getEnumTypeList().reread( getAppCall() ); 
              result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 8:
              {
                // Three-symbol rule, spanning from top-2. The enum version, a Long built by case
                // 162, is stored on the shared enum type list. The result value is null.
                Object RESULT =null;
		int enumVersionleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int enumVersionright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Long enumVersion = (Long)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 getEnumTypeList().setEnumVersion( enumVersion ); 
              result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 9: // empty production
              {
                // Empty list of enum changes. Its zero-width span sits at the right edge of the
                // preceding symbol.
                Object RESULT =null;
              result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 10:
              {
                // Two-symbol rule that builds no value. Any changes made by its parts happened
                // when those parts were reduced, so nothing is collected here.
                Object RESULT =null;
              result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 11:
              {
                // Adds one enum entry, with the key at top-1 and the text at top-0. Three symbols,
                // so the span starts at top-2. The addition is made on the shared list as soon as
                // this rule is reduced.
                Object RESULT =null;
		int enumKeyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int enumKeyright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String enumKey = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int enumtextleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int enumtextright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String enumtext = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 getEnumTypeList().addEnum( enumKey, enumtext ); 
              result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 12:
              {
                // Changes an existing enum entry: key at top-2, new position (an Integer) at
                // top-1, new text at top-0. Four symbols, so the span starts at top-3. Like case
                // 11, the change is applied during the parse.
                Object RESULT =null;
		int enumKeyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int enumKeyright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String enumKey = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int newPosleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int newPosright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Integer newPos = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int enumtextleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int enumtextright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String enumtext = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 getEnumTypeList().changeEnum( enumKey, newPos, enumtext ); 
              result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 13: // empty production
              {
                // Empty layout section: the layout-name enum's literals are not touched.
                Object RESULT =null;
              result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 14:
              {
                // Two-symbol rule that replaces the literals of the dialog's layout-name enum with
                // the layout ids collected at top-0.
                Object RESULT =null;
		int dataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dataright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Vector data = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 
		MEnumFieldTypeTagValue layoutNameTypeEnum = getDialogSpec().getLayoutNameTypeEnum();
		// The list is presized to the Vector's length and filled in the Vector's order. Every
		// element must be a String, or the cast below throws ClassCastException. Example: ids A
		// and B collected by cases 17 and 18 become the literals A, B.
		MStringList layouts = new MStringList(data.size());
		Enumeration e = data.elements();
		while(e.hasMoreElements()) 
			layouts.add( (String) e.nextElement() );
		// An empty Vector from case 17 still leads here and passes an empty list to
		// updateLiterals.
		layoutNameTypeEnum.updateLiterals( layouts );
	
              result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 15: // empty production
              {
                // Lock absent: the shared MLock.EMPTY constant is returned. Cases 1 and 3
                // therefore receive a lock object rather than null.
                MDDInternalToServer.MLock RESULT =null;
 RESULT = MDDInternalToServer.MLock.EMPTY; 
              result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 16:
              {
                // Lock present: a Proper lock is built from the app call and the lock id string at
                // top-0. Two symbols, so the span starts at top-1.
                MDDInternalToServer.MLock RESULT =null;
		int lockIdleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int lockIdright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String lockId = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDInternalToServer.MLock.Proper( getAppCall(), lockId ); 
              result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 17: // empty production
              {
                // Start of a left-recursive id list: a new empty Vector is made here and case 18
                // appends to it. Example: ids a, b, c reduce as [] then [a] then [a, b] then [a,
                // b, c], all in the same Vector object.
                Vector RESULT =null;
 RESULT = new Vector(); 
              result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 18:
              {
                // Appends the id at top-0 to the Vector at top-1 in place and passes the same
                // object on. Order of appearance is kept, and no copy is made per element.
                Vector RESULT =null;
		int idnolistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int idnolistright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector idnolist = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int idleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int idright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 idnolist.addElement( id ); RESULT = idnolist; 
              result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 19:
              {
                // Ready reply with messages. The message Vector at top-1 is wrapped in
                // NotificationMessages and set on the reply at top-0, which is returned. Three
                // symbols, so the span starts at top-2.
                MDDFromServer RESULT =null;
		int clistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int clistright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector clist = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MReply readydata = (MDDFromServer.MReply)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setMessages(new MDDFromServer.NotificationMessages(clist));
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 20:
              {
                // Canceled reply. The messages at top-1 go into an MScriptCanceledException, which
                // is wrapped in an MCanceledReply. Unlike case 19, the messages travel inside the
                // exception instead of being set on the reply. The exception is stored as a value
                // and is not thrown here.
                MDDFromServer RESULT =null;
		int clistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int clistright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector clist = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		
		MDDFromServer.NotificationMessages clist2 = new MDDFromServer.NotificationMessages(clist);
		MDDFromServer.MScriptCanceledException exception = 
			new MDDFromServer.MScriptCanceledException(clist2);
		RESULT = new MDDFromServer.MCanceledReply(exception);
              result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 21:
              {
                // Error reply. The reply exception at top-0, an MReplyException such as those
                // built by cases 103 to 111, is wrapped in an MErrorReply. The messages at top-1
                // are set on that reply as in case 19.
                MDDFromServer RESULT =null;
		int clistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int clistright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector clist = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int exceptionleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int exceptionright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MReplyException exception = (MDDFromServer.MReplyException)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		MDDFromServer.MErrorReply reply = new MDDFromServer.MErrorReply( exception );
		reply.setMessages(new MDDFromServer.NotificationMessages(clist));
		RESULT = reply;
              result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 22:
              {
                // Completes a card reply. Six symbols, so the span starts at top-5. The card
                // enable list (top-4), the server enable list (top-3) and the dependency
                // information (top-0) are all set on the reply at top-2, which is returned. Both
                // lists are M1EnableList objects, the type case 85 builds.
                MDDFromServer.MCardReply RESULT =null;
		int cardenableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int cardenableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		MDDServer.M1EnableList cardenableslist = (MDDServer.M1EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int serverenableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int serverenableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		MDDServer.M1EnableList serverenableslist = (MDDServer.M1EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MCardReply readydata = (MDDFromServer.MCardReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		// The three setters run on the same reply object. The symbol at top-1 contributes nothing
		// but its position.
		readydata.setEnableList( cardenableslist );
		readydata.setServerEnableList( serverenableslist );
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 23:
              {
                // Same steps as case 22 for card table replies. Both enable lists are M2EnableList
                // objects, the type case 86 builds from eight flags plus a flag Vector, instead of
                // case 85's four flags.
                MDDFromServer.MCardTableReply RESULT =null;
		int cardTableEnableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int cardTableEnableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		MDDServer.M2EnableList cardTableEnableslist = (MDDServer.M2EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int serverenableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int serverenableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		MDDServer.M2EnableList serverenableslist = (MDDServer.M2EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MCardTableReply readydata = (MDDFromServer.MCardTableReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setEnableList( cardTableEnableslist );
		readydata.setServerEnableList( serverenableslist );
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 24:
              {
                // Same steps as case 23 for the tree-table list. The reply at top-2 is cast to
                // MCardTableReply, so this alternative must also produce an object of that type.
                MDDFromServer.MCardTableReply RESULT =null;
		int cardTreeTableEnableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int cardTreeTableEnableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		MDDServer.M2EnableList cardTreeTableEnableslist = (MDDServer.M2EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int serverenableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int serverenableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		MDDServer.M2EnableList serverenableslist = (MDDServer.M2EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MCardTableReply readydata = (MDDFromServer.MCardTableReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setEnableList( cardTreeTableEnableslist );
		readydata.setServerEnableList( serverenableslist );
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 25:
              {
                // Same steps as case 23. Only the grammar symbol that supplies the first enable
                // list differs, and the reply is again an MCardTableReply.
                MDDFromServer.MCardTableReply RESULT =null;
		int cardViewEnableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int cardViewEnableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		MDDServer.M2EnableList cardViewEnableslist = (MDDServer.M2EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int serverenableslistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int serverenableslistright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		MDDServer.M2EnableList serverenableslist = (MDDServer.M2EnableList)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MCardTableReply readydata = (MDDFromServer.MCardTableReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setEnableList( cardViewEnableslist );
		readydata.setServerEnableList( serverenableslist );
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 26:
              {
                // Parameter replies carry no enable lists. Only the dependency information at
                // top-0 is set on the reply at top-2. Four symbols, so the span starts at top-3.
                MDDFromServer.MParameterReply RESULT =null;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MParameterReply readydata = (MDDFromServer.MParameterReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 27:
              {
                // Second parameter-reply alternative with the same steps and span as case 26. The
                // two differ only in the grammar symbols around them.
                MDDFromServer.MParameterReply RESULT =null;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MParameterReply readydata = (MDDFromServer.MParameterReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 28:
              {
                // Same shape as case 26 for undefined replies, such as the spec-file reply of case
                // 84.
                MDDFromServer.MUndefinedReply RESULT =null;
		int readydataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int readydataright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MDDFromServer.MUndefinedReply readydata = (MDDFromServer.MUndefinedReply)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MDependencyInformation dependencies = (MDDFromServer.MDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		readydata.setDependencyInformation( dependencies );
		RESULT = readydata;
              result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 29:
              {
                // One of two alternatives reducing to symbol 56. The empty dependency object from
                // case 31 is passed through unchanged, so a reply still receives a dependency
                // object when the stream lists none.
                Object RESULT =null;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCEmptyDependencyInformation dependencies = (MDDFromServer.MCEmptyDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = dependencies; 
              result = new java_cup.runtime.Symbol(56, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 30:
              {
                // Second alternative of symbol 56. Non-empty dependency information from case 32
                // passes through unchanged.
                Object RESULT =null;
		int dependenciesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int dependenciesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCNonEmptyDependencyInformation dependencies = (MDDFromServer.MCNonEmptyDependencyInformation)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = dependencies; 
              result = new java_cup.runtime.Symbol(56, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 31: // empty production
              {
                // Empty rule. With no dependency data in the stream, a new empty dependency object
                // is still created, so this alternative yields an object and not null.
                MDDFromServer.MCEmptyDependencyInformation RESULT =null;
 RESULT = new MDDFromServer.MCEmptyDependencyInformation(); 
              result = new java_cup.runtime.Symbol(57, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 32:
              {
                // Builds non-empty dependency information from the names of objects read (top-2)
                // and objects changed (top-0). Four symbols, so the span starts at top-3.
                MDDFromServer.MCNonEmptyDependencyInformation RESULT =null;
		int objectsReadleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int objectsReadright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		MStringList objectsRead = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int objectsChangedleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int objectsChangedright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MStringList objectsChanged = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 
		MDDFromServer.MCNonEmptyDependencyInformation dependencies = new MDDFromServer.MCNonEmptyDependencyInformation();
		dependencies.addObjectsRead( objectsRead );
		dependencies.addObjectsChanged( objectsChanged );
		// Adding the database and dialog versions takes no values from the stream. These calls run
		// after both name lists have been added.
		dependencies.addDatabaseVersion();
		dependencies.addDialogVersion();
		RESULT = dependencies;
	
              result = new java_cup.runtime.Symbol(58, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 33:
              {
                // Passes the list of read objects through to symbol 59 unchanged, so the grammar
                // can tell it apart from the changed list while the value stays the same.
                MStringList RESULT =null;
		int objectsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int objectsright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MStringList objects = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = objects; 
              result = new java_cup.runtime.Symbol(59, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 34:
              {
                // Same pass-through for the list of changed objects, into symbol 60.
                MStringList RESULT =null;
		int objectsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int objectsright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MStringList objects = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = objects; 
              result = new java_cup.runtime.Symbol(60, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 35:
              {
                // Cases 35 to 39 are the card-reply alternatives of symbol 11. Navigation and
                // change replies pass through as built. Initialize, initialize-new and close
                // replies are created here. A one-symbol pass-through keeps that symbol's own
                // span.
                Object RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCardReply.MNavigationReply r = (MDDFromServer.MCardReply.MNavigationReply)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = r; 
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 36:
              {
                // Two-symbol rule, spanning from top-1. The typed record at top-0, produced
                // through fields2Record, becomes an initialize reply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MInitializeReply(rec); 
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 37:
              {
                // Same as case 36 but builds an MInitializeNewReply from the record.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MInitializeNewReply(rec); 
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 38:
              {
                // The change reply at top-0 was built by its own rule and is passed through
                // unchanged.
                Object RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCardReply.MChangeReply r = (MDDFromServer.MCardReply.MChangeReply)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = r; 
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 39:
              {
                // A close reply needs no data. With one symbol, the span is that symbol's own.
                Object RESULT =null;
		 
		RESULT = new MDDFromServer.MCardReply.MCloseReply(); 
              result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 40:
              {
                // Cases 40 to 47 are the record alternatives of symbol 12. Each wraps the single
                // record at top-0 in the reply class for its operation, and the span starts at the
                // symbol at top-1. This one builds an MGetOpenReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MGetOpenReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 41:
              {
                // Same shape as case 40, building an MGetNavigateReply from the record at top-0.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MGetNavigateReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 42:
              {
                // Same shape as case 40, building an MGetFirstReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MGetFirstReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 43:
              {
                // Same shape as case 40, building an MGetPreviousReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MGetPreviousReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 44:
              {
                // Same shape as case 40, building an MGetNextReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MGetNextReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 45:
              {
                // Same shape as case 40, building an MGetLastReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MGetLastReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 46:
              {
                // Same shape as case 40, building an MDeleteReply from the record the server
                // returns with it.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MCardReply.MDeleteReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 47:
              {
                // Same shape as case 40, building an MPutReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MCardReply.MPutReply(rec); 
              result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 48:
              {
                // Cases 48 to 50 are the alternatives of symbol 13 and take an optional record
                // (MOptRecord) instead of a required one. When the server sends no record, case
                // 119 or 128 supplies MOptRecord.NONE, so the reply never holds null from that
                // path. This one builds an MUpdateReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord rec = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MUpdateReply(rec); 
              result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 49:
              {
                // Same optional-record shape as case 48, building an MActionReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord rec = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MActionReply(rec); 
              result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 50:
              {
                // Same optional-record shape as case 48, building an MPrintThisReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord rec = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardReply.MPrintThisReply(rec); 
              result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 51:
              {
                // Cases 51 to 59 are the card-table alternatives of symbol 14. Upper navigation
                // replies pass through unchanged, keeping their own span.
                Object RESULT =null;
		int readyDataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int readyDataright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCardTableReply.MNavigationUpperReply readyData = (MDDFromServer.MCardTableReply.MNavigationUpperReply)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = readyData; 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 52:
              {
                // Two symbols. The record at top-0 becomes an MInitializeUpperReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MInitializeUpperReply(rec); 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 53:
              {
                // Same as case 52 but builds an MInitializeUpperNewReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MInitializeUpperNewReply(rec); 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 54:
              {
                // The upper change reply at top-0 passes through unchanged.
                Object RESULT =null;
		int readyDataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int readyDataright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCardTableReply.MChangeUpperReply readyData = (MDDFromServer.MCardTableReply.MChangeUpperReply)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = readyData; 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 55:
              {
                // Two symbols. The record at top-0 becomes an MInitializeLowerInsertReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MInitializeLowerInsertReply(rec); 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 56:
              {
                // Same as case 55 but builds an MInitializeLowerInsertAfterReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MInitializeLowerInsertAfterReply(rec); 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 57:
              {
                // Same as case 55 but builds an MInitializeLowerAddReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MInitializeLowerAddReply(rec); 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 58:
              {
                // The lower change reply at top-0 passes through unchanged.
                Object RESULT =null;
		int readyDataleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int readyDataright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCardTableReply.MChangeLowerReply readyData = (MDDFromServer.MCardTableReply.MChangeLowerReply)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = readyData; 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 59:
              {
                // The card-table close reply needs no data and keeps the span of its single
                // symbol.
                Object RESULT =null;
		 
		RESULT = new MDDFromServer.MCardTableReply.MCloseReply(); 
              result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 60:
              {
                // Cases 60 to 67 are the upper navigation alternatives of symbol 16. Three
                // symbols, so the span starts at top-2. Each pairs the record at top-1 with the
                // record list at top-0, an MRecordList built by MRecordList.create in case 124 or
                // 141. This one builds an MGetUpperOpenReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MGetUpperOpenReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 61:
              {
                // Same record-plus-list shape as case 60, building an MGetUpperNavigateReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MGetUpperNavigateReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 62:
              {
                // Same shape as case 60, building an MGetFirstUpperReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MGetFirstUpperReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 63:
              {
                // Same shape as case 60, building an MGetPreviousUpperReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MGetPreviousUpperReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 64:
              {
                // Same shape as case 60, building an MGetNextUpperReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MGetNextUpperReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 65:
              {
                // Same shape as case 60, building an MGetLastUpperReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MGetLastUpperReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 66:
              {
                // Same shape as case 60, building an MDeleteUpperReply from the returned record
                // and list.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MDeleteUpperReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 67:
              {
                // Same shape as case 60, building an MPutUpperReply.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MCardTableReply.MPutUpperReply(rec,reclist); 
              result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 68:
              {
                // Cases 68 to 71 are the upper change alternatives of symbol 17. Three symbols,
                // spanning from top-2. Both parts are optional: when the stream omits them, the
                // record is MOptRecord.NONE and the record set is MOptAllRecords.NONE (case 135),
                // not null. This one builds an MUpdateUpperReply.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptAllRecords rec2 = (MDDFromServer.MOptAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MUpdateUpperReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 69:
              {
                // Same optional shape as case 68, building an MDeleteLowerReply from the optional
                // record and optional full record set.
                Object RESULT =null;
		int prec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int prec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord prec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int prec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int prec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptAllRecords prec2 = (MDDFromServer.MOptAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MDeleteLowerReply(prec1,prec2); 
              result = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 70:
              {
                // Like case 68, but the second part is an MOptRecords. That value may be NONE, one
                // current record, current and ancestor records, or all records, as cases 137 to
                // 140 produce.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecords rec2 = (MDDFromServer.MOptRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MActionReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 71:
              {
                // Same optional shape as case 68, building the card-table MPrintThisReply.
                Object RESULT =null;
		int prec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int prec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord prec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int prec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int prec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptAllRecords prec2 = (MDDFromServer.MOptAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MPrintThisReply(prec1,prec2); 
              result = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 72:
              {
                // Cases 72 to 77 are the lower change alternatives of symbol 18. Each pairs an
                // optional record at top-1 with the MUpdatedRecords at top-0, an object the rules
                // of cases 121 and 122 or 130 to 132 provide. This one builds an MPutLowerReply.
                // The span starts at top-2.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords rec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MPutLowerReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 73:
              {
                // Same shape as case 72, building an MPutLowerAllReply.
                Object RESULT =null;
		int prec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int prec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord prec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int prec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int prec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords prec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MPutLowerAllReply(prec1,prec2); 
              result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 74:
              {
                // Same shape as case 72, building an MUpdateLowerReply.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords rec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MUpdateLowerReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 75:
              {
                // Same shape as case 72, building an MMoveLowerBeforeReply.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords rec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MMoveLowerBeforeReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 76:
              {
                // Same shape as case 72, building an MMoveLowerAfterReply.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords rec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MMoveLowerAfterReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 77:
              {
                // Same shape as case 72, building an MUpdateAllReply.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords rec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTableReply.MUpdateAllReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 78:
              {
                // Tree-table alternative reducing to symbol 15, with the same optional-record and
                // updated-records shape as case 72. It builds an MMoveLowerFirstChildReply.
                Object RESULT =null;
		int rec1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rec1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MDDFromServer.MOptRecord rec1 = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rec2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rec2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MUpdatedRecords rec2 = (MDDFromServer.MUpdatedRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCardTreeTableReply.MMoveLowerFirstChildReply(rec1,rec2); 
              result = new java_cup.runtime.Symbol(15, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 79:
              {
                // Cases 79 and 80 are the alternatives of symbol 19. A required record at top-0
                // becomes a parameter initialize reply. Two symbols, so the span starts at top-1.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MParameterReply.MInitializeReply(rec); 
              result = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 80:
              {
                // A submit reply takes an optional record, so a submit without returned data still
                // yields a reply, holding MOptRecord.NONE.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord rec = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MParameterReply.MSubmitReply(rec); 
              result = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 81:
              {
                // Cases 81 to 83 build the same parameter reply classes as 79 and 80 but reduce to
                // symbol 20, so the parse tables place them in a different context.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord rec = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MParameterReply.MInitializeReply(rec); 
              result = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 82:
              {
                // Same as case 80 for symbol 20.
                Object RESULT =null;
		int recleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int recright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord rec = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MParameterReply.MSubmitReply(rec); 
              result = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 83:
              {
                // Stand-alone close reply for symbol 20. It needs no data and keeps the span of
                // its single symbol.
                Object RESULT =null;
		 RESULT = new MDDFromServer.MStandAloneReply.MCloseReply(); 
              result = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 84:
              {
                // Two symbols. The file name string at top-0 becomes an MGetSpecFileReply, whose
                // dependency information case 28 adds later.
                Object RESULT =null;
		int filenameleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int filenameright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String filename = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = new MDDFromServer.MUndefinedReply.MGetSpecFileReply(filename); 
              result = new java_cup.runtime.Symbol(21, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 85:
              {
                // Six symbols, so the span starts at top-5. Four Boolean flags at top-4 to top-1
                // and the Boolean Vector at top-0, built by cases 87 and 88, go to the
                // M1EnableList constructor in stack order. The argument order must match the
                // symbol order.
                Object RESULT =null;
		int ecvleft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int ecvright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Boolean ecv = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int eceleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int eceright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Boolean ece = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int esleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int esright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Boolean es = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int edleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int edright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Boolean ed = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mlleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mlright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Vector ml = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDServer.M1EnableList( ecv, ece, es, ed, ml ); 
              result = new java_cup.runtime.Symbol(22, ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 86:
              {
                // Ten symbols, so the span starts at top-9. Eight Boolean flags at top-8 to top-1
                // and the Boolean Vector at top-0 go to M2EnableList in stack order. Cases 23 to
                // 25 attach the result to table replies.
                Object RESULT =null;
		int ecvleft = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).left;
		int ecvright = ((java_cup.runtime.Symbol)stack.elementAt(top-8)).right;
		Boolean ecv = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-8)).value;
		int eceleft = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).left;
		int eceright = ((java_cup.runtime.Symbol)stack.elementAt(top-7)).right;
		Boolean ece = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-7)).value;
		int esleft = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).left;
		int esright = ((java_cup.runtime.Symbol)stack.elementAt(top-6)).right;
		Boolean es = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-6)).value;
		int edleft = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).left;
		int edright = ((java_cup.runtime.Symbol)stack.elementAt(top-5)).right;
		Boolean ed = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-5)).value;
		int eileft = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).left;
		int eiright = ((java_cup.runtime.Symbol)stack.elementAt(top-4)).right;
		Boolean ei = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-4)).value;
		int eisleft = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left;
		int eisright = ((java_cup.runtime.Symbol)stack.elementAt(top-3)).right;
		Boolean eis = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-3)).value;
		int euleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int eurightt = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		Boolean eu = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int eusleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int eusrightt = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Boolean eus = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mlleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mlright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Vector ml = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDServer.M2EnableList( ecv, ece, es, ed, ei, eis, eu, eus, ml ); 
              result = new java_cup.runtime.Symbol(23, ((java_cup.runtime.Symbol)stack.elementAt(top-9)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 87: // empty production
              {
                // Start of a left-recursive Boolean list: a new empty Vector that case 88 extends.
                // With no flags in the stream, the enable list receives this empty Vector rather
                // than null.
                Vector RESULT =null;
 RESULT = new Vector(); 
              result = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 88:
              {
                // Appends the Boolean at top-0 to the Vector at top-1 in place. Example: flags 1,
                // 0 reduce as [] then [TRUE] then [TRUE, FALSE] in one Vector.
                Vector RESULT =null;
		int ml1left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int ml1right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector ml1 = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int ml2left = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int ml2right = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Boolean ml2 = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		ml1.addElement( ml2 );
		RESULT = ml1;
	
              result = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 89:
              {
                // One-symbol alternative that yields the shared Boolean.FALSE constant. Case 90
                // yields TRUE for the other alternative of symbol 25.
                Boolean RESULT =null;
 RESULT = Boolean.FALSE; 
              result = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 90:
              {
                // One-symbol alternative that yields the shared Boolean.TRUE constant.
                Boolean RESULT =null;
 RESULT = Boolean.TRUE; 
              result = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 91: // empty production
              {
                // Start of the left-recursive message list, a new empty Vector. When no messages
                // arrive, cases 19 to 21 wrap this empty Vector.
                Vector RESULT =null;
 RESULT = new Vector(); 
              result = new java_cup.runtime.Symbol(26, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 92:
              {
                // Appends the message at top-0 to the Vector at top-1 in place, so messages keep
                // their stream order.
                Vector RESULT =null;
		int vleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int vright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector v = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MMessage message = (MDDFromServer.MMessage)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 v.addElement( message ); RESULT = v; 
              result = new java_cup.runtime.Symbol(26, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 93:
              {
                // Cases 93 to 102 build the notification messages of symbol 27. This one carries
                // no data and keeps the span of its single symbol.
                MDDFromServer.MMessage RESULT =null;
 RESULT = new MDDFromServer.MDataChangedMessage(); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 94:
              {
                // Data-free message with the same one-symbol span as case 93.
                MDDFromServer.MMessage RESULT =null;
 RESULT = new MDDFromServer.MLowerPaneDataNotUsedMessage(); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 95:
              {
                // Two symbols. The string at top-0 becomes the text of an MCheckNotifyMessage.
                MDDFromServer.MMessage RESULT =null;
		int checknotifyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int checknotifyright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String checknotify = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCheckNotifyMessage(checknotify); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 96:
              {
                // Three symbols, so the span starts at top-2. The text at top-1 is paired with a
                // field identifier at top-0, which cases 116 and 117 build for the upper or lower
                // pane.
                MDDFromServer.MMessage RESULT =null;
		int checknotifyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int checknotifyright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String checknotify = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int fileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int firight = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MFieldIdent fi = (MDDFromServer.MFieldIdent)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCheckNotifyFIMessage(checknotify,fi); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 97:
              {
                // Data-free message with a one-symbol span.
                MDDFromServer.MMessage RESULT =null;
 RESULT = new MDDFromServer.MTableOverflowMessage(); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 98:
              {
                // Two symbols. The message id string at top-0 becomes an MHighlevelLockMessage.
                MDDFromServer.MMessage RESULT =null;
		int messageidleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int messageidright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String messageid = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MHighlevelLockMessage(messageid); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 99:
              {
                // Three symbols. The type string at top-1 and the input string at top-0 go to
                // MPrintGeneratedMessage in that order.
                MDDFromServer.MMessage RESULT =null;
		int typeleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int typeright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String type = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int inputleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int inputright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String input = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MPrintGeneratedMessage(type,input); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 100:
              {
                // Four symbols, so the span starts at top-3. Input and output strings and an
                // Integer from case 161 go to MFileGeneratedMessage in stack order.
                MDDFromServer.MMessage RESULT =null;
		int inputleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int inputright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String input = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int outputleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int outputright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String output = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int incrementleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int incrementright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Integer increment = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MFileGeneratedMessage(input,output,increment); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 101:
              {
                // Four symbols. Three strings, in stack order from top-2 to top-0, go to
                // MDocumentGeneratedMessage.
                MDDFromServer.MMessage RESULT =null;
		int templateleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int templateright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String template = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int pdfleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int pdfright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String pdf = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int xmlleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int xmlright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String xml = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MDocumentGeneratedMessage(template,pdf,xml); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 102:
              {
                // Data-free message with a one-symbol span.
                MDDFromServer.MMessage RESULT =null;
 RESULT = new MDDFromServer.MNotificationsChangedMessage(); 
              result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 103:
              {
                // Cases 103 to 111 build the reply exceptions of symbol 28. They are stored as
                // values for case 21 and are not thrown here. This one takes the message string at
                // top-0.
                MDDFromServer.MReplyException RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCheckFatalErrorException(message); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 104:
              {
                // Same message-only shape as case 103, building an MCheckErrorException.
                MDDFromServer.MReplyException RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCheckErrorException(message); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 105:
              {
                // Three symbols. The message at top-1 is paired with the field identifier at
                // top-0, so the error can point at a field of the upper or lower pane.
                MDDFromServer.MReplyException RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String m = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int fileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int firight = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MFieldIdent fi = (MDDFromServer.MFieldIdent)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCheckErrorFIException(m,fi); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 106:
              {
                // Same message-only shape as case 103, building an MApplicationErrorException.
                MDDFromServer.MReplyException RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String m = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MApplicationErrorException(m); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 107:
              {
                // Same message-only shape as case 103, building an MToolsErrorException.
                MDDFromServer.MReplyException RESULT =null;
		int mleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String m = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MToolsErrorException(m); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 108:
              {
                // One-symbol exception carrying no message.
                MDDFromServer.MReplyException RESULT =null;
 RESULT = new MDDFromServer.MNavigationFailedErrorException(); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 109:
              {
                // One-symbol exception carrying no message.
                MDDFromServer.MReplyException RESULT =null;
 RESULT = new MDDFromServer.MRecordNotFoundErrorException(); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 110:
              {
                // One-symbol exception carrying no message.
                MDDFromServer.MReplyException RESULT =null;
 RESULT = new MDDFromServer.MKeyExistsErrorException(); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 111:
              {
                // One-symbol exception carrying no message.
                MDDFromServer.MReplyException RESULT =null;
 RESULT = new MDDFromServer.MUnexpectedLockLostErrorException(); 
              result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 112:
              {
                // Only string rule that unescapes. The raw string at top-0 is passed through
                // MStringDataValue.unEscape before use. Cases 113 to 115 pass their strings on
                // unchanged.
                String RESULT =null;
		int stringleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int stringright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String string = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = MStringDataValue.unEscape( string ); 
              result = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 113:
              {
                // Pass-through into symbol 30. Cases 113 to 115 give the same string value three
                // distinct symbol numbers, so the grammar can tell the roles apart.
                String RESULT =null;
		int stringleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int stringright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String s = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = s; 
              result = new java_cup.runtime.Symbol(30, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 114:
              {
                // Pass-through into symbol 31, as in case 113.
                String RESULT =null;
		int stringleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int stringright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String s = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = s; 
              result = new java_cup.runtime.Symbol(31, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 115:
              {
                // Pass-through into symbol 32, as in case 113.
                String RESULT =null;
		int stringleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int stringright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String s = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = s; 
              result = new java_cup.runtime.Symbol(32, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 116:
              {
                // Two symbols. The Integer at top-0 becomes a field identifier for the upper pane;
                // case 117 makes the lower-pane counterpart.
                MDDFromServer.MFieldIdent RESULT =null;
		int vleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int vright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Integer v = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MUpperFieldIdent(v); 
              result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 117:
              {
                // Lower-pane field identifier built from the Integer at top-0.
                MDDFromServer.MFieldIdent RESULT =null;
		int vleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int vright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Integer v = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MLowerFieldIdent(v); 
              result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 118:
              {
                // Passes the Integer through into symbol 34 unchanged.
                Integer RESULT =null;
		int vleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int vright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Integer v = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = v; 
              result = new java_cup.runtime.Symbol(34, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 119: // empty production
              {
                // Empty rule for an optional record: returns the shared MOptRecord.NONE, with a
                // zero-width span at the end of the preceding symbol.
                MDDFromServer.MOptRecord RESULT =null;
 RESULT = MDDFromServer.MOptRecord.NONE; 
              result = new java_cup.runtime.Symbol(37, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 120:
              {
                // A present record is wrapped in MSingleRecord, so users of the optional record
                // see NONE or a single record and never a bare MRecord.
                MDDFromServer.MOptRecord RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord r = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MSingleRecord(r); 
              result = new java_cup.runtime.Symbol(37, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 121:
              {
                // Two symbols. The optional record at top-0 is wrapped as the current record of
                // symbol 38.
                Object RESULT =null;
		int currentleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int currentright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord current = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCurrentRecord(current); 
              result = new java_cup.runtime.Symbol(38, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 122:
              {
                // The full record set at top-0 passes through as the other alternative of symbol
                // 38.
                Object RESULT =null;
		int allleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int allright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MAllRecords all = (MDDFromServer.MAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = all; 
              result = new java_cup.runtime.Symbol(38, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 123:
              {
                // Two symbols. The record list at top-0 is wrapped in MAllRecords.
                MDDFromServer.MAllRecords RESULT =null;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MAllRecords(reclist); 
              result = new java_cup.runtime.Symbol(39, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 124:
              {
                // Converts the Vector of records collected by cases 125 and 126 into an
                // MRecordList through its create factory.
                MDDFromServer.MRecordList RESULT =null;
		int rlistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rlistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Vector rlist = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = MDDFromServer.MRecordList.create( rlist ); 
              result = new java_cup.runtime.Symbol(35, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 125: // empty production
              {
                // Start of the left-recursive record list. The list of records stays empty when no
                // records follow.
                Vector RESULT =null;
 RESULT = new Vector(); 
              result = new java_cup.runtime.Symbol(36, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 126:
              {
                // Appends the record at top-0 to the Vector at top-1 in place, keeping stream
                // order.
                Vector RESULT =null;
		int rlistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int rlistright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector rlist = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord r = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 rlist.addElement( r ); RESULT = rlist; 
              result = new java_cup.runtime.Symbol(36, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 127:
              {
                // Two symbols. The raw field strings at top-0 are converted against the upper pane
                // (index 0) by fields2Record. A count mismatch or a bad value is reported there.
                MDDServer.MRecord RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MStringList r = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = fields2Record(r,true); 
              result = new java_cup.runtime.Symbol(40, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 128: // empty production
              {
                // Same as case 119 for symbol 43: an empty optional record yields MOptRecord.NONE.
                MDDFromServer.MOptRecord RESULT =null;
 RESULT = MDDFromServer.MOptRecord.NONE; 
              result = new java_cup.runtime.Symbol(43, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 129:
              {
                // Same as case 120 for symbol 43: a present record is wrapped in MSingleRecord.
                MDDFromServer.MOptRecord RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord r = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MSingleRecord(r); 
              result = new java_cup.runtime.Symbol(43, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 130:
              {
                // Two symbols. The optional record at top-0 is wrapped as the current record of
                // symbol 44.
                Object RESULT =null;
		int currentleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int currentright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord current = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCurrentRecord(current); 
              result = new java_cup.runtime.Symbol(44, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 131:
              {
                // The full record set passes through as the second alternative of symbol 44.
                Object RESULT =null;
		int allleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int allright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MAllRecords all = (MDDFromServer.MAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = all; 
              result = new java_cup.runtime.Symbol(44, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 132:
              {
                // The current-and-ancestor records built by case 134 pass through as the third
                // alternative of symbol 44.
                Object RESULT =null;
		int twoleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int tworight = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCurrentAndAncestorRecords two = (MDDFromServer.MCurrentAndAncestorRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = two; 
              result = new java_cup.runtime.Symbol(44, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 133:
              {
                // Same as case 123 for symbol 45: the record list at top-0 is wrapped in
                // MAllRecords.
                MDDFromServer.MAllRecords RESULT =null;
		int reclistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int reclistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList reclist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MAllRecords(reclist); 
              result = new java_cup.runtime.Symbol(45, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 134:
              {
                // Two symbols. The record list at top-0 is wrapped in MCurrentAndAncestorRecords.
                MDDFromServer.MCurrentAndAncestorRecords RESULT =null;
		int relistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int relistright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MRecordList relist = (MDDFromServer.MRecordList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCurrentAndAncestorRecords(relist); 
              result = new java_cup.runtime.Symbol(46, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 135: // empty production
              {
                // Empty rule: an absent full record set yields the shared MOptAllRecords.NONE, not
                // null.
                MDDFromServer.MOptAllRecords RESULT =null;
 RESULT = MDDFromServer.MOptAllRecords.NONE; 
              result = new java_cup.runtime.Symbol(47, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 136:
              {
                // A present record set is wrapped in MYesAllRecords, so users of MOptAllRecords
                // see either NONE or this wrapper.
                MDDFromServer.MOptAllRecords RESULT =null;
		int allleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int allright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MAllRecords all = (MDDFromServer.MAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MYesAllRecords(all); 
              result = new java_cup.runtime.Symbol(47, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 137: // empty production
              {
                // Empty rule: absent records yield MOptRecords.NONE. Cases 138 to 140 cover the
                // other three forms.
                MDDFromServer.MOptRecords RESULT =null;
 RESULT = MDDFromServer.MOptRecords.NONE; 
              result = new java_cup.runtime.Symbol(48, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 138:
              {
                // Two symbols. The optional record at top-0 becomes an MCurrentRecord, which the
                // assignment shows is an MOptRecords.
                MDDFromServer.MOptRecords RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MOptRecord r = (MDDFromServer.MOptRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MDDFromServer.MCurrentRecord(r); 
              result = new java_cup.runtime.Symbol(48, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 139:
              {
                // Passed through unchanged. The assignment to an MOptRecords variable requires
                // MCurrentAndAncestorRecords to be a subtype of it.
                MDDFromServer.MOptRecords RESULT =null;
		int trleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int trright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MCurrentAndAncestorRecords tr = (MDDFromServer.MCurrentAndAncestorRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = tr; 
              result = new java_cup.runtime.Symbol(48, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 140:
              {
                // Passed through unchanged. MAllRecords is likewise assignable to MOptRecords.
                MDDFromServer.MOptRecords RESULT =null;
		int arleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int arright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MAllRecords ar = (MDDFromServer.MAllRecords)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = ar; 
              result = new java_cup.runtime.Symbol(48, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 141:
              {
                // Converts the Vector collected by cases 142 and 143 into an MRecordList, the same
                // factory case 124 uses.
                MDDFromServer.MRecordList RESULT =null;
		int orleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int orright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Vector or = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = MDDFromServer.MRecordList.create( or ); 
              result = new java_cup.runtime.Symbol(41, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 142: // empty production
              {
                // Start of the second left-recursive record list (symbol 42), an empty Vector.
                Vector RESULT =null;
 RESULT = new Vector(); 
              result = new java_cup.runtime.Symbol(42, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 143:
              {
                // Appends the record at top-0 to the Vector at top-1 in place, keeping stream
                // order.
                Vector RESULT =null;
		int orleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int orright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Vector or = (Vector)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDServer.MRecord r = (MDDServer.MRecord)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 or.addElement(r); RESULT = or; 
              result = new java_cup.runtime.Symbol(42, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 144:
              {
                // Two symbols. The raw field strings at top-0 are converted against the lower pane
                // (index 1). A dialog with only one pane is reported by fields2Record.
                MDDServer.MRecord RESULT =null;
		int rleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int rright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MStringList r = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = fields2Record(r,false); 
              result = new java_cup.runtime.Symbol(49, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 145: // empty production
              {
                // Start of a record's field list: a new empty MStringList for case 146 to fill. A
                // record with no fields reaches fields2Record as an empty list and is checked
                // against the pane's count like any other.
                MStringList RESULT =null;
		
		RESULT = new MStringList(); 
              result = new java_cup.runtime.Symbol(50, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 146:
              {
                // Appends one field string to the list in place. Example: fields "1" and "x" give
                // ["1"] and then ["1", "x"]. fields2Record then parses "1" with field 0's type and
                // "x" with field 1's type.
                MStringList RESULT =null;
		int recfldsleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int recfldsright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MStringList recflds = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int fldleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int fldright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String fld = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 recflds.add(fld); RESULT = recflds; 
              result = new java_cup.runtime.Symbol(50, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 147:
              {
                // Passes one field string on unchanged. Field values are parsed later by
                // fields2Record, not here.
                String RESULT =null;
		int fleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int fright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String f = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		
		RESULT = f;
              result = new java_cup.runtime.Symbol(51, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 148:
              {
                // Three symbols, so the span starts at top-2. The Boolean at top-1 and the string
                // at top-0 set up a progress bar reply.
                Object RESULT =null;
		int lengthleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int lengthright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		Boolean length = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int strleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int strright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String str = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MSetUpProgressBarReply(length,str); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 149:
              {
                // Three symbols. The first string is parsed as a real number with the app call's
                // MText, and the second string is kept as it is.
                MCallbackToClient.MUpdateProgressBarReply RESULT =null;
		int firstleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int firstright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String first = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int secondleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int secondright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String second = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 // A string that MRealDataValue rejects, say x, is reported as "Invalid real number string: 'x'".
 // RESULT is assigned only when the parse succeeds.
 try { MRealDataValue real = MRealDataValue.parseAppCallString( first, getAppCall().getMText() );
                        RESULT = new MCallbackToClient.MUpdateProgressBarReply(real,second); 		
                      }
                      catch (MDataValueFormatException e) { semError("Invalid real number string: '" + first + "'"); } 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 150:
              {
                // Closing the progress bar needs no data and keeps the span of its single symbol.
                Object RESULT =null;
		 RESULT = new MCallbackToClient.MCloseProgressBarReply(); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 151:
              {
                // Two symbols. The message string at top-0 becomes an MCheckWarningReply.
                Object RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MCheckWarningReply(message); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 152:
              {
                // Three symbols. The warning text at top-1 is tied to the field identifier at
                // top-0 for the upper or lower pane.
                MCallbackToClient.MCheckWarningFIReply RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int fileft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int firight = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MDDFromServer.MFieldIdent fi = (MDDFromServer.MFieldIdent)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MCheckWarningFIReply(message,fi); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 153:
              {
                // Three symbols. The message at top-1 and the value string at top-0 go to
                // MPromptValueReply in that order.
                MCallbackToClient.MPromptValueReply RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int valueleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int valueright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String value = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MPromptValueReply(message,value); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 154:
              {
                // Three symbols. The must-exist argument is fixed to false when the stream gives
                // only a message and file templates; case 155 reads it from the stream instead.
                MCallbackToClient.MGetInputFileNameReply RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int filetemplatesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int filetemplatesright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String filetemplates = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MGetInputFileNameReply(message,filetemplates, false); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 155:
              {
                // Four symbols, so the span starts at top-3. The third value, a Boolean at top-0,
                // is passed as the must-exist argument instead of case 154's fixed false.
                MCallbackToClient.MGetInputFileNameReply RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-2)).value;
		int filetemplatesleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int filetemplatesright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String filetemplates = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mustExisttmpfileLeft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mustExisttmpfileRight = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Boolean mustExisttmpfile = (Boolean)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MGetInputFileNameReply(message,filetemplates,mustExisttmpfile); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 156:
              {
                // Three symbols. The message at top-1 and the file template at top-0 build an
                // MGetOutputFileNameReply.
                MCallbackToClient.MGetOutputFileNameReply RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int filetemplateleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int filetemplateright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String filetemplate = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MGetOutputFileNameReply(message,filetemplate); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 157:
              {
                // Three symbols. The message at top-1 and the file template at top-0 build an
                // MGetClientFileReply.
                MCallbackToClient.MGetClientFileReply RESULT =null;
		int messageleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int messageright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String message = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int filetemplateleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int filetemplateright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String filetemplate = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MGetClientFileReply(message,filetemplate); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 158:
              {
                // Two symbols. The same reply as case 157 without a message symbol: an empty
                // string is passed in the message's place.
                MCallbackToClient.MGetClientFileReply RESULT =null;
		int filetemplateleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int filetemplateright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String filetemplate = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 RESULT = new MCallbackToClient.MGetClientFileReply("",filetemplate); 
              result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 159: // empty production
              {
                // Start of a left-recursive string list (symbol 61), an empty MStringList.
                MStringList RESULT =null;
 RESULT = new MStringList(); 
              result = new java_cup.runtime.Symbol(61, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 160:
              {
                // Appends the string at top-0 to the list at top-1 in place, keeping stream order.
                MStringList RESULT =null;
		int pathlistleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int pathlistright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MStringList pathlist = (MStringList)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int stringleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int stringright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String string = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 pathlist.add( string ); RESULT = pathlist; 
              result = new java_cup.runtime.Symbol(61, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 161:
              {
                // Converts decimal digits to an Integer. Example: "42" gives 42, while "4x" or
                // "2147483648", which is beyond int range, throws NumberFormatException and is
                // reported.
                Integer RESULT =null;
		int numberleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int numberright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String number = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 Integer integer = null;
			try { integer = new Integer( number ); 
			} catch (NumberFormatException e) { 
				// The message quotes the raw text, for example "Invalid integer number: '4x'".
				// RESULT takes integer only after the try, so it is null if parsing failed.
				semError("Invalid integer number: '" + number + "'");
			}
		RESULT = integer; 
              result = new java_cup.runtime.Symbol(53, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 162:
              {
                // Same as case 161 but for a Long, used for the enum version in case 8.
                // "9223372036854775808" is out of range and reported as "Invalid long number".
                Long RESULT =null;
		int numberleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int numberright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String number = (String)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 Long longi = null;
			try { longi = new Long( number ); 
			} catch (NumberFormatException e) { 
				semError("Invalid long number: '" + number + "'");
			}
		RESULT = longi; 
              result = new java_cup.runtime.Symbol(54, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
            case 163:
              {
                // Maps a 0/1 Integer to a Boolean: 0 gives FALSE and 1 gives TRUE. Any other value
                // is reported, for example 2 gives "Invalid number: '2'; expected '0' or '1'", and
                // booleano then stays null.
                Boolean RESULT =null;
		int integerleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int integerright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Integer integer = (Integer)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
 Boolean booleano = null;
			if (integer.intValue() == 0) booleano = Boolean.FALSE;
			else if (integer.intValue() == 1) booleano = Boolean.TRUE;
			else semError("Invalid number: '" + integer.intValue() + "'; expected '0' or '1'");
		RESULT = booleano; 
              result = new java_cup.runtime.Symbol(55, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
            }
          return result;

            /*. . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .*/
              default :
                // Reached when the parse tables name a production number that has no case here. It
                // is thrown as a plain Exception, which the method's throws clause allows.
                throw new Exception(
                  "Invalid action number found in internal parse table");

          }
    }
}
