/*
 * Holds report pages in the order they were added, and draws one of them by page number, forcing
 * that number into range.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.util.Vector;

import javax.swing.JComponent;

public class MDrawTreeBranchPages {

	private Vector<MDrawTreeStructureNode> children = new Vector<MDrawTreeStructureNode>();

	public MDrawTreeBranchPages() {
	}

	public void add(final MDrawTreeStructureNode child) {
		this.children.add(child);
	}

	public JComponent draw(final MSelection selection, final MReportRenderer.MLinkHandler linkHandler, final MDataHandler dataHandler, final int pageNo, final MZoomFactor zoomFactor) {
		// For example, with 4 pages, pageNo 9 gives 3 and pageNo -2 gives 0. At least one page is
		// needed: with none, the index becomes 0 and Vector.get throws.
		final int index = Math.max(Math.min(pageNo, this.numberOfPages() - 1), 0);
		return this.children.get(index).draw(selection, linkHandler, dataHandler, zoomFactor);
	}

	public void initialize(final MReportRenderer.MImageHandler handler) {
		final int count = this.children.size();
		for (int i = 0; i < count; i++) {
			this.children.get(i).initialize(handler);
		}
	}

	public int numberOfPages() {
		return this.children.size();
	}
}
