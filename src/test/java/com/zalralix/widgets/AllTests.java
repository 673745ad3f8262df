/*
 * Builds a junit.framework suite that runs the SearchTreeModelTest, StdEditMenuTest and
 * SearchTreeTest cases of this package.
 */
package com.zalralix.widgets;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {
	public static Test suite() {
		final TestSuite suite = new TestSuite("Test for com.zalralix.widgets"); //$NON-NLS-1$
		//$JUnit-BEGIN$
		suite.addTestSuite(SearchTreeModelTest.class);
		suite.addTestSuite(StdEditMenuTest.class);
		suite.addTestSuite(SearchTreeTest.class);
		//$JUnit-END$
		return suite;
	}
}
