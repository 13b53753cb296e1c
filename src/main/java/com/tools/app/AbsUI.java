/*
 * Abstract base layered on AbsUI2 that adds a static null-or-zero-length string check for
 * subclasses and callers.
 */
package com.tools.app;

abstract public class AbsUI extends AbsUI2 {
	
	private static final String TAG = AbsUI.class.getSimpleName();
	private static final boolean D = true;
	
	/**
	 * 判断字符串是否为空
	 * @param src
	 * @return
	 */
	public static boolean isEmptyString(String src) {
		if (src == null || src.length() <= 0) {
			return true;
		}
		return false;
	}
	
}
