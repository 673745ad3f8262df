package com.zalralix.util.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time utilities.
 */
public final class MJCalendarUtils {

	private MJCalendarUtils() {
	}

	/** The current date and time in ISO 8601 form with milliseconds, e.g. "2024-03-01T13:45:07.123". */
	public static String getCurrentDateTimeMillisAsISODateTimeMillis() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
	}

}
