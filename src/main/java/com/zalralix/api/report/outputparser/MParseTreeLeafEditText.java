package com.zalralix.api.report.outputparser;

/**
 * Edit text leaf: the text of a field, which may be zero suppressed. It is never rotated and has
 * no tooltip; the other values follow MParseTreeLeafText's order.
 */
public class MParseTreeLeafEditText extends MParseTreeLeafText {

	public MParseTreeLeafEditText(String left, String top, String right, String bottom, String zeroSuppress,
	                              String fontname, String style, String fontSize, String penRed, String penGreen,
	                              String penBlue, String text, String justification, String clip,
	                              String backgroundRed, String backgroundGreen, String backgroundBlue) {
		super(left, top, right, bottom, zeroSuppress, fontname, style, fontSize, penRed, penGreen, penBlue, text,
				justification, clip, "0", backgroundRed, backgroundGreen, backgroundBlue, "");
	}
}
