/*
 * Holds the shared HTTP settings as statics. The session value is written after login and read by
 * each request, while the charsets and timeouts are fixed constants.
 */
package com.bravodex.checktwo.ram;

/**
 * HTTP 请求的公共参数：登录后的会话(cookie)、字符集和超时
 */
public class HttpRam {
	/** 登录后服务器返回的会话(Set-Cookie)，未登录时为 "" */
	private static String sessionId = "";
	/** URL 参数编码的字符集 */
	private static final String urlcharset = "UTF-8";
	/** 服务器文本(请求体、响应)的字符集 */
	private static final String textcharset = "UTF-8";
	/** 本地显示的字符集 */
	private static final String localcharset = "UTF-8";
	/** 连接超时(毫秒) */
	private static final int connectTimeout = 30000;
	/** 读取超时(毫秒) */
	private static final int readTimeout = 30000;

	/**
	 * The getter and setter both lock the class, so a loader thread reading the session sees the
	 * latest value set on another thread.
	 */
	public static synchronized String getSessionId() {
		return sessionId;
	}

	/** null 时清除会话 */
	public static synchronized void setSessionId(String sessionId) {
		HttpRam.sessionId = sessionId != null ? sessionId : "";
	}

	public static String getUrlcharset() {
		return urlcharset;
	}

	public static String getTextcharset() {
		return textcharset;
	}

	public static String getLocalcharset() {
		return localcharset;
	}

	public static int getConnectTimeout() {
		return connectTimeout;
	}

	public static int getReadTimeout() {
		return readTimeout;
	}
}
