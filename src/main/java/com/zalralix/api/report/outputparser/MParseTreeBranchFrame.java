/*
 * Holds a frame parsed from integer strings and turns it into a draw-tree frame node whose items
 * are positioned relative to the frame's own top-left corner. The item list is built first, so
 * that it fills contentSize before that size's width and height are read into the frame node.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchFrame;
import com.zalralix.client.report.output.MDrawTreeNodeList;
import com.zalralix.client.report.output.MDrawTreeStructureNode;

public class MParseTreeBranchFrame extends MParseTreeBranchFrameGeneral {
	protected double left;
	protected double top;
	protected double right;
	protected double bottom;

	private MParseTreeBranchNode itemSpecifications;
	private MSize contentSize = new MSize(0, 0);
	private boolean extendable = true;
	private boolean islandStyle = false;
	private boolean scrollbar = true;
	private String title = "";
	private String graphic;


	public MParseTreeBranchFrame(String left, String top, String right,
	                             String bottom, String extendable,
	                             String islandStyle, String scrollbar,
	                             String title,
	                             MParseTreeBranchNode itemSpecifications,
	                             String graphic) {
		this.left = Integer.valueOf(left).doubleValue();
		this.top = Integer.valueOf(top).doubleValue();
		this.right = Integer.valueOf(right).doubleValue();
		this.bottom = Integer.valueOf(bottom).doubleValue();
		// Here extendable and islandStyle are true when the parsed value is positive, while
		// scrollbar is true only when its value is zero. A non-integer string throws
		// NumberFormatException.
		this.extendable = Integer.valueOf(extendable).intValue() > 0;
		this.islandStyle = Integer.valueOf(islandStyle).intValue() > 0;
		this.scrollbar = Integer.valueOf(scrollbar).intValue() == 0;
		this.title = title;
		this.itemSpecifications = itemSpecifications;

		this.graphic = graphic;
	}

	@Override
	public MDrawTreeStructureNode createDrawTree() {
		// Coordinates are given in 1/65536 units
		double div = 65536;

		// The fields are divided in place, so each instance should build its tree only once. For
		// example, 655360 becomes 10.0.
		left /= div;
		top /= div;
		right /= div;
		bottom /= div;

		MDrawTreeNodeList itemSpecTree = itemSpecifications.createDrawTree(left, top, "", contentSize);

		return new MDrawTreeBranchFrame (
				left, top, right, bottom,
				contentSize.getWidth(), contentSize.getHeight(),
				itemSpecTree, extendable, islandStyle, scrollbar, title, graphic);
	}
}
