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
			int v = b[i] & 0xff;
			out[i * 2] = HEX[v >>> 4];
			out[i * 2 + 1] = HEX[v & 0x0f];
		}
		return new String(out);
	}

	/**
	 * 十六进制字符串转字节数组：每两位一个字节，大小写均可，例如 "5102" 得到 {0x51, 0x02}
	 *
	 * @throws IllegalArgumentException 长度为奇数或含非十六进制字符
	 */
	public static byte[] hexStringToByte(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		int len = hex.length();
		if (len % 2 != 0) {
			throw new IllegalArgumentException("十六进制字符串长度为奇数: " + len);
		}
		byte[] out = new byte[len / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("非十六进制字符: " + hex.substring(i * 2, i * 2 + 2));
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
