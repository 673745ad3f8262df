/*
 * Contract for asynchronously requesting server notifications, delivered to a receiver.
 */
package com.zalralix.api.notification;

import com.zalralix.api.axis.MWebServiceCallReceiver;

public interface MNotificationWebService {
	public void getNotifications(MWebServiceCallReceiver receiver);
}
