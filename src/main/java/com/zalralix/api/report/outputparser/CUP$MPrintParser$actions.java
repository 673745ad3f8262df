/*
 * Builds a print-layout parse tree while a java_cup LR parser reduces grammar rules. The parser
 * calls CUP$MPrintParser$do_action with the number of the rule being reduced. Each case reads that
 * rule's symbol values at fixed offsets below the stack top, builds a tree object, and returns it
 * in a Symbol that carries the nonterminal id and source span. Leaf rules create text, shape,
 * image and special-command nodes; list rules start an empty container and append one child per
 * reduction; pass-through rules forward a child unchanged. Optional parts get fixed defaults, and
 * ParserObject, which semError uses, is set only when case 1 reduces.
 */
package com.zalralix.api.report.outputparser;

import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * Holds the semantic actions of MPrintParser. One instance is bound to a parser at construction,
 * and do_action is called once per reduction, so any state kept here, such as ParserObject,
 * persists from one reduction to the next within a parse.
 */
class CUP$MPrintParser$actions {

  /**
   * Parser cast to MPrintParser for use by semError. It stays null until case 1 calls
   * initializeActionObject, so semError has the precondition that the pos rule has already been
   * reduced.
   */
  private MPrintParser ParserObject;
  /**
   * Parser passed in by the constructor. The action cases shown here work through the lr_parser
   * argument of do_action rather than through this field.
   */
  private final MPrintParser parser;

  /**
   * Casts the running lr_parser to MPrintParser and caches it. A parser of any other class makes
   * the cast throw ClassCastException. Case 1 calls this on each reduction of the pos rule, so
   * repeated calls simply overwrite the field with the current parser.
   */
  private void initializeActionObject(final lr_parser p) {
    this.ParserObject = (MPrintParser)p;
  }

  /**
   * Forwards a semantic error message to the cached parser's semError, so error reporting is
   * handled by MPrintParser and not here. Precondition: ParserObject must already be set by case
   * 1.
   */
  private void semError(final String msg) {
    this.ParserObject.semError(msg);
  }

  /**
   * Carries the three strings of an optional range. Case 51 fills it from three parsed strings and
   * case 50 from defaults. Cases 26, 27 and 29 unpack it in the order getString1, getString2,
   * getString3 into their leaf constructors.
   */
  class stringTriple {
    private String string1;
    private String string2;
    private String string3;

    /**
     * Stores the three strings as given, with no null or format check. There are no setters, so a
     * triple keeps the values it was built with.
     */
    public stringTriple(final String string1, final String string2, final String string3) {
      this.string1 = string1;
      this.string2 = string2;
      this.string3 = string3;
    }

    public String getString1() {
      return this.string1;
    }

    public String getString2() {
      return this.string2;
    }

    public String getString3() {
      return this.string3;
    }
  };

  /**
   * Binds these actions to one MPrintParser. ParserObject is not set here; case 1 sets it later.
   */
  CUP$MPrintParser$actions(final MPrintParser parser) {
    this.parser = parser;
  }

  /**
   * Runs the action for rule number CUP$MPrintParser$act_num. CUP$MPrintParser$top is the index of
   * the topmost stack symbol, so elementAt(top - k) reads the symbol k places below it, and the
   * rightmost right-hand symbol is at top-0. Symbols are only read here, never popped. Each result
   * spans from the left position of the first right-hand symbol to the right position of the last.
   * Example: a rule with three right-hand symbols reads top-2, top-1 and top-0 and takes its left
   * edge from top-2.
   */
  public final Symbol CUP$MPrintParser$do_action(final int CUP$MPrintParser$act_num, final lr_parser CUP$MPrintParser$parser, final Stack CUP$MPrintParser$stack, final int CUP$MPrintParser$top)
  throws java.lang.Exception {
    /* Symbol object for return from actions */
    Symbol CUP$MPrintParser$result;

    /* select the action based on the action number */
    switch (CUP$MPrintParser$act_num) {
      // Start rule: the finished MParseTreeRoot sits one below the top, and the topmost symbol
      // contributes only its right position. The root is wrapped as nonterminal 0 and parsing is
      // stopped, so this case returns from inside its block.
      case 0:
      {
        Object RESULT =null;
        final int re_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int re_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // The cast requires the value at top-1 to be an MParseTreeRoot or null, which case 2
        // provides for nonterminal 0.
        final MParseTreeRoot re = (MParseTreeRoot)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // The span runs from the root's left edge at top-1 to the right edge at top-0, so it
        // covers both right-hand symbols of the start rule.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(0/*start_nt*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, re);
        // Tells the lr_parser driver that parsing is finished, so the Symbol built above is the
        // last reduction of the parse.
        CUP$MPrintParser$parser.done_parsing();
        return CUP$MPrintParser$result;
      }

      // Empty pos rule used as an action point. It captures the running parser into ParserObject
      // and yields a null-valued Symbol of nonterminal 29.
      case 1:
      {
        Object CUP$MPrintParser$temp_action_var5 =null;
        {
          // This is the only place ParserObject gets assigned, so any semError call depends on
          // this reduction having happened earlier in the same parse.
          initializeActionObject(CUP$MPrintParser$parser);
        }
        // Left and right both come from the right edge of top-0, because an empty rule consumed
        // nothing. Top-0 here is the symbol that preceded this point, so the span has zero width.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(29/*pos*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, CUP$MPrintParser$temp_action_var5);
      }
      return CUP$MPrintParser$result;


      // Root rule with three right-hand symbols. It combines the special-command list at top-1 and
      // the page list at top-0 into one MParseTreeRoot, and its span starts at top-2.
      case 2:
      {
        Object RESULT =null;
        Object eks = ((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        if(eks!=null) {
          MParseTreeRoot eks2 = (MParseTreeRoot)eks;
        }
        final int e_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int e_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // The special-command list is the same object that cases 38 and 39 created and filled.
        final MParseTreeBranchSpecialCommands e = (MParseTreeBranchSpecialCommands)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int ps_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int ps_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // The page list is the same object that cases 3 and 4 created and filled.
        final MParseTreeBranchPages ps = (MParseTreeBranchPages)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The root receives the list objects themselves, so every special command and page
        // collected for the input ends up under this one root.
        RESULT = new MParseTreeRoot(e, ps);
        // Tagged with nonterminal 0, the same id that case 0 expects to find one below the top
        // when the start rule reduces.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(0/*start_nt*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Empty pages rule: starts the page list that case 4 extends. An input with no pages still
      // yields an empty MParseTreeBranchPages instead of null.
      case 3:
      {
        Object RESULT = new MParseTreeBranchPages();
        // Zero-width span at the right edge of the symbol already on top, as for every empty rule
        // in this switch.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(2/*pages*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Left-recursive pages rule: the list built so far is one below the top and the new page is
      // on top. For pages P1 P2 the reductions run empty list, then add P1, then add P2, so pages
      // reach add in input order.
      case 4:
      {
        Object RESULT =null;
        final int ps_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int ps_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // Cast of the accumulated list from top-1; only case 3 creates MParseTreeBranchPages
        // objects in this switch.
        final MParseTreeBranchPages ps = (MParseTreeBranchPages)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int p_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int p_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // The new page comes from case 5 or case 6, which both produce nonterminal 3.
        final MParseTreeBranchPage p = (MParseTreeBranchPage)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Mutates the existing list and passes the same object upward, so a single
        // MParseTreeBranchPages instance receives every page of the input.
        ps.add(p);
        RESULT = ps;
        // The span stretches from the start of the earlier list at top-1 to the end of the new
        // page, so it grows with each appended page.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(2/*pages*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Page built from a node list at top-1. The topmost symbol's value is not read; it only
      // supplies the right edge of the two-symbol span.
      case 5:
      {
        Object RESULT =null;
        final int e_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int e_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // Only case 13 creates MParseTreeBranchNode objects here, and case 14 returns the same
        // instance, so this is a list built by those two rules.
        final MParseTreeBranchNode e = (MParseTreeBranchNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // Java picks the MParseTreeBranchPage constructor by the static argument type, here
        // MParseTreeBranchNode.
        RESULT = new MParseTreeBranchPage(e);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(3/*page*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Alternative page built from a frame at top-1 instead of a node list. Both alternatives
      // reduce to nonterminal 3, so case 4 treats them alike.
      case 6:
      {
        Object RESULT =null;
        final int e_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int e_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // The cast to MParseTreeBranchFrameGeneral throws ClassCastException for a value of
        // another class. A null value passes the cast.
        final MParseTreeBranchFrameGeneral e = (MParseTreeBranchFrameGeneral)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // The static type MParseTreeBranchFrameGeneral selects the constructor, which is not the
        // one case 5 uses.
        RESULT = new MParseTreeBranchPage (e);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(3/*page*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Row container with three right-hand symbols: the frame list sits at top-1. The outer two
      // symbols contribute no values and only bound the span from top-2 to top-0.
      case 7:
      {
        Object RESULT =null;
        final int fs_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int fs_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // The list is one that case 9 started and case 10 filled.
        final MParseTreeBranchFrames fs = (MParseTreeBranchFrames)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // Wraps the list as a row. Case 8 differs only by wrapping the same kind of list as a
        // column, and both reduce to nonterminal 19.
        RESULT = new MParseTreeBranchFrameRow(fs);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(19/*frame*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Column container with the same shape as case 7: the frame list at top-1 sits between two
      // symbols whose values are ignored.
      case 8:
      {
        Object RESULT =null;
        final int fs_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int fs_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final MParseTreeBranchFrames fs = (MParseTreeBranchFrames)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // The only difference from case 7 is the class built around the list; the span and the
        // nonterminal id 19 are the same.
        RESULT = new MParseTreeBranchFrameColumn (fs);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(19/*frame*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Empty frames rule: each reduction creates a fresh MParseTreeBranchFrames, so every row or
      // column gets its own list and nested containers never share one.
      case 9:
      {
        Object RESULT = new MParseTreeBranchFrames ();
        // Zero-width span, because nothing was consumed from the input.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(18/*frames*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Appends one generic frame to the list built so far. The rule is left-recursive, so frames
      // are passed to add in input order.
      case 10:
      {
        Object RESULT =null;
        final int fs_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int fs_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final MParseTreeBranchFrames fs = (MParseTreeBranchFrames)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int f_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int f_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // The cast requires the top value to be an MParseTreeBranchFrameGeneral or null; cases 11
        // and 12 produce nonterminal 20.
        final MParseTreeBranchFrameGeneral f = (MParseTreeBranchFrameGeneral)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The list object is passed upward unchanged, and the row or column built in case 7 or 8
        // later wraps this same instance.
        fs.add(f);
        RESULT = fs;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(18/*frames*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Pass-through: the single right-hand value is cast to MParseTreeBranchFrameGeneral and
      // forwarded under nonterminal 20, the id that frame lists accept.
      case 11:
      {
        Object RESULT =null;
        final int f_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int f_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeBranchFrameGeneral f = (MParseTreeBranchFrameGeneral)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = f;
        // With one right-hand symbol, both edges of the span come from top-0, so the result covers
        // exactly the child.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(20/*generic-frame*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Second generic-frame alternative: the value is cast to MParseTreeBranchFrame, the class
      // case 37 builds, and forwarded under nonterminal 20.
      case 12:
      {
        Object RESULT =null;
        final int f_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int f_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeBranchFrame f = (MParseTreeBranchFrame)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Forwarded as the same object, not a copy, so the frame keeps its nested node list.
        RESULT = f;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(20/*generic-frame*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Empty node rule: each reduction starts a new MParseTreeBranchNode. Cases 5, 34 and 37 read
      // lists of this type, so a page body, a link body and a frame body each get their own list.
      case 13:
      {
        Object RESULT = new MParseTreeBranchNode ();
        // An empty list has zero width at the right edge of the preceding symbol.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(4/*node*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Left-recursive node rule: appends the node element on top to the list one below it, so
      // elements reach add in input order.
      case 14:
      {
        Object RESULT =null;
        final int ns_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int ns_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final MParseTreeBranchNode ns = (MParseTreeBranchNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int n_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int n_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // Nothing filters the element, so a null value from a node-element alternative is passed
        // to add as it is.
        final MParseTreeNode n = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Mutates the list in place; the same instance travels up to whichever page, link or frame
        // rule consumes it.
        ns.add(n);
        RESULT = ns;
        // The span runs from the start of the list to the end of the newest element.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(4/*node*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Cases 15 to 25 are alternatives of node-element, nonterminal 6. Each forwards its one
      // child value unchanged, and only the nonterminal id and span change. This lets case 14
      // append any kind of leaf or branch through one cast to MParseTreeNode.
      case 15:
      {
        Object RESULT =null;
        final int l_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int l_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode l = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = l;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Another node-element alternative. Like case 15 it returns the child object itself, not a
      // copy, so later changes to that object are visible in the node list.
      case 16:
      {
        Object RESULT =null;
        final int r_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int r_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode r = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = r;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Node-element alternative that forwards the element at top-0. Case 18 has exactly the same
      // body and differs only in the rule number the parse table assigns.
      case 17:
      {
        Object RESULT =null;
        final int ln_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int ln_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode ln = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = ln;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Same body as case 17. The two are separate rule numbers, so editing one case does not
      // change the other.
      case 18:
      {
        Object RESULT =null;
        final int ln_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int ln_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode ln = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = ln;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Pass-through alternative. A one-symbol rule takes both span edges from top-0, so the
      // result's span equals the child's span.
      case 19:
      {
        Object RESULT =null;
        final int li_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int li_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode li = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = li;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Same as case 19. A null child value is forwarded as null, because casting null to
      // MParseTreeNode never throws.
      case 20:
      {
        Object RESULT =null;
        final int li_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int li_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode li = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = li;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Forwards its child to node-element. The cast throws ClassCastException if the child value
      // is not an MParseTreeNode, and that exception leaves do_action uncaught.
      case 21:
      {
        Object RESULT =null;
        final int s_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int s_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode s = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = s;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Pass-through alternative; the child object is reused directly as the result value.
      case 22:
      {
        Object RESULT =null;
        final int c_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int c_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode c = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = c;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Pass-through alternative: only the nonterminal id changes from the child's to 6, so case
      // 14 can list this element.
      case 23:
      {
        Object RESULT =null;
        final int g_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int g_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode g = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = g;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Pass-through alternative; the same MParseTreeNode cast rule as in the other node-element
      // cases applies.
      case 24:
      {
        Object RESULT =null;
        final int c_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int c_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode c = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = c;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Last node-element alternative, with the same forwarding body as cases 15 to 24.
      case 25:
      {
        Object RESULT =null;
        final int c_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int c_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final MParseTreeNode c = (MParseTreeNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = c;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(6/*node-element*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Static-text leaf whose rule has 17 right-hand symbols. The first, at top-16, only supplies
      // the left edge of the span; the next 16 are read in order from top-15 down to top-0.
      case 26:
      {
        Object RESULT =null;
        // Coordinates come first as the strings y1, x1, y2, x2 at top-15 to top-12. Nothing in
        // this case parses them as numbers.
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-15)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-15)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-15)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-14)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-14)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-14)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).value;
        // The text attributes size, style, justification and properties follow at top-11 to top-8.
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).right;
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).value;
        final int style_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left;
        final int style_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).right;
        final String style = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).value;
        final int justification_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int justification_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String justification = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int properties_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int properties_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String properties = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        // cfs, cft, bfs, font, rfs and color occupy top-7 to top-2. Font sits between bfs and rfs
        // here, while the island-text rule in case 29 has no font at all.
        final int cfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int cfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String cfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int cft_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int cft_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String cft = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int bfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int bfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String bfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int font_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int font_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String font = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int rfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int rfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String rfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int color_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int color_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String color = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int range_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int range_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // Only cases 50 and 51 create stringTriple values, and neither returns null, so the range
        // holds either three parsed strings or three "65535" defaults.
        final stringTriple range = (stringTriple)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // loc, the topmost symbol, is the one field static text has beyond edit text.
        final int loc_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int loc_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String loc = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Passes the range's three strings in order, after color and before loc. The constructor
        // takes its arguments by position, so changing this order would hand values to the wrong
        // parameters.
        RESULT = new MParseTreeLeafStaticText(y1, x1, y2, x2, size, style, justification, properties,
          cfs, cft, bfs, font, rfs, color, range.getString1(),
          range.getString2(), range.getString3(), loc);
        // The span runs from top-16 to top-0 and covers all 17 symbols.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(8/*static-text*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-16)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Edit-text leaf with 16 right-hand symbols: the one at top-15 only opens the span, and 15
      // values follow. Without loc every offset is one smaller than in case 26; for example, y1 is
      // at top-14 here and at top-15 there.
      case 27:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-14)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-14)).right;
        // The coordinate strings y1, x1, y2, x2 occupy top-14 to top-11.
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-14)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).value;
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).right;
        // size, style, justification and properties occupy top-10 to top-7.
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).value;
        final int style_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int style_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String style = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int justification_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int justification_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String justification = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int properties_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int properties_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String properties = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int cfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int cfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        // cfs, cft, bfs, font, rfs and color follow at top-6 to top-1, in the same relative order
        // as in static text.
        final String cfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int cft_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int cft_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String cft = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int bfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int bfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String bfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int font_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int font_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String font = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int rfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int rfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String rfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int color_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int color_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String color = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int range_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int range_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // Here the range is the topmost symbol, whereas in case 26 it sits one below loc.
        final stringTriple range = (stringTriple)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Same argument order as static text, minus loc.
        RESULT = new MParseTreeLeafEditText(y1, x1, y2, x2, size, style, justification, properties,
          cfs, cft, bfs, font, rfs, color, range.getString1(), range.getString2(), range.getString3());
        // Nonterminal 7 with a span over all 16 symbols, from top-15 to top-0.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(7/*edit-text*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-15)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Rounded-rectangle leaf with 11 right-hand symbols. Top-10 opens the span, y1..x2 are at
      // top-9..top-6, top-5 is skipped, and cx, cy, lineColor, fillColor and size are at
      // top-4..top-0.
      case 28:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        // The reads jump from top-6 to top-4 because the symbol at top-5 carries nothing this leaf
        // uses.
        final int cx_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int cx_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String cx = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int cy_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int cy_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String cy = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int lineColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int lineColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String lineColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int fillColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int fillColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String fillColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // size is the topmost value here, unlike the text leaves, where size follows the
        // coordinates.
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The arguments follow stack order: the coordinates, cx and cy, the two colors, then size.
        RESULT = new MParseTreeLeafRoundRect(y1, x1, y2, x2, cx, cy, lineColor,
          fillColor, size);
        // Nonterminal 9; the span includes the leading symbol at top-10 and the skipped one at
        // top-5.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(9/*rounded-rect*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Island-text leaf with 14 right-hand symbols: top-13 opens the span and 13 values follow
      // from top-12 to top-0. Compared with static text it has no properties, font or loc.
      case 29:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).right;
        // The coordinates y1, x1, y2, x2 occupy top-12 to top-9.
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        // size, style and justification occupy top-8 to top-6; no properties value follows them.
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int style_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int style_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String style = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int justification_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int justification_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String justification = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int cfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int cfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        // cfs, cft, bfs, rfs and color follow at top-5 to top-1, with no font between bfs and rfs.
        final String cfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int cft_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int cft_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String cft = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int bfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int bfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String bfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int rfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int rfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String rfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int color_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int color_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String color = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int range_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int range_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // The range is on top of the stack and is unpacked the same way as in cases 26 and 27.
        final stringTriple range = (stringTriple)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Argument order: the coordinates, size, style, justification, cfs, cft, bfs, rfs, color,
        // then the three range strings.
        RESULT = new MParseTreeLeafIslandText(y1, x1, y2, x2, size, style,
          justification, cfs, cft, bfs, rfs, color, range.getString1(),
          range.getString2(), range.getString3());
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(10/*island-text*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-13)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Rectangle leaf with 10 right-hand symbols. The coordinates are at top-8..top-5, top-4 is
      // skipped, and lineColor, fillColor, size and patternId are at top-3..top-0; top-9 only
      // gives the left edge.
      case 30:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        // The read jumps from top-5 to top-3, so the symbol at top-4 contributes no value.
        final int lineColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int lineColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String lineColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int fillColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int fillColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String fillColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int patternId_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int patternId_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // patternId is the topmost value; its string is passed on without any check.
        final String patternId = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Case 31 reads exactly the same offsets and differs only by building MParseTreeLeafLine
        // and using nonterminal 12 instead of 11.
        RESULT = new MParseTreeLeafRect(y1, x1, y2, x2, lineColor, fillColor,
          size, patternId);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(11/*rect*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Line leaf with the same 10-symbol layout as the rectangle rule, including the skipped
      // symbol at top-4.
      case 31:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        // lineColor is read from top-3 after the gap at top-4, as in case 30.
        final int lineColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int lineColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String lineColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int fillColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int fillColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String fillColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int patternId_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int patternId_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String patternId = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The argument order is identical to the rectangle constructor call: coordinates, both
        // colors, size, patternId.
        RESULT = new MParseTreeLeafLine(y1, x1, y2, x2, lineColor, fillColor,
          size, patternId);
        // Only the class and the nonterminal id, 12, set this result apart from case 30.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(12/*line*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Image leaf with 7 right-hand symbols: top-6 opens the span, the coordinates are at
      // top-5..top-2, method is at top-1 and w at top-0.
      case 32:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int method_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int method_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // method is read one below w on the stack.
        final String method = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int w_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int w_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String w = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The constructor takes w before method, the reverse of their stack order; swapping either
        // the reads or the arguments would exchange the two strings.
        RESULT = new MParseTreeLeafImage(y1, x1, y2, x2, w, method);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(13/*image*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Comment rule with one right-hand symbol whose value is dropped. The result Symbol has a
      // null value and spans just that symbol.
      case 33:
      {
        Object RESULT =null;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(14/*comment*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Link branch with 9 right-hand symbols. y1, x1, cfs, cft, bfs and bold are at top-7..top-2
      // and a nested node list is at top-1; top-8 and top-0 only bound the span.
      case 34:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int cfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int cfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String cfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int cft_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int cft_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String cft = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int bfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int bfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String bfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int bold_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int bold_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        // bold is kept as a string like every other attribute here; no boolean conversion happens
        // in this case.
        final String bold = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int state_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int state_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // A link holds its own node list, which case 13 started and case 14 may have filled. It
        // can be empty.
        final MParseTreeBranchNode state = (MParseTreeBranchNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // Argument order: y1, x1, cfs, cft, bfs, bold, then the nested list.
        RESULT = new MParseTreeBranchLink(y1, x1, cfs, cft, bfs, bold,
          state);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(15/*link*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Piece-of-pie leaf with 13 right-hand symbols: top-12 opens the span and twelve values
      // follow at top-11..top-0. It has only y1 and x1 as coordinates, with no y2 or x2.
      case 35:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).value;
        final int lineColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int lineColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String lineColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int innerFillColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int innerFillColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        // Two fill colors, innerFillColor at top-8 and outerFillColor at top-7, follow lineColor
        // at top-9.
        final String innerFillColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int outerFillColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int outerFillColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String outerFillColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int cx_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int cx_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String cx = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int cy_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int cy_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String cy = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int patternId_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int patternId_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        // patternId at top-4 and outlineSize at top-3 come before the angles.
        final String patternId = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int outlineSize_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int outlineSize_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String outlineSize = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int startAngle_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int startAngle_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        // startAngle at top-2 and endAngle at top-1 stay strings; nothing here checks their range
        // or order.
        final String startAngle = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int endAngle_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int endAngle_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String endAngle = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int fillPercentage_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int fillPercentage_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String fillPercentage = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The arguments follow stack order exactly: y1, x1, lineColor, innerFillColor,
        // outerFillColor, cx, cy, patternId, outlineSize, startAngle, endAngle, fillPercentage.
        RESULT = new MParseTreeLeafPieceOfPie(y1, x1, lineColor, innerFillColor,
          outerFillColor, cx, cy, patternId, outlineSize, startAngle, endAngle,
          fillPercentage);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(16/*piece-of-pie*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-12)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Area leaf built as MParseTreeLeafFillRect, with 12 right-hand symbols: top-11 opens the
      // span, then y1..x2, lineColor, fillColor, patternId, size, cx, cy and edge at
      // top-10..top-0.
      case 36:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int lineColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int lineColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String lineColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int fillColor_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int fillColor_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String fillColor = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int patternId_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int patternId_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        // Unlike the rectangle rule in case 30, patternId comes before size here.
        final String patternId = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int size_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int size_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String size = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int cx_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int cx_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String cx = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int cy_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int cy_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String cy = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int edge_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int edge_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // edge is the topmost value and the last constructor argument.
        final String edge = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The argument list follows stack order, with cx, cy and edge added after the fields the
        // rectangle rule also has.
        RESULT = new MParseTreeLeafFillRect(y1, x1, y2, x2, lineColor, fillColor,
          patternId, size, cx, cy, edge);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(17/*area*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Frame branch with 12 right-hand symbols. y1..x2 are at top-10..top-7, cfs, cft, bfs and
      // rfs at top-6..top-3, colorBackground at top-2 and the nested node list at top-1; top-11
      // and top-0 only bound the span.
      case 37:
      {
        Object RESULT =null;
        final int y1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).left;
        final int y1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).right;
        final String y1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-10)).value;
        final int x1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).left;
        final int x1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).right;
        final String x1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-9)).value;
        final int y2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).left;
        final int y2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).right;
        final String y2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-8)).value;
        final int x2_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int x2_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String x2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int cfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int cfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        // The four values cfs, cft, bfs and rfs sit at top-6..top-3, with no font and no color
        // between them.
        final String cfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int cft_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int cft_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String cft = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int bfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int bfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String bfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int rfs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int rfs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String rfs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int colorBackground_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int colorBackground_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String colorBackground = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int page_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int page_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        // The frame's contents are a node list from cases 13 and 14, the same kind a page body
        // uses in case 5.
        final MParseTreeBranchNode page = (MParseTreeBranchNode)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        // The constructor takes the node list before colorBackground, the reverse of their stack
        // order.
        RESULT = new MParseTreeBranchFrame(y1, x1, y2, x2, cfs, cft, bfs, rfs, page,
          colorBackground);
        // Tagged as nonterminal 21, not 19, which rows and columns use in cases 7 and 8, although
        // both ids carry the label frame.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(21/*frame*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-11)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;


      // Empty special-commands rule: starts the list that case 39 extends. Input with no special
      // commands still gives the root a non-null, empty MParseTreeBranchSpecialCommands.
      case 38:
      {
        Object RESULT = new MParseTreeBranchSpecialCommands ();
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(1/*special-commands*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Left-recursive list: appends the special command on top to the list below it, in input
      // order.
      case 39:
      {
        Object RESULT =null;
        final int scs_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int scs_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final MParseTreeBranchSpecialCommands scs = (MParseTreeBranchSpecialCommands)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int sc_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int sc_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        // The command is the leaf built by case 40.
        final MParseTreeLeafSpecialCommand sc = (MParseTreeLeafSpecialCommand)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // Mutates the list in place and returns the same object, which case 2 later hands to
        // MParseTreeRoot.
        scs.add(sc);
        RESULT = scs;
        // The span grows from the start of the list to the end of the newest command.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(1/*special-commands*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Special command with three right-hand symbols: top-2 only sets the left edge, and key at
      // top-1 and value at top-0 are taken as strings.
      case 40:
      {
        Object RESULT =null;
        final int key_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int key_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String key = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int value_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int value_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String value = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // key and value are passed in stack order with no check, so an empty or null key reaches
        // the leaf as it is.
        RESULT = new MParseTreeLeafSpecialCommand(key, value);
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(5/*special-command*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;



      // cf-ref rule over eight right-hand symbols, top-7 to top-0. Each value is cast to String,
      // so each symbol must carry a String or null, or ClassCastException is thrown.
      case 41:
      {
        Object RESULT =null;
        final int scs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left;
        final int scs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).right;
        final String scs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).value;
        final int adcs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).left;
        final int adcs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).right;
        final String adcs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-6)).value;
        final int dcs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).left;
        final int dcs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).right;
        final String dcs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-5)).value;
        final int krs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).left;
        final int krs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).right;
        final String krs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-4)).value;
        final int pro_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).left;
        final int pro_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).right;
        final String pro = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-3)).value;
        final int en_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
        final int en_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
        final String en = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
        final int gs_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
        final int gs_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
        final String gs = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
        final int eo_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int eo_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String eo = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        // The value of nonterminal 24 is always "", whatever the eight strings contain.
        RESULT = "";
        // Despite the fixed value, the span still covers all eight symbols, from top-7 to top-0.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(24/*cf-ref*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-7)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;



      // Empty maybe-str alternative: yields "", so consumers receive an empty string rather than
      // null when the optional string is absent.
      case 42:
      {
        Object RESULT = "";
        // Zero-width span at the right edge of the preceding symbol, because nothing was consumed.
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(26/*maybe-str*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Present maybe-str: forwards the single string unchanged. A null token value stays null,
      // since casting null never throws.
      case 43:
      {
        String RESULT =null;
        final int s_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int s_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String s = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = s;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(26/*maybe-str*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Empty maybe-ustr alternative: defaults to "", like maybe-str in case 42.
      case 44:
      {
        Object RESULT =null;
        RESULT = "";
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(25/*maybe-ustr*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Present maybe-ustr: returns the topmost string itself under nonterminal 25.
      case 45:
      {
        String RESULT =null;
        final int s_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
        final int s_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
        final String s = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
        RESULT = s;
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(25/*maybe-ustr*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
      return CUP$MPrintParser$result;

      // Empty maybe-dcs alternative: defaults to the string "0", not "", so an omitted value reads
      // as that one-character string.
      case 46:
      {
        Object RESULT =null;
        RESULT = "0";
        CUP$MPrintParser$result = new java_cup.runtime.Symbol(23/*maybe-dcs*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
      }
       return CUP$MPrintParser$result;
         // Present maybe-dcs: forwards the string as written, so callers see the input text and
         // not a parsed number.
         case 47:
        {
          String RESULT =null;
          final int s_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
          final int s_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
          final String s = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
          RESULT = s;
          CUP$MPrintParser$result = new java_cup.runtime.Symbol(23/*maybe-dcs*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
        }
        return CUP$MPrintParser$result;

        // Empty maybe-cs alternative: defaults to "0", the same default as maybe-dcs.
        case 48:
        {
          Object RESULT =null;
          RESULT = "0";
          CUP$MPrintParser$result = new java_cup.runtime.Symbol(22/*maybe-cs*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
        }
          return CUP$MPrintParser$result;

          // Present maybe-cs: forwards the topmost string unchanged under nonterminal 22.
          case 49:
          {
            String RESULT =null;
            final int s_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
            final int s_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
            final String s = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
            RESULT = s;
            CUP$MPrintParser$result = new java_cup.runtime.Symbol(22/*maybe-cs*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
          }
          return CUP$MPrintParser$result;

          // Absent maybe-range: every position of the triple is the string "65535", so getString1,
          // getString2 and getString3 each return "65535".
          case 50:
          {
            stringTriple RESULT =null;
            RESULT = new stringTriple("65535","65535","65535");
            CUP$MPrintParser$result = new java_cup.runtime.Symbol(28/*maybe-range*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
          }
          return CUP$MPrintParser$result;

          // Present maybe-range of three right-hand symbols: the strings at top-2, top-1 and top-0
          // become string1, string2 and string3 in that order. For tokens a b c, getString1
          // returns "a", getString2 "b" and getString3 "c".
          case 51:
          {
            stringTriple RESULT =null;
            final int s_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left;
            final int s_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).right;
            final String s = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).value;
            final int s1_leftleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).left;
            final int s1_rightleft = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).right;
            final String s1 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-1)).value;
            final int s2_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
            final int s2_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
            final String s2 = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
            RESULT = new stringTriple(s,s1,s2);
            // The span runs from the first string at top-2 to the last at top-0.
            CUP$MPrintParser$result = new java_cup.runtime.Symbol(28/*maybe-range*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-2)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
          }
          return CUP$MPrintParser$result;

          // Empty comma-maybe-str alternative: defaults to "".
          case 52:
          {
            String RESULT =null;
            RESULT = "";
            CUP$MPrintParser$result = new java_cup.runtime.Symbol(27/*comma-maybe-str*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
          }
          return CUP$MPrintParser$result;

          // Present comma-maybe-str: the rule has one right-hand symbol, read at top-0, and both
          // span edges come from it.
          case 53:
          {
            String RESULT =null;
            final int s_leftright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left;
            final int s_rightright = ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right;
            final String s = (String)((java_cup.runtime.Symbol) CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).value;
            RESULT = s;
            CUP$MPrintParser$result = new java_cup.runtime.Symbol(27/*comma-maybe-str*/, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).left, ((java_cup.runtime.Symbol)CUP$MPrintParser$stack.elementAt(CUP$MPrintParser$top-0)).right, RESULT);
          }
          return CUP$MPrintParser$result;


          // Any rule number outside 0 to 53 means the parse tables and this switch disagree. A
          // checked Exception, which do_action declares, is thrown to the caller.
          default:
            throw new Exception("Invalid action number found in internal parse table");
    }
  }

}
