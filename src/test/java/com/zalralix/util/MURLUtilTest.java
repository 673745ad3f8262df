package com.zalralix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;

import java.awt.Desktop;
import java.awt.Window;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A URL shown on a desktop that cannot browse (as a dialog shows the PDF the server made) goes on
 * to BrowserLauncher, and a URL that cannot be shown ends in the program's message, not in an
 * internal error.
 */
public class MURLUtilTest {

	@Test(timeout = 60000)
	public void aURLTheDesktopCannotBrowseEndsInAMessage() throws Exception {
		assumeTrue(Desktop.isDesktopSupported() && !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		final AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		SwingUtilities.invokeLater(() -> {
			try {
				MURLUtil.standAloneShowURL(new URL("http://127.0.0.1:9/zalralix/mml/gpdoc3arg.mml?cmd=getpdf"), "_blank");
			} catch (final Throwable t) {
				thrown.set(t);
			}
		});
		final AtomicReference<JDialog> message = new AtomicReference<JDialog>();
		while (message.get() == null && thrown.get() == null) {
			Thread.sleep(200);
			SwingUtilities.invokeAndWait(() -> {
				for (final Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						message.set((JDialog) w);
					}
				}
			});
		}
		assertNull(thrown.get());
		assertEquals("Could not show document", message.get().getTitle());
		SwingUtilities.invokeAndWait(() -> message.get().dispose());
	}
}
