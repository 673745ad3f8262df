package com.zalralix.widgets;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class MJScrollFocusListener extends FocusAdapter {

	/**
	 * One shared instance. The listener keeps no per-component state, so it can be attached to any
	 * number of components.
	 */
	private static final MJScrollFocusListener scrollFocusListener = new MJScrollFocusListener();

	static public FocusListener getScrollFocusListener()
	{
		return scrollFocusListener;
	}

	private MJScrollFocusListener()
	{
	}

	/**
	 * Returns the nearest enclosing JScrollPane, or null when the component is not inside one.
	 */
	private JScrollPane findScrollPane(Component c)
	{
		Component jc = c;
		while( (jc != null) && !(jc instanceof JScrollPane) ) {
			jc = jc.getParent();
		}
		return (JScrollPane)jc;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		Component c = e.getComponent();
		JScrollPane jsp = findScrollPane(c);
		if( jsp != null ) {
			JViewport viewport = jsp.getViewport();
			if( viewport != null ) {
				// we have found the scrollPane,
				// the next thing we do is to notify it that this component is focused:
				Rectangle cpe = new Rectangle(0, 0, c.getWidth(), c.getHeight());
				// The whole component's bounds, converted to the viewport's coordinates, are
				// what the viewport is asked to reveal.
				cpe = SwingUtilities.convertRectangle(c, cpe, viewport);
				viewport.scrollRectToVisible(cpe);
			}
		}
	}
}
