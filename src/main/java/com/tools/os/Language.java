/*
 * Holds language code constants; zh_CN is the lowercase tag for Chinese.
 */
package com.tools.os;

public class Language {
	/**
	 * 中文
	 */
	public static final String zh_CN = "zh-cn";

}
