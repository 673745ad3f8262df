package com.zalralix.javabeans.cellrenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A cell renderer.
 */
public class JCellRenderer extends JPanel {
	
	//======================================== Constants
	
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 3565387401927738209L;
	
	//======================================== Fields
	
	/**
	 * True if this is in the {@link #validate} method, else false (default).
	 */
	private boolean isInValidate = false;
	
	/**
	 * When set to true the next call to {@link #isVisible} will return false. This is set by
	 * {@link #validateTree} when validating inside a {@link CellRendererPane}.
	 */	
	private boolean returnFalseInNextCallToIsVisible = false; 
	
	//======================================== Methods: Initialization
	
	/**
	 * Initialize the component.
	 */
	private void initComponent() {
		// The panel only serves as a surface that other components are painted through. It is not
		// double buffered, it is disabled, and it never takes part in focus.
		this.setDoubleBuffered(false);
		this.setBorder(null);
		this.setEnabled(false);
		this.setFocusable(false);
		this.setFocusCycleRoot(false);
		this.setFocusTraversalPolicy(null);
		this.setFocusTraversalPolicyProvider(false);
		this.setRequestFocusEnabled(false);
		this.setVerifyInputWhenFocusTarget(false);
	}
	
	//======================================== Methods: Constructors
	
	/**
	 * @see javax.swing.JPanel#JPanel()
	 */
	public JCellRenderer() {
		this.initComponent();
	}
	
	/**
	 * @see javax.swing.JPanel#JPanel(java.awt.LayoutManager)
	 */
	public JCellRenderer(final LayoutManager layout) {
		super(layout);
		this.initComponent();
	}

	/**
	 * @see javax.swing.JPanel#JPanel(boolean)
	 */
	public JCellRenderer(final boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.initComponent();
	}

	/**
	 * @see javax.swing.JPanel#JPanel(java.awt.LayoutManager, boolean)
	 */
	public JCellRenderer(final LayoutManager layout, final boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		this.initComponent();
	}
	
	//======================================== Methods: Functionality
	
	/**
	 * Paint the component. 
	 * @param g The graphics.
	 * @param c The component to paint.
	 * @param parent The container whose background is painted when the component is null.
	 * @param x The x coordinate of the painted area.
	 * @param y The y coordinate of the painted area.
	 * @param w The width of the painted area.
	 * @param h The height of the painted area.
	 * @param shouldValidate True if the component should be validated before painting.
	 */
	public void paintComponent(final Graphics g, final Component c, final Container parent,	final int x, final int y, final int w, final int h, final boolean shouldValidate) {		
		// If the component is null then fill the area with the parent's background
		if(c == null) {
			// With no component, the cell is filled with the parent's background. The color is
			// then restored so that the caller's later drawing is unaffected. With both null,
			// nothing is drawn.
			if (parent != null) {
				Color originalColor = g.getColor();
				g.setColor(parent.getBackground());
				g.fillRect(x, y, w, h);
				g.setColor(originalColor);
			}
			return;
		}

		// If the component parent is not this panel then remove the component from its parent and add it to this
		// panel.
		final Container c_parent = c.getParent();
		// A component has only one parent, so it is taken from any other container before being
		// added here. It is re-added after its bounds are set and, optionally, validated.
		if (c_parent != null && c_parent != this) {
			c_parent.remove(c);
		}
		
		// Set the component's bounds
		c.setBounds(x, y, w, h);
		
		// Validate the component
		if (shouldValidate) {
			c.validate();
		}
		
		// If the component parent is not this panel then re-add the component to this panel.
		if (c_parent != this) {
			// The parent was read before removal, so a component already inside this panel is not
			// added a second time.
			this.add(c);
		}
		boolean wasDoubleBuffered = false;
		// Double buffering is switched off only for the paint, so the component draws straight
		// into the given graphics. It is switched back on afterwards.
		if (c instanceof JComponent && c.isDoubleBuffered()) {
			wasDoubleBuffered = true;
			((JComponent)c).setDoubleBuffered(false);
		}
		
		// Get new graphics object
		final Graphics newGraphics = g.create(x, y, w, h);
		// The translated, clipped copy lets the component paint at its own origin inside the cell.
		// The finally block disposes the copy even if painting throws.
		try {
			// Paint the component in the new graphics
			c.paint(newGraphics);
		} finally {
			// Dispose graphics
			newGraphics.dispose();
		}

		// After painting, the component stays a child of this panel but is made zero-sized at (-w,
		// -h), off-screen, until the next call sets its bounds.
		if(wasDoubleBuffered && c instanceof JComponent) {
			((JComponent) c).setDoubleBuffered(true);			
		}

		// Set the bounds of the component off-screen
		c.setBounds(-w, -h, 0, 0);
	}

	//======================================== Methods: Overrides
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isShowing() {
		// Always report this renderer as showing
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	@Override
	public boolean isVisible() {
		// The flag is one-shot: exactly one call returns false, then it is cleared and later calls
		// use the normal visibility.
		if (this.returnFalseInNextCallToIsVisible) {
			this.returnFalseInNextCallToIsVisible = false;
			return false;
		}
		return super.isVisible();
	}	
	
	/**
	 * {@inheritDoc}; marks that a validation is in progress so that {@link #validateTree} can react to it.
	 */
	@Override
	public void validate() {
		// The previous flag is restored rather than reset to false, so a nested validate does not
		// clear the outer mark. The finally block restores it even when validation throws.
		final boolean wasInValidate = this.isInValidate;
		try {
			this.isInValidate = true;
			super.validate();
		} finally {
			this.isInValidate = wasInValidate;
		}
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void validateTree() {
		super.validateTree();
		// Only a validateTree reached through this renderer's own validate, while the renderer
		// sits in a CellRendererPane, arms the one-shot false from isVisible.
		if (this.isInValidate && this.getParent() instanceof CellRendererPane) {
			this.returnFalseInNextCallToIsVisible = true;
		}
	}

	
}
