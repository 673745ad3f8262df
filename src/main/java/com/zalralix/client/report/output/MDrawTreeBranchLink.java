/*
 * Groups drawing nodes under a link node. Both draw and initialize pass their arguments unchanged
 * to the child list, so the node adds no graphics or link of its own.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.Graphics2D;

public class MDrawTreeBranchLink extends MDrawTreeGraphicsNode {
	private MDrawTreeNodeList children;

	public MDrawTreeBranchLink(final MDrawTreeNodeList children) {
		super();
		this.children = children;
	}

	@Override
	public void draw(final Graphics2D g, final Graphics2D gc) {
		this.children.draw(g, gc);
	}

	@Override
	public void initialize(final MReportRenderer.MImageHandler handler, final MLinkVector links, final MSelectableTexts texts, final MToolTips toolTips) {
		this.children.initialize(handler, links, texts, toolTips);
	}
}
