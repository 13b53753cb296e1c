/*
 * Fixed UTF-8 charset for web view content.
 */
package com.bravodex.checktwo.ram;

public class WebViewRam {
	private static final String charset = "UTF-8";

	public static String getCharset() {
		return charset;
	}
}
