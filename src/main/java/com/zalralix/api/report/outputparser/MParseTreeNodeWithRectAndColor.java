/*
 * Adds a pen colour to the rectangle base. The components are parsed as integers and kept
 * unscaled, and the leaves divide each by 65535 when building their nodes.
 */
package com.zalralix.api.report.outputparser;

public abstract class MParseTreeNodeWithRectAndColor extends MParseTreeNodeWithRect {
	protected float penRed;
	protected float penGreen;
	protected float penBlue;

	protected MParseTreeNodeWithRectAndColor(String left, String top, String right, String bottom, String penRed, String penGreen,
	                                         String penBlue) {
		super(left, top, right, bottom);
		this.penRed = Integer.valueOf(penRed).floatValue();
		this.penGreen = Integer.valueOf(penGreen).floatValue();
		this.penBlue = Integer.valueOf(penBlue).floatValue();
	}
}
