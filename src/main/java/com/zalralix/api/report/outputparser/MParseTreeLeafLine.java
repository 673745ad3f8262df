/*
 * A line between two corners of the parsed rectangle, drawn with a pen size and with colours
 * scaled to 0..1 by dividing by 65535.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafLine;

public class MParseTreeLeafLine extends MParseTreeNodeWithRectAndColor {
	private float penSize;

	public MParseTreeLeafLine(String left, String top, String right, String bottom, String penSize, String penRed,
	                          String penGreen, String penBlue) {
		super(left, top, right, bottom, penRed, penGreen, penBlue);
		this.penSize = Integer.valueOf(penSize).floatValue();
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		// The endpoints are converted and shifted first, and the line's right and bottom are
		// offered to imageSize as for any rectangle.
		initializeSize(xmin, ymin, imageSize);
		return new MDrawTreeLeafLine(left, top, right, bottom, penSize, penRed/65535, penGreen/65535, penBlue/65535, linkpath);
	}
}
