/*
 * Registers a Java Web Start single-instance listener that, when another launch from the same
 * codebase is attempted, posts a task to the AWT event queue to pull the running application to
 * the front. makeApplicationSingleInstance does the lookup and registration on the event dispatch
 * thread, then stores the toolkit and the system event queue under a shared mutex that the
 * listener reads. A shutdown hook removes the listener at JVM exit. Subclasses can override
 * createSingleInstanceListener to supply a different listener, or return null to skip
 * registration.
 */
package com.zalralix.widgets.webstart.implementations;

import com.zalralix.util.MGuiUtilsPlatform;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.widgets.webstart.MWebstartUtils;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;

import javax.jnlp.ServiceManager;
import javax.jnlp.SingleInstanceListener;
import javax.jnlp.SingleInstanceService;
import javax.jnlp.UnavailableServiceException;
import javax.swing.SwingUtilities;

public abstract class MAbstractWebstartUtils implements MWebstartUtils {

	/**
	 * Set by the first call; the assert against a second call is checked only when assertions are
	 * enabled.
	 */
	private boolean makeApplicationSingleInstanceCalled = false;

	/**
	 * Guards the toolkit and queue pair, which is written on the event dispatch thread and read on
	 * whatever thread delivers newActivation.
	 */
	private Object systemEventQueueAndToolkitMutex = new Object();
	private EventQueue systemEventQueue = null;
	private Toolkit systemToolkit = null;

	protected SingleInstanceListener createSingleInstanceListener() {
		return new SingleInstanceListener() {

			@Override
			public void newActivation(final String[] arg0) {
				synchronized (MAbstractWebstartUtils.this.systemEventQueueAndToolkitMutex) {
					// Activations are ignored if they arrive before both fields are stored, or
					// after setup ended early without storing them.
					if (MAbstractWebstartUtils.this.systemEventQueue == null || MAbstractWebstartUtils.this.systemToolkit == null) {
						return;
					}
					// The work is wrapped in an InvocationEvent and posted to the system queue, so
					// pullApplicationToFront runs on the event dispatch thread rather than on the
					// caller's thread; a null gui-utils result makes the task do nothing.
					final Runnable runnable = new Runnable() {

						@Override
						public void run() {
							final MGuiUtilsPlatform guiUtils = MJGuiUtils.getGuiUtils();
							if (guiUtils != null) {
								guiUtils.pullApplicationToFront();
							}
						}
					};
					// Give the job to AWT (creating a proper Toolkit event):
					MAbstractWebstartUtils.this.systemEventQueue
						.postEvent(new InvocationEvent(MAbstractWebstartUtils.this.systemToolkit, runnable));
				}
			}

		};
	}

	@Override
	public void makeApplicationSingleInstance() {
		// double invocation isn't allowed
		assert !this.makeApplicationSingleInstanceCalled : "'makeApplicationSingleInstance' already called";
		this.makeApplicationSingleInstanceCalled = true;

		// Look up the service on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try {
					// Try to get the SingleInstanceService:
					final SingleInstanceService singleInstanceService = (SingleInstanceService) ServiceManager
						.lookup("javax.jnlp.SingleInstanceService");
					// A null service or a null listener ends setup with nothing registered and
					// both fields still null.
					if (singleInstanceService == null) {
						return;
					}

					final SingleInstanceListener singleInstanceListener = MAbstractWebstartUtils.this.createSingleInstanceListener();
					if (singleInstanceListener == null) {
						return;
					}
					// The listener is registered before the fields below are set, so an activation
					// arriving in between is dropped by the null check in newActivation.
					singleInstanceService.addSingleInstanceListener(singleInstanceListener);

					synchronized (MAbstractWebstartUtils.this.systemEventQueueAndToolkitMutex) {
						MAbstractWebstartUtils.this.systemToolkit = Toolkit.getDefaultToolkit();
						assert MAbstractWebstartUtils.this.systemToolkit != null : "Internal inconsistency error: 'systemToolkit' expected to be != null";
						MAbstractWebstartUtils.this.systemEventQueue = MAbstractWebstartUtils.this.systemToolkit.getSystemEventQueue();
						assert MAbstractWebstartUtils.this.systemEventQueue != null : "Internal inconsistency error: 'systemEventQueue' expected to be != null";
					}

					// Install a shutdown hook to cleanup afterwards:
					Runtime.getRuntime().addShutdownHook(new Thread() {
						@Override
						public void run() {
							// Uses the same service and listener instances captured above, so the
							// listener that was registered is the one removed at JVM shutdown.
							singleInstanceService.removeSingleInstanceListener(singleInstanceListener);
						}
					});
				} catch (final UnavailableServiceException e) {
					// The service is NOT available - fail silently:
				}
			}
		});
	}
}
