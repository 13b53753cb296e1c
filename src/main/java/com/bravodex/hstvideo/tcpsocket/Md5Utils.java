/*
 * Hashes a string with MD5 and formats the digest through EncodeUtil, which gives uppercase hex,
 * and then lowercases the result.
 */
package com.bravodex.hstvideo.tcpsocket;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5Utils {

	/**
	 * 字符串按 UTF-8 编码后取 MD5，返回 32 位小写十六进制字符串（每字节两位，不足补0）
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null string is hashed as the empty string instead of failing.
			byte[] hash = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
			return EncodeUtil.bytes2HexString(hash).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			// 每个 Java 平台都必须提供 MD5
			throw new IllegalStateException(e);
		}
	}
}
