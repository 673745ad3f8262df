/*
 * Turns one report frame into a Swing component. The content is either a panel supplied by the
 * data handler for the frame's graphic identifier, or a print panel that paints the child drawing
 * nodes. In both cases the content goes into a scroll pane, and the scroll pane into a sized outer
 * panel, which is island-styled or plain. During initialize, the children register into this
 * frame's links, selectable texts and tool tips. The print panel and mouse handler built in draw
 * receive those same collections. The scroll pane and print panel are kept between draws, and
 * later draws only refresh the print panel.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;
import com.zalralix.client.util.MClientUtil;
import com.zalralix.util.MJIsland;
import com.zalralix.widgets.MJPanel;
import com.zalralix.widgets.MJScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class MDrawTreeBranchFrame extends MDrawTreeStructureNode {
	private MDrawTreeNodeList children;
	private MLinkVector links = new MLinkVector();
	private MSelectableTexts texts = new MSelectableTexts();
	private MToolTips toolTips = new MToolTips();
	/**
	 * Frame bounds in unzoomed report units. The frame size is right minus left by bottom minus
	 * top.
	 */
	private double left, top, right, bottom;
	private double contentWidth, contentHeight;
	private boolean extendable, islandStyle, scrollbar;
	private String title, graphic;
	/**
	 * Both are created lazily in draw and reused on later calls.
	 */
	private MJPrintContentPanel printPanel = null;
	private MJScrollPane scrollPane = null;

	public MDrawTreeBranchFrame(final double left, final double top, final double right, final double bottom, final double width, final double height,
			final MDrawTreeNodeList children,
			final boolean extendable, final boolean islandStyle, final boolean scrollbar, final String title, final String graphic) {
		super();
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.contentWidth = width;
		this.contentHeight = height;
		this.children = children;
		this.extendable = extendable;
		this.islandStyle = islandStyle;
		this.scrollbar = scrollbar;
		this.title = title;
		this.graphic = graphic;
	}

	@Override
	public JComponent draw(final MSelection selection, final MReportRenderer.MLinkHandler linkHandler, final MDataHandler dataHandler, final MZoomFactor zoomFactor) {
		// Island frames use the panel colour and plain frames the tabbed-pane colour. Only the
		// print panel receives this colour.
		final Color bgColor = this.islandStyle ? UIManager.getColor("Panel.background") : UIManager.getColor("TabbedPane.background");
		// A non-empty graphic with a data handler shows the supplied panel. That scroll pane is
		// built once, so later calls never fetch the data again.
		if (!"".equals(this.graphic) && dataHandler != null) {
			if (this.scrollPane == null) {
				this.scrollPane = new MJScrollPane(dataHandler.getData(this.graphic));
			}
		} else {
			// The print panel is rebuilt when either cached object is missing. On the first draw
			// both are missing. After a graphic-path draw, the scroll pane exists but the print
			// panel does not.
			if (this.printPanel == null || this.scrollPane == null) {
				this.printPanel = new MJPrintContentPanel(this.children, selection, zoomFactor, this.contentWidth, this.contentHeight, this.toolTips, bgColor, this.texts);
				// The handler shares the links and texts that the children filled during
				// initialize.
				final MPrintMouseHandler mouseHandler = new MPrintMouseHandler(this.links, this.texts, linkHandler, selection, zoomFactor, this.printPanel);
				this.printPanel.addMouseListener(mouseHandler);
				this.printPanel.addMouseMotionListener(mouseHandler);

				this.printPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
				this.scrollPane = new MJScrollPane(this.printPanel);
			} else {
				// Reuses the existing panel and refreshes it for the new selection and zoom. The
				// existing mouse handler keeps the selection, zoom and link handler it was built
				// with.
				this.printPanel.updatePanelContent(this.children, selection, zoomFactor, this.contentWidth, this.contentHeight, this.toolTips);
			}
		}

		// Scrollbars are switched off only when the flag is false. Otherwise the scroll pane keeps
		// its own policies.
		if (!this.scrollbar) {
			this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			this.scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}

		final Dimension dd = new Dimension(); // scroll pane size
		// Dimension.setSize(double,double) rounds up. For example, left 10, right 110 and zoom 1.5
		// give 150. The outer panel adds 10 units before scaling: (100 + 10) × 1.5 = 165.
		dd.setSize((this.right - this.left) * zoomFactor.getZoomFactor(), (this.bottom - this.top) * zoomFactor.getZoomFactor());
		final Dimension dm = new Dimension(); // surrounding panel size
		dm.setSize((this.right - this.left + 10) * zoomFactor.getZoomFactor(), (this.bottom - this.top + 10) * zoomFactor.getZoomFactor());
		// Island frames cap the scroll pane at the frame size. Plain frames instead set it as the
		// scroll pane's preferred size.
		if (this.islandStyle) {
			this.scrollPane.setMaximumSize(dd);
			final MJIsland panel = new MJIsland(this.title, MClientUtil.getDynamicUtil(), null);
			panel.setLayout(new BorderLayout());
			panel.setMinimumSize(dm);
			panel.setPreferredSize(dm);
			// A maximum size is set only for frames that are not extendable. Extendable frames can
			// therefore be stretched by the parent layout.
			if (!this.extendable) {
				panel.setMaximumSize(dm);
			}
			panel.add(this.scrollPane, BorderLayout.CENTER);
			return panel;
		} else {
			this.scrollPane.setPreferredSize(dd);
			final MJPanel panel = new MJPanel();
			panel.setLayout(new BorderLayout());
			panel.setMinimumSize(dm);
			panel.setPreferredSize(dm);
			if (!this.extendable) {
				panel.setMaximumSize(dm);
			}
			panel.add(this.scrollPane, BorderLayout.CENTER);
			return panel;
		}
	}

	@Override
	public void initialize(final MReportRenderer.MImageHandler handler) {
		// Passes this frame's collections to each child, so everything the children register
		// belongs to this frame.
		final int count = this.children.size();
		for (int i = 0; i < count; i++) {
			this.children.get(i).initialize(handler, this.links, this.texts, this.toolTips);
		}
	}

}
