/*
 * Holds login state in static fields and reads the current account from the local UserInfo table
 * through SQLiteSingle. The login flag lives only in memory, so it is false again after a process
 * restart, while the account is read from the database each time.
 */
package com.bravodex.checktwo.operate;

import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.tools.sqlite.SQLiteSingle;
import com.tools.util.Log;

public class LoginOperate {
	
	private static final String TAG = LoginOperate.class.getSimpleName();
	
	protected static boolean isEmptyString(String src) {
		return (src == null) || (src.length() <= 0);
	}
	
	/**
	 * Public mutable statics with no synchronization; any class may change them directly.
	 */
	public static boolean isVisitorLogin = false;
	public static UserInfo visitorInfo = null;
	
	/**
	 * 用户是否登录已成功，不需要每次重新登录
	 */
	private static boolean isLoginSuccesssed = false;
	/**
	 * 获取用户是否登录已成功，不需要每次重新登录
	 */
	public static boolean isLoginSuccesssed() {
		Log.e(TAG, "isLoginSuccesssed():" + isLoginSuccesssed);
		return isLoginSuccesssed;
	}
	/**
	 * 设置用户是否登录已成功，不需要每次重新登录(true:登录成功，false：退出登录)
	 */
	public static void setLoginSuccesssed(boolean isSuccess) {
		Log.e(TAG, "setLoginSuccesssed():" + isSuccess);
		isLoginSuccesssed = isSuccess;
	}
	
	/**
	 * 获取当前登录的用户账号，通用的
	 */
	public static String getCurrentAccount() {
		String selection = UserInfo.class.getSimpleName();
		// Passes the table name, taken from UserInfo's simple class name, and the "account"
		// column; whatever queryRowString returns, including null, is logged and returned.
		String account = SQLiteSingle.getInstance().queryRowString(selection, "account");
		Log.e(TAG, "getCurrentAccount():" + account);
		return account;
	}
	
	/**
	 * 设置当前登录的用户账号
	 * @param currentAccount
	 */
	public static void setCurrentAccount(String currentAccount) {
		Log.e(TAG, "setCurrentAccount():" + currentAccount);
		// Null or empty input returns right after the entry log.
		if (isEmptyString(currentAccount)) {
			return;
		}
		// The account is lowercased here and trimmed below, so " Alice " becomes "alice".
		String account = currentAccount.toLowerCase();
		Log.e(TAG, "setCurrentLoginAccount():" + account);
		
		UserInfo login = new UserInfo();
		login.setAccount(account.trim());
		boolean result = SQLiteSingle.getInstance().isEmptyTable(UserInfo.class);
		if (result) {
			// login 无数据
		}
		else {
			// login 有数据
		}
		Log.e(TAG, "setCurrentAccount()--- end...");
	}
}
