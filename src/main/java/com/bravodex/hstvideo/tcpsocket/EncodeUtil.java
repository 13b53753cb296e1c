/*
 * Converts between byte arrays and fixed-width hexadecimal text, two characters per byte. The HEX
 * table is used for output and Character.digit for input.
 */
package com.bravodex.hstvideo.tcpsocket;

/**
 * 字节数组与十六进制字符串互相转换
 */
public class EncodeUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * 字节数组转十六进制字符串：每个字节固定两位（不足补0，大写），无分隔符，
	 * 例如 {0x51, 0x02} 得到 "5102"；null 得到 ""
	 */
	public static String bytes2HexString(byte[] b) {
		if (b == null) {
			return "";
		}
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			// Masking keeps a negative byte such as -1 at 255, which prints as FF.
			int v = b[i] & 0xff;
			out[i * 2] = HEX[v >>> 4];
			out[i * 2 + 1] = HEX[v & 0x0f];
		}
		return new String(out);
	}

	/**
	 * 十六进制字符串转字节数组：每两位一个字节，大小写均可，例如 "5102" 得到 {0x51, 0x02}
	 */
	public static byte[] hexStringToByte(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		// The length is halved rounding down, so an odd trailing character is ignored: "510" gives
		// the single byte 0x51.
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
