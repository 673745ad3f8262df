// Stand-in for MRJ Adapter's net.roydesign.mac.MRJAdapter, which no registry serves; only the
// members the client calls. The frameless menu bar and the reopen listeners matter on Mac OS X
// only; here they are kept and never used by the system.
package net.roydesign.mac;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

public final class MRJAdapter {

	private static JMenuBar framelessJMenuBar;
	private static final List<ActionListener> reopenApplicationListeners = new ArrayList<ActionListener>();

	private MRJAdapter() {
	}

	public static void setFramelessJMenuBar(JMenuBar menuBar) {
		framelessJMenuBar = menuBar;
	}

	public static JMenuBar getFramelessJMenuBar() {
		return framelessJMenuBar;
	}

	public static void addReopenApplicationListener(ActionListener listener) {
		reopenApplicationListeners.add(listener);
	}

	public static void removeReopenApplicationListener(ActionListener listener) {
		reopenApplicationListeners.remove(listener);
	}
}
