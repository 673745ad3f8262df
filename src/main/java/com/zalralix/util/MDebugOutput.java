package com.zalralix.util;

import java.io.PrintStream;

/**
 * The debug output of an environment: the print stream that its debug text goes to.
 */
public class MDebugOutput {

	private final PrintStream out;

	public MDebugOutput(PrintStream out) {
		this.out = out;
	}

}
