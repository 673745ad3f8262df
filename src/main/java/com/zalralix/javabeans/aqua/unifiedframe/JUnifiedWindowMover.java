/*
 * A transparent, non-focusable panel that lets the user drag its top-level window by pressing and
 * dragging inside it, and iconify a frame by double-clicking it. A press stores the offset between
 * the window's screen location and the pointer's screen position in draggingOffset, each drag adds
 * that offset to the pointer's current screen position to place the window, and a release clears
 * it. Every constructor runs the superclass constructor first and then initComponents, which
 * installs both listeners.
 */
package com.zalralix.javabeans.aqua.unifiedframe;

import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JUnifiedWindowMover extends JPanel {
	
	//======================================== Constants
	
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = -6197800533781225831L;
	
	//======================================== Fields
	
	/**
	 * The dragging offset.
	 */
	private Point draggingOffset = null;	
	
	//======================================== Methods: Initialization
	
	/**
	 * Initialize the components.
	 */
	private void initComponents() {
		// Not opaque, so whatever lies behind the panel shows through, and not focusable, so
		// clicking it leaves keyboard focus where it was.
		this.setOpaque(false);
		this.setFocusable(false);
		this.setRequestFocusEnabled(false);
		this.setVerifyInputWhenFocusTarget(false);

		// Add mouse listener
		this.addMouseListener(new MouseListener() {

			/**
			 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseClicked(final MouseEvent e) {
				// Only a click count of exactly 2 acts; a triple click reports 3 and is ignored.
				if(e.getClickCount() == 2) {
					final Component root = SwingUtilities.getRoot(JUnifiedWindowMover.this);
					if(root instanceof Frame) {
						final Frame frame = (Frame) root;
						frame.setState(frame.getState() | Frame.ICONIFIED);
					}
				}
			}

			/**
			 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseEntered(final MouseEvent e) {
			}

			/**
			 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseExited(final MouseEvent e) {
			}

			/**
			 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
			 */
			@Override
			public void mousePressed(final MouseEvent e) {
				// The root may be null or not a Window, and in that case no offset is stored, so
				// later drags do nothing.
				final Component root = SwingUtilities.getRoot(JUnifiedWindowMover.this);
				if(root instanceof Window) {
					final Point point = e.getPoint();
					// Screen coordinates are needed because the window moves during the drag, so
					// positions relative to this panel would keep shifting.
					SwingUtilities.convertPointToScreen(point, JUnifiedWindowMover.this);
					final Point location = ((Window) root).getLocation();
					// Example: window at (100,50) and press at screen (130,60) give an offset of
					// (-30,-10).
					JUnifiedWindowMover.this.draggingOffset = new Point(location.x - point.x, location.y - point.y);
				}
			}

			/**
			 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseReleased(final MouseEvent e) {
				// Cleared so that a drag reaching this panel without a fresh press cannot move the
				// window.
				JUnifiedWindowMover.this.draggingOffset = null;
			}

		});

		// Add mouse motion listener
		this.addMouseMotionListener(new MouseMotionListener() {

			/**
			 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseDragged(final MouseEvent e) {
				if(JUnifiedWindowMover.this.draggingOffset != null) {
					final Component root = SwingUtilities.getRoot(JUnifiedWindowMover.this);
					if(root instanceof Window) {
						final Point point = e.getPoint();
						SwingUtilities.convertPointToScreen(point, JUnifiedWindowMover.this);
						// Continuing the example: pointer at screen (200,90) plus (-30,-10) moves
						// the window to (170,80), so the pointer keeps its place within the
						// window.
						point.x += JUnifiedWindowMover.this.draggingOffset.x;
						point.y += JUnifiedWindowMover.this.draggingOffset.y;
						((Window) root).setLocation(point);
					}
				}
			}

			/**
			 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseMoved(final MouseEvent e) {
			}

		});

	}	

	//======================================== Methods: Constructors
	
	/**
	 * @see javax.swing.JPanel#JPanel()
	 */
	public JUnifiedWindowMover() {
		this.initComponents();
	}	

	/**
	 * @see javax.swing.JPanel#JPanel(java.awt.LayoutManager)
	 */
	public JUnifiedWindowMover(final LayoutManager layout) {
		super(layout);
		this.initComponents();
	}

	/**
	 * @see javax.swing.JPanel#JPanel(boolean)
	 */
	public JUnifiedWindowMover(final boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.initComponents();
	}

	/**
	 * @see javax.swing.JPanel#JPanel(java.awt.LayoutManager, boolean)
	 */
	public JUnifiedWindowMover(final LayoutManager layout, final boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		this.initComponents();
	}
	
}
