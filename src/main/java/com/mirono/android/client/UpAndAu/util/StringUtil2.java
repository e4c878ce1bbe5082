/*
 * Small string checks, plus a parser that turns size text such as "1.5M" into kilobytes.
 */
package com.mirono.android.client.UpAndAu.util;

public class StringUtil2 {

	/**
	 * 判断str是否有效
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isValid(String str) {
		return (str != null && !str.equals("") && !"null".equals(str) && str
				.trim().length() > 0);
	}

	/***
	 * 判断空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Unlike isValid, only a single space and the exact words "null" or "NULL" count as empty,
		// so "  " and "Null" do not.
		return ((str == null) || "".equals(str) || " ".equals(str)
				|| "null".equals(str) || "NULL".equals(str));
	}

	public static float parseSizeKb(String fileSize) {
		float value = 0;
		String lowerCaseSize = fileSize.toLowerCase();
		// Units are tested k, then m, then b, and the number before the unit letter is used:
		// "1.5m" gives 1536, "2048b" gives 2, "3mb" gives 3072, and text with no unit gives 0.
		if (lowerCaseSize.indexOf("k") > -1) {
			String[] temp = lowerCaseSize.split("k");
			value = Float.parseFloat(temp[0]);
		} else if (lowerCaseSize.indexOf("m") > -1) {
			String[] temp = lowerCaseSize.split("m");
			value = Float.parseFloat(temp[0]);
			value = value * 1024;
		} else if (lowerCaseSize.indexOf("b") > -1) {
			String[] temp = lowerCaseSize.split("b");
			value = Float.parseFloat(temp[0]);
			value = value / 1024;
		}
		return value;
	}
}
