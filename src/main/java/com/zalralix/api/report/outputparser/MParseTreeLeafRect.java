/*
 * An outline rectangle with pen size and colour, no corner radius, a white (1, 1, 1) background
 * and the fill flag set to false.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafRect;

public class MParseTreeLeafRect extends MParseTreeNodeWithRectAndColor {
	private float penSize;

	public MParseTreeLeafRect(String left, String top, String right, String bottom, String penSize, String penRed,
	                          String penGreen, String penBlue) {
		super(left, top, right, bottom, penRed, penGreen, penBlue);
		this.penSize = Integer.valueOf(penSize).floatValue();
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		// The same conversion as in the other rectangle leaves, done before the node reads the
		// fields.
		super.initializeSize(xmin, ymin, imageSize);
		return new MDrawTreeLeafRect(left, top, right, bottom, 0, penSize, penRed/65535, penGreen/65535, penBlue/65535,
				1, 1, 1, false, linkpath);
	}
}
