/*
 * A report page of one of two kinds, fixed by the constructor. One kind delegates to a frame
 * structure node. The other paints a drawing list into a print panel inside a borderless scroll
 * pane. draw branches on frameContent and initialize on drawingContent. For drawn pages, the print
 * panel, scroll pane, links, texts and tool tips persist across draws, so each draw returns the
 * same scroll pane after refreshing its content.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;
import com.zalralix.widgets.MJScrollPane;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class MDrawTreeBranchPage extends MDrawTreeStructureNode {
	private MDrawTreeStructureNode frameContent;
	private MDrawTreeNodeList drawingContent;
	private MLinkVector links = new MLinkVector();
	private MSelectableTexts texts = new MSelectableTexts();
	private MToolTips toolTips = new MToolTips();
	private double contentWidth, contentHeight;
	private MJScrollPane scrollPane = null;
	private MJPrintContentPanel printPanel = null;

	// Page whose content is a frame structure; drawing is delegated to it
	public MDrawTreeBranchPage(final MDrawTreeStructureNode frameContent) {
		super();
		this.frameContent = frameContent;
		this.drawingContent = null;
	}

	// Page whose content is drawn directly into a print panel
	public MDrawTreeBranchPage(final MDrawTreeNodeList drawingContent, final double width, final double height) {
		super();
		this.frameContent = null;
		this.drawingContent = drawingContent;
		this.contentWidth = width;
		this.contentHeight = height;
	}

	@Override
	public JComponent draw(final MSelection selection, final MReportRenderer.MLinkHandler linkHandler, final MDataHandler dataHandler, final MZoomFactor zoomFactor) {
		// Frame pages return whatever the frame structure builds, with no caching at this level.
		if (this.frameContent != null) {
			return this.frameContent.draw(selection, linkHandler, dataHandler, zoomFactor);
		} else {
			// Built on the first draw and reused afterwards. Later draws only update the content
			// for the new selection and zoom.
			if (this.printPanel == null || this.scrollPane == null) {
				this.printPanel = new MJPrintContentPanel(this.drawingContent, selection, zoomFactor, this.contentWidth, this.contentHeight, this.toolTips, this.texts);
				this.printPanel.setBackground(UIManager.getColor("TabbedPane.background"));
				// The mouse handler reads the same links and texts that initialize filled from the
				// drawing list.
				final MPrintMouseHandler mouseHandler = new MPrintMouseHandler(this.links, this.texts, linkHandler, selection, zoomFactor, this.printPanel);
				this.printPanel.addMouseListener(mouseHandler);
				this.printPanel.addMouseMotionListener(mouseHandler);

				this.scrollPane = new MJScrollPane(this.printPanel);
				// Here the scroll pane is borderless, whereas a frame empties the print panel's
				// border instead.
				this.scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
			} else {
				this.printPanel.updatePanelContent(this.drawingContent, selection, zoomFactor, this.contentWidth, this.contentHeight, this.toolTips);
			}
			return this.scrollPane;
		}
	}

	@Override
	public void initialize(final MReportRenderer.MImageHandler handler) {
		// A drawn page registers its nodes into the page's own collections. A frame page leaves
		// the registration to its frame.
		if (this.drawingContent != null) {
			this.drawingContent.initialize(handler, this.links, this.texts, this.toolTips);
		} else {
			this.frameContent.initialize(handler);
		}
	}
}
