/*
 * A text box whose parsed font, style bits, colours and rotation are turned into a text draw node.
 * The rectangle is converted and shifted before the corners are computed. Rotated text gets four
 * rotated corners, each offered to imageSize; unrotated text leaves the baseline and all corners
 * at zero.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeLeafText;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class MParseTreeLeafText extends MParseTreeNodeWithRectAndColor {
	private boolean zeroSuppress;
	private String fontname;
	private int style;
	private int fontSize;
	private String text;
	private int justification;
	private boolean clip;
	private float rotation;
	private float backgroundRed;
	private float backgroundGreen;
	private float backgroundBlue;

	private boolean bold;
	private boolean italic;
	private boolean underline;
	private String toolTip;

	/**
	 * Bit values for the style field. createDrawTree tests only the bold, italic and underline
	 * bits, so a style of 5 gives bold and underline.
	 */
	static final int iStyleNormal         = 0;
	static final int iStyleBold           = 1;   /* Fontstyles */
	static final int iStyleItalic         = 2;
	static final int iStyleUnderline      = 4;
	static final int iStyleOutline        = 8;
	static final int iStyleShadow         = 16;
	static final int iStyleCondense       = 32;
	static final int iStyleExtend         = 64;

	public MParseTreeLeafText(String left, String top, String right, String bottom, String zeroSuppress,
	                          String fontname, String style, String fontSize, String penRed, String penGreen,
	                          String penBlue, String text, String justification, String clip, String rotation,
	                          String backgroundRed, String backgroundGreen, String backgroundBlue, String toolTip) {
		super(left, top, right, bottom, penRed, penGreen, penBlue);
		this.zeroSuppress = Integer.valueOf(zeroSuppress).intValue() > 0;
		this.fontname = fontname;
		this.style = Integer.valueOf(style);
		this.fontSize = Integer.valueOf(fontSize);
		this.text = text;
		this.justification = Integer.valueOf(justification);
		this.clip = Integer.valueOf(clip).intValue() > 0;
		this.rotation = Integer.valueOf(rotation).floatValue();
		this.backgroundRed = Integer.valueOf(backgroundRed).floatValue();
		this.backgroundGreen = Integer.valueOf(backgroundGreen).floatValue();
		this.backgroundBlue = Integer.valueOf(backgroundBlue).floatValue();
		this.toolTip = toolTip;
	}

	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize imageSize) {
		bold = (style & iStyleBold) != 0;
		italic = (style & iStyleItalic) != 0;
		underline = (style & iStyleUnderline) != 0;

		// Calculate rotation (radians):
		rotation = (float) (-1 * rotation / 180.0 * PI);

		// baseline is the top edge moved down by the font size;
		// topLeftX, topLeftY, bottomLeftX, ... are the coordinates of the bounding box passed to the draw tree
		double baseline = 0;
		double topLeftX = 0;
		double topLeftY = 0;
		double topRightX = 0;
		double topRightY = 0;
		double bottomRightX = 0;
		double bottomRightY = 0;
		double bottomLeftX = 0;
		double bottomLeftY = 0;

		// The rotation field now holds radians: -90 degrees becomes about 1.5708. The rectangle
		// must be converted here, before the corners below read it.
		initializeSize(xmin, ymin, imageSize);

		//Calculate bounding box:
		if (rotation != 0) {
			// Here width means the font size and height means the converted box height, while
			// right minus left gives the length of the top edge.
			double height = bottom - top;
			double width = fontSize;

			baseline = top + width;

			// Top left corner (starting point for the text):
			topLeftX = left + width * sin(rotation);
			// Example with rotation -90 degrees, left 10, top 20, right 110, bottom 40 and font
			// size 12: the baseline is 32 and the top-left corner is (22, 32).
			topLeftY = baseline - width * cos(rotation);

			// Top right corner:
			topRightX = topLeftX + (right - left) * cos(rotation);
			// In the same example, the top edge runs 100 along the rotated direction, giving a
			// top-right corner of about (22, 132).
			topRightY = topLeftY + (right - left) * sin(rotation);

			// Bottom right corner:
			bottomRightX = topRightX - height * sin(rotation);
			// The bottom corners step back by the height 20, giving bottom-right about (2, 132)
			// and bottom-left (2, 32).
			bottomRightY = topRightY + height * cos(rotation);

			// Bottom left corner:
			bottomLeftX = topLeftX - height * sin(rotation);
			bottomLeftY = topLeftY + height * cos(rotation);

			MSize topLeftSize = new MSize(topLeftX, topLeftY);
			MSize topRightSize = new MSize(topRightX, topRightY);
			MSize bottomLeftSize = new MSize(bottomLeftX, bottomLeftY);
			MSize bottomRightSize = new MSize(bottomRightX, bottomRightY);

			// All four corners are offered because, after rotation, any of them may be the
			// farthest point.
			imageSize.max(topLeftSize);
			imageSize.max(topRightSize);
			imageSize.max(bottomLeftSize);
			imageSize.max(bottomRightSize);
		}

		// Colours are scaled from 0..65535 to 0..1, while font size and justification pass through
		// unchanged.
		return new MDrawTreeLeafText(
				text, linkpath,
				left, top, right, bottom,
				baseline,
				topLeftX, topLeftY, topRightX, topRightY,
				bottomLeftX, bottomLeftY, bottomRightX, bottomRightY,
				fontname, bold, italic, fontSize, rotation, justification, clip, underline,
				penRed/65535, penGreen/65535, penBlue/65535,
				backgroundRed/65535, backgroundGreen/65535, backgroundBlue/65535,
				toolTip
				);
	}
}
