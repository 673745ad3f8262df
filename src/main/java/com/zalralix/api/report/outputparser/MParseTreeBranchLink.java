/*
 * Turns a link region into a draw-tree link whose child items receive this link's url as their
 * link path in place of the one passed in.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchLink;
import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeNodeList;

public class MParseTreeBranchLink extends MParseTreeNodeWithRect {
	private String url = "";
	private MParseTreeBranchNode itemSpecifications;
	private boolean isScript;


	public MParseTreeBranchLink(String left, String top, String right, String bottom, String url, String isScript,
	                            MParseTreeBranchNode itemSpecifications) {
		super(left, top, right, bottom);
		this.isScript = Integer.valueOf(isScript).intValue() > 0;
		// A positive script flag leaves url empty, so the children receive an empty link path.
		if (!this.isScript) {
			this.url = url;
		}

		this.itemSpecifications = itemSpecifications;
	}


	@Override
	public MDrawTreeGraphicsNode createDrawTree(double xmin, double ymin, String linkpath, MSize pageSize) {
		// Converts this region's rectangle and offers its far corner to pageSize, although only
		// the item nodes reach the link node.
		initializeSize(xmin, ymin, pageSize);
		MDrawTreeNodeList itemSpecTree = itemSpecifications.createDrawTree(xmin, ymin, url, pageSize);

		return new MDrawTreeBranchLink(itemSpecTree);
	}
}
