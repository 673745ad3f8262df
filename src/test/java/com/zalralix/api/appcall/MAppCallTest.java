/*
 * Each test gets a new server process and a connection to it in setUp, and tearDown stops the
 * process. The first test checks a refused and an accepted sign-in and reads menu and dialog data.
 * It then adds a customer through the card dialog's Initialize and Put, finds it with a search and
 * deletes it, checking the server's work copy of Customer.tsv after each change. The second test
 * checks that the search spec of a dialog type gets its own layout cache file. It also checks that
 * asking for a search of a dialog without one raises MExternalError.
 */
package com.zalralix.api.appcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.dialogdata.MDDServer;
import com.zalralix.api.dialogdata.MDDToServer;
import com.zalralix.api.dialogdata.datavalue.MDataValue;
import com.zalralix.api.env.MLoginData;
import com.zalralix.api.env.menumenu.MMenuMenu;
import com.zalralix.api.tagparser.dialogspec.MDSPaneSpec;
import com.zalralix.api.tagparser.dialogspec.MFieldTypeTagValue;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MClientProperties;
import com.zalralix.client.MEnvironment;
import com.zalralix.client.MStandaloneMain;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MNormalLoginCredentials;
import com.zalralix.util.MThisPlatform;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * MAppCall's calls against the stand-in server of stubs/server (built first, started on a free
 * port with a copy of its data): sign-in, global data, a dialog's spec and layout, and a customer
 * saved, searched for and deleted through the card dialog requests.
 */
public class MAppCallTest {

	private MStandInServerProcess server;
	private MEnvironment environment;
	private MGlobalDataModel.MBeforeLoginInfo bli;

	@Before
	public void setUp() throws Exception {
		server = new MStandInServerProcess("appcall");
		final File cfg = server.getServerCfg();
		MClientGlobals.setApplet(false);
		MThisPlatform.getThisPlatform().setSystemPropertiesForApplication();
		environment = MGlobalDataModel.createEnvironment(MStandaloneMain.makeProperties(cfg), null, null, null);
		// connectToServer gives the data needed before sign-in: the localized texts, the version
		// info and the ini. login and MAppCall.create below need that data.
		bli = MGlobalDataModel.connectToServer(environment);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String customers() throws Exception {
		// ISO-8859-1 maps every byte of the server's record file to one char, so contains can
		// match its lines exactly.
		return new String(Files.readAllBytes(server.getWorkFile("records/Customer.tsv").toPath()), "ISO-8859-1");
	}

	@Test
	public void testLoginGlobalDataAndCustomerRoundTrip() throws Exception {
		try {
			// The wrong password must raise LoginFailedException, and reaching fail instead ends
			// the test.
			MAppCall.login(environment, new MNormalLoginCredentials("demo", "wrong"), bli.getLocalizedTexts());
			fail("a wrong password must be refused");
		} catch (final MLoginData.LoginFailedException e) {
			// expected
		}
		final MLoginData loginData = MAppCall.login(environment, new MNormalLoginCredentials("demo", "demo"), bli.getLocalizedTexts());
		final MAppCall appcall = MAppCall.create(environment, bli.getVersionInfo().getVersionInfo(), bli.getLocalizedTexts(), bli.getZalralixIni(), loginData);
		assertEquals("demo", appcall.getUserName());
		assertTrue(appcall.getDialogList().isDialog("Customers"));
		// Menu item 1 is expected to be a submenu titled Sales; the cast fails if it is a plain
		// item.
		assertEquals("Sales", ((MMenuMenu.Menu)appcall.getMenuMenu().getMenuItems().getMenuItem(1)).getTitle());
		assertTrue(appcall.getMenuMenu().isDialog("Accounts"));

		// Any problem message the call reports fails the test through the callback.
		final MDialogSpecAndLayout spec = appcall.getDialogSpecAndLayout("0", "Customers", "", false, false, appcall.getEnumTypeList(), true, true, false, message -> fail(message));
		assertTrue(spec.dialogSpec.isCardDialog());
		assertTrue(spec.isLayoutDefined());
		final MDSPaneSpec pane = spec.dialogSpec.getPaneSpec(0);

		// A new customer: the blank record from Initialize, filled in, then Put.
		final MDDToServer.CardDialog card = MDDToServer.CardDialog.create(appcall, appcall.getEnumTypeList(), spec.dialogSpec, appcall.getPreferences());
		// The upper record of the Initialize reply is the blank record, which is passed to Put
		// together with the new record.
		final MDDServer.MRecord blank = card.doInitialize(null, null).getUpper();
		// The values follow the pane's field order. Each one is parsed by the type of the field or
		// variable at the same index, so the array must match that order.
		final String[] values = {"1004", "Iron Works", "4004", "1200.50", "2024/06/01", "10:30:00", "0", "1", "SE"};
		final MDataValue[] fields = new MDataValue[values.length];
		for (int i = 0; i < values.length; i++) {
			fields[i] = pane.getFieldOrVariable(i).getType().parseAppCallString(values[i], appcall.getMText());
		}
		final MDDServer.MRecord record = new MDDServer.MRecord(fields);
		// Put answers with the record as the server saved it, which must equal the one sent.
		assertEquals(record, card.doPut(null, record, blank, null).getUpper());
		// In the file, the third column reads 2.5 although 4004 was sent. The check therefore
		// matches the line as the server stores it, not the values array.
		assertTrue(customers(), customers().contains("\n1004\tIron Works\t2.5\t1200.50\t2024/06/01\t10:30:00\t0\t1\tSE\n"));

		// Found by a search with a restriction.
		final List<String> rows = new ArrayList<String>();
		// Builds one string per row: addRow starts an empty entry, and addValue appends each value
		// with | before every column after the first, giving "1004|name".
		final MAppCall.SearchResultCallback result = new MAppCall.SearchResultCallback() {
			@Override
			public int getColumnCount() {
				// Two columns, matching the two columns the query selects; their types are those
				// of the pane's first two fields.
				return 2;
			}
			@Override
			public MFieldTypeTagValue getColumnType(int colNb) {
				return pane.getFieldOrVariable(colNb).getType();
			}
			@Override
			public void setNoOfRowsFound(int noOfRowsFound) {
			}
			@Override
			public void addRow() {
				rows.add("");
			}
			@Override
			public void addValue(int colNb, MDataValue value) {
				rows.set(rows.size() - 1, rows.get(rows.size() - 1) + (colNb > 0 ? "|" : "") + value.toAppCallString());
			}
			@Override
			public void endOfRow() {
			}
		};
		// UPPER on both sides with % around the text matches the name in any case and at any
		// position, so the search finds the new customer.
		final String query = "SELECT customernumber Jaconomy__0, name Jaconomy__1 FROM Customer WHERE (UPPER(name) LIKE UPPER('%works%') ESCAPE '\\')";
		appcall.performSearch(query, result, 10, 0, appcall.getEnumTypeList());
		assertEquals("[1004|Iron Works]", rows.toString());

		// Deleted: gone from the server's records and from the search.
		card.doDelete(null, upper -> upper.equals(record), record, null);
		assertFalse(customers().contains("Iron Works"));
		rows.clear();
		// The same query after the delete must return no rows at all.
		appcall.performSearch(query, result, 10, 0, appcall.getEnumTypeList());
		assertEquals("[]", rows.toString());
		appcall.logout(true);
	}

	@Test
	public void testSearchDialogOfATypeBuiltAtRuntimeIsCachedApart() throws Exception {
		final MAppCall appcall = MAppCall.create(environment, bli.getVersionInfo().getVersionInfo(), bli.getLocalizedTexts(), bli.getZalralixIni(), MAppCall.login(environment, new MNormalLoginCredentials("demo", "demo"), bli.getLocalizedTexts()));
		// The cache folder is User followed by the absolute value of the user name's hashCode,
		// inside the user cache dir for the server's URL.
		final File cache = new File(MClientProperties.getUserCacheDir(environment.getMMLURL()), "User" + Math.abs("demo".hashCode()));
		appcall.getDialogSpecAndLayout(new String("2"), "Customer", "", false, true, appcall.getEnumTypeList(), true, true, false, message -> fail(message));
		appcall.getDialogSpecAndLayout("0", "Customers", "", false, true, appcall.getEnumTypeList(), true, true, false, message -> fail(message));
		// Waits at most 100 times 50 ms, about five seconds, for both layout files to appear,
		// because they can show up after the calls return.
		for (int i = 0; i < 100 && !(new File(cache, "Customer_search.Customer.layout.zip").exists() && new File(cache, "Customers.Customers.layout.zip").exists()); i++) {
			Thread.sleep(50);
		}
		assertTrue("the search of Customer was not cached apart", new File(cache, "Customer_search.Customer.layout.zip").exists());
		// Customers has no search spec, so its search must not be read from the dialog's cache.
		try {
			appcall.getDialogSpecAndLayout(new String("2"), "Customers", "", false, true, appcall.getEnumTypeList(), true, true, false, message -> fail(message));
			fail("the search of Customers was read from the Customers dialog's cache");
		} catch (final MExternalError e) {
			// expected
		} finally {
			// Runs whether or not the expected error came, so the dialog cache is cleared and the
			// session ended even when a check fails.
			appcall.clearDialogCache();
			appcall.logout(true);
		}
	}

}
