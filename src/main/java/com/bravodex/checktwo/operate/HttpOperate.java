/*
 * Reacts to HTTP error codes only in the not-logged-in case, where it shows a short toast and
 * opens LoginUI through AbsUI2.startClearTaskUI. Timeouts are routed through a Context overload
 * that currently does nothing. The deprecated entry point passes its arguments unchanged to
 * handleErrorCode.
 */
package com.bravodex.checktwo.operate;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bravodex.checktwo.ui.LoginUI;
import com.tools.app.AbsUI2;

public class HttpOperate {
	
	protected static boolean isEmptyString(String src) {
		return (src == null) || (src.length() <= 0);
	}
	
	/**
	 * 处理http请求的错误信息，如账号冲突、未登录异常等
	 * @param ui
	 * @param errorCode
	 * @param errorMessage
	 * @deprecated Use 'HttpOperate.handleErrorCode()' replace.
	 */
	@Deprecated
	public static void handleHttpErrorCode(FragmentActivity ui, String errorCode, String errorMessage) {
		handleErrorCode(ui, errorCode, errorMessage);
	}
	
	/**
	 * 处理http请求的错误信息，如账号冲突、未登录异常等
	 * 只处理一些特殊情况
	 * @param ui
	 * @param errorCode
	 * @param errorMessage
	 */
	public static void handleErrorCode(FragmentActivity ui, String errorCode, String errorMessage) {
		// A null activity or an empty code or message is ignored, so callers may pass raw server
		// fields without checking them first.
		if ( (ui == null) || isEmptyString(errorCode) || isEmptyString(errorMessage)) {
			return;
		}
		Context context = ui.getApplicationContext();
		if (context != null) {
			// Code and message both compare case-insensitively. Any other pair, such as code
			// "error" with a different message, falls through silently.
			if ("error".equalsIgnoreCase(errorCode)) {
				if (errorMessage.equalsIgnoreCase("请先登录")) {
					Toast.makeText(context, "请先登录.", Toast.LENGTH_SHORT).show();
					AbsUI2.startClearTaskUI(context, LoginUI.class);
				}
			}
		}
	}
	
	/**
	 * 网络请求超时处理
	 * @param ui
	 */
	public static void handleTimeout(FragmentActivity ui) {
		// ui must be non-null; unlike handleErrorCode, this overload does not check it.
		Context context = ui.getApplicationContext();
		handleTimeout(context);
	}
	
	/**
	 * 网络请求超时处理（目前不做任何处理）
	 * @param context
	 */
	public static void handleTimeout(Context context) {
	}

}
