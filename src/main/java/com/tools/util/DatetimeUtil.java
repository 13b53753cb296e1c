package com.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具<br>
 * 每次调用都新建 SimpleDateFormat，可在多个线程中使用。
 */
public class DatetimeUtil {

	private static final String TAG = DatetimeUtil.class.getSimpleName();

	/** 日期时间格式 */
	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

	/** 日期格式 */
	private static final String DATE = "yyyy-MM-dd";

	/** 时间格式 */
	private static final String TIME = "HH:mm:ss";

	protected static SimpleDateFormat newFormat(String pattern) {
		// A new instance is built on every call because SimpleDateFormat keeps state while
		// formatting and parsing.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		// Strict parsing rejects out-of-range fields, such as month 13 or day 32, instead of
		// rolling them over.
		format.setLenient(false);
		return format;
	}

	/** 当前时间(毫秒) */
	public static long getCurrentMilliseconds() {
		return System.currentTimeMillis();
	}

	/**
	 * 按格式返回当前时间
	 * 
	 * @param pattern 格式，如 "yyyy-MM-dd HH:mm:ss.SSS"
	 */
	public static String getCurrent(String pattern) {
		return format(pattern, new Date());
	}

	/** 当前日期时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDatetime() {
		return getCurrent(DATETIME);
	}

	/**
	 * 按格式把日期转换成字串
	 * 
	 * @return 日期为 null 时返回 null
	 */
	protected static String format(String pattern, Date date) {
		if (date == null) {
			return null;
		}
		return newFormat(pattern).format(date);
	}

	/** 格式 yyyy-MM-dd HH:mm:ss，日期为 null 时返回 null */
	public static String toDatetimeString(Date date) {
		return format(DATETIME, date);
	}

	/** 格式 yyyy-MM-dd，日期为 null 时返回 null */
	public static String toDateString(Date date) {
		return format(DATE, date);
	}

	/** 格式 HH:mm:ss，日期为 null 时返回 null */
	public static String toTimeString(Date date) {
		return format(TIME, date);
	}

	/**
	 * 按格式解析日期字串
	 * 
	 * @param pattern 格式，如 "yyyyMMddHHmmss"
	 * @param text 日期字串
	 * @return 日期，字串为空或与格式不符时返回 null
	 */
	public static Date parseFormatDate(String pattern, String text) {
		// Whitespace-only text passes this check but trims to "" and fails to parse, so it also
		// returns null.
		if (pattern == null || text == null || text.length() <= 0) {
			return null;
		}
		try {
			// parse reads from the start of the text and ignores any trailing characters after a
			// match.
			return newFormat(pattern).parse(text.trim());
		} catch (ParseException e) {
			Log.w(TAG, "parseFormatDate():" + pattern + ":" + text + ":" + e.getMessage());
		}
		return null;
	}

	/** 解析 yyyy-MM-dd HH:mm:ss 格式的字串，失败时返回 null */
	public static Date parseDatetime(String text) {
		return parseFormatDate(DATETIME, text);
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 格式的字串转换成毫秒
	 * 
	 * @return 毫秒，解析失败时返回 -1
	 */
	public static long String2Milliseconds(String text) {
		Date date = parseDatetime(text);
		if (date == null) {
			return -1;
		}
		return date.getTime();
	}

}
