package com.zalralix.client;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.client.local.MText;
import com.zalralix.util.MDebugUtils;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MInternalError;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MLogger;
import com.zalralix.util.MThisPlatform;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.annotation.Nonnull;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.roydesign.mac.MRJAdapter;

/**
 * This is a class which creates and maintains a progress bar dialog.
 */
public final class MJProgressBar extends MJOptionPane implements MDialogAPICallback.ProgressBar {

	private static final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "MJProgressBar");
	private final JProgressBar progBar = new JProgressBar();
	private final JLabel msgLabel = new JLabel();
	private JButton cancelButton;
	private volatile boolean canceled = false;
	// If cancellingClosesDialog is true the dialog will be closed and disposed when the progressbar is cancelled.
	// If false no automated closing is done and it is up to the updateProgressBar method caller to close/dispose the
	// dialog/progressbar.
	private boolean cancellingClosesDialog = true;
	/**
	 * This lock guards only forciblyClosed. That flag is written on the event dispatch thread and
	 * read by the worker thread through updateProgressBar.
	 */
	private Object forciblyClosedLock = new Object();
	private boolean forciblyClosed = false;
	private boolean done = false;
	@Nonnull
	private final MINonNullComponentReference<?> owner;

	private JDialog dialog;
	private Container contentPane;
	private static String DEFAULT_TITLE = "Zalralix";
	private String title = DEFAULT_TITLE;
	private JMenuBar menuBar;
	private String cancelText = "Cancel";

	public MJProgressBar(final MText mtext, @Nonnull final MINonNullComponentReference<?> owner) {
		this.owner = owner;
		if(mtext != null) {
			cancelText = mtext.CancelButton();
		}
	}

	public MJProgressBar(@Nonnull final MINonNullComponentReference<?> owner) {
		this.owner = owner;
	}

	/**
	 * Create progress bar.
	 * Message and if show cancel button are required.
	 * @param title
	 * @param message
	 * @param showCancel
	 * @param cancellingClosesDialog
	 */
	public void createProgressBar(final String title, final String message, final boolean showCancel, final boolean cancellingClosesDialog) {
		createProgressBar(title, message, null, showCancel, cancellingClosesDialog, false);
	}

	/**
	 * Create progress bar.
	 * Message and if show cancel button are required.
	 * @param message
	 * @param showCancel
	 */
	public void createProgressBar(final String message, final boolean showCancel) {
		createProgressBar(DEFAULT_TITLE, message, showCancel);
	}

	public void createProgressBar(final String title, final String message, final boolean showCancel) {
		createProgressBar(title, message, null, showCancel, true, false);
	}

	public void createIndeterminateProgressBar(final String message) {
		createProgressBar(DEFAULT_TITLE, message, null, false, true, true);
	}

	/**
	 * Create progress bar.
	 * Message and if show cancel button are required.
	 * @param message
	 * @param showCancel
	 * @param cancellingClosesDialog if true then the dialog will be closed and disposed when the progressbar is
	 *            canceled. If false no automated closing is done and it is up to the updateProgressBar method
	 *            caller to close/dispose the dialog/progressbar.
	 */
	public void createProgressBar(final String title, final String message, final JMenuBar menuBar, final boolean showCancel, final boolean cancellingClosesDialog, final boolean indeterminate) {
		logger.debug("gui:dialog:progressbar", "createProgressBar(" + message + ", " + showCancel + ")");
		MDebugUtils.rt_assert(SwingUtilities.isEventDispatchThread(), "Only call from event dispatch thread!");

		this.title = title;
		this.menuBar = menuBar;

		// These flags are reset so the same instance can be created and shown again after a cancel
		// or stop.
		done = false;
		canceled = false;
		this.cancellingClosesDialog = cancellingClosesDialog;

		progBar.setValue(0);
		progBar.setIndeterminate(indeterminate);
		progBar.setAlignmentX(LEFT_ALIGNMENT);

		final JPanel panel = new JPanel();

		msgLabel.setText(message);
		msgLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		msgLabel.setAlignmentX(LEFT_ALIGNMENT);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(msgLabel);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		panel.add(progBar);
		panel.setBorder(new EmptyBorder(5, 10, 5, 10));

		setMessage(panel);

		if(showCancel) {
			cancelButton = new JButton(cancelText);
			cancelButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					cancel();
				}
			});

			setOptions(new Object[] {cancelButton});
		}
		else {
			// An empty option array leaves the pane without buttons.
			cancelButton = null;
			setOptions(new Object[0]);
		}
	}

	private void cancel() {
		// done is set as well, so a showProgressBar call made after cancelling returns without
		// opening the dialog.
		canceled = true;
		done = true;

		if(cancellingClosesDialog) {
			if(dialog != null) {
				if(dialog.isVisible()) {
					MJDialogUtil.setVisibleClosing(dialog);
				}

				MJDialogUtil.disposeClosing(dialog);
			}
		}
	}

	public boolean isCancelled() {
		return canceled;
	}

	public boolean isForciblyClosed() {
		synchronized(forciblyClosedLock) {
			return forciblyClosed;
		}
	}

	public boolean isDone() {
		return done;
	}

	public void setCancelText(final String cancelText) {
		this.cancelText = cancelText;
	}

	@Override
	public void setValue(final Object value) {
	}

	public void showProgressBar() throws MJDialog.MJDialogForciblyClosed {
		showProgressBar(null, null);
	}

	public void showProgressBar(final MJFrameHandler frameHandler) throws MJDialog.MJDialogForciblyClosed {
		showProgressBar(null, frameHandler);
	}

	/**
	 * Forces a repaint of a dialog.
	 * Called seperately from a method from MJOptionPane as the option pane has components of both MJOptionPane variety and
	 * SFPE
	 * variety (MJOptionPaneButton)
	 *
	 * @param window the window to validate and repaint
	 */
	private static void repaintAllWhileOnEventDispatchThread(final Window window) {
		assert window != null : "'dialog' must be !=  null";
		MJGuiUtils.validateAndPaintAllComponents(window, true);
	}

	/**
	 * Show the progress bar.
	 * Should initialise the bar and start the processing thread before calling this method.
	 */
	public void showProgressBar(final Runnable runOnDialogOpen, final MJFrameHandler frameHandler) throws MJDialog.MJDialogForciblyClosed {
		logger.debug("gui:dialog:progressbar", "showProgressBar()");
		MDebugUtils.rt_assert(SwingUtilities.isEventDispatchThread(), "Only call from event dispatch thread!");

		// The work already finished or was cancelled before the dialog was shown. Opening a modal
		// dialog now would leave nothing to close it, so the callback runs directly instead.
		if(done) {
			if(runOnDialogOpen != null) {
				runOnDialogOpen.run();
			}
			return;
		}

		// A determinate bar starts with a percentage suffix, for example "Zalralix [0%]". An
		// indeterminate bar shows the bare title.
		final String dialogTitle = progBar.isIndeterminate() ? title : title + " [0%]";
		try {
			this.dialog = createDialog(owner, dialogTitle);

			contentPane = dialog.getContentPane();
			// The close box does not close the window by itself. windowClosing below cancels only
			// when a cancel button exists.
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); // Done when dispose is called.
			dialog.setResizable(false);
			// The dialog is modal, so showing it blocks this caller until it closes. Progress has
			// to come from another thread or from runOnDialogOpen.
			dialog.setModal(true);
			MThisPlatform.getThisPlatform();
			final Frame thisFrame = MJOptionPane.getRootFrame();
			final Component dialogRoot = SwingUtilities.getRoot(owner.get());

			final JMenuBar framelessJMenuBar = MRJAdapter.getFramelessJMenuBar();
			final Component framelessFrame;
			if(framelessJMenuBar != null) {
				framelessFrame = SwingUtilities.getRoot(framelessJMenuBar);
			}
			else {
				framelessFrame = null;
			}

			// The dialog is re-centred within the available screen bounds only when the owner's
			// root is the shared root frame or the frameless menu-bar frame.
			if(dialogRoot == thisFrame || dialogRoot == framelessFrame) {
				final Rectangle dialogRect = dialog.getBounds();
				MJWindowUtil.placeAndCenterRectangleInsideAvailableScreenBoundsForComponent(dialogRect, owner.get());
				dialog.setBounds(dialogRect);
			}
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(final java.awt.event.WindowEvent arg0) {
					if(runOnDialogOpen != null) {
						// The callback runs once the dialog is open and the event queue is idle.
						MJEventUtil.invokeLastWhenIdle(new Runnable() {
							@Override
							public void run() {
								try {
									runOnDialogOpen.run();
								}
								catch(MInternalError e) {
									// On MInternalError the dialog is closed first, and
									// stopProgressBar rethrows the error afterwards.
									MJEventUtil.invokeLastWhenIdle(new Runnable() {
										@Override
										public void run() {
											// close the dialog first, then rethrow the error
											stopProgressBar(e);
										}
									});
								}
							}
						});
					}
				}

				@Override
				public void windowClosing(final WindowEvent arg0) {
					if(cancelButton != null) {
						cancel();
					}
				}
			});
			{
				// This layout wraps the content pane's own layout and only changes the sizes it
				// reports. The reported size grows per dimension and never shrinks. For example,
				// 300x80 followed by 250x90 gives 300x90.
				final LayoutManager2 layoutManager = new LayoutManager2() {
					private Dimension longestDimension = null;
					private final LayoutManager2 dialogLayout = (LayoutManager2)contentPane.getLayout();

					/**
					 * <pre>
					 * PRECONDITION  <CODE> newLongestDimension != null </CODE>
					 * POSTCONDITION <CODE> this.longestDimension.width >= OLD(longestDimension.width) 
                     *                      AND this.longestDimension.height >= OLD(longestDimension.height) </CODE>
					 * </pre>
					 */
					private Dimension updateLongestDimension(final Dimension longestDimension) {
						assert longestDimension != null : "'newLongestDimension' may not be == null";
						if(this.longestDimension != null) {
							this.longestDimension = new Dimension(
									Math.max(this.longestDimension.width, longestDimension.width),
									Math.max(this.longestDimension.height, longestDimension.height));
						}
						else {
							this.longestDimension = longestDimension;
						}
						return this.longestDimension;
					}

					@Override
					public void addLayoutComponent(final String name, final Component comp) {
						dialogLayout.addLayoutComponent(name, comp);
					}

					@Override
					public void removeLayoutComponent(final Component comp) {
						dialogLayout.removeLayoutComponent(comp);
					}

					/**
					 * This override of preferredLayoutSize() hinders the size of MJProgressBar
					 * to decrease through-out its existence.
					 */
					@Override
					public Dimension preferredLayoutSize(final Container parent) {
						return updateLongestDimension(dialogLayout.preferredLayoutSize(parent));
					}

					@Override
					public Dimension minimumLayoutSize(final Container parent) {
						return updateLongestDimension(dialogLayout.minimumLayoutSize(parent));
					}

					@Override
					public void layoutContainer(final Container parent) {
						dialogLayout.layoutContainer(parent);
					}

					@Override
					public void addLayoutComponent(final Component component, final Object constrains) {
						dialogLayout.addLayoutComponent(component, constrains);
					}

					@Override
					public Dimension maximumLayoutSize(final Container target) {
						return dialogLayout.maximumLayoutSize(target);
					}

					@Override
					public float getLayoutAlignmentX(final Container target) {
						return dialogLayout.getLayoutAlignmentX(target);
					}

					@Override
					public float getLayoutAlignmentY(final Container target) {
						return dialogLayout.getLayoutAlignmentY(target);
					}

					@Override
					public void invalidateLayout(final Container target) {
						dialogLayout.invalidateLayout(target);
					}

				};

				// The wrapper is installed before pack(), so the very first size already passes
				// through it.
				contentPane.setLayout(layoutManager);
			}
			// Layout sizes are computed here.
			dialog.pack();

			logger.debug("gui:dialog:progressbar", "Setting progress bar visible");
			try {
				MJDialogUtil.setVisibleShowing(dialog);
			}
			catch(final MJDialog.MJDialogForciblyClosed e) {
				// Records the forced close so the worker's next updateProgressBar call returns
				// false.
				synchronized(forciblyClosedLock) {
					forciblyClosed = true;
				}
				throw e;
			}
		}
		catch(final MJOptionPane.MJCannotCreateDialog e) {
			synchronized(forciblyClosedLock) {
				forciblyClosed = true;
			}
			throw new MJDialog.MJDialogForciblyClosed(e);
		}
	}

	/**
	 * Runs the task at once on the event dispatch thread, and otherwise queues it there. It never
	 * waits for a queued task to finish.
	 */
	private static void invokeNowOrLater(final Runnable runnable) {
		if(SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		}
		else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Update status message and value of progress bar.
	 * @param descr
	 * @param percentage
	 * @return A boolean to signify whether cancelling has been pressed. A return value of false means that it has been pressed.
	 */
	public boolean updateProgressBar(final String descr, final int percentage) {
		return updateProgressBar(descr, percentage, false);
	}

	/**
	 * Update status message and value of progress bar.
	 * @param descr
	 * @param percentage
	 * @param ignoreCancel if true the progress bar is updated even after it has been cancelled
	 * @return A boolean to signify whether cancelling has been pressed. A return value of false means that it has been pressed.
	 */
	public boolean updateProgressBar(final String descr, final int percentage, final boolean ignoreCancel) {
		logger.debug("gui:dialog:progressbar", "updateProgressBar(" + descr + ", " + percentage + ")");
		synchronized(forciblyClosedLock) {
			// After a forced close every update is refused, even when ignoreCancel is set.
			if(forciblyClosed) {
				return false;
			}
		}
		if(!ignoreCancel && canceled) {
			return false;
		}
		// Any value above 100, for example 101, means "finished". The dialog is stopped instead of
		// being updated.
		if(percentage > 100) {
			invokeNowOrLater(new Runnable() {
				@Override
				public void run() {
					stopProgressBar();
				}
			});
			return !canceled;
		}

		invokeNowOrLater(new Runnable() {
			@Override
			public void run() {
				// The update is dropped unless the dialog is showing, so values sent before the
				// dialog is shown or after it is closed are lost.
				if(dialog != null && dialog.isVisible()) {
					final String dialogTitle = title + " [" + percentage + "%]";
					if(dialog != null) {
						dialog.setTitle(dialogTitle);
					}
					progBar.setValue(percentage);
					msgLabel.setText(descr);
					// pack() lets the dialog grow for longer text. The layout above keeps it from
					// shrinking.
					dialog.pack();
					MJGuiUtils.paintAllComponents(dialog);
				}
			}
		});

		// Gives the event dispatch thread a chance to process the queued update.
		Thread.yield();
		return !canceled;
	}

	private void stopProgressBar(final Error e) {
		logger.debug("gui:dialog:progressbar", "stopProgressBar()");

		invokeNowOrLater(new Runnable() {
			@Override
			public void run() {
				// done is set first, so a showProgressBar call that has not yet opened the dialog
				// returns at once.
				done = true;
				if(dialog != null) {
					if(dialog.isVisible()) {
						MJDialogUtil.setVisibleClosing(dialog);
					}
					MJDialogUtil.disposeClosing(dialog);

					MJGuiUtils.paintAllComponents(dialog);
				}
				// The error is thrown only after the dialog is disposed, from a later idle event
				// on the event dispatch thread.
				MJEventUtil.invokeLastWhenIdle(new Runnable() {
					@Override
					public void run() {
						if(e != null) {
							throw e;
						}
					}
				});
			}
		});
	}

	public void stopProgressBar() {
		stopProgressBar(null);
	}

	/**
	 * Opens a progress dialog and, from a worker thread, updates it every 2 seconds from 10% to
	 * 100%.
	 */
	public final static void runTest(final @Nonnull MINonNullComponentReference<?> owner, final boolean showCancel) {
		final MJProgressBar progBar = new MJProgressBar(owner);
		progBar.createProgressBar("Initial message", showCancel);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					for(int i = 1; i <= 10; i++) {
						Thread.sleep(2000);
						progBar.updateProgressBar("Doing " + String.valueOf(i) + " out of 10", i * 10);
					}
					progBar.stopProgressBar();
				}
				catch(final InterruptedException ie) {
				}
			}
		}).start();
		try {
			progBar.showProgressBar();
		}
		catch(final MJDialog.MJDialogForciblyClosed e) {
			e.printStackTrace();
		}

	}

}
