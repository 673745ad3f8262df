/*
 * Declares what a work-area drag source exposes: its frame, its WorkAreaSet and its Swing
 * component.
 */
package com.zalralix.client.dnd;

import com.zalralix.client.workarea.MJWorkAreaFrame;

import javax.swing.JComponent;

import jaxb.workarea.WorkAreaSet;

public interface MIWorkAreaTransferHandlerSource {

	public MJWorkAreaFrame getJWorkAreaFrame();

	public WorkAreaSet getWorkAreaSet();

	public JComponent getComponent();

}
