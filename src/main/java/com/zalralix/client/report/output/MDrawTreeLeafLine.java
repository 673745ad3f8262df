/*
 * A straight line segment whose colour, stroke width and link target are all fixed in the
 * constructor. draw paints it on the second graphics context, and initialize registers the line
 * shape as a link.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class MDrawTreeLeafLine extends MDrawTreeGraphicsNode {
	private final Color penColor;
	private final BasicStroke stroke;
	private final Line2D line;
	private final String url;

	public MDrawTreeLeafLine(final double left, final double top, final double right, final double bottom, final float width, final float red, final float grn, final float blu,
			final String url) {
		super();

		// Create the pen to colour the line
		this.penColor = new Color(red, grn, blu);
		this.stroke = new BasicStroke(width);

		// Create the line itself
		this.line = new Line2D.Double(left, top, right, bottom);

		this.url = url;
	}

	@Override
	public void draw(final Graphics2D gFX, final Graphics2D gFXC) {
		// Colour and stroke are set on the shared context and stay there for whatever is drawn on
		// it next.
		gFXC.setColor(this.penColor);
		gFXC.setStroke(this.stroke);
		gFXC.draw(this.line);
	}

	@Override
	public void initialize(final MReportRenderer.MImageHandler handler, final MLinkVector links, final MSelectableTexts texts, final MToolTips toolTips) {
		// The link area is the line shape itself.
		links.addLink(this.line, this.url);
	}
}
