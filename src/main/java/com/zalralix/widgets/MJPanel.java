/*
 * A JPanel subclass whose constructors only forward the layout manager and double-buffering flag
 * to JPanel.
 */
package com.zalralix.widgets;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class MJPanel extends JPanel {

	public MJPanel()
	{
		super();
	}

	public MJPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	public MJPanel(LayoutManager layout)
	{
		super(layout);
	}

	public MJPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}
}
