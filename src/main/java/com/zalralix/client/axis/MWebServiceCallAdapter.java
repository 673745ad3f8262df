/*
 * Turns web service call outcomes into a result hook and error reporting. handleResult runs
 * handleResultImpl on the calling thread, or, when handleResultOnEDT is set, on the Swing event
 * dispatch thread through the WorkAroundJava17u25 wrapper. Errors go to the alert handler if one
 * was given; otherwise they are rethrown as MUncheckedExternalError in a later event dispatch
 * task.
 */
package com.zalralix.client.axis;

import com.zalralix.api.MDialogAPICallback;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.client.WorkAroundJava17u25;
import com.zalralix.util.MJEventUtil;
import com.zalralix.util.MUncheckedExternalError;

import javax.swing.SwingUtilities;

public abstract class MWebServiceCallAdapter implements MWebServiceCallReceiver {

	private final boolean handleResultOnEDT;
	private final MDialogAPICallback.Alert alertHandler;

	public MWebServiceCallAdapter(final boolean handleResultOnEDT, final MDialogAPICallback.Alert alertHandler) {
		this.handleResultOnEDT = handleResultOnEDT;
		this.alertHandler = alertHandler;
	}

	public MWebServiceCallAdapter(final boolean handleResultOnEDT) {
		this(handleResultOnEDT, null);
	}

	public MWebServiceCallAdapter(final MDialogAPICallback.Alert alert) {
		this(true, alert);
	}

	public MWebServiceCallAdapter() {
		// A primitive boolean cannot take null, so null selects the Alert constructor, giving EDT
		// delivery and no alert handler.
		this(null);
	}

	public final void handleResult(final Object result) {
		if (handleResultOnEDT) {
			MJEventUtil.invokeOnEDT(new Runnable() {

				@Override
				public void run() {
					WorkAroundJava17u25.workAroundJAva17u25EventQueueBug(MWebServiceCallAdapter.this, new Runnable() {

						@Override
						public void run() {
							handleResultImpl(result);
						}
					});
				}
			});
		} else {
			handleResultImpl(result);
		}
	}

	public abstract void handleResultImpl(Object result);

	public void handleException(final String message, final Exception e) {
		if (alertHandler != null) {
			alertHandler.showError(message, e);
		} else {
			// The error is thrown inside an invokeLater task, so it surfaces on the event dispatch
			// thread and not in the thread that reported it.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					throw new MUncheckedExternalError(message, e);
				}
			});
		}
	}

	public void handleOutOfMemoryError(final String message, final OutOfMemoryError oome) {
		if (alertHandler != null) {
			// Only the message reaches the alert handler; the OutOfMemoryError itself is passed on
			// only in the no-handler branch.
			alertHandler.showError(message);
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					throw new MUncheckedExternalError(message, oome);
				}
			});
		}
	}

}
