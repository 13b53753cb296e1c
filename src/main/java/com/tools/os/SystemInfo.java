/*
 * Gathers device, system version, display and memory details for one Activity and writes them to
 * the log. The constructor fills a DisplayMetrics once, from the window's default display or,
 * failing that, from the activity's resources. print() then logs the Build fields, those stored
 * metrics, and the toCrashString() text of a MemoryInfo and a SystemPropertyInfo created from the
 * same activity.
 */
package com.tools.os;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.tools.util.Log;

/**
 * 系统信息：设备、系统版本、屏幕、内存和系统属性
 */
public class SystemInfo {

	private static final String TAG = SystemInfo.class.getSimpleName();

	protected Activity activity = null;

	protected DisplayMetrics displayMetrics = null;

	/**
	 * A null activity throws at once, so print() can rely on both fields being set.
	 */
	public SystemInfo(Activity activity) {
		if (activity == null) {
			throw new NullPointerException("activity == null");
		}
		this.activity = activity;
		this.displayMetrics = new DisplayMetrics();
		// If the window manager or its display is null, the metrics are copied from the resources
		// instead.
		if (activity.getWindowManager() != null && activity.getWindowManager().getDefaultDisplay() != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		} else {
			displayMetrics.setTo(activity.getResources().getDisplayMetrics());
		}
	}

	/** 输出系统信息 */
	public void print() {
		Log.i(TAG, "------------------ start SystemInfo ------------------");
		Log.i(TAG, "厂商:" + Build.MANUFACTURER);
		Log.i(TAG, "品牌:" + Build.BRAND);
		Log.i(TAG, "型号:" + Build.MODEL);
		Log.i(TAG, "设备:" + Build.DEVICE);
		Log.i(TAG, "产品:" + Build.PRODUCT);
		Log.i(TAG, "系统版本:" + Build.VERSION.RELEASE);
		Log.i(TAG, "SDK_INT:" + Build.VERSION.SDK_INT);
		Log.i(TAG, "版本号:" + Build.DISPLAY);
		Log.i(TAG, "屏幕宽度(像素):" + displayMetrics.widthPixels);
		Log.i(TAG, "屏幕高度(像素):" + displayMetrics.heightPixels);
		Log.i(TAG, "屏幕密度:" + displayMetrics.density);
		Log.i(TAG, "屏幕密度DPI:" + displayMetrics.densityDpi);
		// These objects are created on each print() call.
		Log.i(TAG, new MemoryInfo(activity).toCrashString());
		Log.i(TAG, new SystemPropertyInfo(activity).toCrashString());
		Log.i(TAG, "------------------ end SystemInfo ------------------");
	}

}
