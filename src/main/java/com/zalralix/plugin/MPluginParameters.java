/*
 * Models plugin parameters as a tree: both root and child interfaces extend this one, so every
 * child can itself have children. Children are reachable by index, by name or as an array. The
 * shortcut getters read a named child's value as a Color, boolean, int, double or String, and each
 * has a second form that takes a default value from the caller. The same typed getters appear on a
 * child itself without the name argument.
 */
package com.zalralix.plugin;

import java.awt.Color;

/**
 * Interface containing methods for manipulating plugin parameters.
 */
public interface MPluginParameters {

	//
	//                                       Parameter structure
	//

	public int getPluginParameterChildCount();
	public MPluginParameterChild getPluginParameterChild(int index);
	public MPluginParameterChild getPluginParameterChild(String pluginParameterChildName);
	public MPluginParameterChild[] getPluginParameterChildren();

	//
	//                                       Parameter child access
	//                                       (short version)
	//

	public Color getPluginParameterChildColor(String pluginParameterChildName);
	public Color getPluginParameterChildColor(String pluginParameterChildName, Color defaultColor);
	public boolean getPluginParameterChildBoolean(String pluginParameterChildName);
	public boolean getPluginParameterChildBoolean(String pluginParameterChildName, boolean defaultBoolean);
	public int getPluginParameterChildInt(String pluginParameterChildName);
	public int getPluginParameterChildInt(String pluginParameterChildName, int defaultInt);
	public double getPluginParameterChildDouble(String pluginParameterChildName);
	public double getPluginParameterChildDouble(String pluginParameterChildName, double defaultDouble);
	public String getPluginParameterChildString(String pluginParameterChildName);
	public String getPluginParameterChildString(String pluginParameterChildName, String defaultString);
	/**
	 * Returns values as untyped Objects, unlike the typed getters above.
	 */
	public Object[] getPluginParameterValues();

	//
	//                                       Root parameters
	//

	public interface MPluginParameterRoot extends MPluginParameters {
	}

	//
	//                                       Child parameters
	//

	public interface MPluginParameterChild extends MPluginParameters {
		/**
		 * A child exposes its own name and raw value plus typed views of that value. The String
		 * getter is the only one here without a default-taking overload.
		 */
		public String getPluginParameterChildName();
		public Object getPluginParameterChildValue();
		public Color getPluginParameterChildColor();
		public Color getPluginParameterChildColor(Color defaultColor);
		public boolean getPluginParameterChildBoolean(boolean defaultBoolean);
		public boolean getPluginParameterChildBoolean();
		public int getPluginParameterChildInt();
		public int getPluginParameterChildInt(int defaultInt);
		public double getPluginParameterChildDouble();
		public double getPluginParameterChildDouble(double defaultDouble);
		public String getPluginParameterChildString();
	}

}
