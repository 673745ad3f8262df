/*
 * A page built from either drawable items or a frame, as chosen by the constructor, and converted
 * into a page draw node.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchPage;
import com.zalralix.client.report.output.MDrawTreeNodeList;
import com.zalralix.client.report.output.MDrawTreeStructureNode;

public class MParseTreeBranchPage {

	MParseTreeBranchFrameGeneral frameSpec;

	MParseTreeBranchNode drawableSpec;

	public MParseTreeBranchPage(MParseTreeBranchNode drawableSpec) {
		this.drawableSpec = drawableSpec;
		this.frameSpec = null;
	}

	public MParseTreeBranchPage(MParseTreeBranchFrameGeneral frameSpec) {
		this.drawableSpec = null;
		this.frameSpec = frameSpec;
	}

	public MDrawTreeStructureNode createDrawTree(MSize imageSize) {
		// Items are laid out from origin (0, 0) with an empty link path. imageSize is read only
		// after they have been added to it, so its width and height reflect them.
		if (drawableSpec != null) {
			MDrawTreeNodeList pageTree = drawableSpec.createDrawTree(0, 0, "", imageSize);
			return new MDrawTreeBranchPage(pageTree, imageSize.getWidth(), imageSize.getHeight());
		} else {
			// The frame path does not use imageSize.
			return new MDrawTreeBranchPage(frameSpec.createDrawTree());
		}
	}
}
