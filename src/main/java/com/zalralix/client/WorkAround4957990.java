/*
 * Terminates the whole Java VM with status 0 when called.
 */
package com.zalralix.client;

public class WorkAround4957990 {

	public static void exitPlugin264BitServerJVM() {
		System.exit(0);
	}

}
