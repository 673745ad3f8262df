// Stand-in for MRJ Adapter's net.roydesign.app.Application, which no registry serves; only the
// members the client calls. The About, Preferences and Quit items belong to the Mac OS X
// application menu; here they are plain menu items that no menu shows.
package net.roydesign.app;

import javax.swing.JMenuItem;

public class Application {

	private static final Application instance = new Application();

	private String name;
	private final JMenuItem aboutJMenuItem = new JMenuItem("About");
	private final JMenuItem preferencesJMenuItem = new JMenuItem("Preferences...");
	private final JMenuItem quitJMenuItem = new JMenuItem("Quit");

	public static Application getInstance() {
		return instance;
	}

	public void setName(String name) {
		this.name = name;
		aboutJMenuItem.setText("About " + name);
		quitJMenuItem.setText("Quit " + name);
	}

	public String getName() {
		return name;
	}

	public JMenuItem getAboutJMenuItem() {
		return aboutJMenuItem;
	}

	public JMenuItem getPreferencesJMenuItem() {
		return preferencesJMenuItem;
	}

	public JMenuItem getQuitJMenuItem() {
		return quitJMenuItem;
	}
}
