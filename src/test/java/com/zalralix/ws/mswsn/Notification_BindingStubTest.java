/*
 * Serializes a GetNotificationsRequest into a SOAP envelope using the message context of a call
 * made by Notification_BindingStub. It then parses the resulting text with the same context and
 * checks that the object read is a new but equal request. Sharing the context lets both directions
 * find the type mappings the stub registered.
 */
package com.zalralix.ws.mswsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.zalralix.ws.types.ProtocolVersion;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.apache.axis.message.SOAPEnvelope;
import org.junit.Test;

/**
 * Sends a notification request through the type mappings that Notification_BindingStub registers
 * for the service loaded from /MSWSN/mswsnotification.wsdl, the way MCNotificationWebService sets
 * it up, and reads the SOAP text back.
 */
public class Notification_BindingStubTest {
	private static final String NS = "http://zalralix.com/ws/mswsn";

	@Test
	public void getNotificationsRequestSurvivesSoapRoundTrip() throws Exception {
		final Service service = new Service(getClass().getResource("/MSWSN/mswsnotification.wsdl"), new QName(NS, "mswsnotification"));
		// The URL only gives the stub an endpoint; nothing goes over the network, since the
		// message is built and read in memory.
		final Call call = new Notification_BindingStub(new URL("http://mswsn.example"), service).createCall();
		call.setOperation(Notification_BindingStub._operations[1]);
		final MessageContext context = call.getMessageContext();

		final GetNotificationsRequest request = new GetNotificationsRequest(new ProtocolVersion(1, 1), new NotificationOptions(true));

		final SOAPEnvelope envelope = new SOAPEnvelope();
		envelope.addBodyElement(new SOAPBodyElement(new QName(NS, "getNotificationsRequest"), request));
		final Message sent = new Message(envelope);
		sent.setMessageContext(context);
		// Writing the SOAP part to a string is what runs the serializers.
		final String soap = sent.getSOAPPartAsString();

		final Message received = new Message(soap);
		received.setMessageContext(context);
		// Deserializes the first body element into a GetNotificationsRequest through the same
		// mappings.
		final Object read = received.getSOAPEnvelope().getFirstBody().getObjectValue(GetNotificationsRequest.class);

		// A different object shows the value was rebuilt from the text rather than reused;
		// assertEquals then compares it with the original.
		assertNotSame(request, read);
		assertEquals(request, read);
	}
}
