/*
 * Fixed at false; as a constant, it is inlined wherever it is read.
 */
package com.zalralix.client;

public class ZalralixRelease {
	public final static boolean isRelease = false;
}
