/*
 * An image placed in a rectangle, converted into an image draw node that carries the file name,
 * the converted rectangle and the link path.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafImage;

public class MParseTreeLeafImage extends MParseTreeNodeWithRect {
	private int imageType;
	private String filename;

	public MParseTreeLeafImage(String left, String top, String right, String bottom, String bitmap, String filename) {
		super(left, top, right, bottom);
		// A non-integer bitmap string throws NumberFormatException here.
		this.imageType = Integer.valueOf(bitmap);
		this.filename = filename;
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		initializeSize(xmin, ymin, imageSize);
		return new MDrawTreeLeafImage(filename, left, top, right, bottom, linkpath);
	}
}
