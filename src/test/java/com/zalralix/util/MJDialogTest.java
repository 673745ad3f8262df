/*
 * Drives an MJDialog, the internal error dialog, through a modal show and two kinds of close.
 * whenOpened queues an action for the moment the window opens, so the click or dispose happens
 * while setVisibleShowing is running. The first test reads its result only after setVisibleShowing
 * has returned, so it relies on that call returning only once the dialog is closed. A non-modal
 * dialog checks the dispose action.
 */
package com.zalralix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zalralix.javabeans.sirius.internalerror.JInternalError;

/**
 * Modal dialogs shown with setVisibleShowing, and dispose actions, on the internal error dialog.
 */
public class MJDialogTest {

	/** Runs action on the event dispatch thread once the dialog is open. */
	private static void whenOpened(final MJDialog dialog, final Runnable action) {
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(final WindowEvent e) {
				// invokeLater, not a direct call, lets the opening event finish being handled
				// before the action closes or disposes the dialog.
				SwingUtilities.invokeLater(action);
			}
		});
	}

	@Test
	public void modalDialogReturnsItsResult() throws Exception {
		final JInternalError dialog = new JInternalError(MJDialogUtil.getGlobalRootFrameForTest());
		final AtomicInteger result = new AtomicInteger(0);
		dialog.getExitButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				result.set(42);
				// This is the normal way to end the show, so setVisibleShowing returns and the
				// assert below sees the 42 set just before.
				dialog.setVisibleClosing();
			}
		});
		whenOpened(dialog, new Runnable() {
			@Override
			public void run() {
				dialog.getExitButton().doClick();
			}
		});
		dialog.pack();
		dialog.setVisibleShowing();
		assertEquals(42, result.get());
		dialog.disposeClosing();
	}

	@Test
	public void forciblyClosedDialogThrows() {
		final JInternalError dialog = new JInternalError(MJDialogUtil.getGlobalRootFrameForTest());
		whenOpened(dialog, new Runnable() {
			@Override
			public void run() {
				// A plain dispose, not disposeClosing, is the close the dialog must report as
				// forced.
				dialog.dispose();
			}
		});
		dialog.pack();
		try {
			dialog.setVisibleShowing();
			fail("a dialog disposed without disposeClosing must count as forcibly closed");
		} catch (final MJDialog.MJDialogForciblyClosed e) {
			// expected
		}
	}

	@Test
	public void disposeActionRunsWhenWindowCloses() throws Exception {
		final AtomicInteger runs = new AtomicInteger(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				final JInternalError dialog = new JInternalError(MJDialogUtil.getGlobalRootFrameForTest());
				MJDisposeAction.MJDisposeActionUtils.addDisposeAction(dialog.getSendErrorReportButton(), new MJDisposeAction() {
					@Override
					public void disposeAction() {
						runs.incrementAndGet();
					}
				});
				// Non-modal, so setVisible(true) returns at once on the event thread and the same
				// runnable can go on to close the dialog.
				dialog.setModal(false);
				dialog.pack();
				dialog.setVisible(true);
				// While the window is open, the dispose action has not run.
				assertEquals(0, runs.get());
				dialog.disposeClosing();
			}
		});
		// windowClosed is delivered through the event queue
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
			}
		});
		// Exactly one run, so windowClosed was delivered once, by the time the empty pass above
		// had drained the queue.
		assertEquals(1, runs.get());
	}
}
