/*
 * Drives the report and notification web services end to end from a client, against a server
 * process started once for the class and stopped after it. Each asynchronous request goes through
 * call, which blocks on a latch until the receiver gets a result or an error, and which turns an
 * error into a test failure. find walks the returned folder tree by title. numbers builds a
 * one-criterion run of the Customer list and flattens its output to one line. All tests share one
 * server and client, so they run in name order.
 */
package com.zalralix.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.appcall.MAppCall;
import com.zalralix.api.appcall.MDialogSpecAndLayout;
import com.zalralix.api.appcall.MStandInServerProcess;
import com.zalralix.api.axis.MWebServiceCallReceiver;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.dialogdata.datavalue.MRealDataValue;
import com.zalralix.api.notification.MCNotificationWebService;
import com.zalralix.api.report.outputparser.MPrintParser;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MTestStandalone;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.ws.mswsn.GetNotificationsResponse;
import com.zalralix.ws.mswsr.ColumnselectiondataType;
import com.zalralix.ws.mswsr.ColumnselectiondatafieldType;
import com.zalralix.ws.mswsr.CriteriaType;
import com.zalralix.ws.mswsr.DatasourceType;
import com.zalralix.ws.mswsr.EntrydeftypeType;
import com.zalralix.ws.mswsr.EntryType;
import com.zalralix.ws.mswsr.EntrygroupType;
import com.zalralix.ws.mswsr.ExportresponseType;
import com.zalralix.ws.mswsr.FieldentryType;
import com.zalralix.ws.mswsr.GetlistresponseType;
import com.zalralix.ws.mswsr.GetpagesetupresponseType;
import com.zalralix.ws.mswsr.ImportresponseType;
import com.zalralix.ws.mswsr.OutputformatType;
import com.zalralix.ws.mswsr.PrintselectiondataType;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementstartType;
import com.zalralix.ws.mswsr.RowselectiondataType;
import com.zalralix.ws.mswsr.RunresponseType;
import com.zalralix.ws.mswsr.SaveresponseType;
import com.zalralix.ws.mswsr.ValueType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * MReportWebService's and MCNotificationWebService's calls against the stand-in server (stubs/server,
 * built first) on a free port with a copy of its data, from a client started by MTestStandalone:
 * a template is listed and run into pages, saved into a folder and found there, exported and
 * imported, the page setup set and read back; a decimal criterion picks its rows and a cached run
 * serves only the selection it was made for, in any format; a record saved raises one notification
 * (run last, as the record it saves would join the rows of the runs).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MReportWebServiceTest {

	/**
	 * Shared by all tests: created before the first test and stopped after the last.
	 */
	private static MStandInServerProcess server;

	@BeforeClass
	public static void setUp() throws Exception {
		// Starts the server for the reports data, whose config file lets MTestStandalone log in as
		// demo.
		server = new MStandInServerProcess("reports");
		final File cfg = server.getServerCfg();
		// The instance is not kept; the tests reach the client afterwards only through
		// MClientGlobals.
		new MTestStandalone(cfg, "demo", "demo");
	}

	@AfterClass
	public static void tearDown() {
		server.stop();
	}

	/** The result a call hands its receiver; fails on the error it reports. */
	@SuppressWarnings("unchecked")
	private static <T> T call(Consumer<MWebServiceCallReceiver> request) throws InterruptedException {
		// A count of one releases the wait on the first result or error, and any later countDown
		// has no effect.
		final CountDownLatch done = new CountDownLatch(1);
		// Slot 0 holds the result and slot 1 the error description; both are written on the
		// callback thread and read only after await returns.
		final Object[] reply = new Object[2];
		request.accept(new MWebServiceCallReceiver() {
			@Override
			public void handleResult(Object result) {
				reply[0] = result;
				done.countDown();
			}
			@Override
			public void handleException(String description, Exception e) {
				reply[1] = description;
				done.countDown();
			}
			@Override
			public void handleOutOfMemoryError(String description, OutOfMemoryError error) {
				// An out-of-memory error is reported like any other error, with no exception
				// attached.
				handleException(description, null);
			}
		});
		// Waits at most 60 seconds, so a request that never answers fails here instead of hanging
		// the run.
		assertTrue(done.await(60, TimeUnit.SECONDS));
		// A non-null description fails the test and becomes its message.
		assertNull((String)reply[1], reply[1]);
		// An unchecked cast to whatever type the caller assigns; a wrong target type fails with
		// ClassCastException at the caller.
		return (T)reply[0];
	}

	/** The list element with the title, in the folders of the path. */
	private static ReportgroupelementType find(ReportgroupelementType[] elements, String... path) {
		// Titles are matched exactly and the first match wins. For the path Sales, Customer names,
		// the folder Sales is found first, then the search repeats in its children with just
		// Customer names.
		for (final ReportgroupelementType e : elements) {
			if (path[0].equals(e.getTitle())) {
				return path.length == 1 ? e : find(e.getReportgroupelement(), java.util.Arrays.copyOfRange(path, 1, path.length));
			}
		}
		// No match at this level fails the test and names the missing title.
		throw new AssertionError("no " + path[0]);
	}

	@Test
	public void testListRunSaveExportImportAndPageSetup() throws Exception {
		final MReportWebService reports = MClientGlobals.getClientGlobals().getReportWebService();
		// getReportTemplates takes only the receiver, so a method reference fits the Consumer that
		// call expects.
		final GetlistresponseType templates = call(reports::getReportTemplates);
		final ReportgroupelementType template = find(templates.getReporttemplates().getReportgroupelement(), "Customer list");

		// Two columns, customer number and name; the same selection is reused for the save below.
		final ColumnselectiondataType columns = new ColumnselectiondataType(new ColumnselectiondatafieldType[] {
				new ColumnselectiondatafieldType(null, "Customer.CustomerNumber", false), new ColumnselectiondatafieldType(null, "Customer.Name", false)}, null);
		// recalculate asks for a fresh run, and the null in the row-selection position leaves the
		// rows unfiltered.
		final RunresponseType run = call(r -> reports.runReport(template.getReport(), new OutputformatType(), columns, null, null, null, null, DatasourceType.recalculate, false, r));
		// The print output is decoded as ISO-8859-1, one byte per character, both for the string
		// check and for the parser.
		final String print = new String(run.getOutput().getFiledef(0).getFiledata(), "ISO-8859-1");
		// The whole customer list fits on a single page.
		assertEquals(1, MPrintParser.parse(new InputStreamReader(new ByteArrayInputStream(run.getOutput().getFiledef(0).getFiledata()), "ISO-8859-1")).createDrawTree().numberOfPages());
		// Nordic Timber appears as a tab-bounded field while the country DK does not, so only the
		// two chosen columns are printed.
		assertTrue(print, print.contains("\tNordic Timber\t") && !print.contains("\tDK\t"));

		// Saves the report under the folder Sales with the title Customer names; getMyReports must
		// then list it at that path with the same id.
		final SaveresponseType saved = call(r -> reports.saveReport(template.getReport(), columns, null, null, null, null, new String[] {"Sales"}, "Customer names", r));
		final ReportgroupelementstartType mine = ((GetlistresponseType)call(reports::getMyReports)).getReports();
		assertEquals(saved.getReport().getReportid(), find(mine.getReportgroupelement(), "Sales", "Customer names").getReport().getReportid());

		final ExportresponseType exported = call(r -> reports.exportReport(saved.getReport(), r));
		// The exported file data is imported again under a new title and folder, and must show up
		// there with the id the import returned.
		final ImportresponseType imported = call(r -> reports.importReport("Names again", exported.getXrofile().getFiledata(), new String[] {"Imported"}, r));
		final ReportgroupelementstartType after = ((GetlistresponseType)call(reports::getMyReports)).getReports();
		assertEquals(imported.getReportgroupelement().getReport().getReportid(), find(after.getReportgroupelement(), "Imported", "Names again").getReport().getReportid());

		// The result of this call is not used; the read that follows must return the same paper
		// and orientation.
		call(r -> reports.setRGLPageSetup(new PrintselectiondataType("Letter", "landscape"), r));
		final GetpagesetupresponseType setup = call(reports::getRGLPageSetup);
		assertEquals(new PrintselectiondataType("Letter", "landscape"), setup.getPrintselection().getData());
	}

	/** The customer numbers a run of the Customer list in the format (CSV) gives for one criterion of the field. */
	private static String numbers(String format, DatasourceType source, String field, String function, ValueType... values) throws InterruptedException {
		final MReportWebService reports = MClientGlobals.getClientGlobals().getReportWebService();
		// Looks the template up again on each call, so each use stands on its own.
		final ReportgroupelementType template = find(((GetlistresponseType)call(reports::getReportTemplates)).getReporttemplates().getReportgroupelement(), "Customer list");
		final ColumnselectiondataType columns = new ColumnselectiondataType(new ColumnselectiondatafieldType[] {new ColumnselectiondatafieldType(null, "Customer.CustomerNumber", false)}, null);
		// One entry group holding one field criterion: the function, such as equal, between or
		// any, applied to the given values on the field of Customer.
		final RowselectiondataType rows = new RowselectiondataType(new EntrygroupType[] {new EntrygroupType(new EntryType[] {
				new EntryType(EntrydeftypeType.field, new FieldentryType(new CriteriaType[] {new CriteriaType(values, function)}, "Customer." + field), null)}, "criteria")});
		// A null format is passed on unchanged, for a run whose output the caller does not read.
		final RunresponseType run = call(r -> reports.runReport(template.getReport(), new OutputformatType(format), columns, rows, null, null, null, source, false, r));
		// CRLF line ends become spaces and the ends are trimmed, so a header and two rows read as
		// CustomerNumber 1001 1003.
		return new String(run.getOutput().getFiledef(0).getFiledata(), StandardCharsets.UTF_8).replace("\r\n", " ").trim();
	}

	private static ValueType real(double d) {
		// Sends the value in the client's app-call text form for reals, typed Real.
		return new ValueType(MRealDataValue.create(d).toAppCallString(), "Real");
	}

	@Test
	public void testDecimalBetween() throws Exception {
		// 1001 falls in both ranges, while 1003 falls only in the wider range from 2 to 6.
		assertEquals("CustomerNumber 1001", numbers("csv", DatasourceType.recalculate, "Discount", "between", real(1), real(3)));
		assertEquals("CustomerNumber 1001 1003", numbers("csv", DatasourceType.recalculate, "Discount", "between", real(2), real(6)));
	}

	/**
	 * Back runs a selection again with recalculateorcached after another selection was run; an
	 * export after a run on screen, asked from the cache, gives that run's rows.
	 */
	@Test
	public void testCachedRunOfAnEarlierSelection() throws Exception {
		assertEquals("CustomerNumber 1001 1003", numbers("csv", DatasourceType.recalculate, "Country", "equal", new ValueType("DK", "String")));
		// any with no values selects all three customers, and it is the last run before the cached
		// DK request.
		assertEquals("CustomerNumber 1001 1002 1003", numbers("csv", DatasourceType.recalculate, "Country", "any"));
		// recalculateorcached on the DK selection still gives only the DK rows, not the
		// all-customer rows of the run just before.
		assertEquals("CustomerNumber 1001 1003", numbers("csv", DatasourceType.recalculateorcached, "Country", "equal", new ValueType("DK", "String")));
		// Run with no format and its output dropped, so the cached request that follows has this
		// SE selection to draw on.
		numbers(null, DatasourceType.recalculate, "Country", "equal", new ValueType("SE", "String"));
		assertEquals("CustomerNumber 1002", numbers("csv", DatasourceType.cached, "Country", "equal", new ValueType("SE", "String")));
	}

	@Test
	public void testNotificationOfASavedRecord() throws Exception {
		final MGlobalDataModel model = MClientGlobals.getClientGlobals().getGlobalDataModel();
		final MAppCall appcall = model.getAppcall();
		// Any error reported by the notification service fails the test.
		final MCNotificationWebService notifications = new MCNotificationWebService(appcall, e -> {
			throw new AssertionError(e);
		});
		// Polls every 100 milliseconds, with no time limit, until the notification model holds a
		// list.
		while (MCNotificationModel.instance().getNotifications() == null) {
			Thread.sleep(100); // the client's own first request, from which this client's notifications count
		}
		// Before anything is saved this client has no notifications, and the list comes back null
		// rather than empty.
		assertNull(((GetNotificationsResponse)call(notifications::getNotifications)).getNotifications());

		// Fetches the Customers dialog spec; any message reported while fetching it fails the
		// test.
		final MDialogSpecAndLayout spec = appcall.getDialogSpecAndLayout("0", "Customers", "", false, false, appcall.getEnumTypeList(), true, true, false, message -> {
			throw new AssertionError(message);
		});
		final MDSPaneSpec pane = spec.dialogSpec.getPaneSpec(0);
		final MDDToServer.CardDialog card = MDDToServer.CardDialog.create(appcall, appcall.getEnumTypeList(), spec.dialogSpec, appcall.getPreferences());
		// The upper record from initializing the card is passed to doPut together with the new
		// record.
		final MDDServer.MRecord blank = card.doInitialize(null, null).getUpper();
		// One text per field of the first pane, in field order. Each text is parsed by that
		// field's own type, so the count and order must match the pane.
		final String[] values = {"1004", "Iron Works", "4004", "1200.50", "2024/06/01", "10:30:00", "0", "1", "SE"};
		final MDataValue[] fields = new MDataValue[values.length];
		for (int i = 0; i < values.length; i++) {
			fields[i] = pane.getFieldOrVariable(i).getType().parseAppCallString(values[i], appcall.getMText());
		}
		// Saving this record is what raises the notification read below.
		card.doPut(null, new MDDServer.MRecord(fields), blank, null);

		final GetNotificationsResponse raised = call(notifications::getNotifications);
		// Exactly one notification, named for the changed customer records and pointing at the
		// Customers dialog.
		assertEquals(1, raised.getNotifications().length);
		assertEquals("Customer records changed", raised.getNotifications(0).getName());
		assertEquals("Customers", raised.getNotifications(0).getDialogReference());
		// A second read returns an equal response, so reading does not consume the notification.
		assertEquals(raised, call(notifications::getNotifications));
	}

}
