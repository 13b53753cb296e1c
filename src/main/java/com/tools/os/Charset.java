package com.tools.os;

import com.tools.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * 字符集转换工具：字节数组与字符串之间按字符集名称转换。
 * 所有方法对null输入返回null，字符集名称为空或不支持时也返回null。
 */
public class Charset {

	private static final String TAG = Charset.class.getSimpleName();

	/**
	 * Only null and zero-length strings count as empty. A blank string such as " " passes and
	 * fails later as an unsupported charset.
	 */
	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	/**
	 * 获取系统默认字符集的名称（如"UTF-8"），可直接作为其它方法的字符集参数
	 * @return 字符集名称
	 */
	public static String defaultCharset() {
		return java.nio.charset.Charset.defaultCharset().name();
	}

	/**
	 * 按字符集把字节数组解码为字符串
	 * @param data 字节数组
	 * @param charset 字节数组的字符集
	 * @return 字符串，失败时为null
	 */
	public static String bytes2String(byte[] data, String charset) {
		String out = null;
		if (data == null) {
			Log.e(TAG, "bytes2String():data == null");
		} else if (isEmptyString(charset)) {
			Log.e(TAG, "bytes2String():charset isEmpty");
		} else {
			try {
				// An unknown charset name throws UnsupportedEncodingException, caught below, so
				// the method logs it and returns null instead of throwing.
				out = new String(data, charset);
			} catch (UnsupportedEncodingException e) {
				Log.exception(TAG, e);
			}
		}
		return out;
	}

	/**
	 * 按字符集把字符串编码为字节数组
	 * @param text 字符串
	 * @param charset 目标字符集
	 * @return 字节数组，失败时为null
	 */
	public static byte[] string2Bytes(String text, String charset) {
		byte[] out = null;
		if (text == null) {
			Log.e(TAG, "string2Bytes():text == null");
		} else if (isEmptyString(charset)) {
			Log.e(TAG, "string2Bytes():charset isEmpty");
		} else {
			try {
				out = text.getBytes(charset);
			} catch (UnsupportedEncodingException e) {
				Log.exception(TAG, e);
			}
		}
		return out;
	}

	/**
	 * 把字符集from的字节数组转换为字符集to的字节数组
	 * @param data 字节数组
	 * @param from 原字符集
	 * @param to 目标字符集
	 * @return 转换后的字节数组，失败时为null
	 */
	public static byte[] convert(byte[] data, String from, String to) {
		// A null from decoding passes straight on: string2Bytes logs text == null and returns
		// null, so any failure in either step gives null.
		String text = bytes2String(data, from);
		return string2Bytes(text, to);
	}

	/**
	 * 把字符集from的字节数组转换为字符集to，再得到其字符串
	 * @param data 字节数组（如HTTP返回的内容）
	 * @param from 原字符集
	 * @param to 目标字符集（如本地字符集）
	 * @return 字符串，失败时为null
	 */
	public static String convertString(byte[] data, String from, String to) {
		// The result is decoded with 'to', not 'from'. Characters that 'to' cannot encode were
		// already replaced during encoding, so the text can differ from decoding with 'from'
		// directly.
		byte[] temp = convert(data, from, to);
		return bytes2String(temp, to);
	}

}
