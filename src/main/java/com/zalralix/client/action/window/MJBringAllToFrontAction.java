/*
 * Window action with no action logic of its own: the constructor stores a placeholder NAME and
 * then sets a text method built from "CloseTab".
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import javax.swing.Action;

public class MJBringAllToFrontAction extends JLocalizedAbstractActionPlaceHolder{

	public MJBringAllToFrontAction(){
		super();
		putValue(Action.NAME, "#Bring All to Front#");
		setTextMethod(new JMTextMethod("CloseTab"));

	}

}
