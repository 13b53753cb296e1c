/*
 * Holds app-wide settings in static fields that start at built-in defaults. init(Context)
 * overwrites them from a properties file in the assets, read as UTF-8. Each key goes through
 * toEnum or toBoolean with the field's current value as the fallback, so a missing file, a missing
 * key, or a blank or unknown value keeps what the field already held. Getters read the fields
 * without locking; only init is synchronized, and setStatusLogEnable can change one flag after
 * loading.
 */
package com.tools.app;

import android.content.Context;

import com.tools.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 应用配置<br>
 * 解析 assets/config.properties，一定要在配置参数使用前调用 init(Context)。
 * 文件或某项缺失时使用下面的默认值(与随应用发布的 config.properties 相同)。
 * <br>
 * 配置项：<br>
 * version.develop=Alphal|Beta|Release|Final 开发阶段<br>
 * map.type=AMap|Baidu 地图类型<br>
 * net.outer=true|false 是否外网<br>
 * monkey.enabled=true|false 是否 monkey 测试<br>
 * log.crash=true|false 是否记录崩溃日志<br>
 * log.flow=true|false 是否记录流程日志(logcat)<br>
 * log.status=true|false 是否记录状态日志
 */
public class Config {

	private static final String TAG = Config.class.getSimpleName();

	/** 配置文件(assets 下) */
	private static final String FILE_NAME = "config.properties";

	/** 开发阶段 */
	public enum VersionDevelop {
		/** 内部测试版 */
		Alphal,
		/** 测试版 */
		Beta,
		/** 发布候选版 */
		Release,
		/** 正式版：debuggable 必须为 false */
		Final
	}

	/** 地图类型 */
	public enum MapType {
		/** 百度地图 */
		Baidu,
		/** 高德地图 */
		AMap
	}

	/**
	 * Defaults, in effect until init runs and kept afterwards for any key the file lacks.
	 */
	private static VersionDevelop versionDevelop = VersionDevelop.Beta;

	private static MapType mapType = MapType.AMap;

	private static boolean outerNet = true;

	private static boolean monkeyEnabled = false;

	private static boolean crashEnable = true;

	private static boolean flowLogEnable = true;

	private static boolean statusLogEnable = true;

	/**
	 * 解析配置文件 assets/config.properties
	 * 
	 * @param context Context
	 */
	public static synchronized void init(Context context) {
		Log.d(TAG, "init()");
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		// If opening or loading fails, properties holds only what was read before the error, and
		// each lookup below falls back on its own.
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open(FILE_NAME);
			properties.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "init():读取" + FILE_NAME + "失败，使用默认配置:" + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The fallback is the current field value, not the declared default, so after
		// setStatusLogEnable(false) a repeated init without log.status keeps false.
		versionDevelop = toEnum(VersionDevelop.class, properties.getProperty("version.develop"), versionDevelop);
		mapType = toEnum(MapType.class, properties.getProperty("map.type"), mapType);
		outerNet = toBoolean(properties.getProperty("net.outer"), outerNet);
		monkeyEnabled = toBoolean(properties.getProperty("monkey.enabled"), monkeyEnabled);
		crashEnable = toBoolean(properties.getProperty("log.crash"), crashEnable);
		flowLogEnable = toBoolean(properties.getProperty("log.flow"), flowLogEnable);
		statusLogEnable = toBoolean(properties.getProperty("log.status"), statusLogEnable);
	}

	/**
	 * Matches a constant name case-insensitively after trimming. For example, " beta " yields
	 * Beta, while "Alpha" matches nothing because the constant is Alphal, so it logs an error and
	 * returns the default.
	 */
	protected static <E extends Enum<E>> E toEnum(Class<E> clazz, String value, E defaultValue) {
		if (value == null || value.trim().length() <= 0) {
			return defaultValue;
		}
		String text = value.trim();
		for (E e : clazz.getEnumConstants()) {
			if (e.name().equalsIgnoreCase(text)) {
				return e;
			}
		}
		Log.e(TAG, "未知的配置值:" + value + "，使用:" + defaultValue);
		return defaultValue;
	}

	/**
	 * Accepts true or false in any case, and exactly 1 or 0. For example, "TRUE" gives true and
	 * "0" gives false, while "yes" logs an error and returns the default.
	 */
	protected static boolean toBoolean(String value, boolean defaultValue) {
		if (value == null || value.trim().length() <= 0) {
			return defaultValue;
		}
		String text = value.trim();
		if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
			return true;
		}
		if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
			return false;
		}
		Log.e(TAG, "未知的配置值:" + value + "，使用:" + defaultValue);
		return defaultValue;
	}

	/** 打印配置参数 */
	public static void print() {
		Log.i(TAG, "------------------ start Config ------------------");
		Log.i(TAG, "versionDevelop:" + versionDevelop);
		Log.i(TAG, "mapType:" + mapType);
		Log.i(TAG, "outerNet:" + outerNet);
		Log.i(TAG, "monkeyEnabled:" + monkeyEnabled);
		Log.i(TAG, "crashEnable:" + crashEnable);
		Log.i(TAG, "flowLogEnable:" + flowLogEnable);
		Log.i(TAG, "statusLogEnable:" + statusLogEnable);
		Log.i(TAG, "------------------ end Config ------------------");
	}

	/** 开发阶段 */
	public static VersionDevelop getVersionDevelop() {
		return versionDevelop;
	}

	/** 地图类型 */
	public static MapType getMapType() {
		return mapType;
	}

	/** 是否外网(false 时使用内网服务器地址) */
	public static boolean isOuterNet() {
		return outerNet;
	}

	/** 是否 monkey 测试(true 时不弹出退出对话框) */
	public static boolean isMonkeyEnabled() {
		return monkeyEnabled;
	}

	/** 是否记录崩溃日志 */
	public static boolean isCrashEnable() {
		return crashEnable;
	}

	/** 是否记录流程日志 */
	public static boolean isFlowLogEnable() {
		return flowLogEnable;
	}

	/** 是否记录状态日志 */
	public static boolean isStatusLogEnable() {
		return statusLogEnable;
	}

	/** 设置是否记录状态日志(状态日志文件不可用时关闭) */
	public static void setStatusLogEnable(boolean enable) {
		// A later init overwrites this value if the file sets log.status.
		statusLogEnable = enable;
	}

}
