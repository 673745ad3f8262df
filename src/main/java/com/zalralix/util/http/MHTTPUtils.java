package com.zalralix.util.http;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parsing of HTTP header values.
 */
public final class MHTTPUtils {

	private MHTTPUtils() {
	}

	/** The date formats that HTTP/1.1 accepts (RFC 1123, RFC 850, asctime). */
	private static final String[] DATE_FORMATS = { "EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz",
			"EEE MMM d HH:mm:ss yyyy" };

	/**
	 * Returns the delay in seconds of a Retry-After value such as "120", or null if the value is
	 * not a number.
	 */
	public static Integer parseHTTPDelay(String value) {
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Returns the time of an HTTP date such as "Fri, 31 Dec 1999 23:59:59 GMT", or null if the
	 * value is not an HTTP date.
	 */
	public static Calendar parseHTTPDate(String value) {
		for (final String pattern : DATE_FORMATS) {
			final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			try {
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(format.parse(value.trim()));
				return calendar;
			} catch (ParseException e) {
				// try the next format
			}
		}
		return null;
	}

}
