/*
 * Base applet that either shows a separate-JVM panel or waits for the shared login held by
 * MAppletMain and then hands the ready MJMain to the subclass's initApplet. While login is pending
 * it shows a JWaitingApplet panel and a wait cursor, and the created/removed flags let that panel
 * be built and removed at most once, in either order. init_ installs an MKeyboardFocusManager and
 * keeps re-posting a runnable on the event thread until the applet is shown and MAppletMain
 * supplies a main. Destroy resets the focus manager, registers the dialog as closed and sets the
 * destroyed flag that stops every self-re-posting runnable.
 */
package com.zalralix.client.portal;

import com.zalralix.api.MDialogAPIEnvironment;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.env.macini.MZalralixIni;
import com.zalralix.api.report.MReportWebService;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJApplet;
import com.zalralix.client.MJLoginHandler;
import com.zalralix.client.MJMain;
import com.zalralix.client.card.MKeyboardFocusManager;
import com.zalralix.client.internalerror.MJInternalErrorAskUser;
import com.zalralix.client.internalerror.MJInternalErrorReport;
import com.zalralix.client.portal.lifecycle.MJLifeCycleLogging;
import com.zalralix.client.portal.lifecycle.MJLifeCycleUncaughtException;
import com.zalralix.client.portal.separateJVMApplet.JSeparateJVMApplet;
import com.zalralix.client.portal.waitingApplet.JWaitingApplet;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MJComponentUtil;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.applet.lifecycle.MLifeCycleLogging;
import com.zalralix.util.applet.lifecycle.MLifeCycleUncaughtException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

public abstract class BasicApplet extends MJApplet {

	// parameters
	@SuppressWarnings("unused")
	private MPlatform thisPlatform;
	/**
	 * Set in init_ only when the matching applet parameter is exactly "true"; any other value or a
	 * missing parameter gives false.
	 */
	private boolean isNavigationDisabled;
	private boolean isToolBarDisabled;

	// main
	private MJLoginHandler loginHandler;
	/**
	 * Taken from MAppletMain on the event thread in init_, so it stays null until the session's
	 * main exists; cleared on destroy when a login applet was created.
	 */
	private MJMain main;

	/**
	 * Hook returning the uncaught-exception handler bound to this applet; subclasses can override
	 * it.
	 */
	protected MLifeCycleUncaughtException createLifeCycleUncaughtException() {
		return new MJLifeCycleUncaughtException(this);
	}

	protected MLifeCycleLogging createLifeCycleLogging() {
		return new MJLifeCycleLogging();
	}

	@Override
	protected void startImplementation() {
		super.startImplementation();
		// With no login applet, or in a separate JVM, no session is awaited and the separate-JVM
		// panel is shown instead of opening the dialog.
		if (MDialogAPIEnvironment.getSeparateJVM() || !LoginApplet.isLoginAppletCreated()) {
			createNoLoginAppletGUI();
		} else {
			try {
				if (MAppletMain.isLoggedIn()) {
					try {
						init_();
					} catch (InterruptedException e) {
						// do nothing
					}
				} else {
					// Not logged in yet: show the waiting panel and block this thread until login,
					// then remove the panel before init_ runs; an interrupt while waiting still
					// removes the panel and falls through to the interrupted-login hook.
					createWaitingAppletGUIOnEDT();
					try {
						MAppletMain.waitForLogin();
						removeWaitingAppletGUIOnEDT();
						init_();
					} catch (InterruptedException e) {
						removeWaitingAppletGUIOnEDT();
						createLoginInterruptedGUIOnEDT();
					}
				}
			} catch (Throwable e) {
				// Any failure from this branch, including from init_, is reported through the
				// client's uncaught-exception handler against this applet.
				MClientGlobals.uncaughtException((MINonNullComponentReference) MJDialogUtil.createAppletReference(this), e, true);
			}
		}
	}

	/**
	 * Set once destroy finishes, even on exception through the finally block; the re-posted
	 * runnables in init_ and the waiting GUI check it to stop rescheduling themselves.
	 */
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	@Override
	protected void destroyImplementation() {
		try {
			// If the platform workaround already ran or no login applet exists, only the parent
			// destroy runs; otherwise the focus manager installed by init_ is reset to the default
			// on the event thread first.
			if (isDestroyWorkaroundCalled() || !LoginApplet.isLoginAppletCreated()) {
				super.destroyImplementation();
			} else {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							KeyboardFocusManager.setCurrentKeyboardFocusManager(null);
						}
					});
				} catch (InterruptedException | InvocationTargetException e) {
					// do nothing
				}

				// Dropping pending repaints of the root pane keeps them from being painted while
				// the applet is torn down.
				RepaintManager.currentManager(this).markCompletelyClean(getRootPane());

				// destroy as parent
				super.destroyImplementation();

				try {
					MAppletMain appletMain = MAppletMain.getAppletMain();
					// The close is registered only while a session exists that has not logged out.
					if (appletMain != null && !appletMain.hasCalledLogout()) {
						appletMain.registerCloseDialog(getAppletName(), this);
					}

					// applet members...
					loginHandler = null;
					main = null;
				} catch (NotLoggedInException e) {
					// ignore - we have been logged out
				} catch (MExternalError e) {
					// ignore
				}
			}
		} finally {
			destroyed.compareAndSet(false, true);
		}
	}

	/**
	 * Installs the focus manager, reads the two feature parameters and waits for login, then posts
	 * a runnable that repeats itself until the applet is displayable, visible and active and the
	 * main exists; only then does it remove the waiting panel and call initApplet.
	 */
	private void init_() throws InterruptedException {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					KeyboardFocusManager.setCurrentKeyboardFocusManager(new MKeyboardFocusManager());
				}
			});
		} catch (InterruptedException | InvocationTargetException e) {
			// do nothing
		}

		isNavigationDisabled = StringUtils.equals("true", getParameter("NavigationDisabled"));
		isToolBarDisabled = StringUtils.equals("true", getParameter("ToolbarDisabled"));
		MAppletMain.waitForLogin();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (BasicApplet.this.isDisplayable() && BasicApplet.this.isVisible() && BasicApplet.this.isActive()) {
					// Holding the MAppletMain class lock serializes the session lookup and dialog
					// opening against any other code locking that class.
					synchronized (MAppletMain.class) {
						try {
							MAppletMain appletMain = MAppletMain.getAppletMain();
							if (appletMain == null) {
								// A null session after login means it ended in the meantime; the
								// exception becomes a centered message below.
								throw new NotLoggedInException("The session has timed out. You must log on again");
							}
							main = appletMain.getMain();
							if (main != null) {
								removeWaitingAppletGUINow();
								appletMain.stopPreloadClasses();
								MAppletMain.setZalralixLookAndFeelInApplet(BasicApplet.this, null);

								// Passed to initApplet so the subclass chooses when the dialog is
								// registered as open; registration failures become a message
								// instead of propagating.
								final Runnable registerDialog = new Runnable() {
									@Override
									public void run() {
										try {
											appletMain.registerOpenDialog(getAppletName(), BasicApplet.this);
										} catch (NotLoggedInException e2) {
											e2.printStackTrace();
											showMessage(e2.getMessage());
										} catch (MExternalError e2) {
											e2.printStackTrace();
											showMessage(e2.getMessage());
										}
									}
								};

								initApplet(registerDialog);
							} else {
								// not ready yet, retry later
								if (!BasicApplet.this.destroyed.get() && !Thread.currentThread().isInterrupted()) {
									// Main not created yet: re-post this same runnable so the
									// check repeats later, stopping once destroyed or the event
									// thread is interrupted.
									SwingUtilities.invokeLater(this);
								}
							}
						} catch (NotLoggedInException e1) {
							e1.printStackTrace();
							showMessage(e1.getMessage());
						} catch (MExternalError e1) {
							e1.printStackTrace();
							showMessage(e1.getMessage());
						}
					}
				} else {
					if (!BasicApplet.this.destroyed.get() && !Thread.currentThread().isInterrupted()) {
						SwingUtilities.invokeLater(this);
					}
				}
			}
		});
	}

	protected abstract void initApplet(Runnable runnable) throws NotLoggedInException, MExternalError;

	protected abstract String getAppletName();

	/**
	 * Sets a BorderLayout on the content pane and adds the text centered without removing existing
	 * children; posted with invokeLater so callers on any thread can use it.
	 */
	public void showMessage(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Container contentPane = getContentPane();
				contentPane.setLayout(new BorderLayout());
				contentPane.add(new JLabel(message, SwingConstants.CENTER), BorderLayout.CENTER);
			}
		});
	}

	public MReportWebService getReportWebService() {
		MAppletMain appletMain = MAppletMain.getAppletMain();

		// Returns null when no session exists instead of failing.
		return appletMain != null ? appletMain.getReportWebService() : null;
	}

	public MJMain getMain() {
		return main;
	}

	// WaitingApplet

	private boolean waitingAppletGUICreated = false;
	/**
	 * Both flags are read and written on the event thread; once removed is set the waiting panel
	 * is never built, so a login that finishes before the applet is shown skips the panel
	 * entirely.
	 */
	private boolean waitingAppletGUIRemoved = false;
	private JComponent waitingAppletGUI = null;
	private LayoutManager waitingAppletGUILayoutManager = null;
	/**
	 * Content pane layout saved before the waiting panel replaces it and restored on removal.
	 */
	private LayoutManager originalLayoutManager = null;

	private void createWaitingAppletGUIOnEDT() {
		// The wait cursor appears at once, before the queued panel is built.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		MJEventUtil.invokeLastWhenIdle(new Runnable() {
			@Override
			public void run() {
				if (!waitingAppletGUICreated && !waitingAppletGUIRemoved) {
					if (BasicApplet.this.isDisplayable() && BasicApplet.this.isVisible()
							&& BasicApplet.this.isActive()) {
						MClientGlobals.setZalralixLookAndFeelInAppletOrApplication(BasicApplet.this);
						Container contentPane = BasicApplet.this.getContentPane();
						originalLayoutManager = contentPane.getLayout();
						waitingAppletGUI = new JWaitingApplet();
						waitingAppletGUILayoutManager = new BorderLayout();
						contentPane.setLayout(waitingAppletGUILayoutManager);
						contentPane.add(waitingAppletGUI, BorderLayout.CENTER);
						MJComponentUtil.revalidateTree(BasicApplet.this);
						// paint explicitly
						MJGuiUtils.validateAndPaintAllComponents(BasicApplet.this, true);
						waitingAppletGUICreated = true;
					} else {
						// Re-queued until the applet is shown, the GUI has been marked removed or
						// the applet is destroyed.
						if (!BasicApplet.this.destroyed.get()) {
							MJEventUtil.invokeLastWhenIdle(this);
						}
					}
				}
			}
		});
	}

	/**
	 * Variant for callers already on the event thread, used by init_'s runnable; it marks the
	 * panel removed even if it was never created so a still-queued creation does nothing.
	 */
	private void removeWaitingAppletGUINow() {
		if (waitingAppletGUICreated && !waitingAppletGUIRemoved) {
			Container contentPane = getContentPane();
			contentPane.remove(waitingAppletGUI);
			contentPane.setLayout(originalLayoutManager);
		}
		waitingAppletGUIRemoved = true;
	}

	private void removeWaitingAppletGUIOnEDT() {
		MJEventUtil.invokeLastWhenIdle(new Runnable() {
			@Override
			public void run() {
				// If created and not already removed then remove it now
				if (waitingAppletGUICreated && !waitingAppletGUIRemoved) {
					Container contentPane = getContentPane();
					contentPane.remove(waitingAppletGUI);
					contentPane.setLayout(originalLayoutManager);
				}
				waitingAppletGUIRemoved = true;
			}
		});

		// The default cursor returns immediately, while removal of the panel itself is still
		// queued.
		setCursor(Cursor.getDefaultCursor());
	}

	private void createLoginInterruptedGUIOnEDT() {
	}

	// NoLoginApplet gui
	private void createNoLoginAppletGUI() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setLayout(new BorderLayout());
				add(new JSeparateJVMApplet(), BorderLayout.CENTER);
				MJComponentUtil.revalidateTree(BasicApplet.this);
				// paint explicitly
				MJGuiUtils.validateAndPaintAllComponents(BasicApplet.this, true);
			}
		});

		// After queuing the panel, connects to the server only to read the ini settings; when
		// separate-JVM debug logging is on and the user agrees, the debug log is uploaded as an
		// internal error report, and server errors are ignored so the panel still shows.
		try {
			MDialogAPIEnvironment environment = new MDialogAPIEnvironment(this);
			MGlobalDataModel.MBeforeLoginInfo info = MGlobalDataModel.connectToServer(environment);
			MZalralixIni zalralixIni = info.getZalralixIni();
			if (zalralixIni.isDebugLog_SeparateJVMLoggingEnabled() && MJInternalErrorAskUser
					.askUserBeforeSendingInternalErrorReport(MJDialogUtil.createAppletReference(this),
							(MINonNullComponentReference) MJDialogUtil.createAppletReference(this), zalralixIni, info)) {
				new MJInternalErrorReport("An error occurred during initialization of a Java applet", environment)
				.writeSeparateJVMDebugLogToWebServer();
			}
		} catch (MExternalError e) {
			// ignore
		}
	}

	@Override
	protected void stopImplementation() {
		super.stopImplementation();

		MPlatform mPlatform = MThisPlatform.getThisPlatform();
		if (mPlatform.isApplet()) {
			// On this platform combination the destroy workaround runs on stop, after which
			// destroyImplementation sees isDestroyWorkaroundCalled and only runs the parent
			// destroy.
			if (mPlatform.isSafari() && mPlatform.isMacOSX106OrNewer() && !mPlatform.isJava160_20OrNewer()) {
				// platform-specific destroy workaround
				callDestroyWorkAround();
			}
		}
	}

}
