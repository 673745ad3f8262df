/*
 * Checks MZalralixIniParser.parse on ini text that has sections, semicolon comment lines, blank
 * lines and spaces around the equals sign. A setting line without an equals sign must fail, with
 * the file name and line in the message.
 */
package com.zalralix.api.env.macini;

import com.zalralix.util.MParserException;

import java.io.StringReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MZalralixIniParserTest {

	@Test
	public void readsSettingsAcrossSections() throws Exception {
		final MZalralixIni ini = MZalralixIniParser.parse(new StringReader(
				"[ServerConfig]\n"
				+ "; single login for both clients\n"
				+ "SingleLogin = All\n"
				+ "SSO_KerberosRealm=EXAMPLE.COM\n"
				+ "\n"
				+ "[WindowConfig]\n"
				+ "NotificationsEnabled = false\n"
				+ "NotificationInterval = 60\n"
				+ "JumpToLast =\n"), "Zalralix.ini");
		// SingleLogin = All makes ssoEnabled true even when the argument is false.
		assertTrue(ini.ssoEnabled(false));
		assertEquals("EXAMPLE.COM", ini.getServerConfig(MZalralixIni.SSO_KerberosRealm));
		assertFalse(ini.getNotificationsEnabled());
		assertEquals(60, ini.getNotificationInterval());
		// A key with nothing after the equals sign reads as the empty string, not null, and
		// getServerConfig finds it though it sits under WindowConfig.
		assertEquals("", ini.getServerConfig("JumpToLast"));
	}

	@Test
	public void refusesSettingWithoutEquals() throws Exception {
		try {
			MZalralixIniParser.parse(new StringReader("RichText = true\nIgnoreVersionChecks true\n"), "Zalralix.ini");
			fail();
		} catch (final MParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Zalralix.ini, line 2"));
		}
	}
}
