package com.zalralix.client;

import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.applet.lifecycle.MLifeCycleLogging;
import com.zalralix.util.applet.lifecycle.MLifeCycleUncaughtException;
import com.zalralix.widgets.MJDialogContainer;
import com.zalralix.widgets.StdEditMenu;

import java.awt.Component;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Base of the client's applets. The life cycle methods log through createLifeCycleLogging and
 * hand what escapes them to createLifeCycleUncaughtException; subclasses do their work in the
 * ...Implementation methods. The applet is the container of the dialog it shows.
 */
public abstract class MJApplet extends JApplet implements MJDialogContainer {

	private MLifeCycleLogging lifeCycleLogging;
	private MLifeCycleUncaughtException lifeCycleUncaughtException;

	/** Set once the destroy workaround has destroyed the applet ahead of the browser. */
	private volatile boolean destroyWorkaroundCalled = false;

	private final List<MJDialogContainer.Listener> listeners = new ArrayList<MJDialogContainer.Listener>();

	protected abstract MLifeCycleUncaughtException createLifeCycleUncaughtException();

	protected abstract MLifeCycleLogging createLifeCycleLogging();

	@Override
	public void init() {
		lifeCycleLogging = createLifeCycleLogging();
		lifeCycleUncaughtException = createLifeCycleUncaughtException();
		lifeCycleLogging.println("init " + getClass().getName());
		try {
			initImplementation();
		} catch (Throwable e) {
			lifeCycleUncaughtException.uncaughtException(e);
		}
	}

	@Override
	public void start() {
		lifeCycleLogging.println("start " + getClass().getName());
		try {
			startImplementation();
		} catch (Throwable e) {
			lifeCycleUncaughtException.uncaughtException(e);
		}
	}

	@Override
	public void stop() {
		lifeCycleLogging.println("stop " + getClass().getName());
		try {
			stopImplementation();
		} catch (Throwable e) {
			lifeCycleUncaughtException.uncaughtException(e);
		}
	}

	/**
	 * Runs destroyImplementation, then destroyOnEDT on the event dispatch thread when
	 * useDestroyOnEDT says so.
	 */
	@Override
	public void destroy() {
		lifeCycleLogging.println("destroy " + getClass().getName());
		try {
			destroyImplementation();
			if (useDestroyOnEDT()) {
				if (SwingUtilities.isEventDispatchThread()) {
					destroyOnEDT();
				} else {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							destroyOnEDT();
						}
					});
				}
			}
		} catch (Throwable e) {
			lifeCycleUncaughtException.uncaughtException(e);
		}
	}

	protected void initImplementation() {
	}

	protected void startImplementation() {
	}

	protected void stopImplementation() {
	}

	protected void destroyImplementation() {
	}

	/**
	 * The part of destroy that must run on the event dispatch thread: the applet lets go of its
	 * menu bar and content.
	 */
	protected void destroyOnEDT() {
		setJMenuBar(null);
		getContentPane().removeAll();
	}

	/**
	 * True when destroy is to run destroyOnEDT; not after the destroy workaround, which has
	 * already run it.
	 */
	protected boolean useDestroyOnEDT() {
		return !isDestroyWorkaroundCalled();
	}

	/**
	 * Destroys the applet now, for browsers that do not call destroy; the later destroy of the
	 * browser then finds isDestroyWorkaroundCalled true.
	 */
	protected void callDestroyWorkAround() {
		if (!destroyWorkaroundCalled) {
			destroy();
			destroyWorkaroundCalled = true;
		}
	}

	protected boolean isDestroyWorkaroundCalled() {
		return destroyWorkaroundCalled;
	}

	/**
	 * Tells the listeners that the applet is destroyed.
	 */
	protected void fireDestroyed() {
		final List<MJDialogContainer.Listener> copy = new ArrayList<MJDialogContainer.Listener>(listeners);
		for (MJDialogContainer.Listener l : copy) {
			l.destroyed();
		}
	}

	@Override
	public void addListener(MJDialogContainer.Listener l) {
		listeners.add(l);
	}

	@Override
	public void removeListener(MJDialogContainer.Listener l) {
		listeners.remove(l);
	}

	@Override
	public boolean isApplet() {
		return true;
	}

	@Override
	public JApplet getApplet() {
		return this;
	}

	@Override
	public boolean isFrame() {
		return false;
	}

	@Override
	public JFrame getFrame() {
		return null;
	}

	@Override
	public boolean isInitialFocusToBeSet() {
		return true;
	}

	@Override
	public void showURL(URL url) {
		getAppletContext().showDocument(url);
	}

	@Override
	public void showURL(URL url, String target) {
		getAppletContext().showDocument(url, target);
	}

	@Override
	public void setWaitCursor() {
		MJComponentUtil.setWaitCursor(this);
	}

	@Override
	public void clearWaitCursor() {
		MJComponentUtil.clearWaitCursor();
	}

	/**
	 * An applet has no window of its own, so the edit menu follows the focus of the applet.
	 */
	@Override
	public void addStdEditMenuListener(StdEditMenu stdEditMenu) {
		if (stdEditMenu == null) {
			throw new IllegalArgumentException("'stdEditMenu' is == null");
		}
		stdEditMenu.listenOnFocus(this);
	}

	@Override
	public Component getComponent() {
		return this;
	}
}
