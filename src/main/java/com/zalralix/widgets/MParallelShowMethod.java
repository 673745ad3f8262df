package com.zalralix.widgets;

import com.jidesoft.animation.CustomAnimation;
import com.zalralix.ws.mswsn.Notification;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The ShowMethod for showing a notification as soon as the notification has been received on the client. All notifications are allowed to be on screen at the same time. A new
 * notification will cause other notifications to shorten their stay on the screen.
 */
class MParallelShowMethod implements MJNotification.ShowMethod {

	private static ArrayList<MJNotification> notifications = new ArrayList<MJNotification>();
	private final MJNotification.Behavior behavior;

	private static void addNotification(final MJNotification notification) {
		// remove hide animation for current notifications to accomplish a
		// shorter show time
		if (notifications.size() > 0) {
			notifications.get(0).getAlert().setHideAnimation(null);
		}
		notifications.add(0, notification);
	}

	private static void removeNotification(final MJNotification notification) {
		final int index = notifications.indexOf(notification);
		if (index != -1) {
			notifications.remove(index);
		}
		// restore hide animation if this was the last opened popup menu
		if (index == 0 && notifications.size() > 0) {
			final MJNotification notification1 = notifications.get(0);
			final CustomAnimation hideAnimation = notification1.getBehavior().getHideAnimation();
			notification1.getAlert().setHideAnimation(hideAnimation);
		}
	}

	public MParallelShowMethod(final MJNotification.Behavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public void showNotifications(final Notification[] notifications, final MCNotificationAlerts.NotificationAction action) {
		final int interNotificationWait = this.behavior.getInterNotificationWait();
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < notifications.length; i++) {
					final Notification notification = notifications[i];
					try {
						// show popup in displaying thread
						SwingUtilities.invokeAndWait(new Runnable() {
							@Override
							public void run() {
								final MJNotification notificationAlert = MJNotification.newNotification(notification, MParallelShowMethod.this.behavior, new AbstractAction() {
									@Override
									public void actionPerformed(final ActionEvent e) {
										action.notificationClicked(notification);
									}
								});
								notificationAlert.addPopupMenuListener(new PopupMenuListener() {

									@Override
									public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
										addNotification(notificationAlert);
									}

									@Override
									public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
										removeNotification(notificationAlert);
									}

									@Override
									public void popupMenuCanceled(final PopupMenuEvent e) {
										removeNotification(notificationAlert);
									}
								});
							}
						});
					} catch (final InvocationTargetException e) {
						// ok
					} catch (final InterruptedException e) {
						// ok
					}
					if (interNotificationWait > 0) {
						try {
							sleep(interNotificationWait);
						} catch (final InterruptedException e) {
							// ok
						}
					}
				}
			}
		}.start();
	}
}
