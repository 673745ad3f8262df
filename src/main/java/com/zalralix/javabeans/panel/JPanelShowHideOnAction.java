package com.zalralix.javabeans.panel;

import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * A showhide panel will automatically show or hide the containing panel based on its action
 * 
 */
public class JPanelShowHideOnAction extends JPanel {

	// fields ----------------------------------------------------------------------------------------------------

	private final PropertyChangeListener actionListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent e) {
			// Any property change on the current action refreshes visibility, not only the enabled
			// flag.
			if (action != null) {
				setVisible(action.isEnabled());
			} else {
				setVisible(false);
			}
		}

	};

	/**
	 * The action that controls whether the nested panel is shown or hidden
	 */
	private Action action = null;

	// constructors ----------------------------------------------------------------------------------------------

	public JPanelShowHideOnAction() {
		super();
		// The panel stays hidden until an enabled action is set.
		setVisible(false);
	}

	public JPanelShowHideOnAction(LayoutManager layout) {
		super(layout);
		setVisible(false);
	}

	public JPanelShowHideOnAction(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		setVisible(false);
	}

	public JPanelShowHideOnAction(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		setVisible(false);
	}

	// public methods --------------------------------------------------------------------------------------------

	/**
	 * Specifies the action that controls whether the panel is shown or hidden
	 * @param action the action to set
	 */
	public void setAction(Action action) {
		Action oldAction = this.action;
		this.action = action;
		// Unhook the old action first, so its later changes can no longer toggle this panel.
		if (oldAction != null) {
			oldAction.removePropertyChangeListener(actionListener);
		}
		// A null action detaches the listener but leaves the current visibility as it was.
		if (action != null) {
			action.addPropertyChangeListener(actionListener);
			setVisible(action.isEnabled());
		}
		firePropertyChange("action", oldAction, action);
	}

	/**
	 * @return the action that controls whether the panel is shown or hidden
	 */
	public Action getAction() {
		return action;
	}

	/**
	 * @return the container for the content panel
	 */
	public Container getContentPanel() {
		// The bean info names this as the containerDelegate, so children go straight into this
		// panel.
		return this;
	}

}
