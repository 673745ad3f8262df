/*
 * Under a Java Web Start whose version string starts with javaws-1.4.2, pushes a custom event
 * queue that catches desktop-integration and create-shortcut dialogs, hides them, answers them
 * with their first option and disposes them before they are shown. A daemon thread waits 200
 * seconds and then pops the queue, unless the queue has already been popped because one dialog of
 * each kind was handled. The shutdown flag stops later calls from popping again. Under any other
 * version the constructor only marks the thread as daemon and does nothing else.
 */
package com.zalralix.widgets.webstart;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class WorkAround4845341 extends Thread {

	/**
	 * 4 * 1000 * 50 = 200 000 milliseconds, the time run sleeps before it pops the queue.
	 */
	private static final long timeToLive = (long) (4 * 1000 * 50); // 200 seconds

	private boolean shutdown = false;
	/**
	 * Set only when the version check passes, and set before the push is attempted; shutdown does
	 * nothing while it is null.
	 */
	private DesktopIntegrationKiller dik = null;

	public WorkAround4845341() {
		// Daemon, so the waiting timer never keeps the JVM alive after the application's other
		// threads have ended.
		this.setDaemon(true);
		if (System.getProperty("javawebstart.version", "").startsWith("javaws-1.4.2")) {
			try {
				final EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
				this.dik = new DesktopIntegrationKiller();
				// push routes every later AWT event through dispatchEvent below until pop restores
				// the previous queue.
				eventQueue.push(this.dik);
			} catch (final Exception e) {
				// do nothing...
			}
			// Started even if the push threw; the timer then still calls shutdown, and the
			// overridden pop swallows the resulting empty-stack error.
			this.start();
		}
	}

	@Override
	public void run() {
		// wait
		try {
			// An interrupt ends the wait early and goes straight on to shutdown.
			this.sleep(timeToLive);
		} catch (final InterruptedException e) {
			// do nothing
		}
		this.shutdown();
	}

	public void shutdown() {
		// Reached from this timer thread after its wait and from the event dispatch thread once
		// both kinds of dialog are handled.
		if (!this.shutdown && this.dik != null) {
			this.shutdown = true;
			this.dik.pop();
		}
	}

	class DesktopIntegrationKiller extends EventQueue {
		private boolean desktopIntegrationKilled = false;
		private boolean createShortCutKilled = false;

		@Override
		protected void dispatchEvent(final AWTEvent newEvent) {
			// Windows already handled are skipped, so later events from them, such as those that
			// dispose produces, go to normal dispatch instead of being processed again. Only
			// WindowEvents are examined; all other events pass straight through.
			if (!this.killedWindows.contains(newEvent.getSource()) && newEvent instanceof WindowEvent) {
				final WindowEvent windowEvent = (WindowEvent) newEvent;
				final String accessibleName = windowEvent.getWindow().getAccessibleContext().getAccessibleName();
				// A window without an accessible name cannot be matched, and the title helpers
				// below need a non-null name.
				if (accessibleName != null) {
					final boolean titleEndsWithIntegration = accessibleName.endsWith("Integration");
					final boolean isCreateShortCutWindow = WorkAround4845341.isApplicationAlreadyInstalledWindow(windowEvent.getWindow());
					// The dialog is hidden first so it never appears, then recorded, answered and
					// disposed; the return swallows the event so it never reaches normal dispatch.
					if (titleEndsWithIntegration || isCreateShortCutWindow) {
						windowEvent.getWindow().setVisible(false);
						this.killedWindows.add(windowEvent.getWindow());
						this.setDesktopIntegrationOptionYes(windowEvent);
						windowEvent.getWindow().dispose();
						this.desktopIntegrationKilled |= titleEndsWithIntegration;
						this.createShortCutKilled |= isCreateShortCutWindow;
						// The queue is popped only after one of each kind has been seen. For
						// example, a shortcut dialog alone sets only createShortCutKilled, and the
						// queue then stays until the timer fires.
						if (this.desktopIntegrationKilled && this.createShortCutKilled) {
							WorkAround4845341.this.shutdown();
						}
						return;
					}
				}
			}
			super.dispatchEvent(newEvent);
		}

		@Override
		public void pop() {
			// EventQueue.pop throws EmptyStackException when this queue has no previous queue, as
			// when the push in the constructor failed; that case is ignored.
			try {
				super.pop();
			} catch (final EmptyStackException e) {
				// do nothing
			}
		}

		/**
		 * Only a JDialog whose first content-pane component is a JOptionPane is answered. With
		 * explicit options the first option is chosen; otherwise the value is 0, which JOptionPane
		 * uses for YES_OPTION and OK_OPTION.
		 */
		private void setDesktopIntegrationOptionYes(final WindowEvent windowEvent) {
			final Object source = windowEvent.getSource();
			if (source instanceof JDialog) {
				final JDialog jdialog = (JDialog) source;
				final Component component = jdialog.getContentPane().getComponent(0);
				if (component instanceof JOptionPane) {
					final JOptionPane jOptionPane = (JOptionPane) component;
					final Object[] o = jOptionPane.getOptions();
					if (o != null) {
						jOptionPane.setValue(o[0]);
					} else {
						jOptionPane.setValue(new Integer(0));
					}
				}
			}
		}

		public DesktopIntegrationKiller() {
			// do nothing
		}

		private final Set<Window> killedWindows = new HashSet<Window>();
	}

	private static boolean isWindowTitled(final String title, final Window window) {
		final String accessibleName = window.getAccessibleContext().getAccessibleName();
		// Matches when the name starts or ends with the title; the name must not be null.
		return accessibleName.startsWith(title) || accessibleName.endsWith(title);
	}

	private static boolean isWindowTitled(final String[] titles, final Window window) {
		for (int i = 0; i < titles.length; i++) {
			if (isWindowTitled(titles[i], window)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Titles of the create-shortcut dialog in several languages; a dialog in another language is
	 * matched only if its title is added here.
	 */
	private final static String[] applicationAlreadyInstalledTitles = new String[]{"Create Shortcut...",
			"Verknüpfung erstellen...", "Crear acceso directo...", "Création de raccourci...", "Crea collegamento...", "シ" +
					"ョートカットの作成...", "바로 가기 작성...", "Skapa genväg...", "创建快捷方式...", "建立捷徑..."};

	private static boolean isApplicationAlreadyInstalledWindow(final Window window) {
		return isWindowTitled(applicationAlreadyInstalledTitles, window);
	}

}
