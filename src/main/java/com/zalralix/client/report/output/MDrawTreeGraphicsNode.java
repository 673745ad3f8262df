/*
 * Base for drawable report nodes: initialize registers links, texts and tool tips, and draw paints
 * using two graphics contexts.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.Graphics2D;

public abstract class MDrawTreeGraphicsNode {

	public abstract void draw(Graphics2D g, Graphics2D gc);

	public abstract void initialize(MReportRenderer.MImageHandler handler, MLinkVector links, MSelectableTexts texts, MToolTips toolTips);
}
