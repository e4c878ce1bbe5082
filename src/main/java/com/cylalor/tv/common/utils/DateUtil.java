package com.cylalor.tv.common.utils;

import com.cylalor.tv.common.util.DateUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

	/** The current time as yyyyMMddHHmmss. */
	public static String getDateTime() {
		return DateUtils2.formatDate("yyyyMMddHHmmss");
	}

	/** Milliseconds since the epoch of time read with pattern; 0 when it does not parse. */
	public static long string2Msec(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINESE).parse(time).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}
}
