package com.tools.amap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 高德地图辅助工具
 */
public class AMapUtil {

	/**
	 * 毫秒时间转换为时间字符串
	 * @param millis 毫秒（例如定位时间 AMapLocation.getTime()）
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String convertToTime(long millis) {
		// A new SimpleDateFormat per call because instances are not thread-safe; uses the device's
		// default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return format.format(new Date(millis));
	}
}
