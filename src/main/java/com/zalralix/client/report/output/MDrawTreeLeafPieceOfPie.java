/*
 * Describes one pie-slice shape for a report drawing tree. The constructor turns a centre, a
 * radius and two angles into a closed Arc2D, plus pen and fill colours and a stroke. draw paints
 * that shape on the scaled surface, and initialize registers the same shape as a clickable area
 * for the URL.
 */
package com.zalralix.client.report.output;

import com.zalralix.client.report.MReportRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

public class MDrawTreeLeafPieceOfPie extends MDrawTreeGraphicsNode{

	private Color penColor;
	private Color backGroundColor;
	private Arc2D arc;
	private BasicStroke stroke;
	private String url;

	public MDrawTreeLeafPieceOfPie(
			double centerX, double centerY, double r, 
			double startAngle, double endAngle, float lineWidth,
			float penRed, float penGreen, float penBlue,
			float backRed, float backGreen, float backBlue,
			String url) 
	{
		double fromCornerX = centerX - r;
		double fromCornerY = centerY - r;
		double diameter = 2.0*r;
		// Arc2D measures angles counterclockwise from three o'clock, so 450 minus the angle maps
		// an angle that runs clockwise from twelve o'clock. With start 0 and end 90, a is 450
		// (twelve o'clock) and b is -90, which sweeps clockwise to three o'clock.
		double a = 450.0 - startAngle;
		double b = startAngle - endAngle;
		backGroundColor = new Color(backRed,backGreen,backBlue);
		penColor = new Color(penRed,penGreen,penBlue);
		arc = new Arc2D.Double(fromCornerX, fromCornerY, diameter, diameter, a, b, Arc2D.PIE);
		// The incoming width is divided by ten, so a line width of 5 gives a 0.5 stroke.
		stroke = new BasicStroke(lineWidth/10.0f);
		this.url = url;
	}

	@Override
	public void draw(Graphics2D surface, Graphics2D scaledSurface) {
		scaledSurface.setColor(backGroundColor);
		// The fill comes first so that the outline drawn next stays visible on top of it.
		scaledSurface.fill(arc);
		scaledSurface.setColor(penColor);
		scaledSurface.setStroke(stroke);
		scaledSurface.draw(arc);
	}

	@Override
	public void initialize(MReportRenderer.MImageHandler imageHandler, MLinkVector linkHandler,MSelectableTexts mSelectableTexts, MToolTips toolTips) {
		linkHandler.addLink(arc, url);		
	}

}
