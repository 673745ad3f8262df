/*
 * Applet that traces each lifecycle call and hosts the modal dialog control panel. Each of init,
 * start, stop and destroy prints the current call stack to standard error, plus a blank line on
 * standard output, showing which thread and caller invoked it. start builds the panel once, on the
 * event dispatch thread.
 */
package com.zalralix.testapplet;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestAppletForModalDialog extends JApplet {
	private static final long serialVersionUID = 1L;

	private volatile boolean componentsInited = false;
	private TestAppletForModalDialogControlPanel testAppletForModalDialogControlPanel;

	private void initComponents() {
		try {
			// Use the system look and feel
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (UnsupportedLookAndFeelException e) {
		}

		testAppletForModalDialogControlPanel = new TestAppletForModalDialogControlPanel();
		getContentPane().setBackground(Color.white);
		getContentPane().add(testAppletForModalDialogControlPanel);
	}

	@Override
	public void init() {
		// The new Exception is never thrown; it only captures the call stack at this point for
		// printing.
		new Exception().printStackTrace();
		System.out.println();
		System.out.flush();
		super.init();
	}

	@Override
	public void start() {
		new Exception().printStackTrace();
		System.out.println();
		System.out.flush();
		super.start();
		// The flag is set right after queuing, so a later start does not queue a second panel.
		if (!componentsInited) {
			if (SwingUtilities.isEventDispatchThread()) {
				initComponents();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						initComponents();
					}
				});
			}
			componentsInited = true;
		}
	}

	private void stopOnEDT() {
		new Exception().printStackTrace();
		System.out.println();
		System.out.flush();
	}

	@Override
	public void stop() {
		if (SwingUtilities.isEventDispatchThread()) {
			stopOnEDT();
		} else {
			try {
				// invokeAndWait blocks until stopOnEDT has run, so its trace prints before the one
				// below from the calling thread; an interrupt or failure is only printed.
				SwingUtilities.invokeAndWait(new Runnable() {

					@Override
					public void run() {
						stopOnEDT();
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		new Exception().printStackTrace();
		System.out.println();
		System.out.flush();
		super.stop();

	}

	@Override
	public void destroy() {
		new Exception().printStackTrace();
		System.out.println();
		System.out.flush();
		super.destroy();
	}
}
