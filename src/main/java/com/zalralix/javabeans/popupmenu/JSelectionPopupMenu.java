package com.zalralix.javabeans.popupmenu;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

/**
 * Popup menu that, right before being shown, tells an invoker implementing
 * ISetSelectionPopupMenu the location where the popup menu is shown, so the
 * invoker can set its selection according to that location.
 * 
 * @see ISetSelectionPopupMenu
 * @see JComponentPopupMenu
 */

public class JSelectionPopupMenu extends JPopupMenu {
	@Override
	public void show(Component invoker, int x, int y) {
		// The selection is set before super.show, so the menu's actions already see it when the
		// menu opens.
		if (invoker instanceof ISetSelectionPopupMenu) {
			((ISetSelectionPopupMenu)invoker).setSelection(new Point(x, y));
		}
		super.show(invoker, x, y);
	}
}
