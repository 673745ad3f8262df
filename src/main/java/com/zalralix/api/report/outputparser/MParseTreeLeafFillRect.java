/*
 * A filled rectangle with pen and background colours, converted into a rectangle draw node with
 * the fill flag set and no corner radius.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafRect;

public class MParseTreeLeafFillRect extends MParseTreeNodeWithRectAndColor {
	private float penSize;
	private float backgroundRed;
	private float backgroundGreen;
	private float backgroundBlue;

	public MParseTreeLeafFillRect(String left, String top, String right, String bottom,
	                              String penSize, String backgroundRed, String backgroundGreen, String backgroundBlue,
	                              String penRed, String penGreen, String penBlue) {
		super(left, top, right, bottom, penRed, penGreen, penBlue);
		// Pen size stays in the given units, while colour components are later divided by 65535,
		// so 65535 maps to 1.0 and 32768 to about 0.5.
		this.penSize = Integer.valueOf(penSize).floatValue();
		this.backgroundRed = Integer.valueOf(backgroundRed).floatValue();
		this.backgroundGreen = Integer.valueOf(backgroundGreen).floatValue();
		this.backgroundBlue = Integer.valueOf(backgroundBlue).floatValue();
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		// This must run before the node is built, because it converts left, top, right and bottom
		// in place and shifts them by the origin.
		initializeSize(xmin, ymin, imageSize);
		return new MDrawTreeLeafRect(left, top, right, bottom, 0, penSize,
				penRed/65535, penGreen/65535, penBlue/65535,
				backgroundRed/65535, backgroundGreen/65535, backgroundBlue/65535,
				true, linkpath);
	}
}
