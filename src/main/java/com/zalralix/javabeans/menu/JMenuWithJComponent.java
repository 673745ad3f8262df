/*
 * Draws a caller-supplied Swing component over a menu and sizes the menu to fit that component as
 * well as its own content. The component is picked by the menu's state: normal, selected or
 * disabled. paintComponent lets JMenu paint first, then stamps the chosen component through a
 * private renderer pane. getPreferredSize and getMinimumSize merge the component's preferred size
 * with JMenu's. Each constructor calls initComponents after super, which makes the pane a child of
 * the menu before any painting.
 */
package com.zalralix.javabeans.menu;

import com.zalralix.javabeans.cellrenderer.JCellRendererPane;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.Beans;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;

public class JMenuWithJComponent extends JMenu {

	private JComponent jComponent;

	private JComponent selectedJComponent;

	private JComponent disabledJComponent;

	private JCellRendererPane cellRendererPane = new JCellRendererPane();

	private void initComponents() {
		// JMenu.add(Component) puts components into the menu's popup, so addImpl is called to make
		// the pane a child of the menu itself.
		addImpl(cellRendererPane, null,-1);
	}

	public JMenuWithJComponent() {
		super();
		initComponents();
	}

	public JMenuWithJComponent(Action action) {
		super(action);
		initComponents();
	}

	public JMenuWithJComponent(String text, boolean tearOff) {
		super(text, tearOff);
		initComponents();
	}

	public JMenuWithJComponent(String text) {
		super(text);
		initComponents();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Paint jComponent
		if (!Beans.isDesignTime()) {
			JComponent paintCptn = null;
			// When the menu is disabled, disabledJComponent is used whatever the selection state.
			// A null choice leaves only JMenu's own painting.
			if (isEnabled()) {
				if (isSelected())
					paintCptn = selectedJComponent;
				else
					paintCptn = jComponent;
					}
			else
				paintCptn = disabledJComponent;
			// The component covers the whole menu from 0,0. The last argument is true when the
			// component is invalid or its width or height differs from the menu's.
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
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension prefSize = null;
		if (jComponent != null)
			prefSize = jComponent.getPreferredSize();
		Dimension prefSize2 = super.getPreferredSize();
		// Each dimension takes the larger of the two values, so a 120x18 component in an 80x22
		// menu gives 120x22. If only one size is known it is returned as is, and if neither is
		// known the result is null.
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
