/*
 * Status strings for responses: "OK" and "1" mean success, "0" failure.
 */
package com.bravodex.checktwo.ram;

public class AMapHttpErrorCode {
	public final static String OK = "OK";// 成功
	public final static String TRUE = "1";// 成功
	public final static String FALSE = "0";// 失败
}
