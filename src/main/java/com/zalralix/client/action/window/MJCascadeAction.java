/*
 * Window action whose constructor only stores the placeholder NAME "#Cascade#" and sets no text
 * method.
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;

import javax.swing.Action;

public class MJCascadeAction extends JLocalizedAbstractActionPlaceHolder{

	public MJCascadeAction(){
		super();
		putValue(Action.NAME, "#Cascade#");
	}

}
