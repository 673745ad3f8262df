/*
 * A JPanel with two constructors that both ignore their arguments.
 */
package com.zalralix.plugin;

import javax.swing.JPanel;

public class MJNullPlugin extends JPanel {
	public MJNullPlugin() {}
	public MJNullPlugin(MPluginDialog pluginDialog) {}
}
