/*
 * Gives the duplicate action only a placeholder name, with no icon, shortcut or text key set here.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;

import javax.swing.Action;

public class MJDuplicateAction extends JLocalizedAbstractActionPlaceHolder {
	public MJDuplicateAction(){
		putValue(Action.NAME, "#Duplicate#");
	}
}
