/*
 * Queues notifications and shows them one at a time on a single background thread.
 * showNotifications adds each notification, paired with its click action, to a queue guarded by
 * that queue's monitor, then starts the thread if it is not running yet. The thread blocks in
 * getNextNotification until an entry arrives and builds the popup on the Swing event thread
 * through invokeAndWait. It then waits on a one-shot latch that the popup's hide or cancel
 * listener releases. After that it sleeps for the behavior's inter-notification wait before taking
 * the next entry.
 */
package com.zalralix.widgets;

import com.zalralix.ws.mswsn.Notification;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class MSequentialShowMethod implements MJNotification.ShowMethod {
	/**
	 * Passed to every popup this class creates, and it also supplies the pause between consecutive
	 * popups.
	 */
	private final MJNotification.Behavior behavior;

	/**
	 * Pairs one notification with the action to run when it is clicked; addNotifications gives
	 * every notification of one batch the same action.
	 */
	static public class NotificationAction {
		private final Notification notification;
		private final MCNotificationAlerts.NotificationAction action;

		public NotificationAction(Notification notification, MCNotificationAlerts.NotificationAction action) {
			this.notification = notification;
			this.action = action;
		}

		public Notification getNotification() {
			return notification;
		}

		public MCNotificationAlerts.NotificationAction getAction() {
			return action;
		}
	}

	/**
	 * Blocking FIFO queue: callers append under the object monitor, and the display thread removes
	 * entries from the head, waiting while the queue is empty.
	 */
	private static class NotificationQueue {
		private LinkedList<NotificationAction> notificationQueue = new LinkedList<>();

		/**
		 * Each array element becomes one entry, in array order; showNotifications has already
		 * rejected a null array.
		 */
		public synchronized void addNotifications(Notification[] notifications, MCNotificationAlerts.NotificationAction action) {
			for (int i = 0; i < notifications.length; i++) {
				notificationQueue.add(new NotificationAction(notifications[i], action));
			}
			// If there is somebody waiting for something to appear in the queue
			this.notifyAll();
		}

		/**
		 * Uses a loop instead of a single wait because wait can return while the queue is still
		 * empty; after an interruption the size is checked again. Returns the oldest entry.
		 */
		public synchronized NotificationAction getNextNotification() {
			while (notificationQueue.size() == 0) {
				// no notifications, wait on the object
				try {
					this.wait();
				} catch (InterruptedException ie) {}
			}
			// The queue contains one (or more) notifications.
			return notificationQueue.remove();
		}
	}

	private NotificationQueue notificationQueue = new NotificationQueue();

	/**
	 * Created by the first call that queues anything and never replaced afterwards, and
	 * startThread runs only inside the synchronized showNotifications, so each instance has at
	 * most one display thread.
	 */
	private Thread showAlertsThread;

	private void startThread() {
		if (showAlertsThread == null) {
			showAlertsThread = new Thread() {
				@Override
				public synchronized void run() {
					// Runs for the life of the thread, and each pass shows exactly one
					// notification.
					while (true) {
						NotificationAction nextNotification = notificationQueue.getNextNotification();
						final Notification notification = nextNotification.getNotification();
						final MCNotificationAlerts.NotificationAction action = nextNotification.getAction();

						// One-shot latch for this pass: once notified is true, waitForNotification
						// returns at once, so a release that happens before the wait starts is not
						// lost.
						final class NotificationSemaphore {
							private boolean notified = false;

							public synchronized void waitForNotification() {
								boolean done = notified;
								while (!done) {
									try {
										this.wait();
										done = notified;
									} catch (InterruptedException e) {
										// We loop whenever we get an interrupted exception
									}
								}
							}

							public synchronized void notifyNotifications() {
								// notify all waiting threads
								notified = true;
								this.notifyAll();
							}
						}
						final NotificationSemaphore notificationSemaphore = new NotificationSemaphore();
						
						try {
							// invokeAndWait ensures the popup and its listener exist before this
							// thread begins to wait for the popup to close.
							SwingUtilities.invokeAndWait(new Runnable() {
								@Override
								public void run() {
									MJNotification.newNotification(notification, behavior, new AbstractAction() {
										@Override
										public void actionPerformed(ActionEvent e) {
											action.notificationClicked(notification);
										}
									}).addPopupMenuListener(new PopupMenuListener() {
										@Override
										public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {}
										@Override
										public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
											showNext();
										}
										@Override
										public void popupMenuCanceled(PopupMenuEvent arg0) {
											showNext();
										}
										private void showNext() {
											notificationSemaphore.notifyNotifications();
										}
									});
								}
							});
						} catch (InvocationTargetException e) {
							// If building the popup threw, no listener will ever fire, so the
							// latch is released here to keep the queue moving.
							notificationSemaphore.notifyNotifications();
						} catch (InterruptedException e) {
						}
						notificationSemaphore.waitForNotification();
						// Wait a while before the next notification is shown.
						try {
							// sleep takes milliseconds, so a value of 500 keeps the next popup
							// from appearing until at least half a second after this one closed.
							sleep(behavior.getInterNotificationWait());
						} catch (InterruptedException e) {
							// Not much to do if we get an interrupted exception here.
						}
					}
				}
			};
			showAlertsThread.start();
		}
	}

	public MSequentialShowMethod(MJNotification.Behavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Queues the notifications; they are shown one at a time on a background thread.
	 */
	@Override
	public synchronized void showNotifications(Notification[] notifications, MCNotificationAlerts.NotificationAction action) {
		// A null array is ignored and does not start the thread; an empty array does start it, and
		// the thread then simply waits.
		if (notifications != null) {
			notificationQueue.addNotifications(notifications, action);
			startThread();
		}
	}
}
