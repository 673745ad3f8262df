/*
 * Window action whose constructor only stores the placeholder NAME "#Minimize#" and sets no text
 * method.
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;

import javax.swing.Action;

public class MJMinimizeAction extends JLocalizedAbstractActionPlaceHolder{

	public MJMinimizeAction(){
		super();
		putValue(Action.NAME, "#Minimize#");
	}

}
