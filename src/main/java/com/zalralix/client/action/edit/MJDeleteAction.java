/*
 * Sets up the delete action's placeholder name, a Backspace shortcut, the DeleteUpper icon and the
 * DeleteMenu text key.
 */
package com.zalralix.client.action.edit;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class MJDeleteAction extends JLocalizedAbstractActionPlaceHolder {
	public MJDeleteAction(){
		putValue(Action.NAME, "#Delete#");
		// A modifier value of 0 means Backspace alone triggers it, with no Ctrl or Cmd held down.
		putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,0)); 
		putValue(Action.SMALL_ICON, new ImageIcon(this.getClass().getResource("/images/DeleteUpper.png")));
		setTextMethod(new JMTextMethod("DeleteMenu"));
		}
	}
