/*
 * A JMenuItem subclass with six constructors, each handing its text, mnemonic, icon or Action
 * straight to JMenuItem.
 */
package com.zalralix.widgets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class MJMenuItem extends JMenuItem
{

	public MJMenuItem()
	{
		super();
	}

	public MJMenuItem(String text)
	{
		super(text);
	}

	public MJMenuItem(String text, int mnemonic)
	{
		super(text, mnemonic);
	}

	public MJMenuItem(String text, Icon icon)
	{
		super(text, icon);
	}

	public MJMenuItem(Action a)
	{
		super(a);
	}

	public MJMenuItem(Icon icon)
	{
		super(icon);
	}
}
