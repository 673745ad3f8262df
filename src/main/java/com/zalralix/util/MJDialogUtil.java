package com.zalralix.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.annotation.Nonnull;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Creates the non-null references dialogs are opened on, and shows and closes modal dialogs so
 * that a dialog closed by anything but its own closing calls is reported as forcibly closed.
 */
public class MJDialogUtil {

	/** Root pane client property: TRUE once the dialog is being closed on purpose. */
	private static final String CLOSING_PROPERTY = "MJDialogUtil.closing";

	/**
	 * Adapter for MJDoToRoot: every root kind does nothing and returns null, unless overridden.
	 */
	public static abstract class MJDoToRootAdapter<R> implements MINonNullComponentReference.MJDoToRoot<R> {
		@Override
		public R doToApplet(@Nonnull final MINonNullAppletReference applet) {
			return null;
		}

		@Override
		public R doToWindow(@Nonnull final MINonNullWindowReference window) {
			return null;
		}

		@Override
		public R doToFrame(@Nonnull final MINonNullFrameReference frame) {
			return null;
		}

		@Override
		public R doToDialog(@Nonnull final MINonNullDialogReference dialog) {
			return null;
		}

		@Override
		public R doToEverythingElse(final Component component, @Nonnull final MINonNullFrameReference frame) {
			return null;
		}
	}

	/**
	 * Creates its component on the first call of get and returns the same one afterwards.
	 */
	public static abstract class MJLazyComponentCreator<T> {
		private T component = null;

		/** Creates the component; called once. */
		protected abstract T create();

		public T get() {
			if (component == null) {
				component = create();
			}
			return component;
		}
	}

	private static class MJComponentReference<T extends Component> implements MINonNullComponentReference<T> {
		protected final T component;

		MJComponentReference(@Nonnull final T component) {
			if (component == null) {
				throw new NullPointerException("component is == null");
			}
			this.component = component;
		}

		@Override
		public T get() {
			return component;
		}

		@Override
		public <R> R doToRoot(@Nonnull final MJDoToRoot<R> doToRoot) {
			final Applet applet = getApplet();
			if (applet != null) {
				return doToRoot.doToApplet(createAppletReference(applet));
			}
			final Window window = component instanceof Window ? (Window)component : SwingUtilities.getWindowAncestor(component);
			if (window instanceof Frame) {
				return doToRoot.doToFrame(createFrameReference((Frame)window));
			}
			if (window instanceof Dialog) {
				return doToRoot.doToDialog(createDialogReference((Dialog)window));
			}
			if (window != null) {
				return doToRoot.doToWindow(new MJWindowReference(window));
			}
			return doToRoot.doToEverythingElse(component, getGlobalRootFrame());
		}

		@Override
		public Applet getApplet() {
			return component instanceof Applet ? (Applet)component : (Applet)SwingUtilities.getAncestorOfClass(Applet.class, component);
		}

		@Override
		public JRootPane getRootPane() {
			return component instanceof RootPaneContainer ? ((RootPaneContainer)component).getRootPane() : SwingUtilities.getRootPane(component);
		}

		@Override
		public String toString() {
			return getClass().getSimpleName() + "[" + component.getName() + "]";
		}
	}

	private static class MJFrameReference extends MJComponentReference<Frame> implements MINonNullFrameReference {
		MJFrameReference(@Nonnull final Frame frame) {
			super(frame);
		}
	}

	private static class MJDialogReference extends MJComponentReference<Dialog> implements MINonNullDialogReference {
		MJDialogReference(@Nonnull final Dialog dialog) {
			super(dialog);
		}
	}

	private static class MJWindowReference extends MJComponentReference<Window> implements MINonNullWindowReference {
		MJWindowReference(@Nonnull final Window window) {
			super(window);
		}

		@Override
		public MINonNullFrameReference getRootFrame() {
			Window owner = component.getOwner();
			while (owner != null && !(owner instanceof Frame)) {
				owner = owner.getOwner();
			}
			return owner != null ? createFrameReference((Frame)owner) : getGlobalRootFrame();
		}
	}

	private static class MJAppletReference extends MJComponentReference<Applet> implements MINonNullAppletReference {
		MJAppletReference(@Nonnull final Applet applet) {
			super(applet);
		}

		@Override
		public MINonNullFrameReference getRootFrame() {
			final Frame frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, component);
			return frame != null ? createFrameReference(frame) : getGlobalRootFrame();
		}
	}

	/**
	 * Returns a reference to component; a frame, dialog, other window or applet gets the
	 * reference of its kind.
	 */
	@SuppressWarnings("unchecked")
	@Nonnull
	public static <T extends Component> MINonNullComponentReference<T> createComponentReference(@Nonnull final T component) {
		if (component instanceof Frame) {
			return (MINonNullComponentReference<T>)createFrameReference((Frame)component);
		}
		if (component instanceof Dialog) {
			return (MINonNullComponentReference<T>)createDialogReference((Dialog)component);
		}
		if (component instanceof Window) {
			return (MINonNullComponentReference<T>)new MJWindowReference((Window)component);
		}
		if (component instanceof Applet) {
			return (MINonNullComponentReference<T>)createAppletReference((Applet)component);
		}
		return new MJComponentReference<T>(component);
	}

	/** Like createComponentReference, but returns null for a null component. */
	public static <T extends Component> MINonNullComponentReference<T> createComponentReferenceIf(final T component) {
		return component != null ? createComponentReference(component) : null;
	}

	@Nonnull
	public static MINonNullFrameReference createFrameReference(@Nonnull final Frame frame) {
		return new MJFrameReference(frame);
	}

	@Nonnull
	public static MINonNullDialogReference createDialogReference(@Nonnull final Dialog dialog) {
		return new MJDialogReference(dialog);
	}

	@Nonnull
	public static MINonNullAppletReference createAppletReference(@Nonnull final Applet applet) {
		return new MJAppletReference(applet);
	}

	/** The shared hidden frame that owns dialogs without another owner. */
	@Nonnull
	private static MINonNullFrameReference getGlobalRootFrame() {
		return createFrameReference(JOptionPane.getRootFrame());
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForAlerts() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForCaughtExceptions() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForUncaughtExceptions() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForDebugDialog() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForExitApplication() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForOrganizeMyReportsDialog() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForPreferenceDialog() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForProgressBars() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootFrameForTest() {
		return getGlobalRootFrame();
	}

	@Nonnull
	public static MINonNullFrameReference getGlobalRootWindowForWaitForDialog() {
		return getGlobalRootFrame();
	}

	/** Marks dialog as closed on purpose: its setVisibleShowing returns normally. */
	static void markClosing(final JDialog dialog) {
		dialog.getRootPane().putClientProperty(CLOSING_PROPERTY, Boolean.TRUE);
	}

	/**
	 * Shows dialog; for a modal dialog this returns once it is closed. Closing it through
	 * setVisibleClosing, disposeClosing, its option pane's value or its close box is a normal
	 * close; any other way of hiding it (its owner disposed, for one) throws MJDialogForciblyClosed.
	 */
	public static void setVisibleShowing(@Nonnull final JDialog dialog) throws MJDialog.MJDialogForciblyClosed {
		dialog.getRootPane().putClientProperty(CLOSING_PROPERTY, Boolean.FALSE);
		final WindowAdapter closeBoxListener = new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				if (dialog.getDefaultCloseOperation() != WindowConstants.DO_NOTHING_ON_CLOSE) {
					markClosing(dialog);
				}
			}
		};
		dialog.addWindowListener(closeBoxListener);
		try {
			dialog.setVisible(true);
		} finally {
			dialog.removeWindowListener(closeBoxListener);
		}
		if (!dialog.isVisible() && !Boolean.TRUE.equals(dialog.getRootPane().getClientProperty(CLOSING_PROPERTY))) {
			throw new MJDialog.MJDialogForciblyClosed();
		}
	}

	/** Hides dialog as a normal close. */
	public static void setVisibleClosing(@Nonnull final JDialog dialog) {
		markClosing(dialog);
		dialog.setVisible(false);
	}

	/** Disposes dialog as a normal close. */
	public static void disposeClosing(@Nonnull final JDialog dialog) {
		markClosing(dialog);
		dialog.dispose();
	}
}
