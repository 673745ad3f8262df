/*
 * Rectangle base for the leaves: it parses four integer edges and later converts and shifts them.
 */
package com.zalralix.api.report.outputparser;

public abstract class MParseTreeNodeWithRect extends MParseTreeNode {
	protected double left;
	protected double top;
	protected double right;
	protected double bottom;

	protected MParseTreeNodeWithRect(String left, String top, String right, String bottom) {
		this.left = Integer.valueOf(left).doubleValue();
		this.top = Integer.valueOf(top).doubleValue();
		this.right = Integer.valueOf(right).doubleValue();
		this.bottom = Integer.valueOf(bottom).doubleValue();
	}

	/**
	 * Divides each edge by 65536 and subtracts the origin, in place. With xmin 5, a left of 655360
	 * becomes 5. Only the right-bottom corner is offered to imageSize.
	 */
	public void initializeSize(double xmin, double ymin, MSize imageSize) {
		left = convertLength(left)-xmin;
		top = convertLength(top)-ymin;
		right = convertLength(right)-xmin;
		bottom = convertLength(bottom)-ymin;

		imageSize.max(new MSize(right, bottom));
	}
}
