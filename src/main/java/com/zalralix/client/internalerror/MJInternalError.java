/*
 * Shows and mails reports of unexpected errors. showInternalErrorDialog builds an
 * MJInternalErrorReport, picks a dialog owner from the root of the given component and shows the
 * dialog. When called off the event dispatch thread, it runs that work there and blocks the caller
 * until the dialog is done. initInternalError writes the report to the user's home directory,
 * shows its text and wires the send and exit buttons. Sending copies the full report to the
 * clipboard and opens a mailto link with instructions for pasting it. sendInternalErrorReport
 * reaches that step without any dialog.
 */
package com.zalralix.client.internalerror;

import com.zalralix.api.MDialogAPIVersionInfo;
import com.zalralix.client.MDialogEnvironment;
import com.zalralix.client.local.MText;
import com.zalralix.client.local.MTextFactory;
import com.zalralix.javabeans.sirius.internalerror.JInternalError;
import com.zalralix.util.MDesktop;
import com.zalralix.util.MDesktopFactory;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MINonNullAppletReference;
import com.zalralix.util.MINonNullComponentReference;
import com.zalralix.util.MINonNullDialogReference;
import com.zalralix.util.MINonNullFrameReference;
import com.zalralix.util.MINonNullWindowReference;
import com.zalralix.util.MJDialog;
import com.zalralix.util.MJDialogUtil;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJOptionPane;
import com.zalralix.util.MPlatform;
import com.zalralix.util.MThisPlatform;
import com.zalralix.util.MURLUtil;
import com.zalralix.util.MUncheckedExternalError;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import javax.annotation.Nonnull;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public final class MJInternalError extends JInternalError {
	private static void sendEMail(@Nonnull final MINonNullComponentReference<?> ref, final MJInternalErrorReport report) {
		MPlatform platform = MThisPlatform.getThisPlatform();
		MText text = MTextFactory.getLocalizingMTextForErrorHandling();

		String reportMessage = report.toString();
		// The report travels via the clipboard, not the mail body. The body only tells the user to
		// paste it, with Mac or Windows paste wording chosen by platform.
		MJGuiUtils.copyToClipBoard(reportMessage);

		StringBuilder sb = new StringBuilder(text.FillOutErrorReportDesc()).append("\n\n").append("1. ");
		sb.append(text.StepPasteProgramLogDesc()).append('\n');
		sb.append("2. ").append(text.StepDescribeActionsDesc()).append('\n');
		sb.append("3. ").append(text.StepSendThisEMailDesc()).append("\n\n");
		sb.append("--- ").append(text.HeaderDescribeActionsDesc()).append(" ---\n").append(text.StartOfDescribeActionsDesc()).append("\n\n\n");
		sb.append("--- ").append(text.HeaderPasteProgramLogDesc()).append(" ---\n").append(text.ClipboardContainsProgramLogDesc()).append(" ");
		sb.append(platform.isMacOSX() ? text.DetailsPasteMacDesc(text.PasteMenu()) : text.DetailsPasteWinDesc(text.PasteMenu())).append("\n\n");

		String body = sb.toString();
		try {
			// Subject and body are URL-encoded so spaces, line breaks and ampersands survive
			// inside the mailto query string.
			String subject = MURLUtil.URLEncodeString("Examplesoft Java client error:" + report.getShortDescription());
			body = MURLUtil.URLEncodeString(body);

			String mailURL = "mailto:?subject=" + subject + "&body=" + body;

			// Windows hands the link to rundll32, Mac OS X to the open command, and Linux to the
			// desktop helper, which does nothing when no desktop is available. Any other platform
			// gets an error message instead.
			if (platform.isWindows()) {
				Runtime.getRuntime().exec("rundll32.exe url.dll,FileProtocolHandler " + mailURL);
			} else if (platform.isMacOSX()) {
				Runtime.getRuntime().exec("open " + mailURL);
			} else if (platform.isLinux()) {
				MDesktop desktop = MDesktopFactory.getDesktop();
				if (desktop != null) {
					desktop.openURL(new URL(mailURL));
				}
			} else {
				MJOptionPane.showMessageDialog(ref, "This platform not supported", "Could not open E-Mail", JOptionPane.ERROR_MESSAGE);
			}
		} catch (IOException io) {
			io.printStackTrace();
			MJOptionPane.showMessageDialog(ref, io.getMessage(), "Could not open E-Mail", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initInternalError(String title, final MJInternalErrorReport report) {
		setTitle(title);

		// If writing the log fails, the path label is hidden rather than pointing to a file that
		// was not written.
		boolean debugLogFileWritten = true;
		try {
			report.writeToUserHomeDirectory();
		} catch (IOException io) {
			debugLogFileWritten = false;
		}

		getErrorDescription().setText(report.getDescription() + '\n' + report.toString());

		MText text = MTextFactory.getLocalizingMTextForErrorHandling();

		getDebugLogFilePath().setVisible(debugLogFileWritten);
		if (debugLogFileWritten) {
			// The path is built from the report's folder, the platform file separator and the file
			// name.
			getDebugLogFilePath().setText(text.ErrorReportDesc() + ": '" + report.getLogFileFolderPath() + System.getProperty("file.separator") + report.getLogFileName() + "'");
		}

		JButton sendErrorReportButton = getSendErrorReportButton();
		sendErrorReportButton.setText(text.SendErrorReportButton());
		sendErrorReportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendEMail(MJDialogUtil.createDialogReference(MJInternalError.this), report);
			}
		});

		final JButton exitButton = getExitButton();
		exitButton.setText(text.ExitMenu());
		exitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Find the dialog
				Component parent = exitButton.getParent();
				// Walks up the parent chain to the nearest enclosing JDialog; if none is found,
				// the button does nothing.
				while ((parent != null) && !(parent instanceof JDialog)) {
					parent = parent.getParent();
				}
				if ((parent != null) && (parent instanceof JDialog)) {
					JDialog dialog = (JDialog)parent;
					MJDialogUtil.setVisibleClosing(dialog);
					MJDialogUtil.disposeClosing(dialog);
				}
			}
		});
	}

	public MJInternalError(@Nonnull MINonNullFrameReference ref, String title, final MJInternalErrorReport report) {
		super(ref);
		initInternalError(title, report);
	}

	public MJInternalError(@Nonnull MINonNullDialogReference ref, String title, final MJInternalErrorReport report) {
		super(ref);
		initInternalError(title, report);
	}

	public static void showInternalErrorDialog(@Nonnull final MINonNullComponentReference<?> ref, final String message, final Throwable throwable, final MDialogEnvironment env, final String userName, final MDialogAPIVersionInfo apiVersionInfo) {

		final CyclicBarrier barrier;
		// A two-party barrier pairs the calling thread with the task on the event dispatch thread.
		// On that thread itself no barrier is used, because the work runs inline.
		if (SwingUtilities.isEventDispatchThread()) {
			barrier = null;
		} else {
			// Lets the calling thread wait until the dialog has been closed
			barrier = new CyclicBarrier(2);
		}
		final Runnable doWork = new Runnable() {
			@Override
			public void run() {
				// Only MExternalError and MUncheckedExternalError count as External; any other
				// throwable, including null, is Internal.
				final String errorType = (!(throwable instanceof MExternalError)) && (!(throwable instanceof MUncheckedExternalError)) ? "Internal" : "External";
				final MJInternalErrorReport report = new MJInternalErrorReport(message, throwable, errorType, env, userName, apiVersionInfo);
				// Applet and window roots use their root frame as owner, and frames and dialogs
				// own the error dialog directly. Any other component falls back to the supplied
				// frame reference.
				MJDialog dialog = ref.doToRoot(new MINonNullComponentReference.MJDoToRoot<MJDialog>() {
					@Override
					public MJDialog doToApplet(@Nonnull MINonNullAppletReference ref) {
						return new MJInternalError(ref.getRootFrame(), "Examplesoft Error (" + errorType + ")", report);
					}

					@Override
					public MJDialog doToWindow(@Nonnull MINonNullWindowReference ref) {
						return new MJInternalError(ref.getRootFrame(), "Examplesoft Error (" + errorType + ")", report);
					}

					@Override
					public MJDialog doToFrame(@Nonnull MINonNullFrameReference ref) {
						return new MJInternalError(ref, "Examplesoft Error (" + errorType + ")", report);
					}

					@Override
					public MJDialog doToDialog(@Nonnull MINonNullDialogReference ref) {
						return new MJInternalError(ref, "Examplesoft Error (" + errorType + ")", report);
					}

					@Override
					public MJDialog doToEverythingElse(Component component, @Nonnull MINonNullFrameReference ref) {
						return new MJInternalError(ref, "Examplesoft Error (" + errorType + ")", report);
					}
				});
				dialog.pack();

				try {
					dialog.setVisibleShowing();
				} catch (final MJDialog.MJDialogForciblyClosed se) {
					return;
				} finally {
					// The finally block releases the waiting caller even when the dialog was
					// forcibly closed and the catch returned early.
					if (barrier != null) {
						try {
							barrier.await();
						} catch (InterruptedException | BrokenBarrierException e) {}
					}
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			doWork.run();
		} else {
			SwingUtilities.invokeLater(doWork);
			try {
				barrier.await();
			} catch (InterruptedException e) {
				// Interruption ends the wait early and restores the thread's interrupt flag for
				// the caller.
				Thread.currentThread().interrupt();
			} catch (BrokenBarrierException e) {}
		}
	}

	public static void sendInternalErrorReport(@Nonnull MINonNullComponentReference<?> ref, String message, Throwable throwable, MDialogEnvironment zalralixDialogEnvironment, String userName, MDialogAPIVersionInfo apiVersionInfo) {
		// Unlike showInternalErrorDialog, only MExternalError is labelled External here; an
		// MUncheckedExternalError is reported as Internal.
		String logType = throwable instanceof MExternalError ? "External" : "Internal";
		MJInternalErrorReport report = new MJInternalErrorReport(message, throwable, logType, zalralixDialogEnvironment, userName, apiVersionInfo);
		sendEMail(ref, report);
	}
}
