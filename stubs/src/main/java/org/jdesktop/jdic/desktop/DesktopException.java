// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves; only the members the client
// calls, handed on to java.awt.Desktop.
package org.jdesktop.jdic.desktop;

public class DesktopException extends Exception {

	private static final long serialVersionUID = 1L;

	public DesktopException(String message) {
		super(message);
	}
}
