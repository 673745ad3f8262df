/*
 * A JMenu subclass whose constructors only delegate to the matching JMenu ones.
 */
package com.zalralix.widgets;

import javax.swing.Action;
import javax.swing.JMenu;

public class MJMenu extends JMenu
{
	public MJMenu()
	{
		super();
	}

	public MJMenu(String s)
	{
		super(s);
	}

	public MJMenu(String s, boolean b)
	{
		super(s, b);
	}

	public MJMenu(Action a)
	{
		super(a);
	}

}
