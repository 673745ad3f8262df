/*
 * Implements a normally invisible panel that serves as a drop target: it takes its transfer
 * handler from a placeholder and reinstalls it whenever that placeholder's "transferHandler"
 * property changes. While a drag is over the panel it shows an optional feedback component, and
 * hides it on exit or drop. Painting and repainting are skipped unless the panel has a border, has
 * children or is in design time. On Mac OS X with Java 7 or newer, inside() reports hits only
 * inside drag-and-drop call paths, mouse exit also hides the feedback, and entering one drop panel
 * hides the feedback of the others in the same window.
 */
package com.zalralix.javabeans.dnd;

import com.zalralix.javabeans.placeholders.dnd.JTransferHandlerPlaceHolder;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InvocationEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JDropPanel extends JPanel {

	private JTransferHandlerPlaceHolder transferHandlerPlaceHolder;

	/**
	 * Collects every JDropPanel under this panel's root, itself included, in component order; when
	 * the root is null or not a Container the result is empty.
	 */
	private Set<JDropPanel> getDropPanels() {
		Component root = SwingUtilities.getRoot(this);
		if (root instanceof Container) {
			return Collections.unmodifiableSet(new LinkedHashSet<JDropPanel>(MJComponentUtil.getComponentsOfClass(JDropPanel.class, (Container) root)));
		} else {
			return java.util.Collections.EMPTY_SET;
		}
	}

	private JComponent dropFeedFeedbackComponent;

	private void setDropFeedbackComponentVisibillity(boolean feedbackVisible) {
		// Feedback is toggled only while the placeholder actually supplies a handler; otherwise
		// the component's visibility is left as it is.
		if ((dropFeedFeedbackComponent != null) && (transferHandlerPlaceHolder != null) && (transferHandlerPlaceHolder.getTransferHandler() != null)) {
			dropFeedFeedbackComponent.setVisible(feedbackVisible);
		}
	}

	/**
	 * Enter shows the feedback, exit and drop hide it, and the other callbacks do nothing.
	 */
	private final DropTargetListener dropTargetListener = new DropTargetListener() {
		@Override
		public void dropActionChanged(DropTargetDragEvent dtde) {
		}

		@Override
		public void drop(DropTargetDropEvent dtde) {
			setDropFeedbackComponentVisibillity(false);
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde) {
		}

		@Override
		public void dragExit(DropTargetEvent dte) {
			setDropFeedbackComponentVisibillity(false);
		}

		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			MPlatform thisPlatform = MThisPlatform.getThisPlatform();
			// Hides every other drop panel's feedback first, so that only the panel just entered
			// shows feedback.
			if (thisPlatform.isMacOSX() && thisPlatform.isJava170OrNewer()) {
				for (JDropPanel dropPanel : getDropPanels()) {
					if (dropPanel != JDropPanel.this) {
						dropPanel.setDropFeedbackComponentVisibillity(false);
					}
				}
			}
			setDropFeedbackComponentVisibillity(true);
		}
	};

	/**
	 * Registered only on Mac OS X with Java 7 or newer, by updateTransferHandler.
	 */
	private final MouseListener mouseListener = new MouseAdapter() {
		@Override
		public void mouseExited(MouseEvent me) {
			// hide the drop feedback
			setDropFeedbackComponentVisibillity(false);
		}
	};

	private final PropertyChangeListener transferHandlerPlaceHolderListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			updateTransferHandler();
		}
	};

	/**
	 * Listeners are detached from the current drop target before the handler changes and then
	 * attached to whatever drop target exists afterwards, so a repeated update does not register
	 * them twice.
	 */
	private void updateTransferHandler() {
		if (!Beans.isDesignTime()) {
			// remove listeners
			DropTarget dropTarget = getDropTarget();
			if (dropTarget != null) {
				dropTarget.removeDropTargetListener(dropTargetListener);
				MPlatform thisPlatform = MThisPlatform.getThisPlatform();
				if (thisPlatform.isMacOSX() && thisPlatform.isJava170OrNewer()) {
					Component component = dropTarget.getComponent();
					if (component != null) {
						component.removeMouseListener(mouseListener);
					}
				}
			}

			if (transferHandlerPlaceHolder != null) {
				setTransferHandler(transferHandlerPlaceHolder.getTransferHandler());
			} else {
				setTransferHandler(null);
			}

			// A null handler leaves the panel with no listeners attached.
			if (getTransferHandler() != null) {
				// add listeners
				try {
					DropTarget dropTarget2 = getDropTarget();
					if (dropTarget2 != null) {
						dropTarget2.addDropTargetListener(dropTargetListener);
						MPlatform thisPlatform = MThisPlatform.getThisPlatform();
						if (thisPlatform.isMacOSX() && thisPlatform.isJava170OrNewer()) {
							Component component = dropTarget2.getComponent();
							if (component != null) {
								component.addMouseListener(mouseListener);
							}
						}
					}
				} catch (TooManyListenersException ex) {
					// Wraps the checked exception from addDropTargetListener as an internal error.
					throw new MInternalError(ex);
				}
			}
		}
	}

	private void initComponent() {
		setOpaque(false);
		setBorder(null);
		// Starts disabled; drops are driven by the transfer handler, not by the enabled state.
		setEnabled(false);
		setFocusable(false);
		setFocusCycleRoot(false);
		setRequestFocusEnabled(false);
		setFocusTraversalPolicyProvider(false);
		setVerifyInputWhenFocusTarget(false);
	}

	private boolean isPaintNeeded() {
		// For example, an empty borderless panel at runtime paints nothing, so whatever lies
		// behind it stays visible.
		return Beans.isDesignTime() || getBorder() != null || getComponentCount() > 0;
	}

	public JDropPanel() {
		super();
		initComponent();
	}

	public JDropPanel(LayoutManager layout) {
		super(layout);
		initComponent();
	}

	public JDropPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initComponent();
	}

	public JDropPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initComponent();
	}

	@Override
	public void paint(Graphics g) {
		if (isPaintNeeded()) {
			super.paint(g);
		}
	}

	@Override
	public void paintAll(Graphics g) {
		if (isPaintNeeded()) {
			super.paintAll(g);
		}
	}

	@Override
	public void paintImmediately(int x, int y, int w, int h) {
		if (isPaintNeeded()) {
			super.paintImmediately(x, y, w, h);
		}
	}

	@Override
	public void repaint(long tm, int x, int y, int width, int height) {
		if (isPaintNeeded()) {
			super.repaint(tm, x, y, width, height);
		}
	}

	public Container getContentPanel() {
		return this;
	}

	public void setDropFeedFeedbackComponent(JComponent value) {
		JComponent old = dropFeedFeedbackComponent;
		dropFeedFeedbackComponent = value;
		firePropertyChange("dropFeedFeedbackComponent", old, dropFeedFeedbackComponent);
		if (!Beans.isDesignTime()) {
			// The new component inherits the old one's visibility; with no previous component it
			// starts hidden.
			boolean feedbackVisible = (old != null) ? old.isVisible() : false;
			if (dropFeedFeedbackComponent != null) {
				dropFeedFeedbackComponent.setVisible(feedbackVisible);
			}
		}
	}

	public JComponent getDropFeedFeedbackComponent() {
		return dropFeedFeedbackComponent;
	}

	public void setTransferHandlerPlaceHolder(JTransferHandlerPlaceHolder value) {
		JTransferHandlerPlaceHolder old = this.transferHandlerPlaceHolder;
		this.transferHandlerPlaceHolder = value;
		// The listener moves from the old placeholder to the new one, and updateTransferHandler in
		// between already reads the new value.
		if (old != null) {
			old.removePropertyChangeListener(transferHandlerPlaceHolderListener);
		}
		updateTransferHandler();
		if (value != null) {
			// Only changes to the placeholder's "transferHandler" property trigger a reinstall.
			value.addPropertyChangeListener("transferHandler", transferHandlerPlaceHolderListener);
		}
		firePropertyChange("transferHandlerPlaceHolder", old, value);
	}

	public JTransferHandlerPlaceHolder getTransferHandlerPlaceHolder() {
		return transferHandlerPlaceHolder;
	}

	/**
	 * Returns true only on Mac OS X with Java 7 or newer, and only when the current event is an
	 * InvocationEvent, a MouseEvent or absent. In those cases it scans the current stack for a
	 * class name containing "CDragSourceContextPeer" or a method name containing
	 * "getDropTargetEventTarget".
	 */
	private static boolean isInDnDEventOnMacOSXAndJava170() {
		MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		if (thisPlatform.isMacOSX() && thisPlatform.isJava170OrNewer()) {
			boolean isMatchingEvent = false;
			Toolkit toolKit = Toolkit.getDefaultToolkit();
			if ((toolKit != null) && (toolKit.getSystemEventQueue() != null)) {
				AWTEvent awtEvent = EventQueue.getCurrentEvent();
				if (awtEvent != null) {
					if (awtEvent instanceof InvocationEvent) {
						isMatchingEvent = true;
					} else if (awtEvent instanceof MouseEvent) {
						isMatchingEvent = true;
					}
				} else {
					// no current event is treated as a possible drag-and-drop event as well
					isMatchingEvent = true;
				}
			}

			if (isMatchingEvent) {
				// look for the native drag-and-drop code on the call stack
				for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
					if (stackTraceElement != null) {
						String className = stackTraceElement.getClassName();
						if (className.contains("CDragSourceContextPeer")) {
							return true;
						} else {
							String methodName = stackTraceElement.getMethodName();
							if (methodName.contains("getDropTargetEventTarget")) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns true when the current InvocationEvent's private "runnable" field holds an object
	 * whose class name contains "GestureHandler". Any reflection failure, including a null
	 * runnable, returns false.
	 */
	private static boolean isInGestureEventOnMacOSX() {
		MPlatform thisPlatform = MThisPlatform.getThisPlatform();
		if ((!thisPlatform.isApplet()) && thisPlatform.isMacOSX106OrNewer() && thisPlatform.isJava160_22OrNewer()) {
			Toolkit toolKit = Toolkit.getDefaultToolkit();
			if ((toolKit != null) && (toolKit.getSystemEventQueue() != null)) {
				AWTEvent awtEvent = EventQueue.getCurrentEvent();
				if (awtEvent instanceof InvocationEvent) {
					// If the event is associated with the gestureHandler, then the "inside" should return false
					InvocationEvent invocationEvent = (InvocationEvent) awtEvent;
					Class<?> clsType = invocationEvent.getClass();
					try {
						Field field = clsType.getDeclaredField("runnable");
						field.setAccessible(true);
						Object runnableObj = field.get(invocationEvent);
						if (runnableObj.getClass().getName().contains("GestureHandler")) {
							return true;
						}
					} catch (SecurityException ex) {
						return false;
					} catch (NoSuchFieldException ex) {
						return false;
					} catch (IllegalArgumentException ex) {
						return false;
					} catch (IllegalAccessException ex) {
						return false;
					} catch (RuntimeException ex) {
						return false;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean inside(int x, int y) {
		if (Beans.isDesignTime()) {
			return super.inside(x, y);
		} else {
			if (isInGestureEventOnMacOSX()) {
				return false;
			} else {
				if (isInDnDEventOnMacOSXAndJava170()) {
					return super.inside(x, y);
				} else {
					MPlatform thisPlatform = MThisPlatform.getThisPlatform();
					if (thisPlatform.isMacOSX() && thisPlatform.isJava170OrNewer()) {
						// on Mac OS X with Java 7 the panel is only hit during drag-and-drop
						return false;
					} else {
						return super.inside(x, y);
					}
				}
			}
		}
	}

}
