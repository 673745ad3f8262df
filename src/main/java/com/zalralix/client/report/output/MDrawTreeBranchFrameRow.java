/*
 * Places child structure nodes side by side in a horizontal BoxLayout panel with 7-pixel struts
 * between them. draw builds a new panel and new child components on every call. initialize passes
 * the image handler on to every child.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;
import com.zalralix.widgets.MJPanel;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.UIManager;

public class MDrawTreeBranchFrameRow extends MDrawTreeStructureNode {
	private final MDrawTreeStructureNodeList children;

	public MDrawTreeBranchFrameRow(final MDrawTreeStructureNodeList children) {
		super();
		this.children = children;
	}

	@Override
	public JComponent draw(final MSelection selection, final MReportRenderer.MLinkHandler linkHandler, final MDataHandler dataHandler, final MZoomFactor zoomFactor) {
		final MJPanel target = new MJPanel();
		target.setBackground(UIManager.getColor("TabbedPane.background"));
		target.setLayout(new BoxLayout(target, BoxLayout.X_AXIS));
		// Alignment 0 keeps the row at the left and top when it sits inside an enclosing
		// BoxLayout.
		target.setAlignmentX(0);
		target.setAlignmentY(0);
		final int count = this.children.size();
		for (int i = 0; i < count; i++) {
			// Struts go only between children. For example, 4 children get 3 struts, which add 21
			// pixels of width.
			if (i > 0) {
				target.add(Box.createHorizontalStrut(7));
			}
			final JComponent child = this.children.get(i).draw(selection, linkHandler, dataHandler, zoomFactor);
			target.add(child);
		}
		return target;
	}

	@Override
	public void initialize(final MReportRenderer.MImageHandler handler) {
		final int count = this.children.size();
		for (int i = 0; i < count; i++) {
			this.children.get(i).initialize(handler);
		}
	}
}
