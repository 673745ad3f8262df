/*
 * Semantic actions for a java_cup LR parser of message definitions. The parser calls do_action on
 * each reduction with the rule's action number and its stack; the action reads the reduced
 * symbols' values at fixed offsets below top and returns one Symbol for the new non-terminal.
 * Values flow upward: genders into a Vector, and case ids and placeholder strings into message
 * definitions that go to an MActionHandler through start, addMessageDef and end. genderCount is
 * the only state shared between actions: action 2 sets it and action 9 reads it.
 */
package com.zalralix.client.local;

import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

class CUP$MMessageParser$actions {

	/**
	 * Receives start, addMessageDef and end calls as rules are reduced; it must be set before
	 * parsing, or those actions throw NullPointerException.
	 */
	private MMessageParser.MActionHandler handler;
	private MMessageParser parserObject;

	/**
	 * Number of genders declared by action 2. It stays 0 until then, and action 9 fits every
	 * message list to it.
	 */
	private int genderCount;

	void setHandler(MMessageParser.MActionHandler handler) {
		this.handler = handler;
	}

	void setParserObject(MMessageParser parserObject) {
		this.parserObject = parserObject;
	}

	private void semError(String message) {
		parserObject.semError(message);
	}

	private void setGenderCount(int genderCount) {
		this.genderCount = genderCount;
	}

	/**
	 * Used only for the beta check in action 9. Inside do_action the lr_parser parameter shadows
	 * this field, so the field is reached through this.parser.
	 */
	private final MMessageParser parser;

	CUP$MMessageParser$actions(MMessageParser parser) {
		this.parser = parser;
	}

	/**
	 * top is the stack index of the rule's rightmost symbol, so top - k is k symbols to its left.
	 * Each result spans from the leftmost symbol's left position to the rightmost symbol's right
	 * position, and its first argument is the id of the non-terminal produced.
	 */
	public final Symbol CUP$MMessageParser$do_action(
		int act_num,
		lr_parser parser,
		Stack stack,
		int top)
			throws java.lang.Exception {
		switch(act_num) {
			case 0 : {
				Object RESULT = null;
				int messages_one_leftpos = ((Symbol)stack.elementAt(top - 1)).left;
				int messages_one_rightpos = ((Symbol)stack.elementAt(top - 1)).right;
				Object messages = ((Symbol)stack.elementAt(top - 1)).value;
				Symbol RESULT_start =
					new Symbol(
						0,
						((Symbol)stack.elementAt(top - 1)).left,
						((Symbol)stack.elementAt(top - 0)).right,
						messages);
				// Accepting action: stops the parser and returns the whole parsed value.
				parser.done_parsing();
				return RESULT_start;
			}
			case 1 : {
				Object RESULT = null;
				handler.end();
				return new Symbol(0, ((Symbol)stack.elementAt(top - 1)).left, ((Symbol)stack.elementAt(top - 0)).right, RESULT);
			}
			case 2 : {
				Object RESULT = null;
				int g_one_leftpos = ((Symbol)stack.elementAt(top - 2)).left;
				int g_one_rightpos = ((Symbol)stack.elementAt(top - 2)).right;
				Vector g_one = (Vector)((Symbol)stack.elementAt(top - 2)).value;
				// Stores the gender count before starting the handler; the rule spans seven
				// symbols, with the gender list third from the right.
				setGenderCount(g_one.size());
				handler.
				start(g_one);
				return new Symbol(
					1,
					((Symbol)stack.elementAt(top - 6)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT);
			}
			case 3 : {
				Object RESULT = null;
				int gender_leftpos = ((Symbol)stack.elementAt(top - 0)).left;
				int gender_rightpos = ((Symbol)stack.elementAt(top - 0)).right;
				String gender = (String)((Symbol)stack.elementAt(top - 0)).value;
				Vector RESULT_genders = new Vector();
				RESULT_genders.addElement(gender);
				return new Symbol(
					2,
					((Symbol)stack.elementAt(top - 0)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT_genders);
			}
			case 4 : {
				Object RESULT = null;
				int g__leftpos = ((Symbol)stack.elementAt(top - 2)).left;
				int g__rightpos = ((Symbol)stack.elementAt(top - 2)).right;
				Vector g_ = (Vector)((Symbol)stack.elementAt(top - 2)).value;
				int seen_gender_leftpos = ((Symbol)stack.elementAt(top - 0)).left;
				int seen_gender_rightpos = ((Symbol)stack.elementAt(top - 0)).right;
				String seen_gender = (String)((Symbol)stack.elementAt(top - 0)).value;
				// Appends to the same Vector rather than copying it: genders a, b, c build [a],
				// then [a, b], then [a, b, c].
				Vector RESULT_genders = g_;
				g_.addElement(seen_gender);
				return new Symbol(
					2,
					((Symbol)stack.elementAt(top - 2)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT_genders);
			}
			case 5 : {
				Object RESULT = null;
				int caseid_leftpos = ((Symbol)stack.elementAt(top - 0)).left;
				int caseid_rightpos = ((Symbol)stack.elementAt(top - 0)).right;
				String caseid = (String)((Symbol)stack.elementAt(top - 0)).value;
				return new Symbol(
					3,
					((Symbol)stack.elementAt(top - 0)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					caseid);
			}
			// Empty rule: the result has zero width, placed at the right position of the symbol
			// now on top.
			case 6 :
				return new Symbol(
					4,
					((Symbol)stack.elementAt(top - 0)).right,
					((Symbol)stack.elementAt(top - 0)).right,
					null);
			case 7 :
				return new Symbol(
					4,
					((Symbol)stack.elementAt(top - 1)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					null);
			case 8 : {
				Object RESULT = null;
				int caseId_leftpos = ((Symbol)stack.elementAt(top - 4)).left;
				int caseId_rightpos = ((Symbol)stack.elementAt(top - 4)).right;
				// Single-text definition over five symbols: the case id is leftmost and the
				// message is second from the right. The handler gets one text, not an array.
				String caseId = (String)((Symbol)stack.elementAt(top - 4)).value;
				int message_leftpos = ((Symbol)stack.elementAt(top - 1)).left;
				int message_rightpos = ((Symbol)stack.elementAt(top - 1)).right;
				MMessageParser.MPlaceholderString message = (MMessageParser.MPlaceholderString)((Symbol)stack.elementAt(top - 1)).value;
				handler.addMessageDef(caseId, message);
				return new Symbol(
					5,
					((Symbol)stack.elementAt(top - 4)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT);
			}
			case 9 : {
				Object RESULT = null;
				int caseId_leftpos = ((Symbol)stack.elementAt(top - 6)).left;
				int caseId_rightpos = ((Symbol)stack.elementAt(top - 6)).right;
				String caseId = (String)((Symbol)stack.elementAt(top - 6)).value;
				int ms_leftpos = ((Symbol)stack.elementAt(top - 2)).left;
				int ms_rightpos = ((Symbol)stack.elementAt(top - 2)).right;
				Vector ms = (Vector)((Symbol)stack.elementAt(top - 2)).value;
				int size = ms.size();
				// A mismatch is only reported on standard output, and outside beta mode only an
				// empty list is reported; parsing goes on either way.
				if(size == 0 || (this.parser.isBeta() && (size != genderCount))) {
					String errorStr =
						"The number of required genders is " + genderCount + ", but the number of messages\n" + "for message '" + caseId + "' is " + size + ". The " + size + " message(s) is/are:\n";
					for(int i = 0; i < size; ++i) {
						errorStr = errorStr + "Msg #" + i + ": " + ms.elementAt(i) + "\n";
					}
					System.out.println(errorStr);
				}
				// Fits the list to genderCount by cutting extra texts or repeating the last one:
				// with 3 genders, [x] becomes [x, x, x]; with 2 genders, [x, y, z] becomes [x, y].
				if(size != genderCount) {
					if(size > genderCount) {
						ms.setSize(genderCount);
					} else {
						Object lastOne = ms.elementAt(size-1);
						while(ms.size()<genderCount) {
							ms.addElement(lastOne);
						}
					}
				}
				MMessageParser.MPlaceholderString[] messages = new MMessageParser.MPlaceholderString[ms.size()];
				ms.copyInto(messages);
				handler.addMessageDef(caseId, messages);
				return new Symbol(
					5,
					((Symbol)stack.elementAt(top - 6)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT);
			}
			case 10 : {
				Object RESULT = null;
				int m_leftpos = ((Symbol)stack.elementAt(top - 0)).left;
				int m_rightpos = ((Symbol)stack.elementAt(top - 0)).right;
				MMessageParser.MPlaceholderString m = (MMessageParser.MPlaceholderString)((Symbol)stack.elementAt(top - 0)).value;
				Vector ms = new Vector();
				ms.addElement(m);
				return new Symbol(
					6,
					((Symbol)stack.elementAt(top - 0)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					ms);
			}
			case 11 : {
				Object RESULT = null;
				int ms_leftpos = ((Symbol)stack.elementAt(top - 2)).left;
				int ms_rightpos = ((Symbol)stack.elementAt(top - 2)).right;
				Vector ms = (Vector)((Symbol)stack.elementAt(top - 2)).value;
				int new_leftpos = ((Symbol)stack.elementAt(top - 0)).left;
				int new_rightpos = ((Symbol)stack.elementAt(top - 0)).right;
				MMessageParser.MPlaceholderString new_one = (MMessageParser.MPlaceholderString)((Symbol)stack.elementAt(top - 0)).value;
				// Every new text is compared with the first one in the list, so all texts in a
				// definition are held to one placeholder count.
				int oldNoOfPlaceholders = ((MMessageParser.MPlaceholderString)ms.elementAt(0)).getNoOfPlaceholders();
				int newNoOfPlaceholders = new_one.getNoOfPlaceholders();
				if(oldNoOfPlaceholders != newNoOfPlaceholders) {
					semError(
						"Different numbers of placeholders: " + newNoOfPlaceholders + " compared to the " + oldNoOfPlaceholders + " used before");
				}
				Vector RESULT_ms = ms;
				ms.addElement(new_one);
				return new Symbol(
					6,
					((Symbol)stack.elementAt(top - 2)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT_ms);
			}
			case 12 : {
				MMessageParser.MPlaceholderString RESULT = null;
				int stringWithPlaceholders_leftpos = ((Symbol)stack.elementAt(top - 0)).left;
				int stringWithPlaceholders_rightpos = ((Symbol)stack.elementAt(top - 0)).right;
				String stringWithPlaceholders = (String)((Symbol)stack.elementAt(top - 0)).value;
				try {
					// If parsing reports an unused placeholder, the error goes to semError and,
					// unless that throws, the symbol carries null.
					RESULT = MMessageParser.MPlaceholderString.parse(stringWithPlaceholders);
				} catch(MMessageParser.MPlaceholderString.UnusedPlaceholderException upe) {
					semError("Unused placeholder \"" + upe.getUnusedPlaceholder() + "\" in string \"" + stringWithPlaceholders + "\"");
				}
				return new Symbol(
					7,
					((Symbol)stack.elementAt(top - 0)).left,
					((Symbol)stack.elementAt(top - 0)).right,
					RESULT);
			}
			default :
				// Any number outside 0 to 12 means the parse table and these actions disagree.
				throw new Exception("Invalid action number found in internal parse table");
		}
	}
}
