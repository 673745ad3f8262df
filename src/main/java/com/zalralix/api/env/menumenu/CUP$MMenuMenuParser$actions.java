/*
 * Reduction actions for the menu-menu grammar: an LR parser calls the dispatch method with a
 * production number and its symbol stack. Each case reads the values of that production's
 * right-hand symbols, builds the matching MMenuMenu node and returns it wrapped in a new Symbol.
 * Lists are built left-recursively: an empty production creates an empty MenuItems or Menus, and
 * each later reduction appends to that same object. Dialog names are recased through the owning
 * MMenuMenuParser before being stored. The accept case hands the finished MMenuMenu back and ends
 * parsing.
 */
package com.zalralix.api.env.menumenu;

import com.zalralix.util.MParserException;

import java.util.Stack;

import java_cup.runtime.lr_parser;

/**
 * Each instance is bound to the MMenuMenuParser given to its constructor, and the actions call
 * that parser's helpers.
 */
class CUP$MMenuMenuParser$actions {

	/**
	 * Kept apart from the lr_parser argument of the dispatch method, which shadows this field by
	 * name; inside the switch a bare parser means that argument, and only the helper methods below
	 * use this field.
	 */
	private final MMenuMenuParser parser;

	/**
	 * Forwards a semantic error message to the owning parser; it is declared to throw
	 * MParserException, which would propagate out of the dispatch method.
	 */
	private void semError(final String msg) throws MParserException {
		this.parser.semError(msg);
	}

	/**
	 * Asks the owning parser for the canonical spelling of a dialog name; case 14 applies it
	 * before building a DialogEntry.
	 */
	public String getCorrectNameCasing(final String name) {
		return this.parser.getCorrectNameCasing(name);
	}

	/**
	 * The parser given here is dereferenced whenever an action recases a name or reports an error.
	 */
	CUP$MMenuMenuParser$actions(final MMenuMenuParser parser) {
		this.parser = parser;
	}

	/**
	 * Runs the action for production act_num. The stack holds Symbol objects, and index top is the
	 * rightmost right-hand symbol, so top-1 is the one before it, and so on. Each case returns a
	 * Symbol whose first argument is the left-hand nonterminal's index, whose left position is
	 * that of the leftmost right-hand symbol, whose right position is that of the rightmost, and
	 * whose value is RESULT.
	 */
	public final java_cup.runtime.Symbol CUP$MMenuMenuParser$do_action(
		int             act_num,
		lr_parser       parser,
		Stack           stack,
		int             top)
			throws Exception
		{
		/* select the action based on the action number */
		switch (act_num)
			{
			case 0: // accept: the parsed menu-menu
				{		
          Object RESULT =null;
		int leftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int leftright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		// The completed MMenuMenu sits one below the top; the topmost symbol follows it, and its
		// right position closes the span.
		MMenuMenu p = (MMenuMenu)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		// Writing RESULT = p inside the constructor call both records the result and wraps it in
		// the same step.
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT = p);

          /* tell the parser that parsing is complete */
          parser.done_parsing();

	      // done_parsing has already been called, so the parser stops after receiving this symbol
	      // instead of reading further input.
	      return parser_result;

    			}

			case 1: // menu-menu from menu items and menus
				{		
          Object RESULT =null;
		int ileftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int ileftright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MMenuMenu.MenuItems i = (MMenuMenu.MenuItems)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int mleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.Menus m = (MMenuMenu.Menus)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Builds the whole menu-menu from the top-level items at top-1 and the menus list at
		// top-0, in the order they appear in the input.
		RESULT = new MMenuMenu(i, m);
		// The span runs from the left of the items to the right of the menus; with top=5, stack
		// elements 4 and 5 are read.
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(0, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 2: // empty menus
				{		
          Object RESULT =null;
		  // An empty Menus seeds the left-recursive list that case 3 grows.
		  RESULT = new MMenuMenu.Menus();
		// An empty match has no symbols of its own, so both ends take the right position of the
		// symbol currently on top, the point just after whatever precedes the match; the resulting
		// span is zero-width.
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 3: // append a menu to the menus
				{		
          Object RESULT =null;
		int mleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MMenuMenu.Menus m = (MMenuMenu.Menus)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int nleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int nleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.Menu n = (MMenuMenu.Menu)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Appends in place and passes the same Menus object upward, so menus end up in source
		// order; Menus.add records no dialog names.
		m.add(n);
		RESULT = m;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(1, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 4: // top-level menu from a title and its items
				{		
          Object RESULT =null;
		int namestartleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int namestartright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		// Three right-hand symbols: the title value is at top-1 and the items at top-0, while the
		// leftmost symbol at top-2 carries no value used here but sets the left edge of the span.
		String namestart = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
		int mleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.MenuItems m = (MMenuMenu.MenuItems)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = new MMenuMenu.Menu(namestart, m);
		// Nonterminal 2 differs from the 5 that case 9 returns, so a top-level menu and a submenu
		// are distinct grammar symbols although both yield a Menu.
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(2, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 5: // empty menu items
				{		
          Object RESULT =null;
		  // Seeds the item list that case 6 appends to; its span is zero-width, as in case 2.
		  RESULT = new MMenuMenu.MenuItems();
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 6: // append a menu item to the menu items
				{		
          Object RESULT =null;
		int mileftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mileftright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MMenuMenu.MenuItems mi = (MMenuMenu.MenuItems)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		int meleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int meleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.MenuItem me = (MMenuMenu.MenuItem)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// MenuItems.add also records a DialogEntry's lowercased name in MMenuMenu's static name
		// set, so isDialog learns of each dialog item as soon as it is reduced here.
		mi.add(me);
		RESULT = mi;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(3, ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 7: // menu item that is a menu entry
				{		
          Object RESULT =null;
		int meleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int meleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.MenuEntry me = (MMenuMenu.MenuEntry)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Passes the entry through unchanged, retagged as nonterminal 4 so that case 6 can append
		// it.
		RESULT = me;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 8: // menu item that is a submenu
				{		
          Object RESULT =null;
		int mleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int mleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.Menu m = (MMenuMenu.Menu)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Turning a submenu into a menu item is what lets menus nest to any depth, since a
		// submenu's items may themselves hold submenus.
		RESULT = m;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(4, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 9: // submenu from a title and its items
				{		
          Object RESULT =null;
		int namestartleft = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
		int namestartright = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
		// Four right-hand symbols: the title at top-2 and the items at top-1 sit between symbols
		// at top-3 and top-0 whose values are unused; with top=9 the span runs from element 6's
		// left to element 9's right.
		String namestart = (String)((java_cup.runtime.Symbol)stack.elementAt(top-2)).value;
		int mleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int mleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		MMenuMenu.MenuItems m = (MMenuMenu.MenuItems)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
		RESULT = new MMenuMenu.Menu(namestart, m);
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(5, ((java_cup.runtime.Symbol)stack.elementAt(top-3)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 10: // menu entry that is a dialog entry
				{		
          Object RESULT =null;
		int meleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int meleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.DialogEntry me = (MMenuMenu.DialogEntry)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		// Cases 10 to 13 each lift one concrete entry to nonterminal 6, giving all four kinds a
		// common symbol that case 7 turns into a menu item.
		RESULT = me;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 11: // menu entry that is a graph entry
				{		
          Object RESULT =null;
		int meleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int meleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.GraphEntry me = (MMenuMenu.GraphEntry)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = me;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 12: // menu entry that is a program entry
				{		
          Object RESULT =null;
		int meleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int meleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.ProgramEntry me = (MMenuMenu.ProgramEntry)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = me;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 13: // menu entry that is a line entry
				{		
          Object RESULT =null;
		int meleftleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int meleftright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		MMenuMenu.LineEntry me = (MMenuMenu.LineEntry)((java_cup.runtime.Symbol) stack.elementAt(top-0)).value;
		RESULT = me;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(6, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 14: // dialog entry from a dialog name and its system tray default
				{		
          Object RESULT =null;
		int dialognameleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int dialognameright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String dialogname = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
		int systemTrayDefaultleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int systemTrayDefaultright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		Boolean systemTrayDefault = (Boolean)((java_cup.runtime.Symbol)stack.elementAt(top-0)).value;
		// The name is recased through the owning parser before storage; systemTrayDefault is the
		// Boolean built by case 19 or 20 and is unboxed here.
		RESULT = new MMenuMenu.DialogEntry(getCorrectNameCasing(dialogname), systemTrayDefault.booleanValue());
		// The span starts at top-2, so this rule has three right-hand symbols and the leftmost one
		// carries no value read here.
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(7, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 15: // standard graph entry from a file name and a title
				{		
          Object RESULT =null;
		int graphnameleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int graphnameright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String graphname = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
		int graphtitleleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int graphtitleright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String graphtitle = (String)((java_cup.runtime.Symbol)stack.elementAt(top-0)).value;
		// The filename is below the title on the stack and is passed first; both values are stored
		// as parsed, without recasing.
		RESULT = new MMenuMenu.StdGraphEntry(graphname, graphtitle);
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 16: // special graph entry from a title
				{		
          Object RESULT =null;
		int graphtitleleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int graphtitleright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String graphtitle = (String)((java_cup.runtime.Symbol)stack.elementAt(top-0)).value;
		RESULT = new MMenuMenu.SpecialGraphEntry(graphtitle);
		// Only the title at top-0 is used, yet the span starts at top-2, so this rule has three
		// right-hand symbols and the first two carry no values read here.
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(8, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 17: // program entry from a program name and a title
				{		
          Object RESULT =null;
		int programnameleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
		int programnameright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
		String programname = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
		int programtitleleft = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left;
		int programtitleright = ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right;
		String programtitle = (String)((java_cup.runtime.Symbol)stack.elementAt(top-0)).value;
		// Arguments go name then title, matching ProgramEntry's constructor order; unlike dialog
		// names, program names are not recased.
		RESULT = new MMenuMenu.ProgramEntry(programname, programtitle);
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(9, ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 18: // line entry
				{		
          Object RESULT =null;
		// A line entry carries no values; only the single symbol's span is copied to the result.
		RESULT = new MMenuMenu.LineEntry();
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(10, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 19: // system tray default not given
				{		
          Object RESULT =null;
		  // Yields Boolean.FALSE, which case 14 unboxes into the DialogEntry; the span is that of
		  // the symbol at top-0.
		  RESULT = Boolean.FALSE;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			case 20: // system tray default given
				{		
          Object RESULT =null;
		  // Yields Boolean.TRUE; a Boolean object is needed rather than a primitive because Symbol
		  // values are Objects.
		  RESULT = Boolean.TRUE;
		final java_cup.runtime.Symbol parser_result = new java_cup.runtime.Symbol(11, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).left, ((java_cup.runtime.Symbol)stack.elementAt(top-0)).right, RESULT);
    return parser_result;
			}

			default:
				// Reached only if the parse table names an action outside 0 to 20; it aborts the
				// parse with a plain Exception.
				throw new Exception("Invalid action number found in internal parse table");

			}
		}
}
