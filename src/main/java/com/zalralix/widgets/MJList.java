/*
 * A JList subclass whose constructors only pass their arguments to the matching JList
 * constructors.
 */
package com.zalralix.widgets;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

public class MJList extends JList {

	public MJList()
	{
		super();
	}

	public MJList(Object[] listData)
	{
		super(listData);
	}

	public MJList(Vector<?> listData)
	{
		super(listData);
	}

	public MJList(ListModel dataModel)
	{
		super(dataModel);
	}
}
