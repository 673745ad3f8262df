/*
 * Borderless scroll pane for result tables with an MJTableViewport. Any row header view set on it
 * receives the search's result-table mouse listener, so header clicks reach the search.
 */
package com.zalralix.client.result;

import com.zalralix.client.search.MJSearch;
import com.zalralix.util.MDebugUtils;
import com.zalralix.widgets.MJTableScrollPane;
import com.zalralix.widgets.MJTableViewport;

import java.awt.Component;

import javax.swing.JViewport;

public class MJResultScrollPane extends MJTableScrollPane {
	private final MJSearch search;

	public MJResultScrollPane(MJSearch search) {
		super();
		setBorder(null);
		MDebugUtils.rt_assert(search != null);
		this.search = search;
	}

	@Override
	public void setRowHeaderView(Component view) {
		super.setRowHeaderView(view);
		if(view != null) {
			view.addMouseListener(search.getResultTableMouseListener());
		}
	}

	@Override
	protected JViewport createViewport() {
		return new MJTableViewport();
	}

}
