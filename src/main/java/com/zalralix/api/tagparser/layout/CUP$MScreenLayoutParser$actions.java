/*
 * Builds an in-memory screen layout tree while a java_cup LR parser reads a layout document, and
 * checks that tree against the dialog specification held by the parser. The parser calls do_action
 * once for each reduction, passing the rule number and its symbol stack. Each case reads its
 * right-hand-side values at fixed offsets below the top and returns a Symbol that carries the
 * object it built. Elements are assembled on a private tag stack: an opening action pushes a new
 * MSL element, attribute actions set values on whatever is on top, and a closing action checks
 * mandatory attributes and pops it. Pane actions step through the dialog's pane specs in order,
 * and the field, variable and pane checks share a per-pane table of MFieldInfo records.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagValue;
import com.zalralix.api.tagparser.MFieldIdTagValue;
import com.zalralix.api.tagparser.MIdTagValue;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MPairTagValue;
import com.zalralix.api.tagparser.MRealTagValue;
import com.zalralix.api.tagparser.MStringTagValue;
import com.zalralix.api.tagparser.MTagValue;
import com.zalralix.api.tagparser.MTripleTagValue;
import com.zalralix.api.tagparser.MVariableIdTagValue;
import com.zalralix.api.tagparser.dialogspec.MDSCardPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSDialog;
import com.zalralix.api.tagparser.dialogspec.MDSField;
import com.zalralix.api.tagparser.dialogspec.MDSFieldOrVariable;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSTablePaneSpec;
import com.zalralix.api.tagparser.dialogspec.MDSVariable;
import com.zalralix.api.tagparser.dialogspec.MDialogTypeTagValue;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MParserException;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;

import java_cup.runtime.lr_parser;

/**
 * Holds the state that all actions share during one parse: the tag stack, the position reached in
 * the dialog's pane list, the current pane spec and that pane's MFieldInfo table. The actions read
 * and change these fields in parse order, so the order in which the parser reduces rules decides
 * what each helper sees.
 */
class CUP$MScreenLayoutParser$actions
{
	/**
	 * Parser bound when case 1 runs. getDialogSpec, semError and every validate or
	 * checkMandatoryAttrs call dereference it, so any action that uses them before case 1 has run
	 * would fail with a NullPointerException.
	 */
	private MScreenLayoutParser ParserObject;

	/**
	 * Open elements, with the innermost on top. Pushes and pops must pair up: each opening action
	 * pushes exactly one element, and its closing action removes exactly one through poptag. An
	 * unpaired push would make later attributes land on the wrong element.
	 */
	private Stack tags = new Stack();

	/**
	 * Binds the action object to the parser that drives it and replaces the tag stack with an
	 * empty one, so no element left from an earlier run of the same action object is still on top
	 * when this parse starts.
	 */
	private void initializeActionObject(lr_parser lrparser) {
		ParserObject = (MScreenLayoutParser)lrparser;
		tags = new Stack();
	}

	/**
	 * Every layout check in this class reports through this one wrapper, so all semantic errors
	 * are phrased and reported by the parser in the same way. The wrapper passes on the
	 * MParserException that the parser's semError is declared to raise.
	 */
	private void semError(String message) throws MParserException {
		ParserObject.semError(message);
	}

	/**
	 * Returns the innermost open element without removing it. The attribute actions (cases 161 to
	 * 164) call this, so each attribute goes to the element pushed most recently. An empty stack
	 * is turned into MInternalError instead of letting EmptyStackException escape to the parser.
	 */
	private MSLTag stacktop() {
		try {
			return (MSLTag)tags.peek();
		} catch (EmptyStackException e) {
			// should never happen!
			throw new MInternalError("Unexpected empty tags stack");
		}
	}

	/**
	 * Nothing checks the type of what is pushed. Each closing action casts the popped value back
	 * to the class it expects, so pairing an opening action with the wrong closing action would
	 * surface as a ClassCastException.
	 */
	private void pushtag(MSLTag tag) {
		tags.push(tag);
	}

	/**
	 * Closes the innermost element in two steps. First checkMandatoryAttrs runs on it while it is
	 * still on top, with the parser available for error reporting. Only then is it popped and
	 * returned. Every closing case goes through here, so a missing mandatory attribute is reported
	 * before the element is attached to its parent.
	 */
	private MSLTag poptag() throws Exception {
		stacktop().checkMandatoryAttrs(ParserObject);
		try {
			return (MSLTag)tags.pop();
		} catch (EmptyStackException e) {
			throw new MInternalError("Unexpected empty tags stack"); // should never happen!
		}
	}

	/**
	 * The dialog spec belongs to the parser. Every read goes back to the parser instead of being
	 * cached here, so all actions see the same spec object.
	 */
	private MDSDialog getDialogSpec() {
		return ParserObject.getDialogSpec();
	}

	/**
	 * Index of the next pane spec that a pane element will claim. Pane elements are matched to
	 * pane specs purely by position: the first pane in the layout takes spec 0, the second takes
	 * spec 1, and so on.
	 */
	private int DialogSpecCounter = 0;
	/**
	 * Number of panes matched so far. It is incremented in the same branch as DialogSpecCounter,
	 * so the two stay equal. This value is read only in the too-many-panes message.
	 */
	private int DialogSpecPaneCount = 0;
	/**
	 * Spec of the pane opened most recently. Name lookups in getDSField and getDSVariable, and the
	 * checks in validatePane, all resolve against it. It stays null until the first pane opens.
	 */
	private MDSPaneSpec currentPaneSpec;

	private MDSPaneSpec getCurrentPaneSpec() {
		return currentPaneSpec;
	}

	/**
	 * Maps each field or variable spec of currentPaneSpec to its MFieldInfo. The table is replaced
	 * whenever a pane opens, so records never carry over from one pane to the next.
	 */
	private Hashtable fieldInfoTable;

	// screenLayoutKind is 25 for a singlepane, 26 for a dualpane and 27 for a tablepane
	private void setNextCurrentPaneSpec(int screenLayoutKind) throws MParserException {
		// Claims the next pane spec in order. Example: with a dialog spec of two panes, the first
		// pane element moves the counter from 0 to 1 and the second from 1 to 2. A third pane
		// element finds that 2 is not below 2, and the error reads 'Too many panes specified; only
		// 2 panes expected'.
		if (DialogSpecCounter < getDialogSpec().getPaneSpecCount()) {
			MDSPaneSpec paneSpec = getDialogSpec().getPaneSpec(DialogSpecCounter);
			DialogSpecCounter++;
			// A card pane spec accepts a singlepane or a dualpane element, and a table pane spec
			// accepts only a tablepane element. Pane specs of any other class pass both tests
			// without a report.
			if (paneSpec instanceof MDSCardPaneSpec && screenLayoutKind == 27) {
				semError("Wrong pane kind; singlepane or dualpane expected");
			} else if (paneSpec instanceof MDSTablePaneSpec && screenLayoutKind != 27) {
				semError("Wrong pane kind; tablepane expected");
			}
			// The spec becomes current only after the kind check has run. The counters then
			// advance, and fieldInfoTable is rebuilt so that it holds exactly this pane's fields
			// and variables.
			currentPaneSpec = paneSpec;
			DialogSpecPaneCount++;
			fieldInfoTable = new Hashtable();
			for (int i=0; i<currentPaneSpec.getFieldOrVariableCount(); i++) {
				MDSFieldOrVariable fieldOrVariableSpec = currentPaneSpec.getFieldOrVariable(i);
				// Keys are the spec objects themselves. Later lookups from validateFieldOrVariable
				// and validatePane must therefore use the spec object that an element carries, not
				// a copy of it. Each record is built with the parser and the dialog spec it may
				// need for its own reporting.
				fieldInfoTable.put(fieldOrVariableSpec, new MFieldInfo(ParserObject, getDialogSpec()));
			}
		} else {
			// Reached once every pane spec has been claimed. By this point DialogSpecPaneCount
			// equals the spec's pane count, so the message states how many panes the dialog spec
			// defines.
			semError("Too many panes specified; only " + DialogSpecPaneCount + " panes expected");
		}
	}

	/**
	 * Runs when a pane closes. By then every element inside the pane has been validated and has
	 * left its traces in the MFieldInfo records. The method walks every field or variable of the
	 * current pane spec and checks only the mandatory ones; non-mandatory specs are skipped.
	 */
	private void validatePane(MSLPane pane) throws MParserException {
		getDialogSpec().getType();
		MDSPaneSpec paneSpec = getCurrentPaneSpec();
		for (int i=0; i<paneSpec.getFieldOrVariableCount(); i++) {
			MDSFieldOrVariable fieldOrVariableSpec = paneSpec.getFieldOrVariable(i);
			if (fieldOrVariableSpec.getMandatory()) {
				MFieldInfo info = (MFieldInfo)fieldInfoTable.get(fieldOrVariableSpec);
				// Presence rule. In an ordinary dialog, a mandatory spec that is read-write in the
				// New state must be referenced somewhere in the layout. In a parameter dialog, the
				// same applies to a spec that is read-write at all.
				if (!(getDialogSpec().isParameterDialog()) && fieldOrVariableSpec.getRWNew()
						|| getDialogSpec().isParameterDialog() && fieldOrVariableSpec.getReadWrite()) {
					if (!info.isInLayout()) {
						semError("Mandatory " + fieldOrVariableSpec.getFieldDesc() + " (pane "
							+ paneSpec.getRelationName() + ")\n"
							+ "has not been specified in the screen layout specification");
					}
				}
				// Openness rule. Being referenced is not enough: in an ordinary dialog at least
				// one reference must leave the field open in the New state. Example: a mandatory
				// RWNew field that the layout shows only as readonly in the New state passes the
				// presence rule above but is reported here.
				if (!(getDialogSpec().isParameterDialog())) {
					if (fieldOrVariableSpec.getRWNew() && !info.hasBeenSeenOpenInNewState()) {
						semError("Mandatory " + fieldOrVariableSpec.getFieldDesc() + " (pane "
							+ paneSpec.getRelationName() + ")\n"
							+ "is open in the New state according to the "
							+ "dialog specification, but all references to the" + "\n"
							+ "field in the screen layout specification set it "
							+ "readonly in the New state");
					}
				} else if (fieldOrVariableSpec.getReadWrite() && !info.hasBeenSeenOpen()) {
					semError("Mandatory " + fieldOrVariableSpec.getFieldDesc() + " (pane "
						+ paneSpec.getRelationName() + ") is open according to the "
						+ "dialog specification, but all references to the " + "field in the screen layout specification set it " + "readonly");
				}

			}
		}
	}

	/**
	 * Resolves a field name against the current pane's spec. An unknown name is reported, and so
	 * is a field whose spec marks it hidden. The lookup result is returned unchanged in both
	 * cases.
	 */
	private MDSField getDSField(String fieldName) throws MParserException {
		MDSField dsField = getCurrentPaneSpec().getField(fieldName);
		if (dsField == null) {
			semError("The field \"" + fieldName + "\" does not exist in pane \"" + getCurrentPaneSpec().getRelationName() + "\"");
		} else if (dsField.getHidden()) {
			semError("The field \"" + fieldName + "\" in pane \"" + getCurrentPaneSpec().getRelationName() + "\" is hidden and must not be used in the layout");
		}
		return dsField;
	}

	/**
	 * Resolves a variable name against the current pane's spec. Only an unknown name is reported;
	 * variables have no hidden check like the one for fields.
	 */
	private MDSVariable getDSVariable(String variableName) throws MParserException {
		MDSVariable dsVariable = getCurrentPaneSpec().getVariable(variableName);
		if (dsVariable == null) {
			semError("The variable \"" + variableName + "\" does not exist in pane \"" + getCurrentPaneSpec().getRelationName() + "\"");
		}
		return dsVariable;
	}

	/**
	 * Hands the element the MFieldInfo of its own spec, looked up through the spec object it
	 * already carries. The element's DS spec must therefore be set before this call, which is why
	 * each closing field or variable action calls setDSField or setDSVariable first. validatePane
	 * later reads these same MFieldInfo objects.
	 */
	private void validateFieldOrVariable(IMSLFieldOrVariable field) throws MParserException {
		MDSFieldOrVariable dsFieldOrVariable = field.getDSFieldOrVariable();
		MFieldInfo info = (MFieldInfo)fieldInfoTable.get(dsFieldOrVariable);
		field.validate(ParserObject, info);
	}

	/**
	 * Only search dialogs restrict column headers. There the title must be a FixedDynamicTitle,
	 * the plain-string form made in case 154. Field-based and variable-based titles (cases 155 and
	 * 156) are reported. Every other dialog type accepts all three kinds.
	 */
	private void validateColumnTitle(MDialogTypeTagValue dialogType, MSLUtil.DynamicTitle title) throws MParserException {
		if (dialogType == MDialogTypeTagValue.SEARCH) {
			if (!(title instanceof MSLUtil.FixedDynamicTitle)) {
				semError("Fields or variables cannot be used as headers in search windows");
			}
		}
	}

	// Constructor
	CUP$MScreenLayoutParser$actions(MScreenLayoutParser parser) {
		super();
		// The final parser field serves the column actions that need getZalralixIni. All other
		// actions reach the same kind of parser through ParserObject, which is bound only when
		// case 1 runs.
		this.parser = parser;
	}

	/** Method with the actual generated action code. */
public final java_cup.runtime.Symbol CUP$MScreenLayoutParser$do_action(
int                        CUP$MScreenLayoutParser$act_num,
java_cup.runtime.lr_parser CUP$MScreenLayoutParser$parser,
java.util.Stack            CUP$MScreenLayoutParser$stack,
int                        CUP$MScreenLayoutParser$top)
throws java.lang.Exception
{
  /* Symbol object for return from actions */
  java_cup.runtime.Symbol CUP$MScreenLayoutParser$result;

  /* select the action based on the action number */
  switch (CUP$MScreenLayoutParser$act_num)
  {
    // Each case reads the values of its rule's right-hand side with stack.elementAt(top - k),
    // where k = 0 is the rightmost symbol. It returns a Symbol whose first argument is the
    // nonterminal index, with left taken from the leftmost symbol and right from the rightmost.
    // The lr_parser runtime then replaces those symbols with the returned one. Case 0 is the start
    // rule: the layout value lies one below the top.
    case 0:
      {
        MSLLayout RESULT =null;
		int xleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int xright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLLayout layout = (MSLLayout)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		RESULT = layout;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
        // done_parsing tells the lr_parser loop to stop after this reduction, so the Symbol built
        // just above, carrying the finished MSLLayout, ends the parse.
        CUP$MScreenLayoutParser$parser.done_parsing();
      }
    return CUP$MScreenLayoutParser$result;

    // Zero-width reduction: both positions come from the right edge of the current top symbol, so
    // the rule has an empty right-hand side and fires right here in the input. Every case built
    // this way runs the moment the parser reaches its point, which is how opening actions push
    // their element before its attributes are read.
    case 1:
      {
        Object RESULT =null;

			  // Binding ParserObject here is what makes the other helpers usable. This action must
			  // therefore be reduced before any action that reports errors, validates or reads the
			  // dialog spec.
			  initializeActionObject(CUP$MScreenLayoutParser$parser);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(50, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 2:
      {
        Object RESULT =null;
		// A zero-width action that still reads the value of the symbol just before it, the Integer
		// version number that was just parsed.
		int doubleDigitLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int doubleDigitRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		int doubleDigit = ((Integer)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value).intValue();
		// Accepts versions 1 through 5 inclusive. Example: a version of 6 fails the upper bound
		// and is reported as 'Unsupported mdl version: 6; only versions 1, 2, 3, 4 and 5 are
		// accepted'. A version of 0 fails the lower bound in the same way.
		if (doubleDigit>=1 && doubleDigit<=5) {
			// supported versions
		} else {
			semError("Unsupported mdl version: " + doubleDigit + "; only versions 1, 2, 3, 4 and 5 are accepted");
		}

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(51, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Rule spanning six symbols, from top-5 to top-0. Its value is the layout segment found at the
    // top of the stack.
    case 3:
      {
        MSLLayout RESULT =null;
		// The values at top-5 and top-2 come from earlier zero-width actions, and any non-null one
		// is stored in RESULT. The segment at the top is assigned last, however, so it is what
		// this rule yields.
		Object xml = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (xml!=null) {
			RESULT = (MSLLayout)xml;

		}
		Object version = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		if (version!=null) {
			RESULT = (MSLLayout)version;

		}
		int layoutleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int layoutright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		Integer layout = (Integer)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		int segmentleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int segmentright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLLayout segment = (MSLLayout)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = segment;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens the root element. The layout is built with the dialog type taken from the spec and
    // pushed, so every attribute reduced after this point is applied to it through stacktop.
    case 4:
      {
        Object RESULT =null;

			  pushtag(new MSLLayout(getDialogSpec().getType()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(52, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 5:
      {
        Object RESULT =null;
		// poptag has already checked the layout's mandatory attributes. The test below adds a
		// further rule on top of that check: a layout whose title is the empty string is rejected.
		MSLLayout layout = (MSLLayout)poptag();

			  if (layout.getTitle().equals("")) {
				  semError("The layout title is empty");
			  }
			  RESULT = layout;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(53, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Assembles the complete layout from eleven symbols, top-10 to top-0: the layout element
    // itself, its available actions, its shortcuts and its pane list.
    case 6:
      {
        MSLLayout RESULT =null;
		// The layout under construction arrives through the values of earlier zero-width actions.
		// Push actions such as case 4 yield null, and pop actions such as case 5 yield the closed
		// element, so the null checks leave RESULT holding the last non-null one. The three
		// setters below rely on RESULT being that element.
		Object title = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-9)).value;
		if (title!=null) {
			RESULT = (MSLLayout)title;

		}
		Object optionalTitle = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (optionalTitle!=null) {
			RESULT = (MSLLayout)optionalTitle;

		}
		int actionsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int actionsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MSLAvailableActions actions = (MSLAvailableActions)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int shortcutsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int shortcutsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLAvailableShortcuts shortcuts = (MSLAvailableShortcuts)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		int panesleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int panesright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList panes = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// The actions and shortcuts come from rules that each have an empty alternative (cases 7
		// and 12). This means they are objects even when the layout leaves those elements out.
		RESULT.setAvailableActions(actions);
			  RESULT.setAvailableShortcuts(shortcuts);
			  RESULT.setPanes(panes);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-10)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Empty alternative of the rule that case 9 also reduces (both yield symbol 45). When the
    // actions element is absent, an empty MSLAvailableActions is built with false, whereas case 8
    // passes true for an element actually written in the layout.
    case 7:
      {
        MSLAvailableActions RESULT =null;

			  RESULT = new MSLAvailableActions(false);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(45, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens the actions element by pushing an MSLAvailableActions built with true. Attributes
    // reduced while it is on top are applied to it through stacktop.
    case 8:
      {
        Object RESULT =null;

			  pushtag(new MSLAvailableActions(true));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(54, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 9:
      {
        MSLAvailableActions RESULT =null;
		// RESULT first takes the value at top-6 and is then replaced by the action list at top-3,
		// so the list object is what this alternative yields.
		Object attr = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-6)).value;
		if (attr!=null) {
			RESULT = (MSLAvailableActions)attr;

		}
		int actionsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int actionsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MSLAvailableActions actions = (MSLAvailableActions)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT = actions;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(45, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 10:
      {
        Object RESULT =null;
		// Closes the actions element and starts the action list with that same object. Case 11
		// then appends each MSLAction to it, so the actions keep their source order.
		MSLAvailableActions actions = (MSLAvailableActions)poptag();

			  RESULT = actions;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(44, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 11:
      {
        Object RESULT =null;
		int actionsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int actionsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLAvailableActions actions = (MSLAvailableActions)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int onActionleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int onActionright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLAction onAction = (MSLAction)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Left recursion: the growing list lies one below the top and the new action is on top.
		// The same object is passed on as the list, so no new container is created for each
		// action.
		actions.addAction(onAction); RESULT = actions;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(44, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Empty alternative for shortcuts, yielding symbol 48 like case 14. A layout without a
    // shortcuts element therefore still gets an empty MSLAvailableShortcuts, and the setter in
    // case 6 never receives a missing value from this path.
    case 12:
      {
        MSLAvailableShortcuts RESULT =null;

			  RESULT = new MSLAvailableShortcuts();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(48, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens the shortcuts element. Its attributes go to this object until it is popped in case 15.
    case 13:
      {
        Object RESULT =null;

			  pushtag(new MSLAvailableShortcuts());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(55, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 14:
      {
        MSLAvailableShortcuts RESULT =null;
		// RESULT first takes the value at top-5 and is then overwritten by the shortcuts object at
		// top-3. The second assignment decides what this alternative yields.
		Object attr = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (attr!=null) {
			RESULT = (MSLAvailableShortcuts)attr;

		}
		int shortcutsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int shortcutsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MSLAvailableShortcuts shortcuts = (MSLAvailableShortcuts)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT = shortcuts;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(48, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-6)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 15:
      {
        Object RESULT =null;

		// The mandatory-attribute check in poptag runs here, before case 16 appends any shortcut.
		MSLAvailableShortcuts shortcuts = (MSLAvailableShortcuts)poptag();

			  // Starts the shortcut list with the closed shortcuts element. Action 16 appends each
			  // shortcut in source order.
			  RESULT = shortcuts;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(47, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 16:
      {
        Object RESULT =null;
		int shortcutsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int shortcutsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLAvailableShortcuts shortcuts = (MSLAvailableShortcuts)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int shortcutleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int shortcutright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLShortcut shortcut = (MSLShortcut)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Same left-recursive pattern as case 11: the list is at top-1 and the new shortcut at
		// top-0, and the returned object is the same list instance.
		shortcuts.addShortcut(shortcut); RESULT = shortcuts;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(47, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens one shortcut element; attributes reduced while it is on top set its values.
    case 17:
      {
        Object RESULT =null;

			  pushtag(new MSLShortcut());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(56, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 18:
      {
        Object RESULT =null;
		// Closes the shortcut after its mandatory attributes have been checked. The shortcut is
		// handed on under a zero-width symbol so that a later rule can pick it up from the stack.
		MSLShortcut shortcut = (MSLShortcut)poptag();
		RESULT = shortcut;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(57, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 19:
      {
        Object RESULT =null;
		// Of the two earlier action values, the one at top-1 wins when it is non-null. The
		// shortcut yielded by this rule is therefore normally the element popped in case 18.
		Object shortcut = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (shortcut!=null) {
			RESULT = (MSLShortcut)shortcut;

		}
		Object key = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (key!=null) {
			RESULT = (MSLShortcut)key;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(46, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // First pane of the list: a new ArrayList holding one pane. Case 21 extends it, so the list is
    // never empty and keeps panes in source order. This is also the order in which
    // setNextCurrentPaneSpec matched them to pane specs.
    case 20:
      {
        ArrayList RESULT =null;
		int paneleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int paneright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPane pane = (MSLPane)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		ArrayList list = new ArrayList(); list.add(pane); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 21:
      {
        Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int paneleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int paneright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPane pane = (MSLPane)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Appends to the existing list instance and returns it. Each additional pane therefore
		// costs one add and no copy.
		list.add(pane); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // The singlepane, dualpane and tablepane alternatives (cases 22 to 24) all yield symbol 3.
    // This lets the pane list actions handle the three kinds through the common MSLPane type.
    case 22:
      {
        Object RESULT =null;
		int singlePaneleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int singlePaneright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLSinglePane singlePane = (MSLSinglePane)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = singlePane;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 23:
      {
        Object RESULT =null;
		int dualPaneleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int dualPaneright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLDualPane dualPane = (MSLDualPane)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = dualPane;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 24:
      {
        Object RESULT =null;
		int tablePaneleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int tablePaneright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLTablePane tablePane = (MSLTablePane)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = tablePane;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a singlepane. The pane spec must be claimed before the push, because the MSLSinglePane
    // is built around getCurrentPaneSpec. With the two lines reversed, it would get the previous
    // pane's spec, or null for the first pane. Claiming the spec also resets fieldInfoTable, so
    // every field checked inside this pane records into fresh MFieldInfo objects.
    case 25:
      {
        Object RESULT =null;

			  setNextCurrentPaneSpec(25);
			  pushtag(new MSLSinglePane(getCurrentPaneSpec()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(58, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 26:
      {
        Object RESULT =null;
		// Closing the opening element pops the pane and runs its mandatory-attribute check. The
		// pane's content has not been attached yet; case 27 does that.
		MSLSinglePane singlePane = (MSLSinglePane)poptag();
		RESULT = singlePane;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(59, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 27:
      {
        MSLSinglePane RESULT =null;
		// As in case 6, RESULT ends up as the last non-null value of the two earlier actions.
		// Normally that is the pane popped in case 26, and it is the object the setters below fill
		// in.
		Object attr3 = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-9)).value;
		if (attr3!=null) {
			RESULT = (MSLSinglePane)attr3;

		}
		Object singlePane = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (singlePane!=null) {
			RESULT = (MSLSinglePane)singlePane;

		}
		int buttonsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int buttonsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MSLButtons buttons = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int dropdownbuttonleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int dropdownbuttonright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLDropdownButton dropdownbutton = (MSLDropdownButton)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		int boxesleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int boxesright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList boxes = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		MDialogTypeTagValue dialogType = getDialogSpec().getType();
			  // Only card dialogs and parameter dialogs may leave a singlepane with no boxes.
			  // Example: an empty singlepane in a search dialog meets all three conditions (size
			  // 0, not CARD, not a parameter dialog) and is reported. The same pane in a card
			  // dialog fails the second condition and passes.
			  if (boxes.size()==0 && dialogType!=MDialogTypeTagValue.CARD && !getDialogSpec().isParameterDialog()) {
				  semError("Only parameter and card dialogs may contain an empty singlepane");
			  }
		RESULT.setButtons(buttons);
			  RESULT.setDropdownbutton(dropdownbutton);
			  RESULT.setBoxes(boxes);
			  // validatePane checks against currentPaneSpec, which is still this pane's spec
			  // unless another pane opened in between. Every element inside the pane has already
			  // run its own validation by now, so the MFieldInfo records are complete.
			  validatePane(RESULT);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-10)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a dualpane. The spec is claimed before the push for the same reason as in case 25, and
    // the field table is reset for this pane.
    case 28:
      {
        Object RESULT =null;

			  setNextCurrentPaneSpec(26);
			  pushtag(new MSLDualPane(getCurrentPaneSpec()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(60, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 29:
      {
        Object RESULT =null;
		// Closes the dualpane's opening element after checking its mandatory attributes; the
		// groups are attached later in case 30.
		MSLDualPane dualPane = (MSLDualPane)poptag();
		RESULT = dualPane;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(61, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 30:
      {
        MSLDualPane RESULT =null;
		// The pane object is recovered from the earlier action values, with the later non-null one
		// winning, exactly as for the singlepane.
		Object attr3 = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-9)).value;
		if (attr3!=null) {
			RESULT = (MSLDualPane)attr3;

		}
		Object dualPane = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (dualPane!=null) {
			RESULT = (MSLDualPane)dualPane;

		}
		int buttonsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int buttonsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MSLButtons buttons = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int dropdownbuttonleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int dropdownbuttonright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLDropdownButton dropdownbutton = (MSLDropdownButton)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		int groupsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int groupsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList groups = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// A dualpane carries groups instead of boxes. There is no empty-content check here, unlike
		// for the singlepane. The pane-level mandatory check still runs last.
		RESULT.setButtons(buttons);
			  RESULT.setDropdownbutton(dropdownbutton);
			  RESULT.setGroups(groups);
			  validatePane(RESULT);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-10)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a tablepane. The tablepane kind code makes setNextCurrentPaneSpec demand a table pane
    // spec, and a card pane spec is reported as the wrong kind.
    case 31:
      {
        Object RESULT =null;

			  setNextCurrentPaneSpec(27);
			  pushtag(new MSLTablePane(getCurrentPaneSpec()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(62, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 32:
      {
        Object RESULT =null;
		// Closes the tablepane's opening element; its columns are attached later in case 33.
		MSLTablePane tablePane = (MSLTablePane)poptag();
		RESULT = tablePane;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(63, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 33:
      {
        MSLTablePane RESULT =null;
		// The table pane object is taken from the later non-null of the two earlier action values.
		Object attr3 = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-9)).value;
		if (attr3!=null) {
			RESULT = (MSLTablePane)attr3;

		}
		Object tablePane = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (tablePane!=null) {
			RESULT = (MSLTablePane)tablePane;

		}
		int buttonsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int buttonsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MSLButtons buttons = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int dropdownbuttonleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int dropdownbuttonright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLDropdownButton dropdownbutton = (MSLDropdownButton)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		int columnsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int columnsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList columns = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Columns replace boxes here. Each column has already resolved and validated its field or
		// variable in the column actions (cases 141 to 153), so validatePane sees their records.
		RESULT.setButtons(buttons);
			  RESULT.setDropdownbutton(dropdownbutton);
			  RESULT.setColumns(columns);
			  validatePane(RESULT);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-10)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Empty alternative: a fresh MSLButtons, yielding the same symbol as case 36. A pane without a
    // buttons element still passes a real object to setButtons.
    case 34:
      {
        Object RESULT =null;

			  RESULT = new MSLButtons();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(35, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A zero-width action that passes on the MSLButtons found at the top of the stack under its
    // own symbol, so that a later part of the rule can read it at a fixed offset.
    case 35:
      {
        Object RESULT =null;
		int actionsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int actionsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLButtons actions = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = actions;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(64, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 36:
      {
        MSLButtons RESULT =null;
		// RESULT is the value at top-3 when that value is non-null. The MSLButtons read at top-4
		// is not assigned to RESULT.
		Object buttons = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (buttons!=null) {
			RESULT = (MSLButtons)buttons;

		}
		int actionsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int actionsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLButtons actions = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(35, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-6)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Starts an empty button list that case 38 extends. Unlike the pane and group lists, this list
    // may stay empty.
    case 37:
      {
        Object RESULT =null;

			  RESULT = new MSLButtons();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(34, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 38:
      {
        Object RESULT =null;
		int shortcutsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int shortcutsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLButtons shortcuts = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int actionleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int actionright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLAction action = (MSLAction)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Appends one action to the list at top-1 and returns the same instance, so the buttons
		// keep their source order.
		shortcuts.addAction(action); RESULT = shortcuts;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(34, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens an action element; its attributes are set through stacktop until case 40 pops it.
    case 39:
      {
        Object RESULT =null;

			  pushtag(new MSLAction());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(65, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 40:
      {
        Object RESULT =null;
		// Closes the action and checks its mandatory attributes. The action is passed on under a
		// zero-width symbol.
		MSLAction action = (MSLAction)poptag();
		RESULT = action;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(66, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 41:
      {
        Object RESULT =null;
		// The action value at top-1 replaces whatever came from top-3, so the popped action from
		// case 40 is what this rule yields.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLAction)attrs;

		}
		Object action = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (action!=null) {
			RESULT = (MSLAction)action;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(43, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Empty alternative for the dropdown button, yielding symbol 49 like case 45. A pane always
    // receives a dropdown object, even an unconfigured one.
    case 42:
      {
        Object RESULT =null;

			  RESULT = new MSLDropdownButton();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(49, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens the dropdown element so that its attributes are applied to it.
    case 43:
      {
        Object RESULT =null;

			  pushtag(new MSLDropdownButton());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(67, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 44:
      {
        Object RESULT =null;
		// Closes the dropdown's opening element after the mandatory check. Its buttons are
		// attached in case 45.
		MSLDropdownButton dropdown = (MSLDropdownButton)poptag();
		RESULT = dropdown;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(68, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 45:
      {
        MSLDropdownButton RESULT =null;
		// RESULT is resolved from the two earlier action values, with the later non-null one
		// winning, before the buttons are set on it.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attrs!=null) {
			RESULT = (MSLDropdownButton)attrs;

		}
		Object dropdown = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (dropdown!=null) {
			RESULT = (MSLDropdownButton)dropdown;

		}
		int actionsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int actionsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MSLButtons actions = (MSLButtons)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// The dropdown's buttons are the MSLButtons value three below the top. setButtons is
		// called on the recovered element, so that element must be non-null here.
		RESULT.setButtons(actions);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(49, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // First group of a dualpane's list. Case 47 appends the rest, so the list is never empty and
    // keeps source order.
    case 46:
      {
        ArrayList RESULT =null;
		int groupleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int groupright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLGroup group = (MSLGroup)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		ArrayList list = new ArrayList(); list.add(group); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 47:
      {
        Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int groupleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int groupright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLGroup group = (MSLGroup)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Appends to and returns the existing group list instance.
		list.add(group); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a group element; attributes reduced next are applied to it.
    case 48:
      {
        Object RESULT =null;

			  pushtag(new MSLGroup());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(69, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 49:
      {
        Object RESULT =null;
		// Closes the group's opening element and checks its mandatory attributes. Its boxes are
		// attached in case 50.
		MSLGroup group = (MSLGroup)poptag();
		RESULT = group;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(70, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 50:
      {
        MSLGroup RESULT =null;
		// The group object is the last non-null of the values at top-7 and top-5. It then receives
		// the box list at top-3.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attrs!=null) {
			RESULT = (MSLGroup)attrs;

		}
		Object contents = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (contents!=null) {
			RESULT = (MSLGroup)contents;

		}
		int boxesleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int boxesright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList boxes = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT.setBoxes(boxes);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Cases 51 and 52 build a box list that starts with one box, so it can never be empty.
    case 51:
      {
        ArrayList RESULT =null;
		int boxleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int boxright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLBox box = (MSLBox)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		ArrayList list = new ArrayList(); list.add(box); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 52:
      {
        Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int boxleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int boxright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLBox box = (MSLBox)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Appends one box to the non-empty list and returns the same instance.
		list.add(box); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Cases 53 and 54 build a second kind of box list that starts as an empty ArrayList. This is
    // the kind of list that can reach the empty-singlepane check in case 27 with size 0.
    case 53:
      {
        Object RESULT =null;

			  RESULT = new ArrayList();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 54:
      {
        Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int boxleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int boxright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLBox box = (MSLBox)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Appends to the possibly-empty box list and returns the same instance.
		list.add(box); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // The box alternatives (cases 55 to 62) all yield symbol 11: text, title, dialog field, dialog
    // variable, island, array, image and plugin. Any of them can stand wherever a box is expected.
    case 55:
      {
        Object RESULT =null;
		int textleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int textright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLText text = (MSLText)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = text;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A title used as a box is passed through unchanged; its name was already resolved when it
    // closed.
    case 56:
      {
        Object RESULT =null;
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLTitle title = (MSLTitle)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = title;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A dialog field used as a box; it was validated against the current pane when it closed.
    case 57:
      {
        Object RESULT =null;
		int dialogfieldleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int dialogfieldright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLFieldOrVariable dialogfield = (MSLFieldOrVariable)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = dialogfield;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A dialog variable used as a box. Variables are typed here as MSLFieldOrVariable, the same
    // type as fields.
    case 58:
      {
        Object RESULT =null;
		int dialogvariableleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int dialogvariableright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLFieldOrVariable dialogvariable = (MSLFieldOrVariable)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = dialogvariable;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // An island box, carrying the single inner box that case 89 attached.
    case 59:
      {
        Object RESULT =null;
		int islandleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int islandright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLIsland island = (MSLIsland)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = island;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // An array box, whose rows were already checked for equal width in case 97.
    case 60:
      {
        Object RESULT =null;
		int arrayleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int arrayright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLArray array = (MSLArray)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = array;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // An image box, whose field or variable reference was resolved in case 103.
    case 61:
      {
        Object RESULT =null;
		int imageleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int imageright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLImage image = (MSLImage)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = image;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A plugin box, with its parameters attached in case 112.
    case 62:
      {
        Object RESULT =null;
		int pluginleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int pluginright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPlugin plugin = (MSLPlugin)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = plugin;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a text element with no id. Its attributes go to it until case 64 closes it.
    case 63:
      {
        Object RESULT =null;

			  pushtag(new MSLText());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(71, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 64:
      {
        Object RESULT =null;
		// After the mandatory-attribute check in poptag, the text runs its own validate against
		// the parser before it is passed on.
		MSLText text = (MSLText)poptag();

			  text.validate(ParserObject);
			  RESULT = text;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(72, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 65:
      {
        Object RESULT =null;
		// The text yielded is the last non-null of the values at top-3 and top-1, normally the one
		// popped and validated in case 64.
		Object textAttrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (textAttrs!=null) {
			RESULT = (MSLText)textAttrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLText)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a text element whose id comes from the token just before this zero-width action. The
    // id is wrapped as an MStringTagValue and the element is built with true; case 68 builds the
    // same element with false.
    case 66:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		pushtag(new MSLText(new MStringTagValue(id), true));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(73, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 67:
      {
        MSLText RESULT =null;
		// RESULT briefly holds the value at top-1 and is then replaced by the text popped here,
		// the one pushed in case 66.
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLText)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		// The pop, the mandatory check and validate all happen at the end of this rule, after the
		// text's content and attributes have been reduced.
		MSLText text = (MSLText)poptag();
		text.validate(ParserObject);
		RESULT = text;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Same as case 66 but with false passed to the MSLText constructor. It is closed by case 69.
    case 68:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		pushtag(new MSLText(new MStringTagValue(id), false));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(74, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 69:
      {
        MSLText RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLText)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		// Pops and validates the text pushed in case 68. As in case 67, the popped element
		// replaces any earlier value in RESULT.
		MSLText text = (MSLText)poptag();
		text.validate(ParserObject);
		RESULT = text;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(12, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a title element with no name; its field or variable is resolved only when it closes in
    // case 71.
    case 70:
      {
        Object RESULT =null;

			  pushtag(new MSLTitle());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(75, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 71:
      {
        Object RESULT =null;
		MSLTitle title = (MSLTitle)poptag();

			  // validate runs before the name is resolved. Resolution uses getDSField when a field
			  // title is defined and getDSVariable otherwise, and either lookup reports an unknown
			  // name against the current pane.
			  title.validate(ParserObject);
			  if (title.isFieldTitleDefined()) {
					title.setDSFieldOrVariable(getDSField(title.getFieldTitle()));
			  } else {
					title.setDSFieldOrVariable(getDSVariable(title.getVariableTitle()));
			  }
			  RESULT = title;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(76, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 72:
      {
        Object RESULT =null;
		// The title yielded is the later non-null of the two action values, normally the one
		// resolved in case 71.
		Object titleAttrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (titleAttrs!=null) {
			RESULT = (MSLTitle)titleAttrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLTitle)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 73:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// Unlike case 71, the field is resolved as soon as the element opens, using the id just
		// read. An unknown or hidden field is therefore reported before any attribute of the title
		// is read. The id sits at top-1 because one more token follows it.
		MIdTagValue tagValueId = new MFieldIdTagValue(id); pushtag(MSLTitle.createFieldTitle(tagValueId, getDSField(tagValueId.get())));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(77, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 74:
      {
        MSLTitle RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLTitle)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Only the pop, the mandatory check and validate happen here, because case 73 already
		// attached the field spec.
		MSLTitle title = (MSLTitle)poptag();
		title.validate(ParserObject);
		RESULT = title;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 75:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// The variable form of case 73: the id is wrapped as an MVariableIdTagValue and resolved
		// against the current pane before the title is pushed.
		MIdTagValue tagValueId = new MVariableIdTagValue(id); pushtag(MSLTitle.createVariableTitle(tagValueId, getDSVariable(tagValueId.get())));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(78, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 76:
      {
        MSLTitle RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLTitle)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Closes the variable title pushed in case 75. The title is validated but not resolved
		// again.
		MSLTitle title = (MSLTitle)poptag();
		title.validate(ParserObject);
		RESULT = title;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(13, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 77:
      {
        Object RESULT =null;
		MSLDialogField field = null;
		getDialogSpec().getType();
		// Dialog fields are allowed only outside search windows and parameter dialogs. A search
		// window here is treated as an internal inconsistency (MInternalError), while a parameter
		// dialog is reported to the user as a semantic error.
		if (getDialogSpec().isSearchDialog())  {
			throw new MInternalError("Unexpected field specification for search window");
		} else {
			if (getDialogSpec().isParameterDialog()) {
	 			semError("Only variable fields are allowed in parameter dialogs");
			} else {
				field = new MSLDialogField();
			}
		}
		// The push pairs with the poptag in case 78, which keeps the stack balanced for the
		// attribute actions that run in between.
		pushtag(field);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(79, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 78:
      {
        Object RESULT =null;
		MSLDialogField field = (MSLDialogField)poptag();

        // field.getData() supplies the name looked up in the current pane. The spec must be
        // attached before validateFieldOrVariable, which finds the field's MFieldInfo through it.
        field.setDSField(getDSField(field.getData()));
        validateFieldOrVariable(field);
        RESULT = field;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(80, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 79:
      {
        MSLFieldOrVariable RESULT =null;
		// The field yielded is the later non-null value, normally the one resolved and validated
		// in case 78.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLFieldOrVariable)attrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariable)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 80:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// The field id just read becomes an MFieldIdTagValue and is passed to the constructor. The
		// dialog-type rules are the same as in case 77.
		MFieldIdTagValue tagValueId = new MFieldIdTagValue(id);
		MSLDialogField field = null;
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH)  {
			throw new MInternalError("Unexpected field specification for search window");
		} else {
			if (getDialogSpec().isParameterDialog()) {
	 			semError("Only variable fields are allowed in parameter dialogs");
			} else {
				field = new MSLDialogField(tagValueId);
			}
		}
		pushtag(field);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(81, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 81:
      {
        MSLFieldOrVariable RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariable)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		// Closes the id form of a dialog field. The spec is resolved by the element's own name and
		// validated only after its content has been reduced.
		MSLDialogField field = (MSLDialogField)poptag();
        field.setDSField(getDSField(field.getData()));
        validateFieldOrVariable(field);
        RESULT = field;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(14, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 82:
      {
        Object RESULT =null;

			  // Unlike fields, variables are allowed in parameter dialogs. Parameter dialogs get
			  // an MSLParamDialogVariable and other non-search dialogs an MSLDialogVariable. Both
			  // are closed by case 83 through the IMSLVariable interface.
			  MSLFieldOrVariable variable;
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH)  {
			throw new MInternalError("Unexpected variable specification for search window");
		} else {
			if (getDialogSpec().isParameterDialog()) {
	 			variable = new MSLParamDialogVariable();
			} else {
				variable = new MSLDialogVariable();
			}
		}
		pushtag(variable);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(82, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 83:
      {
        Object RESULT =null;
		IMSLVariable variable = (IMSLVariable)poptag();

		// Resolves the variable's name in the current pane, then hands it its MFieldInfo. Both
		// variable classes share this path.
		variable.setDSVariable(getDSVariable(variable.getData()));
		validateFieldOrVariable(variable);
		// Casting back to MSLFieldOrVariable lets the box alternative in case 58 treat variables
		// like fields.
		MSLFieldOrVariable fieldOrVariable = (MSLFieldOrVariable)variable;
		RESULT = fieldOrVariable;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(83, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 84:
      {
        MSLFieldOrVariable RESULT =null;
		// The variable yielded is the later non-null of the two action values.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLFieldOrVariable)attrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariable)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(15, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 85:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// The id form of case 82: the variable id just read is wrapped and passed to whichever
		// variable class the dialog type selects.
		MVariableIdTagValue tagValueId = new MVariableIdTagValue(id);
    MSLFieldOrVariable variable;
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH) {
			throw new MInternalError("Unexpected variable specification for search window");
		} else {
			if (getDialogSpec().isParameterDialog()) {
	 			variable = new MSLParamDialogVariable(tagValueId);
			} else {
				variable = new MSLDialogVariable(tagValueId);
			}
		}
		pushtag(variable);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(84, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 86:
      {
        MSLFieldOrVariable RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariable)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		// Closes the id form of a variable. Resolution and validation happen here, after its
		// content has been reduced.
		IMSLVariable variable = (IMSLVariable)poptag();
		variable.setDSVariable(getDSVariable(variable.getData()));
		validateFieldOrVariable(variable);
		MSLFieldOrVariable fieldOrVariable = (MSLFieldOrVariable)variable;
		RESULT = fieldOrVariable;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(15, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens an island element; its attributes are applied before its single box is known.
    case 87:
      {
        Object RESULT =null;

			  pushtag(new MSLIsland());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(85, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 88:
      {
        Object RESULT =null;
		// After the mandatory check, the island validates itself before being passed on; its box
		// is attached in case 89.
		MSLIsland island = (MSLIsland)poptag();

			  island.validate(ParserObject);
			  RESULT = island;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(86, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 89:
      {
        MSLIsland RESULT =null;
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attrs!=null) {
			RESULT = (MSLIsland)attrs;

		}
		Object island = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (island!=null) {
			RESULT = (MSLIsland)island;

		}
		// An island holds exactly one box, read from top-3 and attached with setBox, not as a
		// list.
		int cardleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int cardright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MSLBox card = (MSLBox)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT.setBox(card);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(16, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens an array element for the first array form, closed by case 91 and completed in case 92.
    case 90:
      {
        Object RESULT =null;

			  pushtag(new MSLArray());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(87, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 91:
      {
        Object RESULT =null;
		// Closes the array's opening element after the mandatory check. Unlike island and text, no
		// validate call is made on an array here.
		MSLArray array = (MSLArray)poptag();
		RESULT = array;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(88, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 92:
      {
        MSLArray RESULT =null;
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attrs!=null) {
			RESULT = (MSLArray)attrs;

		}
		Object array = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (array!=null) {
			RESULT = (MSLArray)array;

		}
		// The rows at top-3 come from cases 96 and 97, so they are non-empty and every row has the
		// box count of the first row.
		int rowsleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int rowsright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList rows = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT.setRows(rows);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens an array for the second array form, closed by case 94 and completed in case 95.
    case 93:
      {
        Object RESULT =null;

			  pushtag(new MSLArray());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(89, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 94:
      {
        Object RESULT =null;
		// Closes the second array form's opening element; its rows are attached in case 95.
		MSLArray RowList2Array = (MSLArray)poptag();
		RESULT = RowList2Array;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(90, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 95:
      {
        MSLArray RESULT =null;
		// The array object comes from the values at top-4 and top-2, and the row list just below
		// the top is attached to it.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		if (attrs!=null) {
			RESULT = (MSLArray)attrs;

		}
		Object RowList2Array = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		if (RowList2Array!=null) {
			RESULT = (MSLArray)RowList2Array;

		}
		int RowListleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int RowListright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList RowList = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		RESULT.setRows(RowList);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(17, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // First row of an array: a new list with one row, so the row list is never empty.
    case 96:
      {
        ArrayList RESULT =null;
		int rowleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int rowright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLRow row = (MSLRow)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		ArrayList list = new ArrayList(); list.add(row); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 97:
      {
        Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int rowleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int rowright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLRow row = (MSLRow)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Each new row must have as many boxes as the last accepted row. Example: a first row with
		// 3 boxes followed by one with 2 gives 'Row has 2 elements; expected 3 elements like in
		// the previous row(s)'. Because each row is compared with the one before, all rows have
		// the first row's width once every comparison passes.
		int lastRowSize = ((MSLRow)list.get(list.size()-1)).getBoxCount();
			  int currentRowSize = row.getBoxCount();
			  if (lastRowSize != currentRowSize) {
				  semError("Row has " + currentRowSize + " elements; expected " + lastRowSize + " elements like in the previous row(s)");
			  }
		list.add(row); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(18, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a row element; its attributes are applied to it until case 99 pops it.
    case 98:
      {
        Object RESULT =null;

			  pushtag(new MSLRow());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(91, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 99:
      {
        Object RESULT =null;
		// Closes a row's opening element and checks its mandatory attributes; its boxes come in
		// case 100.
		MSLRow row = (MSLRow)poptag();
		RESULT = row;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(92, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 100:
      {
        MSLRow RESULT =null;
		// The row is the later non-null of the two action values, and the box list at top-3
		// becomes its boxes.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attrs!=null) {
			RESULT = (MSLRow)attrs;

		}
		Object row = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (row!=null) {
			RESULT = (MSLRow)row;

		}
		int colleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int colright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList col = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT.setBoxes(col);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 101:
      {
        Object RESULT =null;
		int colleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int colright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList col = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// A row written without its own element is built directly, without using the tag stack. No
		// mandatory-attribute check applies to it, and its boxes are the list one below the top.
		MSLRow row = new MSLRow(); row.setBoxes(col); RESULT = row;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(19, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens an image element; field or variable references among its attributes are resolved only
    // when it closes.
    case 102:
      {
        Object RESULT =null;

			  pushtag(new MSLImage());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(93, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 103:
      {
        Object RESULT =null;
		MSLImage image = (MSLImage)poptag();

			  // validate runs first. The image may then refer to a field or a variable: the field
			  // is checked first, and the variable only when there is no field. If it has neither,
			  // no name is resolved.
			  image.validate(ParserObject);
			  MSLDialogField field = image.getField();
			  if (field != null) {
				  MDSField dsField = getDSField(field.getData());
				  field.setDSField(dsField);
			  } else {
				  MSLDialogVariable variable = image.getVariable();
				  if (variable != null) {
					  MDSVariable dsVariable = getDSVariable(variable.getData());
					  variable.setDSVariable(dsVariable);
				  }
			  }
			  RESULT = image;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(94, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 104:
      {
        Object RESULT =null;
		// The image yielded is the later non-null of the two action values, normally the one
		// resolved in case 103.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLImage)attrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLImage)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(20, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // The two plugin alternatives (cases 105 and 106) both yield symbol 21, passing the plugin
    // through unchanged.
    case 105:
      {
        Object RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int pright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPlugin p = (MSLPlugin)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = p;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(21, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 106:
      {
        Object RESULT =null;
		int pluginleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int pluginright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPlugin pluginc = (MSLPlugin)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = pluginc;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(21, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a plugin element; its attributes go to it until case 108.
    case 107:
      {
        Object RESULT =null;

			pushtag(new MSLPlugin());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(95, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 108:
      {
        Object RESULT =null;
		// After the mandatory check, the plugin validates itself against the parser before being
		// passed on.
		MSLPlugin p = (MSLPlugin)poptag();

			p.validate(ParserObject);
			RESULT = p;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(96, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 109:
      {
        MSLPlugin RESULT =null;
		// The plugin yielded is the later non-null of the values at top-3 and top-1.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLPlugin)attrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLPlugin)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(22, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Passes a plugin through under symbol 23, the form that case 112 completes with parameters.
    case 110:
      {
        Object RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int pright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPlugin p = (MSLPlugin)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = p;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(23, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A zero-width action that passes on the plugin at the top of the stack, so that later parts
    // of the rule can read it at a fixed offset.
    case 111:
      {
        Object RESULT =null;
		int pleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int pright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLPlugin p = (MSLPlugin)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = p;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(97, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 112:
      {
        MSLPlugin RESULT =null;
		// RESULT is taken from top-4 and receives the parameters at top-3. The plugin read at
		// top-5 is not what is returned.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		if (attrs!=null) {
			RESULT = (MSLPlugin)attrs;

		}
		int pluginleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int pluginright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MSLPlugin plugin = (MSLPlugin)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int pleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int pright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MSLParameters p = (MSLParameters)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		RESULT.setParameters(p);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(24, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // A zero-width action that passes on the MSLParameters at the top of the stack under its own
    // symbol.
    case 113:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLParameters list = (MSLParameters)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(98, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 114:
      {
        MSLParameters RESULT =null;
		// RESULT is the value at top-3 when that value is non-null. The parameters read at top-4
		// are not assigned to RESULT.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLParameters)attrs;

		}
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLParameters list = (MSLParameters)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(37, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-6)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Starts an empty MSLParameters that cases 116 to 118 extend, so a plugin may have no
    // parameters at all.
    case 115:
      {
        Object RESULT =null;

			RESULT = new MSLParameters();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(36, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 116:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLParameters list = (MSLParameters)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int rListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int rListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 // One of three append alternatives (cases 116 to 118) for different parameter forms. Each
		 // adds the MSLParameter on top to the list below it and returns the same instance.
		 list.addParameter((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(36, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 117:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLParameters list = (MSLParameters)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 list.addParameter((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(36, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 118:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLParameters list = (MSLParameters)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nILeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nIRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 list.addParameter((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(36, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a simple parameter. It is built with the dialog spec so that it can validate against
    // it later.
    case 119:
      {
        Object RESULT =null;

			pushtag(new MSLParameter(getDialogSpec()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(99, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 120:
      {
        Object RESULT =null;
		// After the mandatory-attribute check, validate runs on the parameter before it is passed
		// on.
		MSLParameter list = (MSLParameter)poptag();

		list.validate(ParserObject);
		RESULT = list;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(100, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 121:
      {
        MSLParameter RESULT =null;
		// The parameter yielded is the later non-null of the two action values.
		Object attr = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attr!=null) {
			RESULT = (MSLParameter)attr;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLParameter)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(38, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a parameter that will carry a nested parameter list, completed in case 124.
    case 122:
      {
        Object RESULT =null;

			pushtag(new MSLParameter(getDialogSpec()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(101, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 123:
      {
        Object RESULT =null;
		// Closes the opening element of the list-carrying parameter and validates its own
		// attributes before the list is known.
		MSLParameter list = (MSLParameter)poptag();

		list.validate(ParserObject);
		RESULT = list;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(102, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 124:
      {
        MSLParameter RESULT =null;
		Object attr = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attr!=null) {
			RESULT = (MSLParameter)attr;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (content!=null) {
			RESULT = (MSLParameter)content;

		}
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// The nested list must be added before validateParameterList runs, since that check works
		// on the list just attached.
		RESULT.addParameterList(list);
		RESULT.validateParameterList(ParserObject);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(39, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Starts the nested parameter list empty; cases 126 to 128 append to it.
    case 125:
      {
        Object RESULT =null;

			RESULT = new ArrayList();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(40, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 126:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 // Appends an MSLParameter to the plain ArrayList at top-1 and returns the same list.
		 // Cases 127 and 128 do the same for other parameter forms.
		 list.add((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(40, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 127:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 list.add((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(40, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 128:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 list.add((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(40, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Opens a parameter that will carry a nested parameter map, completed in case 131.
    case 129:
      {
        Object RESULT =null;

			 pushtag(new MSLParameter(getDialogSpec()));

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(103, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 130:
      {
        Object RESULT =null;
		// Closes the map-carrying parameter's opening element and validates its attributes.
		MSLParameter list = (MSLParameter)poptag();

		list.validate(ParserObject);
		RESULT = list;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(104, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 131:
      {
        MSLParameter RESULT =null;
		Object attr = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-7)).value;
		if (attr!=null) {
			RESULT = (MSLParameter)attr;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		if (content!=null) {
			RESULT = (MSLParameter)content;

		}
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// addParameterMap receives the collected entries first, so that validateParameterMap
		// checks the map that was just built.
		RESULT.addParameterMap(list);
		RESULT.validateParameterMap(ParserObject);
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(41, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // Starts the map entry list empty; cases 133 to 135 append to it.
    case 132:
      {
        Object RESULT =null;

			RESULT = new ArrayList();

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(42, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 133:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 // Appends one entry to the map list at top-1 and returns the same instance. Cases 134 and
		 // 135 repeat this for other entry forms.
		 list.add((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(42, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 134:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 list.add((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(42, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 135:
      {
        Object RESULT =null;
		int listLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int nListLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int nListRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		 list.add((MSLParameter)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value); RESULT=list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(42, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // First column of a tablepane: a new list with one column. Case 137 extends it, so a tablepane
    // always has at least one column.
    case 136:
      {
        ArrayList RESULT =null;
		int columnleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int columnright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLFieldOrVariableColumn column = (MSLFieldOrVariableColumn)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		ArrayList list = new ArrayList(); list.add(column); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 137:
      {
        Object RESULT =null;
		int listleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int listright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		ArrayList list = (ArrayList)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int columnleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int columnright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLFieldOrVariableColumn column = (MSLFieldOrVariableColumn)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Appends the column on top to the list below it and returns the same instance, so the
		// columns keep their source order.
		list.add(column); RESULT = list;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(25, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    // The field-column and variable-column alternatives (cases 138 and 139) both yield symbol 26,
    // so either kind can appear in the column list.
    case 138:
      {
        Object RESULT =null;
		int columnleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int columnright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLFieldOrVariableColumn column = (MSLFieldOrVariableColumn)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = column;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(26, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 139:
      {
        Object RESULT =null;
		int column2left = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int column2right = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MSLFieldOrVariableColumn column2 = (MSLFieldOrVariableColumn)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		RESULT = column2;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(26, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 140:
      {
        Object RESULT =null;

			  // Search dialogs get an MSLSearchWinFieldColumn. Parameter dialogs are treated as an
			  // internal inconsistency. Other dialogs get an MSLDialogFieldColumn configured from
			  // the parser's getZalralixIni. The search test comes first, so it decides for any
			  // dialog that would also count as a parameter dialog.
			  MSLFieldOrVariableColumn field;
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH) {
			field = new MSLSearchWinFieldColumn();
		} else if (getDialogSpec().isParameterDialog()) {
			throw new MInternalError("Unexpected field column specification for parameter dialog");
		} else {
			 field = new MSLDialogFieldColumn(parser.getZalralixIni());
		}
		pushtag(field);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(105, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 141:
      {
        Object RESULT =null;
		// Closes a field column through IMSLField, so both column classes share the
		// resolve-then-validate path, then casts it back to MSLFieldOrVariableColumn for the
		// column list.
		IMSLField field = (IMSLField)poptag();

		field.setDSField(getDSField(field.getData()));
		validateFieldOrVariable(field);
		MSLFieldOrVariableColumn fieldOrVariable = (MSLFieldOrVariableColumn)field;
		RESULT = fieldOrVariable;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(106, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 142:
      {
        MSLFieldOrVariableColumn RESULT =null;
		// The column yielded is the later non-null of the values at top-3 and top-1.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLFieldOrVariableColumn)attrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariableColumn)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 143:
      {
        Object RESULT =null;
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).right;
		MSLUtil.DynamicTitle title = (MSLUtil.DynamicTitle)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		MFieldIdTagValue tagValueId = new MFieldIdTagValue(id);
		MDialogTypeTagValue dialogType = getDialogSpec().getType();
		// validateColumnTitle runs before the column is built. A non-fixed header in a search
		// window is therefore reported before the cast to FixedDynamicTitle below.
		validateColumnTitle(dialogType, title);
		MSLFieldOrVariableColumn field;
		if (dialogType == MDialogTypeTagValue.SEARCH) {
			// Search window columns take only the header's plain string, wrapped as an
			// MStringTagValue. Other dialogs keep the DynamicTitle object itself.
			MStringTagValue titleValue = new MStringTagValue(((MSLUtil.FixedDynamicTitle)title).getTitleString());
			field = new MSLSearchWinFieldColumn(titleValue, tagValueId);
		} else if (getDialogSpec().isParameterDialog()) {
			throw new MInternalError("Unexpected field column specification for parameter dialog");
		} else {
			field = new MSLDialogFieldColumn(title, tagValueId, parser.getZalralixIni());
		}
		pushtag(field);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(107, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 144:
      {
        MSLFieldOrVariableColumn RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariableColumn)content;

		}
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MSLUtil.DynamicTitle title = (MSLUtil.DynamicTitle)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Closes the titled field column pushed in case 143, resolving its field in the current
		// pane and validating it against that field's MFieldInfo.
		IMSLField field = (IMSLField)poptag();
		field.setDSField(getDSField(field.getData()));
		validateFieldOrVariable(field);
		MSLFieldOrVariableColumn fieldOrVariable = (MSLFieldOrVariableColumn)field;
		RESULT = fieldOrVariable;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 145:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		MFieldIdTagValue tagValueId = new MFieldIdTagValue(id);
		MSLFieldOrVariableColumn field;
		// Untitled id form: the same class choice as case 140, with the field id just read passed
		// to the constructor.
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH) {
			field = new MSLSearchWinFieldColumn(tagValueId);
		} else if (getDialogSpec().isParameterDialog()) {
			throw new MInternalError("Unexpected field column specification for parameter dialog");
		} else {
			field = new MSLDialogFieldColumn(tagValueId, parser.getZalralixIni());
		}
		pushtag(field);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(108, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 146:
      {
        MSLFieldOrVariableColumn RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariableColumn)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Closes the untitled id column from case 145, using the same resolve-then-validate order
		// as the other column closes.
		IMSLField field = (IMSLField)poptag();
			field.setDSField(getDSField(field.getData()));
		validateFieldOrVariable(field);
		MSLFieldOrVariableColumn fieldOrVariable = (MSLFieldOrVariableColumn)field;
		RESULT = fieldOrVariable;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(27, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 147:
      {
        Object RESULT =null;

			// Variable columns are not allowed in search windows, and this is reported as a user
			// error. A parameter dialog is an internal inconsistency, and other dialogs get an
			// MSLDialogVariableColumn.
			MSLDialogVariableColumn var = null;
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH) {
			semError("Only database field columns are allowed in search windows");
		} else if (getDialogSpec().isParameterDialog()) {
			throw new MInternalError("Unexpected variable column specification for parameter dialog");
		} else {
			var = new MSLDialogVariableColumn(parser.getZalralixIni());
		}
		pushtag(var);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(109, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 148:
      {
        Object RESULT =null;
		// Closes a variable column through IMSLVariable: it resolves the name in the current pane,
		// validates, and casts back for the column list.
		IMSLVariable variable = (IMSLVariable)poptag();

		variable.setDSVariable(getDSVariable(variable.getData()));
		validateFieldOrVariable(variable);
		MSLFieldOrVariableColumn fieldOrVariable = (MSLFieldOrVariableColumn)variable;
		RESULT = fieldOrVariable;

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(110, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 149:
      {
        MSLFieldOrVariableColumn RESULT =null;
		// The column yielded is the later non-null of the two action values.
		Object attrs = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		if (attrs!=null) {
			RESULT = (MSLFieldOrVariableColumn)attrs;

		}
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariableColumn)content;

		}
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 150:
      {
        Object RESULT =null;
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MSLUtil.DynamicTitle title = (MSLUtil.DynamicTitle)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		MVariableIdTagValue tagValueId = new MVariableIdTagValue(id);
		MSLDialogVariableColumn var = null;
		MDialogTypeTagValue dialogType = getDialogSpec().getType();
		// The header check comes before the dialog-type branch, so a search window can be reported
		// for a non-fixed header as well as for using a variable column.
		validateColumnTitle(dialogType, title);
		if (dialogType == MDialogTypeTagValue.SEARCH) {
			semError("Only database field columns are allowed in search windows");
		} else if (getDialogSpec().isParameterDialog()) {
			throw new MInternalError("Unexpected variable column specification for parameter dialog");
		} else {
			var = new MSLDialogVariableColumn(title, tagValueId, parser.getZalralixIni());
		}
		pushtag(var);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(111, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 151:
      {
        MSLFieldOrVariableColumn RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariableColumn)content;

		}
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).right;
		MSLUtil.DynamicTitle title = (MSLUtil.DynamicTitle)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).value;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Closes the titled variable column from case 150 by resolving its variable and validating
		// it.
		IMSLVariable variable = (IMSLVariable)poptag();
		variable.setDSVariable(getDSVariable(variable.getData()));
		validateFieldOrVariable(variable);
		MSLFieldOrVariableColumn fieldOrVariable = (MSLFieldOrVariableColumn)variable;
		RESULT = fieldOrVariable;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 152:
      {
        Object RESULT =null;
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		MVariableIdTagValue tagValueId = new MVariableIdTagValue(id);

		// Untitled id form of a variable column, under the same dialog-type rules as case 147.
		MSLDialogVariableColumn var = null;
		if (getDialogSpec().getType() == MDialogTypeTagValue.SEARCH) {
			semError("Only database field columns are allowed in search windows");
		} else if (getDialogSpec().isParameterDialog()) {
			throw new MInternalError("Unexpected variable column specification for parameter dialog");
		} else {
			var = new MSLDialogVariableColumn(tagValueId, parser.getZalralixIni());
		}
		pushtag(var);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(112, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 153:
      {
        MSLFieldOrVariableColumn RESULT =null;
		Object content = (Object)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		if (content!=null) {
			RESULT = (MSLFieldOrVariableColumn)content;

		}
		int idleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int idright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		String id = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		// Closes the untitled variable column from case 152 by resolving and validating it.
		IMSLVariable variable = (IMSLVariable)poptag();
		variable.setDSVariable(getDSVariable(variable.getData()));
		validateFieldOrVariable(variable);
		MSLFieldOrVariableColumn fieldOrVariable = (MSLFieldOrVariableColumn)variable;
		RESULT = fieldOrVariable;
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(28, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 154:
      {
        Object RESULT =null;
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String title = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A header given as a plain string becomes a FixedDynamicTitle. It is the only header kind
		// that validateColumnTitle accepts in search windows.
		RESULT = new MSLUtil.FixedDynamicTitle(title);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 155:
      {
        Object RESULT =null;
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String title = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A header naming a field becomes a FieldDynamicTitle. The rule spans two symbols, so the
		// string is the second of them.
		RESULT = new MSLUtil.FieldDynamicTitle(title);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 156:
      {
        Object RESULT =null;
		int titleleft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int titleright = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String title = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A header naming a variable becomes a VariableDynamicTitle, read from a single symbol.
		RESULT = new MSLUtil.VariableDynamicTitle(title);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(29, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 157:
      {
        Object RESULT =null;
              // Empty form of an attribute sequence, with no value. Attributes carry no value
              // upward because each one has already been applied to the open element when it was
              // reduced.
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(30, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 158:
      {
        Object RESULT =null;
              // Two-symbol form of the same sequence. Nothing is built, only the span is recorded.
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(30, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 159:
      {
        Object RESULT =null;
              // Empty form of a second attribute sequence, which also carries no value.
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(31, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 160:
      {
        Object RESULT =null;
              // Three-symbol form of that sequence. The middle symbol is a separator, so the span
              // reaches from top-2.
              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(31, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 161:
      {
        Object RESULT =null;
		int attributeNameLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left;
		int attributeNameRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).right;
		String attributeName = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).value;
		int attributeValueLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int attributeValueRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MTagValue attributeValue = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A name=value attribute. The name is two below the top and the value on top, and both are
		// applied to the innermost open element, which decides which element the attribute belongs
		// to.
		stacktop().setNamedValue(ParserObject, attributeName, attributeValue);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(32, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 162:
      {
        Object RESULT =null;
		int longAttrLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int longAttrRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		String longAttr = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// A bare attribute name is shorthand for setting that name to MBooleanTagValue.TRUE on the
		// open element.
		stacktop().setNamedValue(ParserObject, longAttr, MBooleanTagValue.TRUE);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(32, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 163:
      {
        Object RESULT =null;
		int longFalseAttrLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int longFalseAttrRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		String longFalseAttr = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// The false form of a bare attribute sets the name to MBooleanTagValue.FALSE. Its name
		// sits one below the top, with a closing token on top.
		stacktop().setNamedValue(ParserObject, longFalseAttr, MBooleanTagValue.FALSE);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(32, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 164:
      {
        Object RESULT =null;
		int attrValueLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int attrValueRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		MTagValue attrValue = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A value with no name is dispatched by kind. Field and variable ids, both MIdTagValue, go
		// to setNamelessIdValue, and every other value goes to setNamelessValue. The open element
		// decides which attribute it fills.
		if (attrValue instanceof MIdTagValue) {
			  stacktop().setNamelessIdValue(ParserObject, (MIdTagValue)attrValue);
		  } else {
			  stacktop().setNamelessValue(ParserObject, attrValue);
		  }

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(32, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 165:
      {
        MBooleanTagValue RESULT =null;
		int bLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int bRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		Boolean b = (Boolean)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// Booleans map to the shared MBooleanTagValue instances through get instead of new
		// objects, so a layout value of true is the same object as the TRUE used in case 162.
		RESULT = MBooleanTagValue.get(b.booleanValue());

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 166:
      {
        MStringTagValue RESULT =null;
		int sLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int sRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String s = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A string literal becomes an MStringTagValue, which setNamelessValue receives when the
		// value has no name.
		RESULT = new MStringTagValue(s);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 167:
      {
        MVariableIdTagValue RESULT =null;
		int vLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int vRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String v = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A variable reference becomes an MVariableIdTagValue. Being an MIdTagValue, it takes the
		// setNamelessIdValue path when used without a name.
		RESULT = new MVariableIdTagValue(v);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 168:
      {
        MFieldIdTagValue RESULT =null;
		int fLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int fRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		String f = (String)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A field reference becomes an MFieldIdTagValue. The rule has a leading token, so the span
		// starts at top-1.
		RESULT = new MFieldIdTagValue(f);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 169:
      {
        MIntegerTagValue RESULT =null;
		int iLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int iRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		Integer i = (Integer)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// An integer literal is wrapped unchanged as an MIntegerTagValue.
		RESULT = new MIntegerTagValue(i);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 170:
      {
        MRealTagValue RESULT =null;
		int rLeft = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left;
		int rRight = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right;
		Double r = (Double)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).value;
		// A real literal is wrapped unchanged as an MRealTagValue.
		RESULT = new MRealTagValue(r);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 171:
      {
        MTagValue RESULT =null;
		int value1Left = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int value1Right = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MTagValue value1 = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		int value2Left = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int value2Right = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MTagValue value2 = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// A pair spans five symbols, with the values at top-3 and top-1 and separators around
		// them. Either value can itself be any tag value, including another pair.
		RESULT = new MPairTagValue(value1, value2);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-4)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    case 172:
      {
        MTagValue RESULT =null;
		int value1Left = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).left;
		int value1Right = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).right;
		MTagValue value1 = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-5)).value;
		int value2Left = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).left;
		int value2Right = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).right;
		MTagValue value2 = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-3)).value;
		int value3Left = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).left;
		int value3Right = ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).right;
		MTagValue value3 = (MTagValue)((java_cup.runtime.Symbol) CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-1)).value;
		// A triple spans seven symbols, with its three values at top-5, top-3 and top-1. It is
		// built in source order as an MTripleTagValue.
		RESULT = new MTripleTagValue(value1, value2, value3);

              CUP$MScreenLayoutParser$result = new java_cup.runtime.Symbol(33, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-6)).left, ((java_cup.runtime.Symbol)CUP$MScreenLayoutParser$stack.elementAt(CUP$MScreenLayoutParser$top-0)).right, RESULT);
      }
    return CUP$MScreenLayoutParser$result;

    default:
      // Reached only with a rule number outside 0 to 172. This signals that the parse tables and
      // these actions do not match, and it aborts the parse with a plain Exception.
      throw new Exception("Invalid action number found in internal parse table");
    }
  }
  /**
   * Set once by the constructor and used only for getZalralixIni in the column actions. All other
   * parser access goes through ParserObject.
   */
  private final MScreenLayoutParser parser;
}
