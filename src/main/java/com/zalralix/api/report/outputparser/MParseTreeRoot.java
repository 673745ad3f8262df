/*
 * Turns a parsed print output into a drawing tree. createDrawTree first applies each special
 * command in order, so later commands override earlier ones and the defaults. It then passes the
 * resulting paper size to the page branch to build the drawn pages.
 */
package com.zalralix.api.report.outputparser;

import com.zalralix.client.report.output.MDrawTreeBranchPages;

public class MParseTreeRoot {
	private boolean useAbsoluteCoordinates = true;
	private int version = 2;
	private double paperHeight = 841.68;
	private double paperWidth = 595.44;
	private MParseTreeBranchSpecialCommands specialCommands;
	private MParseTreeBranchPages pages;

	public MParseTreeRoot(MParseTreeBranchSpecialCommands specialCommands, MParseTreeBranchPages pages) {
		this.specialCommands = specialCommands;
		this.pages = pages;
	}

	public MDrawTreeBranchPages createDrawTree() {

		for (int i = 0; i < specialCommands.size(); i++) {
			MParseTreeLeafSpecialCommand c = specialCommands.get(i);
			initializeSpecialCommand(c.getCommand(), c.getValue());
		}

		MSize documentSize = new MSize(paperWidth, paperHeight);

		return pages.createDrawTree(documentSize);
	}

	public int numberOfPages() {
		return pages.size();
	}

	public void initializeSpecialCommand(String command, String value) {
		// Unknown command names are ignored; a non-numeric value throws NumberFormatException.
		if (command.equals("Version")) {
			version = Integer.valueOf(value);
		} else if (command.equals("UseAbsoluteCoordinates")) {
			// Any positive value enables absolute coordinates; zero or negative disables them.
			useAbsoluteCoordinates = Integer.valueOf(value) > 0;
		} else if (command.equals("PaperWidth")) {
			// Sizes arrive in units of 1/65536, e.g. "39026688" / 65536 = 595.5.
			paperWidth = Double.valueOf(value) / 65536.0;
		} else if (command.equals("PaperHeight")) {
			paperHeight = Double.valueOf(value) / 65536.0;
		}
	}

}
