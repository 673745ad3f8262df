/*
 * Wraps a list of child frames so that their draw trees, in insertion order, become the children
 * of a row node.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchFrameRow;
import com.zalralix.client.report.output.MDrawTreeStructureNode;

public class MParseTreeBranchFrameRow extends MParseTreeBranchFrameGeneral {
	final MParseTreeBranchFrames frames;

	public MParseTreeBranchFrameRow(MParseTreeBranchFrames frames) {
		this.frames = frames;
	}

	@Override
	public MDrawTreeStructureNode createDrawTree() {
		return new MDrawTreeBranchFrameRow(frames.createDrawTree());
	}
}
