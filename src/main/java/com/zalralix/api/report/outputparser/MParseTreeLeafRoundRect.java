/*
 * A rectangle outline with rounded corners, drawn like the plain rectangle but with a radius
 * converted from 1/65536 units.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafRect;

public class MParseTreeLeafRoundRect extends MParseTreeNodeWithRectAndColor {
	private double radius;
	private float penSize;

	public MParseTreeLeafRoundRect(String left, String top, String right, String bottom, String radius, String penSize,
	                               String penRed, String penGreen, String penBlue) {
		super(left, top, right, bottom, penRed, penGreen, penBlue);
		this.radius = Integer.valueOf(radius).doubleValue();
		this.penSize = Integer.valueOf(penSize).floatValue();
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		initializeSize(xmin, ymin, imageSize);
		// The radius is converted after the rectangle by the same factor, so 327680 gives a radius
		// of 5. It is not shifted by the origin.
		radius = convertLength(radius);
		return new MDrawTreeLeafRect(left, top, right, bottom, radius, penSize, penRed/65535, penGreen/65535, penBlue/65535,
				1,1,1, false, linkpath);
	}
}
