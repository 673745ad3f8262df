/*
 * Wraps a list of child frames so that their draw trees become the children of a column node,
 * built in the order the frames were added.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchFrameColumn;
import com.zalralix.client.report.output.MDrawTreeStructureNode;

public class MParseTreeBranchFrameColumn extends MParseTreeBranchFrameGeneral {
	private final MParseTreeBranchFrames frames;

	public MParseTreeBranchFrameColumn(MParseTreeBranchFrames frames) {
		this.frames = frames;
	}

	@Override
	public MDrawTreeStructureNode createDrawTree() {
		return new MDrawTreeBranchFrameColumn(frames.createDrawTree());
	}
}
