/*
 * Bean that attaches a popup menu to one component. setComponent moves a mouse listener and the
 * component popup menu from the old component to the new one, and setPopupMenu pushes the menu
 * onto the attached component. Each setter copies the other field's current value onto the
 * component, so they may be called in either order.
 */
package com.zalralix.javabeans.popupmenu;

import com.zalralix.util.bean.JBean;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class JComponentPopupMenu extends JBean {
	/**
	 * Pops up the popup menu of the component.
	 */
	private void showPopupMenu(KeyEvent keyEvent, MouseEvent mouseEvent) {
		// Shows only for a key event or a popup-trigger mouse event, and only when a component is
		// attached. The menu shown is the component's own, which the setters keep equal to
		// popupMenu.
		if ((keyEvent != null || (mouseEvent != null && mouseEvent.isPopupTrigger())) &&
				(component != null)) {
			JPopupMenu componentPopupMenu = component.getComponentPopupMenu();
			if (componentPopupMenu != null) {
				Point location = component.getPopupLocation(mouseEvent);

				if (location != null) {
					componentPopupMenu.show(component, location.x, location.y);
				} else {
					// Without a location from the component, a key event centres the menu, e.g.
					// (100, 50) on a 200x100 component. A mouse event uses its point converted
					// into the component's coordinates.
					Point eventPoint = null;
					if (keyEvent != null) {
						eventPoint = new Point(component.getWidth() / 2, component.getHeight() / 2);
					} else {
						if (mouseEvent != null) {
							eventPoint = SwingUtilities.convertPoint(mouseEvent.getComponent(), mouseEvent.getPoint(), component);
						}
					}
					if (eventPoint != null) {
						componentPopupMenu.show(component, eventPoint.x, eventPoint.y);
					}
				}
			}
		}
	}

	/**
	 * Private state
	 **/
	private JPopupMenu popupMenu;
	private JComponent component;
	/**
	 * listeners
	 */
	private MouseAdapter mouseListener = new MouseAdapter() {
		@Override
		public void mouseReleased(MouseEvent me) {
			showPopupMenu(null, me);
			me.consume();
		}

		@Override
		public void mousePressed(MouseEvent me) {
			showPopupMenu(null, me);
			me.consume();
		}
	};

	public void setPopupMenu(JPopupMenu popupMenu) {
		if (popupMenu != this.popupMenu) {
			JPopupMenu oldPopupMenu = this.popupMenu;
			this.popupMenu = popupMenu;
			if (component != null) {
				component.setComponentPopupMenu(popupMenu);
			}
			firePropertyChange("popupMenu", oldPopupMenu, popupMenu);
		}
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setComponent(JComponent c) {
		if (c != component) {
			JComponent oldComponent = component;
			component = c;
			if (oldComponent != null) {
				oldComponent.setComponentPopupMenu(null);
				oldComponent.removeMouseListener(mouseListener);
			}
			if (component != null) {
				component.addMouseListener(mouseListener);
				component.setComponentPopupMenu(popupMenu);
			}
			firePropertyChange("component", oldComponent, component);
		}
	}

	public JComponent getComponent() {
		return component;
	}
}
