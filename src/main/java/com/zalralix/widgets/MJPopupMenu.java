/*
 * A JPopupMenu subclass that only forwards to JPopupMenu's constructors.
 */
package com.zalralix.widgets;

import javax.swing.JPopupMenu;

public class MJPopupMenu extends JPopupMenu
{
	public MJPopupMenu()
	{
		super();
	}

	public MJPopupMenu(String s)
	{
		super(s);
	}
}
