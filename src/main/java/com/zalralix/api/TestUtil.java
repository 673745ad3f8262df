package com.zalralix.api;

/**
 * Helpers for tests that read their data files from the source tree.
 */
public class TestUtil {

	private TestUtil() {
	}

	/**
	 * The folder of a package in the test source tree, where the tests of the package keep their
	 * data files, relative to the project folder the tests run in and ending with '/'. Example:
	 * com.zalralix.api gives "src/test/java/com/zalralix/api/".
	 */
	public static String pathToPackage(final Package p) {
		return "src/test/java/" + p.getName().replace('.', '/') + "/";
	}
}
