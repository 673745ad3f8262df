/*
 * Runs the semantic actions of an LR parse for a dialog specification and turns each reduction
 * into model objects: the dialog, its panes, fields, variables, links, action scripts and
 * foreign-key definitions. The parser calls CUP$MDialogSpecParser$do_action with a rule number and
 * its parse stack. Each case reads its right-hand-side values at fixed offsets below top_arg and
 * returns a new Symbol that carries the value it built. Open tags live on a private stack: an
 * embedded action pushes a fresh object, the attribute rules write values into whatever object is
 * on top, and a later action checks that object's mandatory attributes and pops it. Shared fields
 * hold the current dialog, the current pane and two running counters, so the actions rely on parse
 * order. The start-up reduction must bind the parser first, the dialog must be current before
 * panes are built, and a pane must be current before its fields are numbered and its foreign keys
 * resolved.
 */
package com.zalralix.api.tagparser.dialogspec;

import com.zalralix.api.dialogdata.datavalue.MIntegerDataValue;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.dialogdata.datavalue.MStringDataValue;
import com.zalralix.api.tagparser.MAmountTagValue;
import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MComponentIdTagValue;
import com.zalralix.api.tagparser.MDateTagValue;
import com.zalralix.api.tagparser.MFieldIdTagValue;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MLinkTagValue;
import com.zalralix.api.tagparser.MListTagValue;
import com.zalralix.api.tagparser.MRealTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.api.tagparser.MTimeTagValue;
import com.zalralix.api.tagparser.MVariableIdTagValue;
import com.zalralix.client.local.MText;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Holds the state that the actions share during one parse and dispatches each reduction by rule
 * number. The tag stack, the current dialog, the current pane and the counters persist from one
 * do_action call to the next. They are reset only by the start-up action and by the pane and
 * link-list actions that reset their own counters.
 */
class CUP$MDialogSpecParser$actions {

	// Code from action clause:

	private MDialogSpecParser ParserObject;
	/**
	 * Stack of tags that are still open, with the innermost on top. The attribute rules write into
	 * its top element, so each push needs exactly one matching pop, or later attributes go to the
	 * wrong tag. initializeActionObject replaces it with a new empty stack.
	 */
	private Stack tags = new Stack();

	/**
	 * Highest specification version the header check accepts. A header whose Version reports
	 * greaterThan this value gets a semantic error. Any version for which greaterThan is false
	 * passes without a message.
	 */
	private final MDSDialog.Version acceptedVersion = new MDSDialog.Version(10, 0);

	/**
	 * Binds the running parser, cast to MDialogSpecParser, and starts a fresh tag stack. Until
	 * this runs, ParserObject is null, so semError, poptag and the enum, layout and text getters
	 * cannot be used before the start-up action has reduced.
	 */
	private void initializeActionObject(lr_parser parser_arg) {
		ParserObject = (MDialogSpecParser)parser_arg;
		tags = new Stack();
	}

	/**
	 * Forwards the message to the parser's own semError. Whether that call ends the parse is
	 * decided there. In the actions below, the statements after each call still run whenever it
	 * returns.
	 */
	private void semError(String text) throws MParserException {
		ParserObject.semError(text);
	}

	/**
	 * Returns the innermost open tag without removing it. An empty stack is turned into
	 * MInternalError, because attribute and pop actions should only reduce while some tag is open,
	 * and an empty stack here means the actions and the grammar disagree.
	 */
	private MDSTag stacktop() {
		try {
			return (MDSTag)tags.peek();
		}
		catch (EmptyStackException e) {
			throw new MInternalError("Unexpected empty tags stack");

		}
	}

	/**
	 * Opens a tag. The object becomes the target of every attribute action until the matching
	 * poptag removes it.
	 */
	private void pushtag(MDSTag tag) {
		tags.push(tag);
	}

	/**
	 * Closes the innermost tag and returns it. The caller casts it back to the type it pushed, so
	 * a push and pop of different kinds ends in a ClassCastException at the caller.
	 */
	private MDSTag poptag() throws Exception {
		// The mandatory-attribute check runs on the top element before it is removed, so any error
		// refers to the tag being closed. On an empty stack, stacktop throws MInternalError before
		// pop is ever reached.
		stacktop().checkMandatoryAttrs(ParserObject);
		try {
			return (MDSTag)tags.pop();
		}
		catch (EmptyStackException e) {
			throw new MInternalError("Unexpected empty tags stack", e);
		}
	}

	/**
	 * Enum type list kept by the parser. It is handed to every tag constructor below and to the
	 * typed-literal value in case 137.
	 */
	private MEnumTypeList getEnumTypeList() {
		return ParserObject.getEnumTypeList();
	}

	/**
	 * Text source from the parser. Only the pane constructors, for card, table and tree-table
	 * panes, receive it.
	 */
	private MText getMText() {
		return ParserObject.getMText();
	}

	/**
	 * Layout-name enum from the parser. Each tag constructor receives it together with the enum
	 * type list.
	 */
	MEnumFieldTypeTagValue getLayoutNameTypeEnum() {
		return ParserObject.getLayoutNameTypeEnum();
	}

	/**
	 * Resolves a foreign-key field entry by name against the pane held in currentPaneSpec. It
	 * therefore finds only the fields of the pane made current most recently. Case 90 calls it as
	 * each field entry of a key definition is reduced.
	 */
	void setFieldReference(MDSFKDefField refobj) throws MParserException {
		final MDSField field = getCurrentPaneSpec().getField(refobj.getName());

		// An unknown name is reported and the entry stays unbound. For example, an entry naming
		// 'x' in a pane that has only a field 'y' yields the message "Foreign key definition field
		// 'x' non-existent".
		if (field == null) {
			semError("Foreign key definition field '"+refobj.getName()+"' non-existent");
		}
		else {
			refobj.setFieldReference(field);
		}
	}

	/**
	 * Variable counterpart of setFieldReference. It looks the name up among the current pane's
	 * variables, then binds the entry or reports the name as non-existent. Case 91 calls it.
	 */
	void setVariableReference(MDSFKDefVariable refobj) throws MParserException {
		final MDSVariable variable = getCurrentPaneSpec().getVariable(refobj.getName());

		if (variable == null) {
			semError("Foreign key definition variable '"+refobj.getName()+"' non-existent");
		}
		else {
			refobj.setVariableReference(variable);
		}
	}

	// Instance variables

	// Current dialog

	private MDSDialog currentDialog = null;

	/**
	 * Set when the dialog tag closes in case 4. The pane-count checks, the pane constructors and
	 * the field and variable constructors all read it afterwards.
	 */
	void setCurrentDialog(MDSDialog dialog) {
		currentDialog = dialog;
	}

	/**
	 * Returns null until case 4 has run. Any action that reads it must reduce after the dialog tag
	 * has closed, or the call on the returned value throws a NullPointerException.
	 */
	MDSDialog getCurrentDialog() {
		return currentDialog;
	}

	// Current pane

	private MDSPaneSpec currentPaneSpec = null;

	/**
	 * Set when a card or table pane header closes, in cases 45 and 51. Each later pane replaces
	 * it, so links, field numbering and key references go to the pane whose header closed last.
	 */
	void setCurrentPaneSpec(MDSPaneSpec pane) {
		currentPaneSpec = pane;
	}

	MDSPaneSpec getCurrentPaneSpec() {
		return currentPaneSpec;
	}

	/**
	 * Position counter for the fields and variables of the current pane. It goes back to 0 when a
	 * pane header closes and moves up by one for each field or variable tag opened.
	 */
	private int paneSpecIndex;

	/**
	 * Post-increment: returns the current value, then advances. After a reset the first field gets
	 * 0, a variable after it gets 1 and the next field gets 2, because fields and variables share
	 * one sequence.
	 */
	int getNextPaneSpecIndex() {
		return paneSpecIndex++;
	}

	/**
	 * Called only when a pane header closes, so numbering restarts per pane and does not run on
	 * across panes.
	 */
	void resetPaneSpecIndex() {
		paneSpecIndex = 0;
	}

	/**
	 * Position counter for the free parameters of a single link. Constant parameters never advance
	 * it.
	 */
	private int freeLinkParameterIndex;

	/**
	 * Returns the value, then advances. Free parameters a, b and c of one link receive 0, 1 and 2,
	 * even when a constant parameter sits between them.
	 */
	int nextFreeLinkParameterIndex() {
		return freeLinkParameterIndex++;
	}

	/**
	 * Called as each new link parameter list starts, in case 18, so every link numbers its free
	 * parameters from 0.
	 */
	void resetFreeLinkParameterIndex() {
		freeLinkParameterIndex = 0;
	}

	// Reference to the jdsl ParserObject
	private final MDialogSpecParser parser;

	/**
	 * Stores the parser passed at construction in the field parser. The action cases reach the
	 * parser through ParserObject instead, which is assigned when the start-up action runs.
	 */
	CUP$MDialogSpecParser$actions(MDialogSpecParser parser) {
		this.parser = parser;
	}

		/**
		 * Performs the semantic action of rule act_num and returns the Symbol that replaces that
		 * rule's right-hand side on the parse stack. stack_arg holds the parse stack with its top
		 * symbol at index top_arg. For a rule with n right-hand symbols, the k-th symbol (counting
		 * from 1) is at top_arg-(n-k), so a three-symbol rule reads its symbols at top_arg-2,
		 * top_arg-1 and top_arg-0. Each returned Symbol carries the left-hand nonterminal's
		 * number, the left position of the first consumed symbol, the right position of the last
		 * one, and RESULT as its value.
		 */
		public final Symbol CUP$MDialogSpecParser$do_action(
			int act_num,
			lr_parser parser_arg,
			Stack stack_arg,
			int top_arg)
			throws java.lang.Exception
		{
			// Assigned in every case that breaks out of its block. Cases 31 and 119 to 122 return
			// a Symbol directly and leave it unset.
			Symbol CUP$lr_parser$result;

			/* Following code implements the actions */
		switch (act_num) {
			// Start-rule reduction. Its right side has two symbols: the parsed dialog at top_arg-1
			// and a final symbol that contributes only its right position to the span.
			case 0:
			{
				
				Object RESULT =null;
				int start_valleft = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
				int start_valright = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
				MDSDialog start_val = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-1)).value;
				RESULT = start_val;
				CUP$lr_parser$result = new Symbol(0, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
			}
			/* ACCEPT */
			parser_arg.done_parsing();
			// done_parsing has already been called, which makes the lr_parser driver leave its
			// loop and return this Symbol as the parse result.
			return CUP$lr_parser$result;

			// special code before parsing actions
		case 1:
		{
			
			Object RESULT =null;

			// Binding ParserObject here makes semError, poptag and the getters usable in every
			// later action. The new stack also drops any tags left open by an earlier parse on
			// this object that stopped partway.
			initializeActionObject(parser_arg);

		// An empty rule consumes no symbols, so both ends of its span are the right position of
		// the symbol now on top, giving a zero-width span. Every empty alternative below builds
		// its Symbol the same way.
		CUP$lr_parser$result = new Symbol(41, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 2:
		{
			
			Object RESULT =null;
			int verionkeywordleft = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int verionkeywordright = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSDialog.Version verionkeyword = (MDSDialog.Version)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Rejects a header version above acceptedVersion. The message prints both versions
			// through Version's string form. When the check passes, nothing further happens and
			// RESULT stays null.
			if (verionkeyword.greaterThan(acceptedVersion)) {
				semError("Wrong jdsl version: "+verionkeyword+"; only version "+acceptedVersion+" and previous versions are accepted");
			}

		CUP$lr_parser$result = new Symbol(42, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 3:
		{
			
			Object RESULT =null;
			int msckeywordleft = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int msckeywordright = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			MDSDialog.Version msckeyword = (MDSDialog.Version)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// Opens the dialog tag with the version read from the header, four symbols down. The
			// dialog attributes that follow are written into this object through stacktop until
			// case 4 pops it.
			pushtag(new MDSDialog(getEnumTypeList(), getLayoutNameTypeEnum(), msckeyword));

		CUP$lr_parser$result = new Symbol(43, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 4:
		{
			
			Object RESULT =null;
			int msckeywordleft = ((Symbol)stack_arg.elementAt(top_arg-5)).left;
			int msckeywordright = ((Symbol)stack_arg.elementAt(top_arg-5)).right;
			MDSDialog.Version msckeyword = (MDSDialog.Version)((Symbol)stack_arg.elementAt(top_arg-5)).value;

			// Pops the dialog after its mandatory-attribute check and makes it the current dialog
			// before any pane is parsed. This order matters because the pane-count checks and the
			// pane constructors read getCurrentDialog.
			MDSDialog dialog = (MDSDialog)poptag();
			setCurrentDialog(dialog);
			// Returned as this embedded action's value, so the enclosing dialog rule can pick it
			// out of the stack later.
			RESULT = dialog;

		CUP$lr_parser$result = new Symbol(44, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 5:
		{
			
			Object RESULT =null;
			int msckeywordleft = ((Symbol)stack_arg.elementAt(top_arg-8)).left;
			int msckeywordright = ((Symbol)stack_arg.elementAt(top_arg-8)).right;
			MDSDialog.Version msckeyword = (MDSDialog.Version)((Symbol)stack_arg.elementAt(top_arg-8)).value;
			int dialogactionscriptspecleft = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dialogactionscriptspecright = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSActionScriptsSpec dialogactionscriptspec = (MDSActionScriptsSpec)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Attaches the action-scripts value found on top of the stack to the current dialog.
			// The value is passed on as it is, null included, as the empty alternative in case 31
			// yields null.
			getCurrentDialog().setActionScriptsSpec(dialogactionscriptspec);

		CUP$lr_parser$result = new Symbol(45, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 6:
		{
			
			Object RESULT =null;
			int msckeywordleft = ((Symbol)stack_arg.elementAt(top_arg-10)).left;
			int msckeywordright = ((Symbol)stack_arg.elementAt(top_arg-10)).right;
			MDSDialog.Version msckeyword = (MDSDialog.Version)((Symbol)stack_arg.elementAt(top_arg-10)).value;
			int dialogactionscriptspecleft = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dialogactionscriptspecright = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSActionScriptsSpec dialogactionscriptspec = (MDSActionScriptsSpec)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int paneleft = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int paneright = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			ArrayList pane = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Hands the pane list on top of the stack to the current dialog. That list was already
			// checked against the dialog type by the pane-combination rules.
			getCurrentDialog().setPaneSpecs(pane);

		CUP$lr_parser$result = new Symbol(46, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 7:
		{
			
			Object RESULT =null;
			int dialog3l = ((Symbol)stack_arg.elementAt(top_arg-16)).left;
			int dialog3r = ((Symbol)stack_arg.elementAt(top_arg-16)).right;
			// Recovers the dialog from the embedded-action slots. Every listed position is checked
			// and a later non-null value replaces an earlier one. If only the slot at top_arg-10
			// holds a value, dialog3curr ends as that value. If two slots held values, the one
			// nearer the top would win.
			MDSDialog dialog3curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-16)).value != null)
			{
				dialog3curr = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-16)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-13)).value != null)
			{
				dialog3curr = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-13)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-10)).value != null)
			{
				dialog3curr = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-10)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-8)).value != null)
			{
				dialog3curr = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-8)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				dialog3curr = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				dialog3curr = (MDSDialog)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			int msckeywordleft = ((Symbol)stack_arg.elementAt(top_arg-14)).left;
			int msckeywordright = ((Symbol)stack_arg.elementAt(top_arg-14)).right;
			MDSDialog.Version msckeyword = (MDSDialog.Version)((Symbol)stack_arg.elementAt(top_arg-14)).value;
			int dialogactionscriptspecleft = ((Symbol)stack_arg.elementAt(top_arg-6)).left;
			int dialogactionscriptspecright = ((Symbol)stack_arg.elementAt(top_arg-6)).right;
			MDSActionScriptsSpec dialogactionscriptspec = (MDSActionScriptsSpec)((Symbol)stack_arg.elementAt(top_arg-6)).value;
			int paneleft = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int paneright = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			ArrayList pane = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-4)).value;

			// Whole-dialog validation runs first, then link references are bound to fields or
			// variables. Both steps need the panes and action scripts that the earlier embedded
			// actions stored on the dialog, so they can run only at the end of the rule.
			dialog3curr.validate(ParserObject);
			dialog3curr.bindLinkReferenceToFieldOrVariables();
			RESULT = dialog3curr;

			// The span runs from the first of the seventeen right-hand symbols, at top_arg-16, to
			// the last one, at top_arg-0.
			CUP$lr_parser$result = new Symbol(0, ((Symbol)stack_arg.elementAt(top_arg-16)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 8:
		{
			
			Object RESULT =null;
			int verionl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int verionr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Integer verion = (Integer)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Version written as a single number. MDSDialog.Version is built from that number
			// alone, through its one-argument constructor.
			RESULT = new MDSDialog.Version(verion.intValue());

		CUP$lr_parser$result = new Symbol(1, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 9:
		{
			
			Object RESULT =null;
			int majorl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int majorr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			Integer major = (Integer)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int minorl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int minorr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Integer minor = (Integer)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Version written as two numbers around a middle symbol whose value is not read. For
			// example, tokens 9, separator and 2 give Version(9, 2), and the span covers all three
			// symbols.
			RESULT = new MDSDialog.Version(major.intValue(), minor.intValue());

		CUP$lr_parser$result = new Symbol(1, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 10:
		{
			
			Object RESULT =null;

			// The empty alternative yields a new, empty MDSLinks rather than null, so later code
			// can add to it or store it without a null check.
			RESULT = new MDSLinks();

		CUP$lr_parser$result = new Symbol(30, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 11:
		{
			
			Object RESULT =null;
			int linksspecl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int linksspecr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSLinks linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Passes the links value through unchanged under a different nonterminal.
			RESULT = linksspec;

		CUP$lr_parser$result = new Symbol(47, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 12:
		{
			
			Object RESULT =null;
			int links2l = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int links2r = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			MDSLinks links2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				links2curr = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			int linksspecl = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int linksspecr = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			MDSLinks linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-4)).value;

			// The result is the value at top_arg-3, or null if that slot is null. The linksspec
			// value read at top_arg-4 does not affect what is returned.
			RESULT = links2curr;

		CUP$lr_parser$result = new Symbol(30, ((Symbol)stack_arg.elementAt(top_arg-6)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 13:
		{
			
			Object RESULT =null;

			// Start of a left-recursive link list: an empty MDSLinks that case 14 then extends one
			// link at a time.
			RESULT = new MDSLinks();

		CUP$lr_parser$result = new Symbol(31, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 14:
		{
			
			Object RESULT =null;
			int linkspeclistl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int linkspeclistr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSLinks linkspeclist = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int linkspecl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int linkspecr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSLink linkspec = (MDSLink)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Appends to the same MDSLinks object and passes it on. A list of three links is
			// therefore one object, grown by three reductions of this rule.
			linkspeclist.addLink(linkspec);
			RESULT = linkspeclist;

		CUP$lr_parser$result = new Symbol(31, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 15:
		{
			
			Object RESULT =null;

			// Opens a link tag, so the attributes that follow, set through stacktop, land on this
			// link.
			pushtag(new MDSLink(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(48, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 16:
		{
			
			Object RESULT =null;

			// Closes the link after checking its mandatory attributes. This value is what case 17
			// later takes from one of its slots.
			RESULT = (MDSLink)poptag();

		CUP$lr_parser$result = new Symbol(49, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 17:
		{
			
			Object RESULT =null;
			int linkspec2l = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int linkspec2r = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			// Two embedded-action slots, at top_arg-7 and top_arg-5. The nearer non-null one
			// replaces the farther and becomes the link that is filled in below.
			MDSLink linkspec2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-7)).value != null)
			{
				linkspec2curr = (MDSLink)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				linkspec2curr = (MDSLink)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			int linkspec1l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int linkspec1r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;

			// Attaches the parameter list, cast inline from the symbol at top_arg-3, to the chosen
			// link before that link is returned.
			linkspec2curr.setParameters((MDSLinkParameters)((Symbol)stack_arg.elementAt(top_arg-3)).value);
			RESULT = linkspec2curr;

		// The span starts at top_arg-8, one symbol below the first slot read, and ends at the top
		// symbol.
		CUP$lr_parser$result = new Symbol(32, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 18:
		{
			
			Object RESULT =null;

			RESULT = new MDSLinkParameters();
			// Resetting as each new parameter list starts restarts free-parameter numbering at 0
			// for every link. It stays independent of the pane field counter.
			resetFreeLinkParameterIndex();

		CUP$lr_parser$result = new Symbol(33, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 19:
		{
			
			Object RESULT =null;
			int linkparamlistl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int linkparamlistr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSLinkParameters linkparamlist = (MDSLinkParameters)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int linkparaml = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int linkparamr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSLinkParameter linkparam = (MDSLinkParameter)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Parameters are appended in the order they are reduced, which is their written order,
			// and the same list object is passed on.
			linkparamlist.addParameter(linkparam);
			RESULT = linkparamlist;

		CUP$lr_parser$result = new Symbol(33, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 20:
		{
			
			Object RESULT =null;
			int tagnamel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int tagnamer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String tagname = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A free parameter given only by a tag name takes the next free index. It uses the
			// two-argument constructor, without the flag that the two forms below pass.
			RESULT = new MDSLinkFreeParameter(tagname, nextFreeLinkParameterIndex());

		CUP$lr_parser$result = new Symbol(34, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 21:
		{
			
			Object RESULT =null;
			int fieldnamel = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int fieldnamer = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String fieldname = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;

			// The field form passes true and the variable form below passes false. The name sits
			// two symbols down, at top_arg-2, and both forms take a free index.
			RESULT = new MDSLinkFreeParameter(fieldname, nextFreeLinkParameterIndex(), true);

		CUP$lr_parser$result = new Symbol(34, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 22:
		{
			
			Object RESULT =null;
			int variablenamel = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int variablenamer = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String variablename = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;

			// Numbered the same way as the field form; only the flag passed differs.
			RESULT = new MDSLinkFreeParameter(variablename, nextFreeLinkParameterIndex(), false);

		CUP$lr_parser$result = new Symbol(34, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 23:
		{
			
			Object RESULT =null;
			int constparamname2l = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int constparamname2r = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String constparamname2 = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int constparamvaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int constparamvaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MTagValue constparamvalue = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A constant parameter carries a value instead of an index and is validated against
			// the parser at once, so a bad constant is reported at this point in the parse rather
			// than when the link closes.
			RESULT = new MDSLinkConstantParameter(constparamname2, constparamvalue);
			((MDSLinkConstantParameter)RESULT).validate(ParserObject);

		CUP$lr_parser$result = new Symbol(34, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 24:
		{
			
			Object RESULT =null;
			int constparamfieldnamel = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int constparamfieldnamer = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String constparamfieldname = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int constparamvaluel = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int constparamvaluer = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MTagValue constparamvalue = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-2)).value;

			// Field form of a constant parameter: the flag is true, the name is at top_arg-4 and
			// the value at top_arg-2. It is validated immediately and does not consume a free
			// index.
			RESULT = new MDSLinkConstantParameter(constparamfieldname, constparamvalue, true);
			((MDSLinkConstantParameter)RESULT).validate(ParserObject);

		CUP$lr_parser$result = new Symbol(34, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 25:
		{
			
			Object RESULT =null;
			int constparamvariablenamel = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int constparamvariablenamer = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String constparamvariablename = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int constparamvaluel = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int constparamvaluer = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MTagValue constparamvalue = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-2)).value;

			// Variable form of a constant parameter: the flag is false. Like the field form, it
			// leaves the free-parameter counter untouched.
			RESULT = new MDSLinkConstantParameter(constparamvariablename, constparamvalue, false);
			((MDSLinkConstantParameter)RESULT).validate(ParserObject);

		CUP$lr_parser$result = new Symbol(34, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 26:
		{
			
			Object RESULT =null;

			// Empty base of a name list. Case 27 appends further names, reading the list at
			// top_arg-2 and the new name at top_arg-0, with one symbol between them.
			RESULT = new ArrayList();

		CUP$lr_parser$result = new Symbol(39, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 27:
		{
			
			Object RESULT =null;
			int namelistl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int namelistr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			ArrayList namelist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int namel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int namer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String name = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Names are appended in order and the same list object is passed on. A name given
			// twice is kept twice.
			namelist.add(name);
			RESULT = namelist;

		CUP$lr_parser$result = new Symbol(39, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 28:
		{
			
			Object RESULT =null;

			// The empty alternative gives an MDSSortOrderFields that holds no names.
			RESULT = new MDSSortOrderFields();

		CUP$lr_parser$result = new Symbol(40, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 29:
		{
			
			Object RESULT =null;
			int dsl_namelistl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_namelistr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			ArrayList dsl_namelist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Builds the sort order from the finished name list on top of the stack.
			RESULT = new MDSSortOrderFields(dsl_namelist);

		CUP$lr_parser$result = new Symbol(50, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 30:
		{
			
			Object RESULT =null;
			int sortorderfields2l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int sortorderfields2r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			MDSSortOrderFields sortorderfields2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				sortorderfields2curr = (MDSSortOrderFields)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			int namelistl = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int namelistr = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			ArrayList namelist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-4)).value;

			// Only the value at top_arg-3 becomes the result. If that slot is null, the sort order
			// passed on is null; the name list read at top_arg-4 is not used.
			RESULT = sortorderfields2curr;

		CUP$lr_parser$result = new Symbol(40, ((Symbol)stack_arg.elementAt(top_arg-6)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 31:
		// The empty alternative returns at once with a null value cast to MDSActionScriptsSpec, so
		// no spec object exists when this part is left out.
		return new Symbol(2, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, (MDSActionScriptsSpec)null);

		case 32:
		{
			
			Object RESULT =null;

			// Opens the action-scripts tag, so its attributes are written into this spec.
			pushtag(new MDSActionScriptsSpec(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(51, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 33:
		{
			
			Object RESULT =null;

			// Pops the spec after the mandatory-attribute check. Case 34 takes it back from one of
			// its slots.
			RESULT = (MDSActionScriptsSpec)poptag();

		CUP$lr_parser$result = new Symbol(52, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 34:
		{
			
			Object RESULT =null;
			int actionscriptspec3l = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int actionscriptspec3r = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			MDSActionScriptsSpec actionscriptspec3 = null;
			// Slots at top_arg-7 and top_arg-5, the nearer non-null one winning, as in the other
			// tag rules.
			if (((Symbol)stack_arg.elementAt(top_arg-7)).value != null)
			{
				actionscriptspec3 = (MDSActionScriptsSpec)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				actionscriptspec3 = (MDSActionScriptsSpec)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			int actionscriptslistl = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int actionscriptslistr = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList actionscriptslist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// Stores the script list read at top_arg-3 on the spec that was recovered from the
			// slots.
			actionscriptspec3.setActionScripts(actionscriptslist);
			RESULT = actionscriptspec3;

		CUP$lr_parser$result = new Symbol(2, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 35:
		{
			
			Object RESULT =null;

			// Empty base of the script list. Case 36 then appends each script in order to this
			// same object.
			RESULT = new ArrayList();
		CUP$lr_parser$result = new Symbol(3, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 36:
		{
			
			Object RESULT =null;
			int actionscriptslist1l = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int actionscriptslist1r = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList actionscriptslist1 = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int actionscriptl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int actionscriptr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSActionScript actionscript = (MDSActionScript)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			actionscriptslist1.add(actionscript);
			RESULT = actionscriptslist1;

		CUP$lr_parser$result = new Symbol(3, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 37:
		{
			
			Object RESULT =null;

			// Opens an action script tag to receive the attributes that follow.
			pushtag(new MDSActionScript(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(53, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 38:
		{
			
			Object RESULT =null;

			// The pop checks mandatory attributes and then validate runs the script's own checks.
			// A missing attribute is therefore reported before any validation message.
			RESULT = (MDSActionScript)poptag();
			((MDSActionScript)RESULT).validate(ParserObject);

		CUP$lr_parser$result = new Symbol(54, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 39:
		{
			
			Object RESULT =null;
			int actionscript3l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int actionscript3r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			// Two slots, at top_arg-3 and top_arg-1. The nearer non-null one becomes the script
			// passed on.
			MDSActionScript actionscript3 = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				actionscript3 = (MDSActionScript)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				actionscript3 = (MDSActionScript)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}

			RESULT = actionscript3;

		CUP$lr_parser$result = new Symbol(4, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 40:
		{
			
			Object RESULT =null;
			int pl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int pr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSCardPaneSpec p = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A single card pane is allowed only when the dialog is a card dialog or a parameter
			// dialog. Otherwise the message names the type, as in "Illegal to specify one pane, a
			// card pane, for dialog type '...'" with the dialog's getType value filled in.
			MDSDialog dialog = getCurrentDialog();
			if (!dialog.isCardDialog() && !dialog.isParameterDialog()) {
				semError("Illegal to specify one pane, a card pane, for dialog type '"+dialog.getType()+"'");
			}
			// The list is built even after an error has been reported, so the parse can go on with
			// it whenever semError returns.
			final ArrayList paneSpecs = new ArrayList();
			paneSpecs.add(p);
			RESULT = paneSpecs;

		CUP$lr_parser$result = new Symbol(5, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 41:
		{
			
			Object RESULT =null;
			int pl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int pr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSTablePaneSpec p = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			MDSDialog dialog = getCurrentDialog();
			// A lone table pane is allowed only when the dialog is a table dialog or a search
			// dialog.
			if (!dialog.isTableDialog() && !dialog.isSearchDialog()) {
				semError("Illegal to specify one pane, a table pane, for dialog type '"+dialog.getType()+"'");
			}
			final ArrayList paneSpecs = new ArrayList();
			paneSpecs.add(p);
			RESULT = paneSpecs;

		CUP$lr_parser$result = new Symbol(5, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 42:
		{
			
			Object RESULT =null;
			int p1l = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int p1r = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSCardPaneSpec p1 = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int p2l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int p2r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSCardPaneSpec p2 = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			MDSDialog dialog = getCurrentDialog();
			// Two card panes require a card-card dialog. p1 and p2 keep their written order, as
			// elements 0 and 1.
			if (!dialog.isCardCardDialog()) {
				semError("Illegal to specify two card panes for dialog type '"+dialog.getType()+"'");
			}
			final ArrayList paneSpecs = new ArrayList();
			paneSpecs.add(p1);
			paneSpecs.add(p2);
			RESULT = paneSpecs;

		CUP$lr_parser$result = new Symbol(5, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 43:
		{
			
			Object RESULT =null;
			int p1l = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int p1r = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSCardPaneSpec p1 = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int p2l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int p2r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSTablePaneSpec p2 = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			MDSDialog dialog = getCurrentDialog();
			// A card pane followed by a table pane requires a card-table dialog. The card pane
			// becomes element 0 and the table pane element 1.
			if (!dialog.isCardTableDialog()) {
				semError("Illegal to specify a card pane and a table pane for dialog type '"+dialog.getType()+"'");
			}
			final ArrayList paneSpecs = new ArrayList();
			paneSpecs.add(p1);
			paneSpecs.add(p2);
			RESULT = paneSpecs;

		CUP$lr_parser$result = new Symbol(5, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 44:
		{
			
			Object RESULT =null;

			// Opens a card pane tag bound to the current dialog and the parser's text source, so
			// the dialog from case 4 must already be set.
			pushtag(new MDSCardPaneSpec(getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getMText()));

		CUP$lr_parser$result = new Symbol(55, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 45:
		{
			
			Object RESULT =null;

			// Pops the card pane, makes it current and restarts field numbering at 0 before its
			// fields are parsed. The links, fields and key definitions that follow are then
			// attached to this pane.
			MDSCardPaneSpec pane = (MDSCardPaneSpec)poptag();
			setCurrentPaneSpec(pane);
			resetPaneSpecIndex();
			RESULT = pane;

		CUP$lr_parser$result = new Symbol(56, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 46:
		{
			
			Object RESULT =null;
			int paneLinksspecl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int paneLinksspecr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSLinks paneLinksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Links read after the pane header are stored through getCurrentPaneSpec, on the pane
			// made current most recently.
			getCurrentPaneSpec().setLinks(paneLinksspec);

		CUP$lr_parser$result = new Symbol(57, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 47:
		{
			
			Object RESULT =null;
			int pane4Linksspecl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int pane4Linksspecr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSLinks pane4Linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int pane4linksfieldL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int pane4linksfieldR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			ArrayList pane4linksfield = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Stores the field-and-variable list read at top_arg-0 on the current pane. Each
			// element had its link bound as it was appended in case 57.
			getCurrentPaneSpec().setFieldOrVariables(pane4linksfield);

		CUP$lr_parser$result = new Symbol(58, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 48:
		{
			
			Object RESULT =null;
			int pane5Linksspecl = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int pane5Linksspecr = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			MDSLinks pane5Linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int pane5linksfieldL = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int pane5linksfieldR = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			ArrayList pane5linksfield = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int pane5sortorderfieldsL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int pane5sortorderfieldsR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSSortOrderFields pane5sortorderfields = (MDSSortOrderFields)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Sort order fields are stored on the current pane too. The links and field values
			// read lower in the stack are not used again here.
			getCurrentPaneSpec().setSortOrderFields(pane5sortorderfields);

		CUP$lr_parser$result = new Symbol(59, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 49:
		{
			
			Object RESULT =null;
			int pane6l = ((Symbol)stack_arg.elementAt(top_arg-13)).left;
			int pane6r = ((Symbol)stack_arg.elementAt(top_arg-13)).right;
			// Five embedded slots are scanned, later non-null values replacing earlier ones, to
			// recover the card pane that was popped in the header.
			MDSCardPaneSpec pane6curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-13)).value != null)
			{
				pane6curr = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-13)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-11)).value != null)
			{
				pane6curr = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-11)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-8)).value != null)
			{
				pane6curr = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-8)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-6)).value != null)
			{
				pane6curr = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-6)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-4)).value != null)
			{
				pane6curr = (MDSCardPaneSpec)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			}
			int pane1l = ((Symbol)stack_arg.elementAt(top_arg-9)).left;
			int pane1r = ((Symbol)stack_arg.elementAt(top_arg-9)).right;
			MDSLinks pane1 = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-9)).value;
			int pane4l = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int pane4r = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			ArrayList pane4 = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			int pane5l = ((Symbol)stack_arg.elementAt(top_arg-5)).left;
			int pane5r = ((Symbol)stack_arg.elementAt(top_arg-5)).right;
			MDSSortOrderFields pane5 = (MDSSortOrderFields)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			int fkdefcommonsl = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int fkdefcommonsr = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList fkdefcommons = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// The key definitions are set before validate so that validation sees them. Validation
			// also receives the parser's warning object.
			pane6curr.setFKDefCommons(fkdefcommons);
			pane6curr.validate(ParserObject, ParserObject.getParserWarning());
			RESULT = pane6curr;

		CUP$lr_parser$result = new Symbol(6, ((Symbol)stack_arg.elementAt(top_arg-14)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 50:
		{
			
			Object RESULT =null;

			// Tree-table dialogs get an MDSTreeTablePaneSpec; every other dialog gets a plain
			// MDSTablePaneSpec. Both receive the current dialog and the text source.
			if (!getCurrentDialog().isCardTreeTableDialog()) {
				pushtag(new MDSTablePaneSpec(getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getMText()));
			}
			else {
				pushtag(new MDSTreeTablePaneSpec(getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getMText()));
			}

		CUP$lr_parser$result = new Symbol(60, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 51:
		{
			
			Object RESULT =null;

			// Same steps as for a card pane: pop with the attribute check, make the pane current,
			// and reset field numbering before its fields.
			MDSTablePaneSpec pane = (MDSTablePaneSpec)poptag();
			setCurrentPaneSpec(pane);
			resetPaneSpecIndex();
			RESULT = pane;

		CUP$lr_parser$result = new Symbol(61, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 52:
		{
			
			Object RESULT =null;
			int panetable9Linksspecl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int panetable9Linksspecr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSLinks panetable9Linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Links of a table pane are stored on the current pane.
			getCurrentPaneSpec().setLinks(panetable9Linksspec);

		CUP$lr_parser$result = new Symbol(62, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 53:
		{
			
			Object RESULT =null;
			int pane10Linksspecl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int pane10Linksspecr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSLinks pane10Linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int pane10linksfieldL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int pane10linksfieldR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			ArrayList pane10linksfield = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Field-and-variable list of a table pane, stored on the current pane.
			getCurrentPaneSpec().setFieldOrVariables(pane10linksfield);

		CUP$lr_parser$result = new Symbol(63, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 54:
		{
			
			Object RESULT =null;
			int pane11Linksspecl = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int pane11Linksspecr = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			MDSLinks pane11Linksspec = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int pane11linksfieldL = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int pane11linksfieldR = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			ArrayList pane11linksfield = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int pane11sortorderfieldsspecL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int pane11sortorderfieldsspecR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSSortOrderFields pane11sortorderfieldsspec = (MDSSortOrderFields)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Sort order of a table pane, stored on the current pane.
			getCurrentPaneSpec().setSortOrderFields(pane11sortorderfieldsspec);

		CUP$lr_parser$result = new Symbol(64, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 55:
		{
			
			Object RESULT =null;
			int pane12l = ((Symbol)stack_arg.elementAt(top_arg-13)).left;
			int pane12r = ((Symbol)stack_arg.elementAt(top_arg-13)).right;
			// Recovers the popped table pane from five slots, later non-null values winning.
			MDSTablePaneSpec pane12curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-13)).value != null)
			{
				pane12curr = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-13)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-11)).value != null)
			{
				pane12curr = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-11)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-8)).value != null)
			{
				pane12curr = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-8)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-6)).value != null)
			{
				pane12curr = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-6)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-4)).value != null)
			{
				pane12curr = (MDSTablePaneSpec)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			}
			int pane8l = ((Symbol)stack_arg.elementAt(top_arg-9)).left;
			int pane8r = ((Symbol)stack_arg.elementAt(top_arg-9)).right;
			MDSLinks pane8 = (MDSLinks)((Symbol)stack_arg.elementAt(top_arg-9)).value;
			int pane10l = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int pane10r = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			ArrayList pane10 = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			int pane11l = ((Symbol)stack_arg.elementAt(top_arg-5)).left;
			int pane11r = ((Symbol)stack_arg.elementAt(top_arg-5)).right;
			MDSSortOrderFields pane11 = (MDSSortOrderFields)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			int pane12fkdefl = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int pane12fkdefr = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList pane12fkdef = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// Key definitions first, then validation with the parser's warning object, in the same
			// order as for card panes.
			pane12curr.setFKDefCommons(pane12fkdef);
			pane12curr.validate(ParserObject, ParserObject.getParserWarning());
			RESULT = pane12curr;

			CUP$lr_parser$result = new Symbol(7, ((Symbol)stack_arg.elementAt(top_arg-14)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 56:
		{
			
			Object RESULT =null;

			// Empty base of the field-or-variable list that case 57 extends.
			RESULT = new ArrayList();

		CUP$lr_parser$result = new Symbol(8, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 57:
		{
			
			Object RESULT =null;
			int dsl_field2listl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_field2listr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList dsl_field2list = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int dsl_field2l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_field2r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFieldOrVariable dsl_field2 = (MDSFieldOrVariable)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// The element is added and the same list passed on before its link binding runs.
			dsl_field2list.add(dsl_field2);
			RESULT = dsl_field2list;
			// Each field or variable binds its link as soon as it is reduced. At that point,
			// fields written later in the pane have not been parsed yet.
			dsl_field2.bindLinkToFieldOrVariable();

		CUP$lr_parser$result = new Symbol(8, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 58:
		{
			
			Object RESULT =null;
			int dsl_field3l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_field3r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSField dsl_field3 = (MDSField)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A field passes through unchanged as one field-or-variable element.
			RESULT = dsl_field3;

		CUP$lr_parser$result = new Symbol(9, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 59:
		{
			
			Object RESULT =null;
			int dsl_variable3l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_variable3r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSVariable dsl_variable3 = (MDSVariable)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A variable passes through unchanged as one field-or-variable element.
			RESULT = dsl_variable3;

		CUP$lr_parser$result = new Symbol(9, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 60:
		{
			
			Object RESULT =null;

			// Opens a field tag tied to the current dialog and pane. Its position comes from
			// getNextPaneSpecIndex, so the pane header must have closed, and reset the counter,
			// before this runs.
			pushtag(new MDSField(getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getCurrentPaneSpec(), getNextPaneSpecIndex()));

		CUP$lr_parser$result = new Symbol(65, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 61:
		{
			
			Object RESULT =null;

			// Pops the field after checking its mandatory attributes.
			RESULT = (MDSField)poptag();

		CUP$lr_parser$result = new Symbol(66, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 62:
		{
			
			Object RESULT =null;
			int dsl_field7l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int dsl_field7r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			// Slots at top_arg-3 and top_arg-1. The nearer non-null one is the field passed on.
			MDSField dsl_field7curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				dsl_field7curr = (MDSField)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				dsl_field7curr = (MDSField)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}

			RESULT = dsl_field7curr;

		CUP$lr_parser$result = new Symbol(10, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 63:
		{
			
			Object RESULT =null;
			int fieldL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fieldR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String field = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Field written with an identifier. The name becomes an MFieldIdTagValue on the new
			// tag, and the field still takes the next pane position.
			pushtag(new MDSField(new MFieldIdTagValue(field), getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getCurrentPaneSpec(), getNextPaneSpecIndex()));

		CUP$lr_parser$result = new Symbol(67, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 64:
		{
			
			Object RESULT =null;
			int dsl_field12l = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_field12r = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSField dsl_field12curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				dsl_field12curr = (MDSField)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}
			int fieldl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int fieldr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String field = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;

			// The result is the tag popped here, not a slot value. Its mandatory attributes are
			// checked as it is removed.
			RESULT = (MDSField)poptag();

		CUP$lr_parser$result = new Symbol(10, ((Symbol)stack_arg.elementAt(top_arg-3)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 65:
		{
			
			Object RESULT =null;

			// Opens a variable tag. It shares the pane position counter with fields.
			pushtag(new MDSVariable(getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getCurrentPaneSpec(), getNextPaneSpecIndex()));

		CUP$lr_parser$result = new Symbol(68, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 66:
		{
			
			Object RESULT =null;

			// Pops the variable after checking its mandatory attributes.
			RESULT = (MDSVariable)poptag();

		CUP$lr_parser$result = new Symbol(69, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 67:
		{
			
			Object RESULT =null;
			int dsl_variable7l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int dsl_variable7r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			// Slots at top_arg-3 and top_arg-1, the nearer non-null one winning.
			MDSVariable dsl_variable7curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				dsl_variable7curr = (MDSVariable)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				dsl_variable7curr = (MDSVariable)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}

			RESULT = dsl_variable7curr;

		CUP$lr_parser$result = new Symbol(11, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 68:
		{
			
			Object RESULT =null;
			int variableL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int variableR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String variable = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Variable written with an identifier, which is wrapped as an MVariableIdTagValue. It
			// takes the next pane position.
			pushtag(new MDSVariable(new MVariableIdTagValue(variable), getEnumTypeList(), getLayoutNameTypeEnum(), getCurrentDialog(), getCurrentPaneSpec(), getNextPaneSpecIndex()));

		CUP$lr_parser$result = new Symbol(70, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 69:
		{
			
			Object RESULT =null;
			int dsl_variable12l = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_variable12r = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSVariable dsl_variable12curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				dsl_variable12curr = (MDSVariable)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}
			int variablel = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int variabler = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String variable = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;

			// The popped variable tag itself becomes the result.
			RESULT = (MDSVariable)poptag();

		CUP$lr_parser$result = new Symbol(11, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 70:
		{
			
			Object RESULT =null;

			// Empty base of a key definition list.
			RESULT = new ArrayList();
		CUP$lr_parser$result = new Symbol(12, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 71:
		{
			
			Object RESULT =null;
			int fkeycommodeflistl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int fkeycommodeflistr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList fkeycommodeflist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int fieldcaseunionl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fieldcaseunionr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefCommon fieldcaseunion = (MDSFKDefCommon)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// RESULT is assigned before the add, but both names refer to the same list, so the
			// returned list includes the new element.
			RESULT = fkeycommodeflist; fkeycommodeflist.add(fieldcaseunion);

		CUP$lr_parser$result = new Symbol(12, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 72:
		{
			
			Object RESULT =null;
			int fkeycommodeswitchl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fkeycommodeswitchr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefSwitch fkeycommodeswitch = (MDSFKDefSwitch)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A switch passes through as one key-definition element. A plain definition, in case
			// 73, shares the same element type.
			RESULT = fkeycommodeswitch;

		CUP$lr_parser$result = new Symbol(13, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 73:
		{
			
			Object RESULT =null;
			int fieldcasedefl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fieldcasedefr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDef fieldcasedef = (MDSFKDef)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			RESULT = fieldcasedef;

		CUP$lr_parser$result = new Symbol(13, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 74:
		{
			
			Object RESULT =null;

			// Opens a switch tag to receive its attributes.
			pushtag(new MDSFKDefSwitch(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(71, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 75:
		{
			
			Object RESULT =null;

			// Pops the switch after its mandatory-attribute check.
			RESULT = (MDSFKDefSwitch)poptag();

		CUP$lr_parser$result = new Symbol(72, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 76:
		{
			
			Object RESULT =null;
			int fkeycommodeswitch2l = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int fkeycommodeswitch2r = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			// Slots at top_arg-7 and top_arg-5, the nearer non-null one winning.
			MDSFKDefSwitch fkeycommodeswitch2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-7)).value != null)
			{
				fkeycommodeswitch2curr = (MDSFKDefSwitch)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				fkeycommodeswitch2curr = (MDSFKDefSwitch)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			int defswitchcaselistl = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int defswitchcaselistr = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList defswitchcaselist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// Attaches the case list read at top_arg-3 to the switch.
			fkeycommodeswitch2curr.setFKDefCases(defswitchcaselist);
			RESULT = fkeycommodeswitch2curr;

		CUP$lr_parser$result = new Symbol(14, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 77:
		{
			
			Object RESULT =null;

			// Empty base of a switch's case list.
			RESULT = new ArrayList();
		CUP$lr_parser$result = new Symbol(15, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 78:
		{
			
			Object RESULT =null;
			int caselistl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int caselistr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList caselist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int fkeycommodecasel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fkeycommodecaser = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefCase fkeycommodecase = (MDSFKDefCase)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// The list is returned and then extended. They are one object, so the new case is
			// included.
			RESULT = caselist; caselist.add(fkeycommodecase);

		CUP$lr_parser$result = new Symbol(15, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 79:
		{
			
			Object RESULT =null;

			// Opens a standard case tag.
			pushtag(new MDSFKDefCase.Standard(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(73, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 80:
		{
			
			Object RESULT =null;

			// Pops the standard case after its mandatory-attribute check.
			RESULT = (MDSFKDefCase.Standard)poptag();

		CUP$lr_parser$result = new Symbol(74, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 81:
		{
			
			Object RESULT =null;
			int fkeycommodecase2l = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int fkeycommodecase2r = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			// Slots at top_arg-7 and top_arg-5. The variable is typed MDSFKDefCase, so the
			// standard or the default kind fits.
			MDSFKDefCase fkeycommodecase2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-7)).value != null)
			{
				fkeycommodecase2curr = (MDSFKDefCase)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				fkeycommodecase2curr = (MDSFKDefCase)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			int fkeycommodeflistl = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int fkeycommodeflistr = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList fkeycommodeflist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// Stores the key definition list read at top_arg-3 on the case.
			fkeycommodecase2curr.setFKDefCommons(fkeycommodeflist);
			RESULT = fkeycommodecase2curr;

		CUP$lr_parser$result = new Symbol(16, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 82:
		{
			
			Object RESULT =null;

			// Opens a default case tag.
			pushtag(new MDSFKDefCase.Default(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(75, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 83:
		{
			
			Object RESULT =null;

			// Pops the default case after its mandatory-attribute check.
			RESULT = (MDSFKDefCase.Default)poptag();

		CUP$lr_parser$result = new Symbol(76, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 84:
		{
			
			Object RESULT =null;
			int defswitch2cul = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int defswitch2cur = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			MDSFKDefCase defswitch2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-7)).value != null)
			{
				defswitch2curr = (MDSFKDefCase)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				defswitch2curr = (MDSFKDefCase)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			int fkeycommodeflistl = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int fkeycommodeflistr = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList fkeycommodeflist = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// A default case is filled in the same way as a standard case.
			defswitch2curr.setFKDefCommons(fkeycommodeflist);
			RESULT = defswitch2curr;

		CUP$lr_parser$result = new Symbol(16, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 85:
		{
			
			Object RESULT =null;

			// Opens a key definition tag.
			pushtag(new MDSFKDef(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(77, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 86:
		{
			
			Object RESULT =null;

			// Pops the definition after its mandatory-attribute check.
			RESULT = (MDSFKDef)poptag();

		CUP$lr_parser$result = new Symbol(78, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 87:
		{
			
			Object RESULT =null;
			int fkeycommodef2cul = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int fkeycommodef2cur = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			// Slots at top_arg-7 and top_arg-5, the nearer non-null one winning.
			MDSFKDef fkeycommodef2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-7)).value != null)
			{
				fkeycommodef2curr = (MDSFKDef)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-5)).value != null)
			{
				fkeycommodef2curr = (MDSFKDef)((Symbol)stack_arg.elementAt(top_arg-5)).value;
			}
			int fkeycommodef2fieldorvariableuL = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int fkeycommodef2fieldorvariableuR = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			ArrayList fkeycommodef2fieldorvariableu = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-3)).value;

			// Stores the field and variable entries read at top_arg-3 on the definition.
			fkeycommodef2curr.setFKDefFieldOrVariables(fkeycommodef2fieldorvariableu);
			RESULT = fkeycommodef2curr;

		CUP$lr_parser$result = new Symbol(17, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 88:
		{
			
			Object RESULT =null;

			// Empty base of the entry list.
			RESULT = new ArrayList();
		CUP$lr_parser$result = new Symbol(18, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 89:
		{
			
			Object RESULT =null;
			int fkeycommodef2listul = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int fkeycommodef2listur = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList fkeycommodef2listu = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int fkeycommodef2fieldorvariableL = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fkeycommodef2fieldorvariableR = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable fkeycommodef2fieldorvariable = (MDSFKDefFieldOrVariable)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// The list is returned and then extended; as one object, it includes the new entry.
			RESULT = fkeycommodef2listu; fkeycommodef2listu.add(fkeycommodef2fieldorvariable);

		CUP$lr_parser$result = new Symbol(18, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 90:
		{
			
			Object RESULT =null;
			int dsl_fkcommof18l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_fkcommof18r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefField dsl_fkcommof18 = (MDSFKDefField)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Resolves the field entry against the current pane before passing it on. An unknown
			// name is reported and the entry stays unbound.
			setFieldReference(dsl_fkcommof18); RESULT = dsl_fkcommof18;

		CUP$lr_parser$result = new Symbol(19, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 91:
		{
			
			Object RESULT =null;
			int dsl_fkcommov18l = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_fkcommov18r = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefVariable dsl_fkcommov18 = (MDSFKDefVariable)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Same as the field entry, resolved among the current pane's variables.
			setVariableReference(dsl_fkcommov18); RESULT = dsl_fkcommov18;

		CUP$lr_parser$result = new Symbol(19, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 92:
		{
			
			Object RESULT =null;

			// Opens a key field entry tag.
			pushtag(new MDSFKDefField(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(79, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 93:
		{
			
			Object RESULT =null;

			// Pops the entry after its mandatory-attribute check.
			RESULT = (MDSFKDefField)poptag();

		CUP$lr_parser$result = new Symbol(80, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 94:
		{
			
			Object RESULT =null;
			int dsl_fkxdefcommonfield2l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int dsl_fkxdefcommonfield2r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			// Slots at top_arg-3 and top_arg-1, the nearer non-null one winning.
			MDSFKDefField dsl_fkxdefcommonfield2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				dsl_fkxdefcommonfield2curr = (MDSFKDefField)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				dsl_fkxdefcommonfield2curr = (MDSFKDefField)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}

			RESULT = dsl_fkxdefcommonfield2curr;

		CUP$lr_parser$result = new Symbol(20, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 95:
		{
			
			Object RESULT =null;
			int fieldL = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int fieldR = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			String field = (String)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// Entry written with an identifier that sits at top_arg-1, one symbol below the top,
			// and is wrapped as an MFieldIdTagValue.
			pushtag(new MDSFKDefField(new MFieldIdTagValue(field), getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(81, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 96:
		{
			
			Object RESULT =null;
			int dsl_fkxdefcommonfield12l = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_fkxdefcommonfield12r = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSFKDefField dsl_fkxdefcommonfield12curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-2)).value != null)
			{
				dsl_fkxdefcommonfield12curr = (MDSFKDefField)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			}
			int fieldl = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int fieldr = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String field = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;

			// The popped entry becomes the result. The span starts at top_arg-5, below the
			// identifier.
			RESULT = (MDSFKDefField)poptag();

		CUP$lr_parser$result = new Symbol(20, ((Symbol)stack_arg.elementAt(top_arg-5)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 97:
		{
			
			Object RESULT =null;
			int dsl_fkxdeffieldl = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int dsl_fkxdeffieldr = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			String dsl_fkxdeffield = (String)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			int dsl_fkxdefvariablel = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int dsl_fkxdefvariabler = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String dsl_fkxdefvariable = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int dsl_fkxdefoperatorl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_fkxdefoperatorr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String dsl_fkxdefoperator = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_fkxdefsqlconditionl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_fkxdefsqlconditionr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_fkxdefsqlcondition = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Compact entry built in one step from a name, a second name, an operator and a
			// condition. It never goes on the tag stack, so its mandatory attributes are checked
			// here directly.
			RESULT = new MDSFKDefField(new MFieldIdTagValue(dsl_fkxdeffield), new MFieldIdTagValue(dsl_fkxdefvariable), dsl_fkxdefoperator, dsl_fkxdefsqlcondition, getEnumTypeList(), getLayoutNameTypeEnum());
			((MDSFKDefField)RESULT).checkMandatoryAttrs(ParserObject);

		CUP$lr_parser$result = new Symbol(20, ((Symbol)stack_arg.elementAt(top_arg-8)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 98:
		{
			
			Object RESULT =null;

			// Opens a key variable entry tag.
			pushtag(new MDSFKDefVariable(getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(82, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 99:
		{
			
			Object RESULT =null;

			// Pops the variable entry after its mandatory-attribute check.
			RESULT = (MDSFKDefVariable)poptag();

		CUP$lr_parser$result = new Symbol(83, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 100:
		{
			
			Object RESULT =null;
			int dsl_fkxdefcommonvariable2l = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int dsl_fkxdefcommonvariable2r = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			// Slots at top_arg-3 and top_arg-1, the nearer non-null one winning.
			MDSFKDefVariable dsl_fkxdefcommonvariable2curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-3)).value != null)
			{
				dsl_fkxdefcommonvariable2curr = (MDSFKDefVariable)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			}
			if (((Symbol)stack_arg.elementAt(top_arg-1)).value != null)
			{
				dsl_fkxdefcommonvariable2curr = (MDSFKDefVariable)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			}

			RESULT = dsl_fkxdefcommonvariable2curr;

		CUP$lr_parser$result = new Symbol(21, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 101:
		{
			
			Object RESULT =null;
			int variableL = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int variableR = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			String variable = (String)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// Variable entry written with an identifier at top_arg-1, wrapped as an
			// MVariableIdTagValue.
			pushtag(new MDSFKDefVariable(new MVariableIdTagValue(variable), getEnumTypeList(), getLayoutNameTypeEnum()));

		CUP$lr_parser$result = new Symbol(84, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 102:
		{
			
			Object RESULT =null;
			int dsl_fkxdefcommonvariable12l = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_fkxdefcommonvariable12r = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSFKDefVariable dsl_fkxdefcommonvariable12curr = null;
			if (((Symbol)stack_arg.elementAt(top_arg-2)).value != null)
			{
				dsl_fkxdefcommonvariable12curr = (MDSFKDefVariable)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			}
			int variablel = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int variabler = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String variable = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;

			// The popped variable entry becomes the result.
			RESULT = (MDSFKDefVariable)poptag();

		CUP$lr_parser$result = new Symbol(21, ((Symbol)stack_arg.elementAt(top_arg-4)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 103:
		{
			
			Object RESULT =null;
			int dsl_fkxdefvariablel = ((Symbol)stack_arg.elementAt(top_arg-7)).left;
			int dsl_fkxdefvariabler = ((Symbol)stack_arg.elementAt(top_arg-7)).right;
			String dsl_fkxdefvariable = (String)((Symbol)stack_arg.elementAt(top_arg-7)).value;
			int dsl_fkxdeffieldl = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int dsl_fkxdeffieldr = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String dsl_fkxdeffield = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int dsl_fkxdefoperatorl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_fkxdefoperatorr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String dsl_fkxdefoperator = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_fkxdefsqlconditionl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_fkxdefsqlconditionr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_fkxdefsqlcondition = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Compact variable entry built in one step and checked for mandatory attributes here,
			// as it never goes on the stack.
			RESULT = new MDSFKDefVariable(new MVariableIdTagValue(dsl_fkxdefvariable), new MFieldIdTagValue(dsl_fkxdeffield), dsl_fkxdefoperator, dsl_fkxdefsqlcondition, getEnumTypeList(), getLayoutNameTypeEnum());
			((MDSFKDefVariable)RESULT).checkMandatoryAttrs(ParserObject);

		CUP$lr_parser$result = new Symbol(21, ((Symbol)stack_arg.elementAt(top_arg-7)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 104:
		{
			
			Object RESULT =null;
			int dsl_sqlconditionl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_sqlconditionr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_sqlcondition = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_sqlconditionorl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_sqlconditionorr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_sqlconditionor = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Or node whose left operand comes from top_arg-2 and right operand from top_arg-0. A
			// chain of three conditions therefore becomes nested Or nodes, one per reduction.
			RESULT = new MDSFKDefFieldOrVariable.SqlCondition.Or(dsl_sqlcondition, dsl_sqlconditionor);

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 105:
		{
			
			Object RESULT =null;
			int dsl_sqlconditionl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_sqlconditionr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_sqlcondition = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_sqlconditionandl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_sqlconditionandr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_sqlconditionand = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// And node built the same way from the operands at top_arg-2 and top_arg-0.
			RESULT = new MDSFKDefFieldOrVariable.SqlCondition.And(dsl_sqlcondition, dsl_sqlconditionand);

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 106:
		{
			
			Object RESULT =null;
			int dsl_sqlconditionl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_sqlconditionr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_sqlcondition = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Not wraps the single condition. The span starts one symbol lower, at the symbol
			// before the condition.
			RESULT = new MDSFKDefFieldOrVariable.SqlCondition.Not(dsl_sqlcondition);

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 107:
		{
			
			Object RESULT =null;
			int dsl_cmpargl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_cmpargr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSFKDefFieldOrVariable.CmpArg dsl_cmparg = (MDSFKDefFieldOrVariable.CmpArg)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_cmpargorl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargorr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.CmpArg dsl_cmpargor = (MDSFKDefFieldOrVariable.CmpArg)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Equality of two comparison arguments, left and right.
			RESULT = new MDSFKDefFieldOrVariable.SqlCondition.Eq(dsl_cmparg, dsl_cmpargor);

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 108:
		{
			
			Object RESULT =null;
			int dsl_cmpargl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_cmpargr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			MDSFKDefFieldOrVariable.CmpArg dsl_cmparg = (MDSFKDefFieldOrVariable.CmpArg)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_cmpargneql = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargneqr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.CmpArg dsl_cmpargneq = (MDSFKDefFieldOrVariable.CmpArg)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Inequality of two comparison arguments.
			RESULT = new MDSFKDefFieldOrVariable.SqlCondition.Neq(dsl_cmparg, dsl_cmpargneq);

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 109:
		{
			
			Object RESULT =null;
			int dsl_cmpargexistsl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargexistsr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.CmpArg.Select dsl_cmpargexists = (MDSFKDefFieldOrVariable.CmpArg.Select)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Exists takes a select as its only argument. The span includes the symbol before the
			// select.
			RESULT = new MDSFKDefFieldOrVariable.SqlCondition.Exists(dsl_cmpargexists);

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 110:
		{
			
			Object RESULT =null;
			int dsl_sqlconditionlpl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_sqlconditionlpr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSFKDefFieldOrVariable.SqlCondition dsl_sqlconditionlp = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// The parentheses only group: the inner condition at top_arg-1 is returned as it is,
			// and only the span widens.
			RESULT = dsl_sqlconditionlp;

		CUP$lr_parser$result = new Symbol(27, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 111:
		{
			
			Object RESULT =null;
			int fieldnamel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fieldnamer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String fieldname = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A bare name becomes a field reference argument.
			RESULT = new MDSFKDefFieldOrVariable.CmpArg.FieldRef(fieldname);

		CUP$lr_parser$result = new Symbol(28, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 112:
		{
			
			Object RESULT =null;
			int dsl_cmpargsqlfieldrefl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_cmpargsqlfieldrefr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			String dsl_cmpargsqlfieldref = (String)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int dsl_cmpargfieldrefl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargfieldrefr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_cmpargfieldref = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Two names, at top_arg-1 and top_arg-0, together form a FieldValue argument.
			RESULT = new MDSFKDefFieldOrVariable.CmpArg.FieldValue(dsl_cmpargsqlfieldref, dsl_cmpargfieldref);

		CUP$lr_parser$result = new Symbol(28, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 113:
		{
			
			Object RESULT =null;
			int dsl_cmpargl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Integer dsl_cmparg = (Integer)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// An integer literal is wrapped as an MIntegerDataValue constant.
			RESULT = new MDSFKDefFieldOrVariable.CmpArg.Constant(MIntegerDataValue.create(dsl_cmparg));

		CUP$lr_parser$result = new Symbol(28, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 114:
		{
			
			Object RESULT =null;
			int dsl_cmpargl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Double dsl_cmparg = (Double)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A real literal is unboxed and wrapped as an MRealDataValue constant.
			RESULT = new MDSFKDefFieldOrVariable.CmpArg.Constant(MRealDataValue.create(dsl_cmparg.doubleValue()));

		CUP$lr_parser$result = new Symbol(28, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 115:
		{
			
			Object RESULT =null;
			int fieldvaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int fieldvaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String fieldvalue = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A string literal is wrapped as an MStringDataValue constant.
			RESULT = new MDSFKDefFieldOrVariable.CmpArg.Constant(MStringDataValue.create(fieldvalue));

		CUP$lr_parser$result = new Symbol(28, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 116:
		{
			
			Object RESULT =null;
			int dsl_cmpargselectl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_cmpargselectr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.CmpArg.Select dsl_cmpargselect = (MDSFKDefFieldOrVariable.CmpArg.Select)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A select passes through as a comparison argument.
			RESULT = dsl_cmpargselect;

		CUP$lr_parser$result = new Symbol(28, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 117:
		{
			
			Object RESULT =null;
			int tablenamel = ((Symbol)stack_arg.elementAt(top_arg-4)).left;
			int tablenamer = ((Symbol)stack_arg.elementAt(top_arg-4)).right;
			String tablename = (String)((Symbol)stack_arg.elementAt(top_arg-4)).value;
			int fieldnamel = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int fieldnamer = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String fieldname = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int sqlconditionl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int sqlconditionr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MDSFKDefFieldOrVariable.SqlCondition sqlcondition = (MDSFKDefFieldOrVariable.SqlCondition)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Select built from a table name at top_arg-4, a field name at top_arg-2 and a
			// condition at top_arg-0. The span starts at top_arg-5.
			RESULT = new MDSFKDefFieldOrVariable.CmpArg.Select(tablename, fieldname, sqlcondition);

		CUP$lr_parser$result = new Symbol(29, ((Symbol)stack_arg.elementAt(top_arg-5)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 118:
		{
			
			Object RESULT =null;
			int dsl_cmpargselectl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_cmpargselectr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			MDSFKDefFieldOrVariable.CmpArg.Select dsl_cmpargselect = (MDSFKDefFieldOrVariable.CmpArg.Select)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// A parenthesised select returns the inner select unchanged.
			RESULT = dsl_cmpargselect;

		CUP$lr_parser$result = new Symbol(29, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 119:
		// Rules 119 to 122 carry no value. Each returns a null-valued Symbol directly, an empty
		// and a non-empty alternative for each of two nonterminals.
		return new Symbol(22, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, null);

		case 120:
		return new Symbol(22, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, null);

		case 121:
		return new Symbol(23, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, null);

		case 122:
		return new Symbol(23, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, null);

		case 123:
		{
			
			Object RESULT =null;
			int dsl_named_valueidl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int dsl_named_valueidr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			String dsl_named_valueid = (String)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int dsl_named_valuevaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_named_valuevaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MTagValue dsl_named_valuevalue = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Assigns the named value to the tag on top of the stack, which is the innermost tag
			// opened and not yet popped.
			stacktop().setNamedValue(ParserObject, dsl_named_valueid, dsl_named_valuevalue);

		CUP$lr_parser$result = new Symbol(24, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 124:
		{
			
			Object RESULT =null;
			int dsl_truenamel = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_truenamer = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			String dsl_truename = (String)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// A bare name given as a flag sets the shared TRUE constant on the innermost tag.
			stacktop().setNamedValue(ParserObject, dsl_truename, MBooleanTagValue.TRUE);

		CUP$lr_parser$result = new Symbol(24, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 125:
		{
			
			Object RESULT =null;
			int dsl_falsenamel = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_falsenamer = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			String dsl_falsename = (String)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// The same form sets the shared FALSE constant, reading the name at top_arg-1.
			stacktop().setNamedValue(ParserObject, dsl_falsename, MBooleanTagValue.FALSE);

		CUP$lr_parser$result = new Symbol(24, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 126:
		{
			
			Object RESULT =null;
			int dsl_nameless_valuel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_nameless_valuer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MTagValue dsl_nameless_value = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Identifier values go to setNamelessIdValue and every other kind goes to
			// setNamelessValue. The instanceof test also sends subclasses of MIdTagValue down the
			// first path.
			if (dsl_nameless_value instanceof MIdTagValue) {
				stacktop().setNamelessIdValue(ParserObject, (MIdTagValue)dsl_nameless_value);
			}
			else {
				stacktop().setNamelessValue(ParserObject, dsl_nameless_value);
			}

		CUP$lr_parser$result = new Symbol(24, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 127:
		{
			
			Object RESULT =null;
			int dsl_true_valuel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_true_valuer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Boolean dsl_true_value = (Boolean)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// The boolean token is unboxed and mapped through MBooleanTagValue.get to a shared
			// value.
			RESULT = MBooleanTagValue.get(dsl_true_value.booleanValue());

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 128:
		{
			
			Object RESULT =null;
			int dsl_stringvaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_stringvaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_stringvalue = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A string token becomes an MStringTagValue.
			RESULT = new MStringTagValue(dsl_stringvalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 129:
		{
			
			Object RESULT =null;
			int dsl_variablerefl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_variablerefr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_variableref = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A variable reference becomes an MVariableIdTagValue.
			RESULT = new MVariableIdTagValue(dsl_variableref);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 130:
		{
			
			Object RESULT =null;
			int dsl_fieldrefl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_fieldrefr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_fieldref = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A field reference becomes an MFieldIdTagValue. The span starts one symbol below the
			// name.
			RESULT = new MFieldIdTagValue(dsl_fieldref);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 131:
		{
			
			Object RESULT =null;
			int dsl_widgetrefl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_widgetrefr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_widgetref = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A widget reference becomes an MComponentIdTagValue.
			RESULT = new MComponentIdTagValue(dsl_widgetref);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 132:
		{
			
			Object RESULT =null;
			int dsl_integervaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_integervaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Integer dsl_integervalue = (Integer)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// An integer token becomes an MIntegerTagValue.
			RESULT = new MIntegerTagValue(dsl_integervalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 133:
		{
			
			Object RESULT =null;
			int dsl_realvaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_realvaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Double dsl_realvalue = (Double)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A real token becomes an MRealTagValue.
			RESULT = new MRealTagValue(dsl_realvalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 134:
		{
			
			Object RESULT =null;
			int dsl_amountvaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_amountvaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			Double dsl_amountvalue = (Double)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// An amount token, read as a Double, becomes an MAmountTagValue.
			RESULT = new MAmountTagValue(dsl_amountvalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 135:
		{
			
			Object RESULT =null;
			int dsl_datevaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_datevaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_datevalue = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A date token, kept as text, becomes an MDateTagValue.
			RESULT = new MDateTagValue(dsl_datevalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 136:
		{
			
			Object RESULT =null;
			int dsl_timevaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_timevaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_timevalue = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// A time token, kept as text, becomes an MTimeTagValue.
			RESULT = new MTimeTagValue(dsl_timevalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 137:
		{
			
			Object RESULT =null;
			int dsl_datetimenamel = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_datetimenamer = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			String dsl_datetimename = (String)((Symbol)stack_arg.elementAt(top_arg-1)).value;
			int dsl_datetimevaluel = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int dsl_datetimevaluer = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			String dsl_datetimevalue = (String)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Typed literal built with the parser and the enum types from the name at top_arg-1
			// and the text at top_arg-0.
			RESULT = new MDataValueTagValue(ParserObject, getEnumTypeList(), dsl_datetimename, dsl_datetimevalue);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 138:
		{
			
			Object RESULT =null;

			// Each empty list literal gets its own new ArrayList, so no two of them share storage.
			RESULT = new MListTagValue(new ArrayList());

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-1)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 139:
		{
			
			Object RESULT =null;
			int dsl_aconstitutionl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_aconstitutionr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList dsl_aconstitution = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// A non-empty list literal wraps the element list read inside its delimiters at
			// top_arg-1.
			RESULT = new MListTagValue(dsl_aconstitution);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 140:
		{
			
			Object RESULT =null;
			int dsl_linknamel = ((Symbol)stack_arg.elementAt(top_arg-3)).left;
			int dsl_linknamer = ((Symbol)stack_arg.elementAt(top_arg-3)).right;
			String dsl_linkname = (String)((Symbol)stack_arg.elementAt(top_arg-3)).value;
			int dsl_linkparametersl = ((Symbol)stack_arg.elementAt(top_arg-1)).left;
			int dsl_linkparametersr = ((Symbol)stack_arg.elementAt(top_arg-1)).right;
			ArrayList dsl_linkparameters = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-1)).value;

			// Link value with its name at top_arg-3 and its parameter list at top_arg-1.
			RESULT = new MLinkTagValue(dsl_linkname, dsl_linkparameters);

		CUP$lr_parser$result = new Symbol(25, ((Symbol)stack_arg.elementAt(top_arg-3)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 141:
		{
			
			Object RESULT =null;
			int elementl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int elementr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MTagValue element = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// First list element: a new list that holds only this element.
			RESULT = new ArrayList(); ((ArrayList)RESULT).add(element);

		CUP$lr_parser$result = new Symbol(26, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 142:
		{
			
			Object RESULT =null;
			int listl = ((Symbol)stack_arg.elementAt(top_arg-2)).left;
			int listr = ((Symbol)stack_arg.elementAt(top_arg-2)).right;
			ArrayList list = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-2)).value;
			int elementl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int elementr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			MTagValue element = (MTagValue)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// The list is returned and then extended; as the same object, it includes the new
			// element.
			RESULT = list; list.add(element);

		CUP$lr_parser$result = new Symbol(26, ((Symbol)stack_arg.elementAt(top_arg-2)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 143:
		{
			
			Object RESULT =null;

			// The empty alternative yields a fresh empty list.
			RESULT = new ArrayList();
		CUP$lr_parser$result = new Symbol(38, ((Symbol)stack_arg.elementAt(top_arg-0)).right, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

		case 144:
		{
			
			Object RESULT =null;
			int kcodesetl = ((Symbol)stack_arg.elementAt(top_arg-0)).left;
			int kcodesetr = ((Symbol)stack_arg.elementAt(top_arg-0)).right;
			ArrayList kcodeset = (ArrayList)((Symbol)stack_arg.elementAt(top_arg-0)).value;

			// Passes the list from the top of the stack through unchanged.
			RESULT = kcodeset;

		CUP$lr_parser$result = new Symbol(38, ((Symbol)stack_arg.elementAt(top_arg-0)).left, ((Symbol)stack_arg.elementAt(top_arg-0)).right, RESULT);
		}
		return CUP$lr_parser$result;

			default:
				// Reached only for a rule number that none of the cases above handles, which means
				// this switch and the parse tables do not match.
				throw new Exception(
					"Invalid action number found in internal parse table");
	
			}
		}

}
