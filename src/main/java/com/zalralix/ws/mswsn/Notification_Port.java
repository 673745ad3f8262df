package com.zalralix.ws.mswsn;

/**
 * Operations of the notification web service, as described in its WSDL file.
 */
public interface Notification_Port extends java.rmi.Remote {
	public GetProtocolVersionResponse getProtocolVersion() throws java.rmi.RemoteException, NotificationFault;
	public GetNotificationsResponse getNotifications(GetNotificationsRequest request) throws java.rmi.RemoteException, NotificationFault;
}
