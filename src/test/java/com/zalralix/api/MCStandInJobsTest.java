/*
 * Starts one server process and signs in once before all tests, and every test shares the
 * resulting MGlobalDataModel. Each test opens and starts dialogs through open, then checks
 * notifications, a foreign key search, related dialogs, a script error, printing or imported
 * favorites. Every proxy made by alert adds shown errors to the one static errors list. Because
 * the server and the sign-in are shared, a record saved by one test stays for the later ones.
 */
package com.zalralix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalralix.api.appcall.MStandInServerProcess;
import com.zalralix.api.notification.MCNotificationWebService;
import com.zalralix.api.search.favorites.MCFavorites;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MStandaloneMain;
import com.zalralix.client.notification.MCNotificationModel;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MThisPlatform;
import com.zalralix.ws.mswsn.Notification;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's jobs that need the stand-in server's answers (stubs/server, built first): the
 * dialogs of the model opened as the main window opens them, signed in once as demo.
 */
public class MCStandInJobsTest {

	private static MStandInServerProcess server;
	private static MGlobalDataModel model;
	/**
	 * Static and shared by all alert proxies, and not cleared between tests, so the test that
	 * reads it clears it first.
	 */
	private static final List<String> errors = new ArrayList<String>();

	@BeforeClass
	public static void logIn() throws Exception {
		server = new MStandInServerProcess("jobs");
		MClientGlobals.setApplet(false);
		MThisPlatform.getThisPlatform().setSystemPropertiesForApplication();
		MClientGlobals.setZalralixLookAndFeelInAppletOrApplication(null); // as the program's start does; the layout's calendar plugin reads it
		final MEnvironment environment = MGlobalDataModel.createEnvironment(MStandaloneMain.makeProperties(server.getServerCfg()), null, null, null);
		final MGlobalDataModel.MBeforeLoginInfo bli = MGlobalDataModel.connectToServer(environment);
		model = MGlobalDataModel.create(environment, bli, MGlobalDataModel.login(environment, new MNormalLoginCredentials("demo", "demo"), bli.getLocalizedTexts()));
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	private static MCDBDialog open(final String name) throws Exception {
		// The cast means a name that opens a dialog of another class fails the test with
		// ClassCastException.
		final MCDBDialog dialog = (MCDBDialog) model.openDialog(name, "", null, null, alert(), null, null,
				MCDBDialogStartTest.quiet(MDialogAPICallback.VisibleField.class), false, true, true, false, null, true, null);
		// Started before it is returned, so callers such as relatedWindowsAreRecordDialogs get a
		// started dialog and can check isStarted directly.
		dialog.start(false);
		return dialog;
	}

	/** An alert callback that keeps the errors shown and otherwise answers as quiet does. */
	private static MDialogAPICallback.Alert alert() {
		final MDialogAPICallback.Alert quiet = MCDBDialogStartTest.quiet(MDialogAPICallback.Alert.class);
		return (MDialogAPICallback.Alert) Proxy.newProxyInstance(MDialogAPICallback.Alert.class.getClassLoader(), new Class<?>[] {MDialogAPICallback.Alert.class},
				(proxy, method, args) -> {
					// Only showError with a String first argument is recorded. Every call,
					// recorded or not, still goes on to the quiet proxy.
					if (method.getName().equals("showError") && args[0] instanceof String) {
						errors.add((String) args[0]);
					}
					// Delegating through reflection gives each method the quiet answer for its
					// return type: 0, false or null.
					return method.invoke(quiet, args);
				});
	}

	private static MCPane.MCField field(final MMSLDialog dialog, final String name) throws Exception {
		// Takes the first field of that name in the upper pane. The cast fails for a dialog that
		// is not an MCMSLDialog.
		return ((MCMSLDialog) dialog).getUpperPane().getImpl().getFields(name)[0];
	}

	@Test(timeout = 60000)
	public void aSavedRecordsNotificationStaysOverTwoPolls() throws Exception {
		// The web service's error handler throws AssertionError, so any error in fetching
		// notifications fails the test.
		final MCNotificationModel notifications = MCNotificationModel.create(new MCNotificationWebService(model.getAppcall(), e -> { throw new AssertionError(e); }),
				alert(), model.getAppcall().getMText(), model.getDialogList(), 0, 1);
		final int[] polls = {0};
		notifications.addListener(event -> polls[0]++);
		// Waits for the first poll so the save below happens only after the model has polled once.
		// The test timeout bounds this loop and the waits below.
		while (polls[0] == 0) {
			Thread.sleep(100);
		}
		final MCDBDialog customers = open("Customers");
		// The field parses the value from its app-call string form, and the save below sends it.
		field(customers, "OpenFrom").setValue(field(customers, "OpenFrom").getValueFromAppCallString("08:30:00"));
		customers.getSaveAction().execute();
		while (notifications.getNotifications() == null || notifications.getNotifications().length == 0) {
			Thread.sleep(100);
		}
		final int seen = polls[0];
		// Two more polls after the one that brought the notification show that a later poll does
		// not drop it.
		while (polls[0] < seen + 2) {
			Thread.sleep(100);
		}
		final Notification[] kept = notifications.getNotifications();
		assertEquals(1, kept.length);
		assertEquals("Customer records changed", kept[0].getName());
		assertEquals("1001", kept[0].getObjectInstanceKey());
	}

	@Test
	public void theCountrySearchFillsTheField() throws Exception {
		final MCPane.MCField country = field(open("Customers"), "Country");
		final MSearchHandler search = country.findForeignKeySearch().getSearchHandler();
		assertEquals("Country", country.findForeignKeySearch().getSearchTitle());
		search.getFindAction().execute();
		// Two rows are expected. The value at row 1, column 0 is checked, and selecting that row
		// must put the same value into the Country field.
		assertEquals(2, search.getResultModel().getRowCount());
		assertEquals("SE", ((MSearchHandler.ResultModel.TextValue) search.getResultModel().getCellValue(1, 0)).getValue());
		search.getResultModel().selectRow(1);
		// trim makes the comparison ignore spaces around the app-call string.
		assertEquals("SE", country.getPane().getImpl().getFieldValueForFK("Country").toAppCallString().trim());
	}

	@Test
	public void relatedWindowsAreRecordDialogs() throws Exception {
		for (final String relation : new String[] {"Customer", "Order"}) {
			// Every dialog associated with either relation is opened and started. The dialog name
			// is the assertion message, so a failure names the dialog.
			for (final String name : model.getRelation(relation).getAssociatedDialogNames()) {
				assertTrue(name, open(name).isStarted());
			}
		}
	}

	@Test
	public void recalculatingAnOrderThatDoesNotExistShowsTheScriptError() throws Exception {
		final MCActionDialog recalculate = (MCActionDialog) model.openParameterDialog("Recalculate", MGlobalDataModel.createParameterDialogPropertiesNoAccessControl(false),
				alert(), null, null, MCDBDialogStartTest.quiet(MDialogAPICallback.VisibleField.class), false, true, true, false, null, true, null);
		recalculate.start(false);
		field(recalculate, "OrderNumber").setValue(field(recalculate, "OrderNumber").getValueFromAppCallString("9999"));
		// Cleared just before the save, so the list holds only errors from this save; its text is
		// the single message in brackets.
		errors.clear();
		recalculate.getSaveAction().execute();
		assertEquals("[Order 9999 does not exist]", errors.toString());
	}

	@Test
	public void printThisHandsOnTheRecordsPdf() throws Exception {
		final MCDBDialog customers = open("Customers");
		assertTrue(customers.getPrintThisAction().isEnabled());
		assertEquals("PrintCustomers", customers.getPrintName());
		final List<URL> printed = new ArrayList<URL>();
		// Each generated document's URL is added to printed, and get(0) reads the first one.
		customers.addDocumentGeneratedListener(printed::add);
		customers.getPrintThisAction().execute();
		try (InputStream in = printed.get(0).openStream()) {
			// ISO-8859-1 maps each byte to one char, so the raw PDF bytes can be searched as text.
			final String pdf = new String(in.readAllBytes(), "ISO-8859-1");
			// Checks for the %PDF header and for a text string holding the record's fields.
			// Passing pdf as the message shows the content on failure.
			assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("(1001  Nordic Timber  DK  15000.00)"));
		}
	}

	@Test
	public void theWindowsClientBookmarksComeInAsFavorites() throws Exception {
		final MCFavorites favorites = model.getSearchFavorites("Customer");
		assertTrue(favorites.isImportWindowsClientFavoritesPossible());
		final List<String> names = new ArrayList<String>();
		for (int i = 0; i < favorites.getFavoritesCount(); i++) {
			names.add(favorites.getFavorite(i).getName());
		}
		// The expected list gives the three favorite names in the order getFavorite returns them
		// by index.
		assertEquals("[Names from A to M, Credit limit above 10000, Newest first]", names.toString());
	}
}
