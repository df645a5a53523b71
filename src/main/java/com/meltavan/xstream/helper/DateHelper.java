/*
 * Formats the current time with the given SimpleDateFormat pattern in the default time zone. An
 * invalid pattern throws IllegalArgumentException.
 */
package com.meltavan.xstream.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	public static String getCurrentDateString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
