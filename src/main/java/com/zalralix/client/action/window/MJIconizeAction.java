/*
 * Window action whose constructor only stores the placeholder NAME "#Iconize#" and sets no text
 * method.
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;

import javax.swing.Action;

public class MJIconizeAction extends JLocalizedAbstractActionPlaceHolder{

	public MJIconizeAction(){
		super();
		putValue(Action.NAME, "#Iconize#");
	}

}
