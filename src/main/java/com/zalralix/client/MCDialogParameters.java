/*
 * Carries four boolean flags for dialog chrome, all false by default. The no-argument constructor
 * keeps the defaults. The Applet constructor reads one parameter per flag: a value equal to "true"
 * (case-sensitive) sets the flag, any other present value clears it, and a missing one leaves the
 * default. The exception is the print flag, which instead falls back to the navigation flag.
 */
package com.zalralix.client;

import java.applet.Applet;

import org.apache.commons.lang.StringUtils;

/**
 * Default is: menu bar, tool bar, print action and navigation actions enabled
 */
public class MCDialogParameters {

	public MCDialogParameters() {}

	/**
	 * A null applet yields the same defaults as the no-argument constructor.
	 */
	public MCDialogParameters(Applet applet) {
		if(applet != null) {
			{
				String navigationDisabled;
				if(null != (navigationDisabled = applet.getParameter("NavigationDisabled"))) {
					setNavigationDisabled(StringUtils.equals(navigationDisabled, "true"));
				}
			}
			{
				String toolbarDisabled;
				if(null != (toolbarDisabled = applet.getParameter("ToolbarDisabled"))) {
					setToolBarDisabled(StringUtils.equals(toolbarDisabled, "true"));
				}
			}
			{
				String printActionDisabled;
				if(null != (printActionDisabled = applet.getParameter("PrintActionDisabled"))) {
					setPrintActionDisabled(StringUtils.equals(printActionDisabled, "true"));
				} else {
					// Navigation is read before this block, so the fallback sees its parsed value.
					// For example, NavigationDisabled="true" with no PrintActionDisabled disables
					// printing too.
					setPrintActionDisabled(isNavigationDisabled());
				}
			}
			{
				String menubarDisabled;
				if(null != (menubarDisabled = applet.getParameter("MenubarDisabled"))) {
					setMenuBarDisabled(StringUtils.equals(menubarDisabled, "true"));
				}
			}
		}
	}

	private boolean navigationDisabled = false;
	private boolean toolBarDisabled = false;
	private boolean printActionDisabled = false;
	private boolean menuBarDisabled = false;

	public boolean isMenuBarDisabled() {
		return menuBarDisabled;
	}

	public void setMenuBarDisabled(boolean menuBarDisabled) {
		this.menuBarDisabled = menuBarDisabled;
	}

	public boolean isNavigationDisabled() {
		return navigationDisabled;
	}

	public void setNavigationDisabled(boolean navigationDisabled) {
		this.navigationDisabled = navigationDisabled;
	}

	public boolean isPrintActionDisabled() {
		return printActionDisabled;
	}

	public void setPrintActionDisabled(boolean printActionDisabled) {
		this.printActionDisabled = printActionDisabled;
	}

	public boolean isToolBarDisabled() {
		return toolBarDisabled;
	}

	public void setToolBarDisabled(boolean toolBarDisabled) {
		this.toolBarDisabled = toolBarDisabled;
	}

}
