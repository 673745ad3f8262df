/*
 * Ordered list of drawable specifications, converted one by one into a draw node list.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeGraphicsNode;
import com.zalralix.client.report.output.MDrawTreeNodeList;

import java.util.ArrayList;

public class MParseTreeBranchNode {
	private ArrayList<MParseTreeNode> nodes = new ArrayList<>();
	private double frameLeft;
	private double frameTop;

	public boolean add(MParseTreeNode node) {
		return nodes.add(node);
	}

	private MParseTreeNode get(int index) {
		return nodes.get(index);
	}

	private int size() {
		return nodes.size();
	}

	public void setReferencePoint(double frameLeft, double frameTop) {
		this.frameLeft = frameLeft;
		this.frameTop = frameTop;
	}

	public MDrawTreeNodeList createDrawTree(double xmin, double ymin, String linkpath, MSize result) {
		MDrawTreeNodeList drawTree = new MDrawTreeNodeList();
		for (int i = 0; i < size(); i++) {
			// Every child gets the same origin, link path and size object, so all children report
			// their extents into one shared result. An empty list returns an empty node list.
			MDrawTreeGraphicsNode node = get(i).createDrawTree(xmin, ymin, linkpath, result);
			drawTree.add(node);
		}

		return drawTree;
	}
}
