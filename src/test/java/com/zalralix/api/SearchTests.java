/*
 * Builds a JUnit 3 suite that runs the foreign-key, search-handler and search test classes in that
 * order.
 */
package com.zalralix.api;

import junit.framework.Test;
import junit.framework.TestSuite;

public class SearchTests {
  public static Test suite() {
    TestSuite suite = new TestSuite("Test for zalralix.dialogapi.test");
    suite.addTest(new TestSuite(ForeignKeyTest.class));
    suite.addTest(new TestSuite(SearchHandlerTest.class));
    suite.addTest(new TestSuite(SearchTest.class));
    return suite;
  }
}
