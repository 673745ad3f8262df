/*
 * Fetches notifications from the server through a SOAP stub built from a bundled WSDL.
 * getNotifications does not call the server itself: it wraps a request that carries logging
 * options and the protocol version into a queued request tagged with an action code. handleRequest
 * switches on that code, calls the stub, and reports to the receiver. createStub sets up the stub
 * that handleRequest uses.
 */
package com.zalralix.api.notification;

import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.axis.MWebServiceCall;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.api.axis.MWebServiceRequest;
import com.zalralix.client.MClientGlobals;
import com.zalralix.util.MLogger;
import com.zalralix.ws.mswsn.GetNotificationsRequest;
import com.zalralix.ws.mswsn.GetNotificationsResponse;
import com.zalralix.ws.mswsn.NotificationFault;
import com.zalralix.ws.mswsn.NotificationOptions;
import com.zalralix.ws.mswsn.Notification_BindingStub;
import com.zalralix.ws.types.ProtocolVersion;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

public class MCNotificationWebService extends MWebServiceCall implements MNotificationWebService {

	private Notification_BindingStub stub;

	/**
	 * Sent with every notification request.
	 */
	static final ProtocolVersion protocolVersion = new ProtocolVersion(1,1);
	private static final MLogger.SubLogger logger = MLogger.makeSubLogger(MClientGlobals.getDebugLogPrintStream(), "api:notification");
	/**
	 * This key both switches server-side debug logging on in the request options and tags the
	 * logged debug text.
	 */
	public static final String debugGetNotification = "api:notifications:getNotifications";

	/**
	 * Action code shared by getNotifications and the switch in handleRequest.
	 */
	private final static int GET_NOTIFICATIONS = 0;

	public MCNotificationWebService(MAppCall appCall, ExceptionHandler exceptionHandler) {
		super(appCall, exceptionHandler);
	}

	@Override
	public void getNotifications(MWebServiceCallReceiver receiver) {
		final GetNotificationsRequest gnr = new GetNotificationsRequest();
		final NotificationOptions options = new NotificationOptions(isLogging(debugGetNotification));
		gnr.setOptions(options);
		gnr.setProtocolVersion(protocolVersion);
		final MWebServiceRequest singleRequest = new MWebServiceRequest(GET_NOTIFICATIONS, gnr, receiver);
		addRequest(singleRequest);
	}

	@Override
	protected void createStub(MAppCall appCall) {
		try {
			// The WSDL is loaded as a classpath resource, and the QName selects the service within
			// it.
			final Service notifyService = new Service(getClass().getResource("/MSWSN/mswsnotification.wsdl"), new QName("http://zalralix.com/ws/mswsn", "mswsnotification"));
			setStandardOptions(notifyService.getEngine());
			stub = new Notification_BindingStub(new URL("http://mswsn.example"), notifyService);
		} catch (final Exception e) {
			// On failure, the handler is told and stub stays unset.
			getExceptionHandler().createStubFailed(e);
		}
	}

	@Override
	protected void handleRequest(MWebServiceRequest request) {
		final MWebServiceCallReceiver receiver = request.getReceiver();
		final Object argument = request.getArgument();
		switch (request.getAction()) {
			case GET_NOTIFICATIONS:
				{
					final GetNotificationsRequest args = (GetNotificationsRequest) argument;
					GetNotificationsResponse response = null;
					try {
						response = stub.getNotifications(args);
					} catch (final Exception e) {
						// Server fault details are appended after messageFromServerString; other
						// exceptions get only the generic text.
						String faultMessage = "Error in getNotifications requests";
						if (e instanceof NotificationFault) {
							final NotificationFault afe = (NotificationFault) e;
							faultMessage += messageFromServerString + afe.getErrormessage();
						} else if (e instanceof AxisFault) {
							final AxisFault afe = (AxisFault) e;
							faultMessage += messageFromServerString + afe.getFaultString();
						}
						receiver.handleException(faultMessage, e);
					}
					// Debug output is logged only when a response arrived.
					if (response != null) {
						logger.debug(debugGetNotification, response.getDebug());
					}
					// This runs even after handleException, in which case the receiver gets a null
					// result.
					receiver.handleResult(response);
				}
				break;
		}
	}

}
