/*
 * Draws a caller-supplied Swing component over a check-box menu item and makes the item at least
 * as large as that component. Three components can be set: normal, armed and disabled.
 * paintComponent lets JCheckBoxMenuItem paint its check mark and text first, then stamps the
 * component chosen for the current state through a private renderer pane. The setters fire bound
 * property events named after the fields, and getPreferredSize reads only the normal component.
 * Every constructor runs initComponents after super so the pane is a child before the item is
 * shown.
 */
package com.zalralix.javabeans.menuitem;

import com.zalralix.javabeans.cellrenderer.JCellRendererPane;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.Beans;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

public class JCheckBoxMenuItemWithJComponent extends JCheckBoxMenuItem {

	private JComponent jComponent;

	private JComponent selectedJComponent;

	private JComponent disabledJComponent;

	private JCellRendererPane cellRendererPane = new JCellRendererPane();

	private void initComponents() {
		// The pane is added as an ordinary child; it is the route by which the chosen component
		// gets painted in paintComponent.
		add(cellRendererPane);
	}

	public JCheckBoxMenuItemWithJComponent() {
		super();
		initComponents();
	}

	public JCheckBoxMenuItemWithJComponent(Action action) {
		super(action);
		initComponents();
	}

	public JCheckBoxMenuItemWithJComponent(Icon icon) {
		super(icon);
		initComponents();
	}

	public JCheckBoxMenuItemWithJComponent(String text, boolean selected) {
		super(text, selected);
		initComponents();
	}

	public JCheckBoxMenuItemWithJComponent(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		initComponents();
	}

	public JCheckBoxMenuItemWithJComponent(String text, Icon icon) {
		super(text, icon);
		initComponents();
	}

	public JCheckBoxMenuItemWithJComponent(String text) {
		super(text);
		initComponents();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Paint jComponent
		if (!Beans.isDesignTime()) {
			JComponent paintCptn = null;
			// selectedJComponent appears while the item is armed, meaning highlighted by mouse or
			// keyboard, not when the box is checked. The check state plays no part in the choice.
			if (isEnabled()) {
				if (isArmed())
					paintCptn = selectedJComponent;
				else
					paintCptn = jComponent;
			} else
				paintCptn = disabledJComponent;
			// Drawing starts at 0,0 and uses the item's full size, so the component is painted
			// over the check mark and the text. A null component skips this step.
			if (paintCptn != null)
				cellRendererPane.paintComponent(g, paintCptn, this, 0, 0,
						getWidth(), getHeight(), !paintCptn.isValid() || paintCptn.getWidth() != getWidth() || paintCptn.getHeight() != getHeight());
		}
	}

	public void setJComponent(JComponent jComponent) {
		JComponent oldJComponent = this.jComponent;
		this.jComponent = jComponent;
		firePropertyChange("jComponent", oldJComponent, jComponent);
	}

	public JComponent getJComponent() {
		return jComponent;
	}

	public void setSelectedJComponent(JComponent selectedJComponent) {
		JComponent oldSelectedJComponent = this.selectedJComponent;
		this.selectedJComponent = selectedJComponent;
		firePropertyChange("selectedJComponent", oldSelectedJComponent,
				selectedJComponent);
	}

	public JComponent getSelectedJComponent() {
		return selectedJComponent;
	}

	public void setDisabledJComponent(JComponent disabledJComponent) {
		JComponent oldDisabledJComponent = this.disabledJComponent;
		this.disabledJComponent = disabledJComponent;
		firePropertyChange("disabledJComponent", oldDisabledJComponent,
				disabledJComponent);
	}

	public JComponent getDisabledJComponent() {
		return disabledJComponent;
	}

	@Override
	public Dimension getMinimumSize() {
		// Returning the preferred size here stops layouts from squeezing the item below what the
		// embedded component or the normal item needs.
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension prefSize = null;
		if (jComponent != null)
			prefSize = jComponent.getPreferredSize();
		Dimension prefSize2 = super.getPreferredSize();
		// If both sizes exist, each dimension takes the larger value. For example, a 60x30
		// component and a 100x20 item give 100x30.
		if (prefSize != null && prefSize2 != null)
			return new Dimension(Math.max(prefSize.width, prefSize2.width), Math
					.max(prefSize.height, prefSize2.height));
		if (prefSize != null)
			return prefSize;
		else if (prefSize2 != null)
			return prefSize2;
		else
			return null;
	}
}
