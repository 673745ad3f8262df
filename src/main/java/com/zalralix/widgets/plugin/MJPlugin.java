/*
 * Swing panel that hosts a plugin object created from a class name. The constructor loads the
 * named class and builds it through its (attributes, dialog, parameter root) constructor. When the
 * class cannot be loaded, it uses a null plugin bound to the dialog instead. Only a plugin that is
 * a JComponent is added and exposed as the focusable component; any other object leaves the panel
 * empty and the getter returning null.
 */
package com.zalralix.widgets.plugin;

import com.zalralix.plugin.MJNullPlugin;
import com.zalralix.plugin.MPluginAttributes;
import com.zalralix.plugin.MPluginDialog;
import com.zalralix.plugin.MPluginParameters;
import com.zalralix.util.MClassUtil;
import com.zalralix.util.MReflectionUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class MJPlugin extends JPanel {

	private final JComponent focusableComponent;

	public MJPlugin(Dimension d, String pluginClass, MPluginAttributes pluginAttributes, MPluginDialog pluginDialog, MPluginParameters.MPluginParameterRoot pluginParameterRoot) {
		assert (d != null) : "'dimension' must be != null";
		assert (pluginClass != null) : "'javaClassName' must be != null";
		assert (pluginAttributes != null) : "'pluginAttributes' must be != null";
		assert (pluginDialog != null) : "'pluginDialog' must be != null";
		assert (pluginParameterRoot != null) : "'pluginParameterRoot' must be != null";
		// A left-aligned flow with zero gaps places the plugin at the panel's top-left corner
		// without padding.
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Object plugin;
		Class<?> plugInClass = MClassUtil.loadClassByReflection(pluginClass);
		if (plugInClass != null) {
			plugin = MReflectionUtil.constructObjectByReflection(plugInClass,
			new Class[] {MPluginAttributes.class, MPluginDialog.class, MPluginParameters.MPluginParameterRoot.class},
			new Object[] {pluginAttributes, pluginDialog, pluginParameterRoot });
		} else {
			plugin = new MJNullPlugin(pluginDialog);
		}
		if (plugin instanceof JComponent) {
			this.add((JComponent) plugin);
			focusableComponent = (JComponent) plugin;
		} else {
			focusableComponent = null;
		}
		this.setSize(d);
	}

	public JComponent getFocusableComponent() {
		return focusableComponent;
	}
}
