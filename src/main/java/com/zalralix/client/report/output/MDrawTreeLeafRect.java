/*
 * Describes one rounded rectangle for a report drawing tree, given as edge coordinates with a
 * corner radius, pen and background colours, and an optional fill. draw optionally fills the
 * rectangle and then outlines it on the scaled surface. initialize registers the rectangle as the
 * link area for the URL.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

public class MDrawTreeLeafRect extends MDrawTreeGraphicsNode{

	private final Color penColor;
	private final Color backgroundColor;
	private final BasicStroke stroke;
	private final RoundRectangle2D roundRect;
	private final String url;
	private final boolean fill;

	public MDrawTreeLeafRect(
			double left, double top, double right, double bottom, double radius,
			float lineWidth,
			float penRed, float penGreen, float penBlue,
			float backgroundRed, float backgroundGreen, float backgroundBlue,
			boolean fill,
			String url)
	{
		// RoundRectangle2D takes the width and height of the corner arc rather than its radius, so
		// a radius of 3 becomes an arc of 6.
		radius = 2.0*radius;
		// Width and height come from the edge differences, so right below left or bottom above top
		// gives a negative size.
		roundRect = new RoundRectangle2D.Double(left,top,right-left,bottom-top,radius,radius);
		penColor = new Color(penRed,penGreen,penBlue);
		backgroundColor = new Color(backgroundRed,backgroundGreen,backgroundBlue);
		stroke = new BasicStroke(lineWidth);
		this.url = url;
		this.fill = fill;
	}

	@Override
	public void draw(Graphics2D surface, Graphics2D scaledSurface) {
		// The stroke is set before the branch, so the outline uses it whether or not the rectangle
		// is filled.
		scaledSurface.setStroke(stroke);
		scaledSurface.setColor(backgroundColor);
		if (fill){
			scaledSurface.fill(roundRect);
		}
		scaledSurface.setColor(penColor);
		// The outline is drawn after the optional fill, so the border is never covered by the
		// background.
		scaledSurface.draw(roundRect);
	}

	@Override
	public void initialize(MReportRenderer.MImageHandler imageHandler, MLinkVector linkHandler,MSelectableTexts mSelectableTexts,	MToolTips toolTips) {
		linkHandler.addLink(roundRect, url);
	}

}
