/*
 * Defines a menu action with no behaviour of its own: the constructor sets a placeholder NAME,
 * then a text method keyed "MenuMenu".
 */
package com.zalralix.client.action.tests;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.Action;

public class MJOpenAllWindowsMenuAction extends JLocalizedAbstractActionPlaceHolder{
	public MJOpenAllWindowsMenuAction(){
		super();
		putValue(Action.NAME, "#Open All Windows#");
		setTextMethod(new JMTextMethod("MenuMenu"));
	}
}
