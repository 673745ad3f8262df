/*
 * Runs an automated UI test that walks the menu tree of the global data model and, for each dialog
 * item that is not a file dialog, opens the dialog in a frame, closes it through the abbot robot,
 * then opens and closes its print dialog if it has one. The walk uses continuations on the event
 * queue rather than a loop. openItemInMenu handles one index and hands control to openWindow,
 * whose window-closed listener later calls openItemInMenu again for the next index, so exactly one
 * window is in flight at a time. Background PressEnterThread instances close a modal dialog that
 * is still active and focused after four seconds. The log buffer, the stop flag set by the SPACE
 * key dispatcher and the two dates are shared by all these callbacks. go starts the run and
 * cleanUp ends it.
 */
package com.zalralix.runtimetest;

import abbot.tester.Robot;

import com.zalralix.api.MBasicDialog;
import com.zalralix.api.MGlobalDataModel;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJBasicDialog;
import com.zalralix.client.MJDBDialog;
import com.zalralix.client.MJMain;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJFrameUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;

import java.awt.AWTException;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintStream;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 *  MCOpenAllWindows is a Zalralix Client test that goes through all menu items under the Menu menu and opens
 *  the window of every dialog menu item, followed by its print dialog. Modal dialogs are closed automatically after 4 sec.
 */

public class MCOpenAllWindows extends WindowAdapter {
	
	// after pressing the space key the stop flag is set and the ongoing processing is stopped
	// exceptions are ignored
	
	private Date startDate;
	/**
	 * startDate is set in go and endDate in cleanUp, and cleanUp subtracts one from the other, so
	 * cleanUp relies on go having run first.
	 */
	private Date endDate;

	/**
	 * main opens the dialogs and robot closes them; globalDataModel supplies the menu tree that is
	 * walked.
	 */
	private final MJMain main;
	private final MGlobalDataModel globalDataModel;
	private final Robot robot;
	
	/**
	 * The whole report builds up in memory and reaches the debug log only when cleanUp prints it,
	 * so a run that never reaches cleanUp writes nothing.
	 */
	private StringBuilder log = new StringBuilder(100000);
	
	/**
	 * Each submenu level adds IndentDelta spaces: an item two submenus deep is logged at indent 4,
	 * and its "Opening:" line at indent 6.
	 */
	private static final int InitialIndent = 0;
	private static final int IndentDelta = 2;


	/**
	 * Appends indent spaces to the log, with no newline.
	 */
	private void logIndent(int indent) {
		for (int i = 0; i < indent; ++i)
			log.append(' ');
	}

	/**
	 * Starts a new log line already indented, so callers append text straight after it.
	 */
	private void logNL(int indent) {
		log.append('\n');
		logIndent(indent);
	}
	
	private void logNL() {
		logNL(InitialIndent);
	}
	
	/**
	 * A newline followed by a row of 50 dashes, used to frame the start and end of a run.
	 */
	private void logSeparator() {
		logNL(InitialIndent);
		for (int i = 0; i < 50; ++i)
			log.append('-');
	}
	
	/**
	 * Writes s on a fresh line with indent spaces before each of its lines; for example "a\nb\n"
	 * at indent 2 appends "\n  a\n  b".
	 */
	private void logIndentNewlines(String s, int indent) {
		logNL();
		boolean logged = true;
		int n = s.length();
		// One trailing newline is dropped so the block does not end with an extra empty line.
		if (n > 0 && s.charAt(n-1) == '\n')
			--n;
		for (int i = 0; i < n; ++i) {
			// logged marks the start of a line, so spaces are added only before the first
			// character of each line of s.
			if (logged)
				logIndent(indent);
			char ch = s.charAt(i);
			if (ch == '\n') {
				logNL();
				logged = true;
			} else {
				log.append(ch);
				logged = false;
			}
		}
	}
	
	// try to get up-to-date graphics on the window
	private static void updateGraphicsState(Window w) {
		// The active or focused window may be null, in which case only the toolkit sync runs.
		if (w != null)
			MJGuiUtils.validateAndPaintAllComponents(w);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Step hook for menu items: the implementation in go advances the bar and then runs
	 * continueHere on a later idle turn.
	 */
	private interface ProgressBar {
		public void updateProgressBar(Runnable continueHere);
	}
	
	/**
	 * Set by the SPACE dispatcher on the event thread and read only in openWindow, so a window
	 * already being processed finishes before the run stops.
	 */
	private boolean stop = false;

	/**
	 * Constructing it throws AWTException where no display is available, and the constructor turns
	 * that into MInternalError.
	 */
	final java.awt.Robot awtRobot;
	private JFrame infoFrame;
	private final KeyEventDispatcher preKeyListener;

	/**
	 * For example, a 400-wide container with right inset 8 and top inset 30 gives (382, 15), a
	 * point inside the top inset band near the right edge.
	 */
	protected Point getCloseLocation(Container component) {
		final Dimension size = component.getSize();
		final Insets insets = component.getInsets();
		return new Point(size.width - insets.right - 10, insets.top / 2);
	}

	/**
	 * Every frame and modal dialog the test shuts goes through this abbot robot call.
	 */
	public void close(Window w) {
		robot.close(w);
	}
	
	public MCOpenAllWindows(final MJMain main, final MGlobalDataModel globalDataModel, final Robot robot) {
		try {
			awtRobot = new java.awt.Robot();
		} catch (AWTException e) {
			throw new MInternalError("Headless mode");
		}
		infoFrame = new JFrame();
		// Installed in go and removed in cleanUp. The dispatcher shows the interrupt message and
		// then sleeps 3 seconds on the dispatching thread, which holds up event processing for
		// that time.
		preKeyListener = new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_SPACE && e.getID() == KeyEvent.KEY_PRESSED) {
					// interrupt test
					stop = true;
					infoFrame.getContentPane().removeAll();
					final JLabel t1 = new JLabel(" ");
					final JLabel t2 = new JLabel("SPACE key was pressed, interrupting test!");
					final JLabel t3 = new JLabel(" ");
					infoFrame.getContentPane().add(t1);
					infoFrame.getContentPane().add(t2);
					infoFrame.getContentPane().add(t3);
					infoFrame.pack();
					infoFrame.toFront();
					// Painting now is needed because the sleep that follows blocks the thread that
					// would otherwise do the repaint.
					infoFrame.getRootPane().paintImmediately(0, 0, infoFrame.getRootPane().getWidth(), infoFrame.getRootPane().getHeight());
					try {
						Thread.sleep(3000);
					} catch (InterruptedException ie) {
						// ignore
					}
				}
				// Returning false leaves the key event unconsumed, so normal dispatch still
				// delivers it.
				return false;
			}
		};
		this.main = main;
		this.globalDataModel = globalDataModel;
		this.robot = robot;
		// Sets abbot's static event mode, which applies to every abbot Robot in the process, not
		// only this one.
		Robot.setEventMode(Robot.EM_AWT);
	}
	
	/**
	 * The PressEnterThread thread waits a while and then closes the active window if it is a modal dialog.
	 * When frameToClose is given, that frame is closed along with the dialog.
	 */
	private class PressEnterThread extends Thread {
		/**
		 * Milliseconds a window may stay up before the thread tries to close it.
		 */
		private static final int waitForCloseInterval = 4000;
		/**
		 * Null for the guard thread started before a frame exists; in that case no frame is closed
		 * or named in the log.
		 */
		private final JFrame frameToClose;
		private final int indent;

		public PressEnterThread(JFrame frameToClose, int indent) {
			this.frameToClose = frameToClose;
			this.indent = indent;
		}

		@Override
		public void run() {
			// An interrupt during the sleep ends the thread without action, which is how callers
			// cancel it once their window has opened or closed.
			try {
				Thread.sleep(waitForCloseInterval);
				MJEventUtil.invokeLastWhenIdle(new Runnable() {
					public void run() {
						Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
						Window focusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
						// try to get up-to-date graphics - in case the dialog is expanded/auto-pack before
						// closing, we must make sure the graphics are updated
						updateGraphicsState(activeWindow);
						updateGraphicsState(focusedWindow);
						// Acts only when the active and focused window are the same dialog, so a
						// dialog without focus is never closed.
						if (activeWindow != null && activeWindow == focusedWindow) {
							if ((activeWindow instanceof Dialog)) {
								logNL(indent);
								if (frameToClose != null)
									log.append("Auto-closing modal dialog \"" + frameToClose.getTitle() + "\"");
								final Dialog d = (Dialog) activeWindow;
								if (d.isModal()) {
									// The listener is added before close so it sees the
									// windowClosing event the robot triggers; it then closes the
									// owning frame and logs any alert text stored in the
									// "MAlertMessage" client property.
									d.addWindowListener(new WindowAdapter() {
										@Override
										public void windowClosing(WindowEvent e) {
											if (frameToClose != null) {
												close(frameToClose);
												logNL(indent);
												log.append("Auto-closed modal dialog \"" + frameToClose.getTitle() + "\"");
											}
											if (activeWindow instanceof JDialog) {
												JDialog jd = (JDialog) activeWindow;
												String alertMessage = (String) jd.getRootPane().getClientProperty("MAlertMessage");	
												if (alertMessage != null) {
													log.append(" containing message:");
													int indent1 = indent + IndentDelta;
													logIndentNewlines(alertMessage, indent1);
												}
											}
										}
									});
									// this closes the modal dialog
									close(activeWindow);
								}
							}
						}
					}
				});
			} catch (InterruptedException e) {
				// continue normally
			}
		}
	};
	
	/**
	 * Open/close windows for menu items.
	 */
	private void openItemInMenu(final MGlobalDataModel.Menu menu, final int index, final int indent, final Runnable continueHere, final ProgressBar updateProgressBar) {
		// An index past the last item ends this menu by running continueHere, which resumes the
		// parent menu or, at the top level, runs cleanUp.
		if (index < menu.getMenuItemCount()) {
			final MGlobalDataModel.MenuItem item = menu.getMenuItem(index);
			if (item instanceof MGlobalDataModel.Menu) {
				final MGlobalDataModel.Menu subMenu = (MGlobalDataModel.Menu) item;
				logNL(indent);
				log.append("Submenu " + subMenu.getTitle());
				// For a menu [A, Sub[B], C], index 1 walks Sub from 0 at indent + 2; after B,
				// index 1 equals Sub's count, so the continuation resumes the outer menu at index
				// 2, which is C.
				openItemInMenu(subMenu, 0, indent + IndentDelta,
					new Runnable() {
						@Override
						public void run() {
							openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
						}
					}, updateProgressBar);
			} else if (item instanceof MGlobalDataModel.BasicDialogMenuItem) {
				final MGlobalDataModel.BasicDialogMenuItem dlgItem = (MGlobalDataModel.BasicDialogMenuItem) item;
				final MGlobalDataModel.MDialogProperties dialogProperties = dlgItem.getDialogProperties();
				// File dialogs and separators advance straight to index + 1 without opening a
				// window or stepping the progress bar.
				if (dialogProperties.isFileDialog()) {
					// skip file dialogs
					openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
				} else {
					// The factory keeps this position so the close listener can resume at the
					// print dialog or at index + 1.
					final CreateWindowClosedListenerStdDialog createListener = new CreateWindowClosedListenerStdDialog(index, indent, menu, continueHere, updateProgressBar);
					openWindow(menu, index, indent, continueHere, updateProgressBar, dlgItem.getName(), dialogProperties, createListener, true);
				}
			} else if (item instanceof MGlobalDataModel.SeparatorMenuItem) {
				openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
			}
		} else if (continueHere != null) {
			continueHere.run();
		}
	}
	
	/**
	 * Opens the print dialog for another dialog.
	 */
	private void openPrintWindow(final String dialogName, final MGlobalDataModel.Menu menu, final int index, final int indent, final Runnable continueHere, final ProgressBar updateProgressBar) {
		// The print dialog reuses this item's index, so closing it moves on to index + 1 rather
		// than repeating the item.
		final MGlobalDataModel.MDialogProperties dialogProperties = MGlobalDataModel.createParameterDialogPropertiesNoAccessControl(false);
		final CreateWindowClosedListenerPrintDialog createListener = new CreateWindowClosedListenerPrintDialog(index, indent, menu, continueHere, updateProgressBar);
		// inMenuMenu false skips the progress step, so each menu item counts once even when a
		// print dialog follows.
		openWindow(menu, index, indent, continueHere, updateProgressBar, dialogName, dialogProperties, createListener, false);
	}
	
	/**
	 * Opens a window and specifies onWindowClosed for the just opened window.
	 */
	private void openWindow(
			final MGlobalDataModel.Menu menu, final int index, final int indent, final Runnable continueHere, final ProgressBar updateProgressBar,
			final String dialogName, final MGlobalDataModel.MDialogProperties properties, final CreateWindowClosedListener cwcl, final boolean inMenuMenu) {
		// Stopping runs cleanUp; windows that are already open stay open.
		if (stop)
			stoppedByUser();
		else
			MJEventUtil.invokeLastWhenIdle(new Runnable() {
				@Override
				public void run() {
					logNL(indent);
					log.append(dialogName);
					// wait a bit for the window to open, otherwise autoclose
					final PressEnterThread pressEnterBeforeOpeningWindowThread = new PressEnterThread(null, indent + IndentDelta);
					pressEnterBeforeOpeningWindowThread.start();
					Runnable doAfterPressEnterBeforeOpeningWindowThread = new Runnable() {
						@Override
						public void run() {
							try {
								logNL(indent + IndentDelta);
								log.append("Opening: " + dialogName);
								System.out.println("Opening: " + dialogName);
								final JFrame frame = main.openDialogInFrame(dialogName, "", properties, true, false);
								if (frame != null) {
									// Once the frame exists, the guard is cancelled and replaced
									// by one that also closes this frame.
									pressEnterBeforeOpeningWindowThread.interrupt();
									final PressEnterThread pressEnterThread = new PressEnterThread(frame, indent + IndentDelta);
									pressEnterThread.start();
									try {
										// After open and an idle turn, the frame is repainted and
										// a visible horizontal card-pane scrollbar is logged; then
										// a helper thread schedules the close.
										frame.addWindowListener(new WindowAdapter() {
											@Override
											public void windowOpened(WindowEvent e) {
												// called after the most likely last inits (e.g. after the window has been packed)
												MJEventUtil.invokeWhenIdle(new Runnable() {
													@Override
													public void run() {
														updateGraphicsState(frame);
														if (frame instanceof MJMain.MJDialogFrame) {
															final MJDBDialog mjdbDialog = ((MJMain.MJDialogFrame) frame).getMJDBDialog();
															if (mjdbDialog != null) {
																JScrollPane cardPane = mjdbDialog.getCardPane();
																if (cardPane != null) {
																	JScrollBar scrollBar = cardPane.getHorizontalScrollBar();
																	if (scrollBar != null && scrollBar.isVisible()) {
																		logNL(indent + IndentDelta);
																		log.append("Horizontal scrollbar visible for " + dialogName);
																	}
																}
															}
														}
														// delay a bit more before closing the frame
														MJEventUtil.invokeTestWhenIdle(new Runnable() {
															@Override
															public void run() {
																// Sleeping off the event thread pushes the close
																// attempt out of the current idle turn.
																Thread delayThread = new Thread() {
																	@Override
																	public void run() {
																		try {
																			Thread.sleep(10);
																		} catch (InterruptedException ie) {
																		}
																		MJEventUtil.invokeTestWhenIdle(new Runnable() {
																			@Override
																			public void run() {
																				// close the frame once its dialog has started, otherwise retry later
																				if (frame instanceof MJMain.MJDialogFrame) {
																					final MJBasicDialog mjBasicDialog = ((MJMain.MJDialogFrame) frame).getMJBasicDialog();
																					if (mjBasicDialog != null) {
																						MBasicDialog apiBasicDialog = mjBasicDialog.getAPIBasicDialog();
																						if (apiBasicDialog != null && apiBasicDialog.isStarted())
																							close(frame);
																						else
																							MJEventUtil.invokeTestWhenIdle(this);
																					}
																				}
																			}
																		});
																	}
																};
																delayThread.setPriority(Thread.NORM_PRIORITY);
																delayThread.start();
															}
														});
													}
												});
											}
										});
										// This listener decides the next step once the frame has
										// closed.
										frame.addWindowListener(cwcl.create(pressEnterThread, frame));
									} catch (Error e) {
										// if adding the windowlistener failed we interrupt the pressenterthread
										if (pressEnterThread.isAlive())
											pressEnterThread.interrupt();
										// The rethrown Error reaches the outer catch, which logs
										// it and moves on to the next item.
										throw e;
									}
								} else {
									// No frame means no close listener will ever fire, so the walk
									// has to advance here.
									if (pressEnterBeforeOpeningWindowThread.isAlive())
										pressEnterBeforeOpeningWindowThread.interrupt();
									log.append(" ****** open failed ******");
									// continue with the next item anyway
									openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
								}
							} catch (Error e) {
								// Each failure kind cancels the guard so it cannot close a later
								// window, logs the message and stack trace, and continues with
								// index + 1.
								if (pressEnterBeforeOpeningWindowThread.isAlive())
									pressEnterBeforeOpeningWindowThread.interrupt();
								log.append(" ****** open failed because:" + e.getMessage() + " ******\n"
										+ MDebugUtils.getStackTrace(e) + "\n");
								// ignore failure
								openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
							} catch (NotLoggedInException nle) {
								if (pressEnterBeforeOpeningWindowThread.isAlive())
									pressEnterBeforeOpeningWindowThread.interrupt();
								log.append(" ****** open failed because:" + nle.getMessage() + " ******\n"
										+ MDebugUtils.getStackTrace(nle) + "\n");
								// ignore failure
								openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
							} catch (MExternalError | RuntimeException se) {
								if (pressEnterBeforeOpeningWindowThread.isAlive())
									pressEnterBeforeOpeningWindowThread.interrupt();
								log.append(" ****** open failed because:" + se.getMessage() + " ******\n"
										+ MDebugUtils.getStackTrace(se) + "\n");
								// ignore failure
								openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
							}
						}
					};
					// Only menu items step the progress bar before opening; print dialogs open at
					// once.
					if (inMenuMenu) {
						updateProgressBar.updateProgressBar(doAfterPressEnterBeforeOpeningWindowThread);
					} else {
						doAfterPressEnterBeforeOpeningWindowThread.run();
					}
				}
			});
	}
	
	/**
	 * Holds one position in the walk; create builds the windowClosed listener for a given frame
	 * and its auto-close thread.
	 */
	private abstract class CreateWindowClosedListener {
		protected final int index;
		protected final int indent;
		protected final MGlobalDataModel.Menu menu;
		protected final Runnable continueHere;
		protected final ProgressBar updateProgressBar;
		
		CreateWindowClosedListener(final int index, final int indent, final MGlobalDataModel.Menu menu, final Runnable continueHere, final ProgressBar updateProgressBar) {
			this.index = index;
			this.indent = indent;
			this.menu = menu;
			this.continueHere = continueHere;
			this.updateProgressBar = updateProgressBar;
		}
		abstract WindowListener create(final PressEnterThread pressEnterThread, final JFrame frame);
	}
	private class CreateWindowClosedListenerStdDialog extends CreateWindowClosedListener {
		CreateWindowClosedListenerStdDialog(final int index, final int indent, final MGlobalDataModel.Menu menu, final Runnable continueHere, final ProgressBar updateProgressBar) {
			super(index, indent, menu, continueHere, updateProgressBar);
		}
		@Override
		WindowListener create(final PressEnterThread pressEnterThread, final JFrame frame) {
			// The print name comes from the frame's MJDBDialog; a frame that is not an
			// MJDialogFrame throws ClassCastException here, which openWindow's outer catch logs
			// before moving to the next item.
			String printDialog = null;
			if (((MJMain.MJDialogFrame) frame).getMJDBDialog() != null) {
				printDialog = ((MJMain.MJDialogFrame) frame).getMJDBDialog().getApiDialog().getPrintName();
			}
			final String dialogName = printDialog;
			return new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					// Cancels the pending auto-close so it cannot act on the next window.
					pressEnterThread.interrupt();
					// on standard dialogs open the print dialog
					if (dialogName != null) {
						// The print dialog's own listener then advances to index + 1.
						openPrintWindow(dialogName, menu, index, indent, continueHere, updateProgressBar);
					} else
					// no print dialog, continue with the next item
						openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
				}
			};
		}
	}
	private class CreateWindowClosedListenerPrintDialog extends CreateWindowClosedListener {
		CreateWindowClosedListenerPrintDialog(final int index, final int indent, final MGlobalDataModel.Menu menu, final Runnable continueHere, final ProgressBar updateProgressBar) {
			super(index, indent, menu, continueHere, updateProgressBar);
		}
		@Override
		WindowListener create(final PressEnterThread pressEnterThread, final JFrame frame) {
			return new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					// Cancels this print dialog's auto-close before the walk moves on.
					pressEnterThread.interrupt();
					openItemInMenu(menu, index + 1, indent, continueHere, updateProgressBar);
				}
			};
		}
	}
	
	/**
	 * Builds and shows the info frame, installs the SPACE dispatcher, logs the start time, then
	 * walks the menu menu from index 0 with cleanUp as the final continuation.
	 */
	public void go() {
		MJEventUtil.invokeLastWhenIdle(new Runnable() {
			public void run() {
				infoFrame.setLayout(new BoxLayout(infoFrame.getContentPane(), BoxLayout.Y_AXIS));
				final JLabel space = new JLabel("Press the SPACE key to stop the test.");
				final JLabel i0 = new JLabel("A log is written to file");
				final JLabel i1 = new JLabel("  " + MClientGlobals.getDebugLogFileFullPathFileName());
				// The maximum is the deep item count; the value rises once for each menu dialog
				// that is opened.
				final JProgressBar progressBar = new JProgressBar(0, globalDataModel.getMenuMenu().getDeepMenuItemCount());
				infoFrame.getContentPane().add(space);
				infoFrame.getContentPane().add(i0);
				infoFrame.getContentPane().add(i1);
				infoFrame.getContentPane().add(progressBar);
				infoFrame.pack();
				MJWindowUtil.centerWindow(infoFrame);
				MJFrameUtil.setVisible(infoFrame, true);
				KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(preKeyListener);
				final Runnable cleanUpAction = new Runnable() {
					public void run() {
						cleanUp();
					}
				};
				logNL();
				logSeparator();
				logNL();
				log.append("Starting open all windows test at ");
				log.append(startDate = new Date());
				progressBar.setValue(0);
				final ProgressBar progressBarUpdater = new ProgressBar() {
					@Override
					public void updateProgressBar(final Runnable continueHere) {
						// Two idle turns: the first raises the bar, and the second runs the
						// continuation only after that change has been queued.
						MJEventUtil.invokeTestWhenIdle(new Runnable() {
							@Override
							public void run() {
								// After SPACE the frame's content is replaced, so the bar is no
								// longer showing and is left alone.
								if (progressBar.isShowing()) {
									progressBar.setValue(progressBar.getValue() + 1);
								}
								MJEventUtil.invokeTestWhenIdle(new Runnable() {
									@Override
									public void run() {
										continueHere.run();
									}
								});
							}
						});
					}
				};
				openItemInMenu(globalDataModel.getMenuMenu(), 0, InitialIndent, cleanUpAction, progressBarUpdater);
			}
		});
	}
	
	/**
	 * Called from openWindow in place of opening the next window.
	 */
	private void stoppedByUser() {
		logNL();
		log.append("Test interrupted by user.");
		// note: we don't close the opened dialogs
		cleanUp();
	}
	
	/**
	 * Removes the key dispatcher, logs the end time and duration, prints the buffered log, then
	 * disposes the info frame after a delay.
	 */
	private void cleanUp() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(preKeyListener);
		logNL();
		log.append("Finished open all windows test at ");
		log.append(endDate = new Date());
		log.append(" time taken ");
		// For example, 125400 ms gives t = 125 seconds and logs "2:5"; seconds are not
		// zero-padded.
		long t = endDate.getTime() - startDate.getTime();
		// the difference is in milliseconds
		t /= 1000;
		long duration = t / 60;
		long durationSeconds = t % 60;
		log.append(duration + ":" + durationSeconds);
		logSeparator();
		logNL();
		// write log to the debug log
		PrintStream out = MClientGlobals.getDebugLogPrintStream();
		out.print(log.toString());

		// close the info frame after a delay
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException ie) {
				}
				MJEventUtil.invokeTestWhenIdle(new Runnable() {
					public void run() {
						MJFrameUtil.setVisible(infoFrame, false);
						MJFrameUtil.dispose(infoFrame);
					}
				});
			}
		};
		thread.setPriority(Thread.NORM_PRIORITY);
		thread.start();
	}
	
}
