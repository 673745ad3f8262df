/*
 * Window action that sets no NAME here; its text method and tooltip text method are both built
 * from the key "IndexMenu".
 */
package com.zalralix.client.action.window;

import com.zalralix.client.local.JLocalizedAbstractActionPlaceHolder;
import com.zalralix.client.local.JMTextMethod;

public class MJTOCAction extends JLocalizedAbstractActionPlaceHolder{

	public MJTOCAction(){
		super();
		setTextMethod(new JMTextMethod("IndexMenu"));
		setToolTipTextMethod(new JMTextMethod("IndexMenu"));
	}

}
