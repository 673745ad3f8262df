/*
 * Shows notifications on the Swing event thread by handing them to the show method of a behavior,
 * along with a callback for clicks. An instance keeps a current callback and behavior for repeated
 * use.
 */
package com.zalralix.widgets;

import com.zalralix.ws.mswsn.Notification;

import javax.swing.SwingUtilities;

public class MCNotificationAlerts {
	public interface NotificationAction {
		void notificationClicked(Notification notification);
	}

	private NotificationAction action;
	private MJNotification.Behavior behavior;

	public MCNotificationAlerts(NotificationAction action, MJNotification.Behavior behavior) {
		super();
		this.action = action;
		this.behavior = behavior;
	}

	public void showNotifications(final Notification[] notifications) {
		// Reads the fields at call time, so changes made through the setters apply to later calls.
		showNotifications(notifications, behavior, action);
	}

	public static void showNotifications(final Notification[] notifications, final MJNotification.Behavior behavior, final NotificationAction action) {
		// Null or empty arrays schedule nothing.
		if (notifications != null && notifications.length > 0) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					behavior.getShowMethod().showNotifications(notifications, action);
				}
			});
		}
	}

	public static void showNotifications(Notification[] notifications, NotificationAction action) {
		// A new fading behavior is made for each call.
		showNotifications(notifications, new MFadingNotificationBehavior(), action);
	}

	public NotificationAction getAction() {
		return action;
	}

	public void setAction(NotificationAction action) {
		this.action = action;
	}

	public MJNotification.Behavior getBehavior() {
		return behavior;
	}

	public void setBehavior(MJNotification.Behavior behavior) {
		this.behavior = behavior;
	}
}
