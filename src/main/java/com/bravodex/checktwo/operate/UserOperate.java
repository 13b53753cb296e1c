/*
 * Stores and reads UserInfo rows through SQLiteSingle, finding the current user by the account
 * from LoginOperate.getCurrentAccount. Writes insert when the table is empty and update otherwise,
 * and reads take the first row whose account matches. The auto-login helpers go through
 * getCurrentUserInfo and return false when no row is found.
 */
package com.bravodex.checktwo.operate;

import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.tools.sqlite.SQLiteSingle;
import com.tools.util.Log;

import java.util.List;

public class UserOperate {
	
	private static final String TAG = UserOperate.class.getSimpleName();

	protected static boolean isEmptyString(String src) {
		return (src == null) || (src.length() <= 0);
	}
	
	/**
	 * 设置用户信息，当用户表为空则插入，否则更新。
	 * @param user
	 */
	public static void set(UserInfo user, String... columnForceUpdate) {
		if (user == null) {
			return;
		}
		// Whether the table is empty, not whether this user's account is present, decides between
		// insert and update.
		boolean result = SQLiteSingle.getInstance().isEmptyTable(UserInfo.class);
		if (result) {
			/**
			 * ui无数据
			 */
			Log.e(TAG, "setUserInfo 无数据，则插入insert...");
			SQLiteSingle.getInstance().insert(user);
		}
		else {
			/**
			 * ui 有数据
			 */
			Log.e(TAG, "setUserInfo 已有数据时，则更新update...");
			// Passes a null where clause and forwards columnForceUpdate unchanged to the library's
			// update.
			SQLiteSingle.getInstance().update(user, null, columnForceUpdate);
		}
	}
	
	/**
	 * 获取UserInfo，若无返回null，不应该有这种情况，应该一直都有数据的。
	 * @param account
	 */
	public static UserInfo get(String account) {
		UserInfo ui = null;
		{
			String whereClause = "account=?";
			String[] whereArgs = new String[]{account};
			// The bound "?" argument matches the account exactly as given; it is not lowercased
			// here.
			List<UserInfo> list = SQLiteSingle.getInstance().query(UserInfo.class, whereClause, whereArgs);
			if (list != null && list.size() > 0) {
				ui = list.get(0);
			}
		}
		return ui;
	}
	
	/**
	 * 获取当前登录用户的UserInfo
	 * @return	用户UserInfo，若无返回null，不应该有这种情况，应该一直都有数据的。
	 */
	public static UserInfo getCurrentUserInfo() {
		UserInfo ui = null;
		{
			String account = LoginOperate.getCurrentAccount();
			// A null or unknown current account yields null.
			ui = get(account);
		}
		return ui;
	}
	
	/**
	 * 获取当前登录用户的 是否自动登录 值（account 参数未使用），若获取不到用户信息则返回false
	 * @param account	用户账号
	 * @return	isAutoLogin true：自动登录 false：不自动登录
	 */
	public static boolean isAutoLogin(String account) {
		boolean isAutoLogin = false;
		{
			UserInfo ui = getCurrentUserInfo();
			if (ui != null) {
				isAutoLogin = ui.isAutoLogin();
			}
		}
		return isAutoLogin;
	}
	
	/**
	 * 获取 当前登录用户的 是否自动登录 值，若获取不到用户账号则返回false
	 * @return	isAutoLogin true：自动登录 false：不自动登录
	 */
	public static boolean isCurrentAutoLogin() {
		boolean isAutoLogin = false;
		{
			String account = LoginOperate.getCurrentAccount();
			// The account read here is passed on, but isAutoLogin looks up the current user again
			// by itself, so the account lookup runs twice.
			isAutoLogin = isAutoLogin(account);
		}
		return isAutoLogin;
	}
	
	/**
	 * 检查本地数据库中是否确实已存在该账号用户信息
	 * @param account
	 * @return	true：有  false：无
	 */
	public static boolean isAccountExists(String account) {
		if (isEmptyString(account)) {
			return false;
		}
		// Lowercases before the check, as setCurrentAccount does, so "Alice" is looked up as
		// "alice".
		String lower = account.toLowerCase();
		String format2 = "account = '%s'" ;
		String where2 = String.format(format2, lower);
		boolean result = SQLiteSingle.getInstance().isEmpty(UserInfo.class, "account=?", new String[]{lower});
		// isEmpty is true when no row matches, so the negation is true when the account exists.
		return !result;
	}
}
