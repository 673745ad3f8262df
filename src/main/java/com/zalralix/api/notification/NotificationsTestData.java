/*
 * Fixed GetNotificationsResponse fixtures with zero to three notifications, built when the class
 * loads. Each response shares the same debug text and protocol version, and each notification
 * derives its keys and dialog reference from its name.
 */
package com.zalralix.api.notification;

import com.zalralix.ws.mswsn.GetNotificationsResponse;
import com.zalralix.ws.mswsn.Notification;
import com.zalralix.ws.types.ProtocolVersion;

public class NotificationsTestData {
	/**
	 * Rows hold one, two and three notifications. The last row repeats one notification, so the
	 * same type appears twice.
	 */
	private static final Notification[][] notifications = new Notification[][] {
			{ createNotification("Submit timesheet", "Type A", "To Do") },
			{ createNotification("Timesheet not approved", "Type C", "Alert"), createNotification("Submit timesheet", "Type D", "To Do") },
			{ createNotification("Budget not approved", "Type E", "Alert"), createNotification("Budget not approved", "Type E", "Alert"), createNotification("Submit timesheet", "Type G", "To Do") }
	};

	/**
	 * A null array stands for a response without notifications.
	 */
	public static GetNotificationsResponse emptyNotificationResponse = createNotificationResponse(null);
	public static GetNotificationsResponse oneTodoNotificationResponse = createNotificationResponse(notifications[0]);
	public static GetNotificationsResponse oneAlertAndTodoNotificationResponse = createNotificationResponse(notifications[1]);
	public static GetNotificationsResponse twoAlertSameTypeNotificationResponse = createNotificationResponse(notifications[2]);

	private static GetNotificationsResponse createNotificationResponse(Notification[] notifications) {
		final GetNotificationsResponse rsp = new GetNotificationsResponse();
		rsp.setNotifications(notifications);
		rsp.setDebug("This is a debug string");
		// Protocol 1.0 here differs from the 1.1 the web service sends.
		rsp.setProtocolversion(new ProtocolVersion(1,0));
		return rsp;
	}

	private static Notification createNotification(String name, String type, String cat) {
		final Notification n = new Notification();
		// Keys derive only from the name, so the two "Budget not approved" entries share
		// "instancekey_Budget not approved".
		n.setInstanceKey("instancekey_"+ name);
		n.setObjectInstanceKey("objectinstancekey_"+name);
		n.setName(name);
		n.setNotificationType(type);
		n.setNotificationCatType(cat);
		n.setReportReference("Basics::Workflow::Reports::JobHeaderNotification");
		n.setDialogReference("dialog_"+name);
		return n;
	}

}
