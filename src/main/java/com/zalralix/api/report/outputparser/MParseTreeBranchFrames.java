/*
 * Ordered list of frame specifications shared by the row and column wrappers, converting each
 * entry to its draw node in insertion order.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeStructureNode;
import com.zalralix.client.report.output.MDrawTreeStructureNodeList;

import java.util.ArrayList;

public class MParseTreeBranchFrames {
	private ArrayList<MParseTreeBranchFrameGeneral> frames = new ArrayList<>();

	public boolean add(MParseTreeBranchFrameGeneral frame) {
		return frames.add(frame);
	}

	private MParseTreeBranchFrameGeneral get(int index) {
		return frames.get(index);
	}

	private int size() {
		return frames.size();
	}

	public MDrawTreeStructureNodeList createDrawTree() {
		MDrawTreeStructureNodeList drawTree = new MDrawTreeStructureNodeList();
		// An empty list yields an empty node list. Each child builds its own tree independently,
		// with no size passed between them.
		for (int i = 0; i < size(); i++) {
			MDrawTreeStructureNode frameTree = get(i).createDrawTree();
			drawTree.add(frameTree);
		}
		return drawTree;
	}
}
