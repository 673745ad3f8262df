package com.zalralix.client.report;

import javax.swing.JPanel;

import org.junit.Test;

import com.zalralix.util.MJDialogUtil;

import static org.junit.Assert.assertNull;

/**
 * Without a reachable server (the server.cfg of the build points at the stand-in server, not started
 * here) no standalone client can be made, and no report client either.
 */
public class ReportFactoryTest {

	@Test
	public void noReportsWithoutAServer() {
		assertNull(ReportFactory.createMCReports("demo", "demo", MJDialogUtil.createComponentReference(new JPanel())));
	}
}
