/*
 * Provides a see-through panel that never takes focus and, at run time, reports no point inside
 * unless it has children, so clicks on empty areas reach what lies behind. With contextPopupOpaque
 * set, it handles only popup-trigger mouse events itself. It forwards every other mouse event, in
 * the right coordinates, to the nearest ancestor that takes mouse input.
 */
package com.zalralix.javabeans.panel;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JTransparentPanel extends JPanel {

	/**
	 * A no-op listener whose only effect is that the panel now receives mouse events instead of
	 * letting them pass through.
	 */
	private static final MouseListener dummyMouseListener = new MouseAdapter() {};
	private boolean contextPopupOpaque;

	{
		contextPopupOpaque = false;
	}

	private void initComponents() {

		setOpaque(false);
		setBorder(null);

		// Only the panel is disabled and unfocusable; setEnabled does not change its children.
		setEnabled(false);
		setFocusable(false);
		setFocusCycleRoot(false);
		setRequestFocusEnabled(false);
		setFocusTraversalPolicyProvider(false);
		setVerifyInputWhenFocusTarget(false);
	}

	public JTransparentPanel() {
		super();
		initComponents();
	}

	public JTransparentPanel(LayoutManager layout) {
		super(layout);
		initComponents();
	}

	public JTransparentPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initComponents();
	}

	public JTransparentPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponents();
	}

	/**
	 * @return the container for the panel
	 */
	public Container getContentPanel() {
		return this;
	}

	@Override
	public boolean inside(int x, int y) {
		// At design time the full bounds count, so builder tools can still select an empty panel;
		// at run time an empty panel never reports a point inside.
		if (Beans.isDesignTime()) {
			return super.inside(x, y);
		} else {
			return super.inside(x, y) && getComponentCount() > 0;
		}
	}
	
	/**
	 * @return the contextPopupOpaque
	 */
	public boolean isContextPopupOpaque() {
		return contextPopupOpaque;
	}
	
	/**
	 * @param contextPopupOpaque the contextPopupOpaque to set
	 */
	public void setContextPopupOpaque(boolean contextPopupOpaque) {
		boolean oldValue = this.contextPopupOpaque;
		this.contextPopupOpaque = contextPopupOpaque;
		firePropertyChange("contextPopupOpaque", oldValue, contextPopupOpaque);
		// The listener is added or removed only on a real change, so it is never registered twice
		// or removed while absent.
		if (contextPopupOpaque != oldValue) {
			if (this.contextPopupOpaque) {
				addMouseListener(dummyMouseListener);
			} else {
				removeMouseListener(dummyMouseListener);
			}
		}
	}
	
	private boolean isContextPopupOpaque(Component c) {
		if (c instanceof JTransparentPanel) {
			return ((JTransparentPanel)c).isContextPopupOpaque();
		}
		else if (c != null) {
			// Other components count when they have any mouse, motion or wheel listener; a
			// JTransparentPanel counts only by its own flag.
			return c.getMouseListeners().length > 0 || c.getMouseMotionListeners().length > 0 || c.getMouseWheelListeners().length > 0;
		} else {
			return false;
		}
	}
	
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (contextPopupOpaque) {
			// Popup triggers stay here so the panel's own context popup can open; all other mouse
			// events go up the tree.
			if (e.isPopupTrigger()) {
				super.processMouseEvent(e);
			} else {
				Container c = getParent();
				// Each ancestor is tested in turn. The first that qualifies gets a copy of the
				// event, converted into its own coordinates. If none qualifies, the event is
				// dropped.
				while (c != null) {
					if (isContextPopupOpaque(c)) {
						c.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, c));
						break;
					}
					c = c.getParent();
				}
			}
		} else {
			super.processMouseEvent(e);
		}
	}

}
