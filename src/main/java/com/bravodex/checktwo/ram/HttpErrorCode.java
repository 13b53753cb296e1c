/*
 * Result strings success, failure and error for requests, plus a deprecated integer OK of 1.
 */
package com.bravodex.checktwo.ram;

public class HttpErrorCode {
	public final static String success = "success";// 成功
	public final static String failure = "failure";// 请求结果失败
	public final static String error = "error";// 请求错误
	@Deprecated
	public final static int OK = 1;
}
