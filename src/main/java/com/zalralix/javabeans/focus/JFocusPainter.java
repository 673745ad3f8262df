/*
 * Repaints one component whenever another gains or loses focus. A single focus listener moves from
 * the old watched component to the new one on each change. The listener reads the painted
 * component at event time, so replacing that component needs no rebinding.
 */
package com.zalralix.javabeans.focus;

import com.zalralix.util.bean.JBean;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public class JFocusPainter extends JBean {
	private JComponent componentFocused;
	private JComponent componentPainted;

	private final FocusListener focusListener = new FocusListener() {
		private void paintComponent() {
			if(componentPainted != null) {
				componentPainted.repaint();
			}
		}

		@Override
		public void focusLost(FocusEvent fe) {
			paintComponent();
		}
		@Override
		public void focusGained(FocusEvent fe) {
			paintComponent();
		}
	};

	public JComponent getComponentFocused() {
		return componentFocused;
	}

	public void setComponentFocused(JComponent componentFocused) {
		if(componentFocused != this.componentFocused) {
			JComponent oldComponentFocused = this.componentFocused;
			this.componentFocused = componentFocused;

			// Removing before adding keeps the listener attached to at most one component.
			if(oldComponentFocused != null) oldComponentFocused.removeFocusListener(focusListener);
			if(componentFocused != null) componentFocused.addFocusListener(focusListener);

			firePropertyChange("componentFocused", oldComponentFocused, componentFocused);
		}
	}

	public JComponent getComponentPainted() {
		return this.componentPainted;
	}

	public void setComponentPainted(JComponent componentPainted) {
		if(componentPainted != this.componentPainted) {
			JComponent oldComponentPainted = this.componentPainted;
			this.componentPainted = componentPainted;

			// The new painted component is repainted at once rather than waiting for the next
			// focus change.
			if(componentPainted != null) componentPainted.repaint();

			firePropertyChange("componentPainted", oldComponentPainted, componentPainted);
		}
	}
}
