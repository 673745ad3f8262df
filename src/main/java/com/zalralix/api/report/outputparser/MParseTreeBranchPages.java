/*
 * Ordered list of pages, converted into one pages draw node in insertion order.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchPages;
import com.zalralix.client.report.output.MDrawTreeStructureNode;

import java.util.ArrayList;

public class MParseTreeBranchPages {
	private ArrayList<MParseTreeBranchPage> pages = new ArrayList<>();

	public boolean add(MParseTreeBranchPage page) {
		return pages.add(page);
	}

	private MParseTreeBranchPage get(int index) {
		return pages.get(index);
	}

	public int size() {
		return pages.size();
	}

	public MDrawTreeBranchPages createDrawTree(MSize imageSize) {
		MDrawTreeBranchPages drawtreeBranchPages = new MDrawTreeBranchPages();
		for (int i = 0; i < size(); i++) {
			// The same imageSize object is passed to every page, so sizes gathered by earlier
			// pages are still in it when later pages read it.
			MDrawTreeStructureNode pageTree = get(i).createDrawTree(imageSize);
			drawtreeBranchPages.add(pageTree);
		}
		return drawtreeBranchPages;
	}
}
