/*
 * Ordered list of command and value pairs with indexed access. get throws
 * IndexOutOfBoundsException outside zero to size minus one.
 */
package com.zalralix.api.report.outputparser;

import java.util.ArrayList;

public class MParseTreeBranchSpecialCommands {

	private ArrayList<MParseTreeLeafSpecialCommand> commands = new ArrayList<>();

	public boolean add(MParseTreeLeafSpecialCommand command) {
		return commands.add(command);
	}

	public MParseTreeLeafSpecialCommand get(int index) {
		return commands.get(index);
	}

	public int size() {
		return commands.size();
	}
}
