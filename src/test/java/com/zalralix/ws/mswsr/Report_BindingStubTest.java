/*
 * Serializes a RunrequestType into a SOAP envelope using the message context of a call made by
 * Report_BindingStub. It then parses the text with the same context and checks that the object
 * read is a new but equal request. The request fills most of its parts, including nested arrays of
 * columns, entry groups and criteria, so every nested type must pass through the stub's mappings
 * both ways.
 */
package com.zalralix.ws.mswsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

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
 * Sends a run request through the type mappings that Report_BindingStub registers for the
 * service loaded from /MSWSR/mswsreport.wsdl, the way MReportWebService sets it up, and reads the
 * SOAP text back.
 */
public class Report_BindingStubTest {
	private static final String NS = "http://zalralix.com/ws/mswsr";

	@Test
	public void runRequestSurvivesSoapRoundTrip() throws Exception {
		final Service service = new Service(getClass().getResource("/MSWSR/mswsreport.wsdl"), new QName(NS, "mswsreport"));
		// The URL only gives the stub an endpoint; the message is built and read in memory.
		final Call call = new Report_BindingStub(new URL("http://mswsr.zalralix.com"), service).createCall();
		call.setOperation(Report_BindingStub._operations[3]);
		final MessageContext context = call.getMessageContext();

		// A column 2.5 cm wide and right aligned, so a float and two enumeration values pass
		// through the mappings.
		final ColumnlayoutType layout = new ColumnlayoutType("Job", Float.valueOf(2.5f), WidthtypeType.cm, AlignmenttypeType.right);
		final ValueType value = new ValueType("J100", "string");
		// One field entry with a single eq criterion on job.no, holding the value J100; the third
		// argument is null.
		final EntryType entry = new EntryType(EntrydeftypeType.field, new FieldentryType(new CriteriaType[] { new CriteriaType(new ValueType[] { value }, "eq") }, "job.no"), null);
		final RunoptionsType options = new RunoptionsType(DatasourceType.recalculateorcached, true, "da_DK", true);
		// One part of the request is null, so equality also requires an absent element to read
		// back as null.
		final RunrequestType request = new RunrequestType(new ProtocolversionType(1, 0), new ReportType("r1", "odl::jobcost::JobU", "s1"), new OutputformatType("pdf"),
				new ColumnselectiondataType(new ColumnselectiondatafieldType[] { new ColumnselectiondatafieldType(layout, "job.no", true) }, new ReportlayoutType("Jobs", null, "end")),
				new RowselectiondataType(new EntrygroupType[] { new EntrygroupType(new EntryType[] { entry }, "group1") }), new ShowbyselectiondataType("month"),
				new LayoutselectiondataType("wide"), new PrintselectiondataType("A4", "p"), null, options);

		final SOAPEnvelope envelope = new SOAPEnvelope();
		envelope.addBodyElement(new SOAPBodyElement(new QName(NS, "runrequest"), request));
		final Message sent = new Message(envelope);
		sent.setMessageContext(context);
		final String soap = sent.getSOAPPartAsString();

		final Message received = new Message(soap);
		received.setMessageContext(context);
		// Deserializes the first body element into a RunrequestType through the same mappings.
		final Object read = received.getSOAPEnvelope().getFirstBody().getObjectValue(RunrequestType.class);

		// Not the same object, so it was read from the text; equality then covers all the nested
		// parts.
		assertNotSame(request, read);
		assertEquals(request, read);
	}
}
