package com.zalralix.api.report.outputparser;

/**
 * Static text leaf: a text leaf without zero suppression. The values follow MParseTreeLeafText's
 * order, the background colour channels default to 65535 (white) in the input.
 */
public class MParseTreeLeafStaticText extends MParseTreeLeafText {

	public MParseTreeLeafStaticText(String left, String top, String right, String bottom,
	                                String fontname, String style, String fontSize, String penRed, String penGreen,
	                                String penBlue, String text, String justification, String clip, String rotation,
	                                String backgroundRed, String backgroundGreen, String backgroundBlue, String toolTip) {
		super(left, top, right, bottom, "0", fontname, style, fontSize, penRed, penGreen, penBlue, text,
				justification, clip, rotation, backgroundRed, backgroundGreen, backgroundBlue, toolTip);
	}
}
