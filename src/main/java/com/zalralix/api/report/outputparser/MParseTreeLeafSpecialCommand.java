/*
 * Pair of a command name and its value, both kept exactly as passed.
 */
package com.zalralix.api.report.outputparser;

public class MParseTreeLeafSpecialCommand {

	private String Command;
	private String Value;

	public MParseTreeLeafSpecialCommand(String Command, String Value) {
		this.Command = Command;
		this.Value = Value;
	}

	public String getCommand() {
		return this.Command;
	}
	public String getValue() {
		return this.Value;
	}

}
