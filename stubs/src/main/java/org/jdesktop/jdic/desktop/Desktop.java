// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves; only the members the client
// calls, handed on to java.awt.Desktop.
package org.jdesktop.jdic.desktop;

import java.io.File;
import java.io.IOException;

public final class Desktop {

	private Desktop() {
	}

	/**
	 * Opens the file with its associated application.
	 */
	public static void open(File file) throws DesktopException {
		if (!java.awt.Desktop.isDesktopSupported() || !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
			throw new DesktopException("No desktop support for opening files");
		}
		try {
			java.awt.Desktop.getDesktop().open(file);
		} catch (final IOException | IllegalArgumentException e) {
			throw new DesktopException(e.getMessage());
		}
	}
}
