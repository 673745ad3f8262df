/*
 * An event object that carries an integer type code along with its source.
 */
package com.zalralix.widgets;

import java.util.EventObject;

public class MEventObject extends EventObject {
	private int type;

	public int getType() {
		return type;
	}


	public MEventObject(Object source, int type) {
		super(source);
		this.type = type;
	}


}
