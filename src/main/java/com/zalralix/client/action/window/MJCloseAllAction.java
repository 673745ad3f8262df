/*
 * Window action with no action logic of its own: the constructor sets a placeholder NAME, then a
 * text method keyed "CloseAllMenu".
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.Action;

public class MJCloseAllAction extends JLocalizedAbstractActionPlaceHolder{
	public MJCloseAllAction(){
		super();
		putValue(Action.NAME, "#Close All#");
		setTextMethod(new JMTextMethod("CloseAllMenu"));
	}
}
