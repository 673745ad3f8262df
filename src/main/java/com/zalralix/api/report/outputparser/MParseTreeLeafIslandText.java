package com.zalralix.api.report.outputparser;

/**
 * Island text leaf: a text of an island-style frame, neither zero suppressed, clipped nor rotated,
 * and without a tooltip. The other values follow MParseTreeLeafText's order.
 */
public class MParseTreeLeafIslandText extends MParseTreeLeafText {

	public MParseTreeLeafIslandText(String left, String top, String right, String bottom,
	                                String fontname, String style, String fontSize, String penRed, String penGreen,
	                                String penBlue, String text, String justification,
	                                String backgroundRed, String backgroundGreen, String backgroundBlue) {
		super(left, top, right, bottom, "0", fontname, style, fontSize, penRed, penGreen, penBlue, text,
				justification, "0", "0", backgroundRed, backgroundGreen, backgroundBlue, "");
	}
}
