/*
 * Pins what the Linux machines must see: the platform flags, the filename rule, the desktop
 * factory and the GUI utils class. The desktop test accepts either answer, depending on whether
 * AWT can open files in this session.
 */
package com.zalralix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Desktop;

import org.junit.Test;

/**
 * The build and test machines run Linux with Java 17: the platform and the factories must take
 * their Linux paths.
 */
public class MThisPlatformTest {

	@Test
	public void platformIsLinuxApplicationOnJava17() {
		final MPlatform platform = MThisPlatform.getThisPlatform();
		assertTrue(platform.isLinux());
		assertFalse(platform.isMacOSX());
		assertFalse(platform.isWindows());
		assertFalse(platform.isCocoa());
		assertFalse(platform.isApplet());
		assertTrue(platform.isJava170_40OrNewer());
		assertFalse(platform.isUsingMacOSXMenuBar());
		assertEquals(0, platform.getIntrudingResizeHandleSize());
		// Only the slash is replaced with an underscore; the colon is kept on Linux.
		assertEquals("a_b:c", platform.removeIllegalCharsInFilename("a/b:c"));
	}

	@Test
	public void desktopFactoryHandsOutJavaDesktopOrNone() {
		final MDesktop desktop = MDesktopFactory.getDesktop();
		// MDesktop16 is expected only when AWT's Desktop supports OPEN; otherwise, as in a
		// headless run, the factory gives null.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			assertTrue(desktop instanceof MDesktop16);
		} else {
			assertEquals(null, desktop);
		}
	}

	@Test
	public void guiUtilsAreTheWindowsLinuxOnes() {
		assertEquals(MJGuiUtilsWindowsLinux17.class, MJGuiUtils.getGuiUtils().getClass());
	}
}
