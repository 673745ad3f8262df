package com.zalralix.javabeans.popupmenu;

import java.awt.Point;

/**
 * Implemented by components that can set their selection to the given
 * location right before a JSelectionPopupMenu is shown on them.
 * 
 * @see JSelectionPopupMenu
 */
public interface ISetSelectionPopupMenu {
	/**
	 * The location is in the implementer's own coordinates, as passed to JPopupMenu.show.
	 */
	void setSelection(Point location);
}
