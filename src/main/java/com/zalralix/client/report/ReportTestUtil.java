package com.zalralix.client.report;

/**
 * Wakes the test threads that wait on a report object until the report has answered.
 */
class ReportTestUtil {

	/**
	 * Notifies all threads waiting on the object. A null object, as the alert handler of a report
	 * list without a report has, is left alone.
	 */
	static void notifyObject(final Object object) {
		if (object != null) {
			synchronized (object) {
				object.notifyAll();
			}
		}
	}
}
