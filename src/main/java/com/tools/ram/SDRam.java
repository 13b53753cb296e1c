/*
 * Builds storage paths by string concatenation: each getter appends one fixed segment to its
 * parent getter's result, so changing a segment constant moves every path beneath it. Results
 * start with "/" and have no trailing slash. All members are static, and the class holds no state.
 */
package com.tools.ram;

public class SDRam {
	
	private static final String company = "/vendor";
	
	private static final String app = "/checkcar";
	private static final String crash = "/crash";
	
	
	private static final String log = "/log";
	private static final String flowLog = "/flowlog";
	private static final String pushLog = "/pushlog";
	private static final String statusLog = "/statuslog";
	
	
	private static final String upgrade = "/upgrade";
	private static final String systemDownload = "/Download";
	private static final String imageCache = "/imageCache";
	private static final String apkName = "/GPSCheck.apk";
	
	private static final String news = "/news";
	
	private static final String videoRecord = "/videoRecord";
	
	
	/**
	 * Returns only the file name segment with its leading slash, not joined to any directory.
	 */
	public static String getApkname() {
		return apkName;
	}
	

	/**
	 * 存放等级(单位:绝对位置,需要加上相对位置)
	 * 格式:/vendor
	 * @return
	 */
	public static String getCompanyPath() {
		return company;
	}
	
	/**
	 * 格式:/vendor/checkcar
	 * @return
	 */
	public static String getAppPath(){
		return getCompanyPath() + app;
	}
	
	/**
	 * 格式:/vendor/checkcar/crash
	 * @return
	 */
	public static String getCrashPath(){
		return getAppPath() + crash;
	}
	
	
	/**
	 * 格式:/vendor/checkcar/log
	 * @return
	 */
	public static String getLogPath(){
		return getAppPath() + log;
	}
	
	/**
	 * 格式:/vendor/checkcar/log/flowlog
	 * @return
	 */
	public static String getFlowLogPath(){
		return getLogPath() + flowLog;
	}
	
	/**
	 * 格式:/vendor/checkcar/log/pushlog
	 * @return
	 */
	public static String getPushLogPath(){
		return getLogPath() + pushLog;
	}
	
	/**
	 * Gives /vendor/checkcar/log/statuslog, beside the flow and push log folders.
	 */
	public static String getStatusLogPath(){
		return getLogPath() + statusLog;
	}
	
	/**
	 * 格式:/vendor/checkcar/upgrade
	 * @return
	 */
	public static String getUpgradePath(){
		return getAppPath() + upgrade;
	}
	
	/**
	 * Unlike the other getters, this one is not nested under the app path; it returns /Download
	 * alone.
	 */
	public static String getSystemDownloadPath(){
		return systemDownload;
	}
	
	/**
	 * 图片缓存路径
	 * @return
	 */
	public static String getImageCacheDir(){
		// Gives /vendor/checkcar/imageCache, the parent of the news cache folder.
		return getAppPath() + imageCache;
	}
	
	/**
	 * 图片缓存路径为新闻
	 * @return
	 */
	public static String getImageCacheForNews(){
		// Gives /vendor/checkcar/imageCache/news.
		return getImageCacheDir() + news;
	}
	
	/**
	 * 视频录像存放路径
	 * @return
	 */
	public static String getVdeoRecordPath(){
		// Gives /vendor/checkcar/videoRecord.
		return getAppPath() + videoRecord;
	}
	
}
