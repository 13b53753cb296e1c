/*
 * Reads the running app's package name, version name, version code and display label once, in the
 * constructor, from the Context and its PackageManager. It then exposes the version name and
 * renders all four values to the log or a string. Any lookup that fails leaves its field at null
 * or 0.
 */
package com.tools.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tools.util.Log;

/**
 * 应用信息：包名、版本名、版本号、应用名称(读取 PackageManager)
 */
public class AppInfo {

	private static final String TAG = AppInfo.class.getSimpleName();

	protected String packageName = null;

	protected String versionName = null;

	protected int versionCode = 0;

	protected String label = null;

	/**
	 * A null context throws at once. A failed package lookup is only logged, leaving versionName
	 * null and versionCode 0, and the label is still read afterwards.
	 */
	public AppInfo(Context context) {
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		packageName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			if (info != null) {
				versionName = info.versionName;
				versionCode = info.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "AppInfo():" + e.getMessage());
		}
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		if (applicationInfo != null) {
			CharSequence text = applicationInfo.loadLabel(pm);
			if (text != null) {
				label = text.toString();
			}
		}
	}

	/** 版本名称(AndroidManifest.xml 的 versionName)，如 3.4.0 */
	public String getVersion() {
		return versionName;
	}

	/** 输出应用信息 */
	public void print() {
		Log.i(TAG, "------------------ start AppInfo ------------------");
		Log.i(TAG, "应用名称:" + label);
		Log.i(TAG, "包名:" + packageName);
		Log.i(TAG, "版本名称:" + versionName);
		Log.i(TAG, "版本号:" + versionCode);
		Log.i(TAG, "------------------ end AppInfo ------------------");
	}

	@Override
	public String toString() {
		// Unset values appear as the text null, and a failed lookup shows 版本号:0.
		return "应用名称:" + label
				+ "\n包名:" + packageName
				+ "\n版本名称:" + versionName
				+ "\n版本号:" + versionCode;
	}

}
