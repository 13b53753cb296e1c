/*
 * Manages search history rows in the SearchInfo table, keyed by user name and history text. Reads
 * and the existence check use bound "?" arguments, while deletes build a where string with single
 * quotes escaped. Saving an entry first removes any identical row, so each name/history pair is
 * stored once.
 */
package com.bravodex.checktwo.operate;

import com.bravodex.checktwo.sqlite.bean.SearchInfo;
import com.tools.sqlite.SQLiteSingle;
import com.tools.util.Log;

import java.util.List;

/** 查询历史的整体业务逻辑 */

public class SearchOperate {
	
	public static String TAG = SearchOperate.class.getSimpleName();

	protected static boolean isEmptyString(String src) {
		return (src == null) || (src.length() <= 0);
	}

	/**
	 * 根据用户名name，获取该用户的所有历史值
	 * @param name
	 * @return
	 */
	public static List<SearchInfo> getALlSearchInfo(String name) {
		// A null or empty name returns null, not an empty list, so callers must check for null.
		if (isEmptyString(name)) {
			return null;
		}
		List<SearchInfo> search = SQLiteSingle.getInstance().query(SearchInfo.class, "name=?", new String[]{name});

		return search;
	}

	public static void setSearchInfo(SearchInfo indo) {
		// Entries that lack a name or a history are dropped without a log.
		if ( (indo == null) || isEmptyString(indo.getName())|| isEmptyString(indo.getHistory()) ) {
			return;
		}
		String name = indo.getName();
		String history = indo.getHistory();
		String format = "name = '%s'" + "and history='%s'";
		String where = String.format(format, name,history);
		boolean result = SQLiteSingle.getInstance().isEmpty(SearchInfo.class, "name=? and history=?", new String[]{name,history});
		if (result) {
			/**
			 * search无数据
			 */
			Log.e(TAG, "setSearchInfo  无数据，则insert...");
		}
		else {
			/**
			 * search 有数据，先删除再插入
			 */
			Log.e(TAG, "setSearchInfo  已有数据时，先删除再 再插入。");
			// Deleting before inserting keeps one row per pair, instead of adding a duplicate each
			// time the same search is saved.
			deleteSearchInfo(indo);
		}
		SQLiteSingle.getInstance().insert(indo);
	}

	public static void deleteSearchInfo(SearchInfo indo) {
		if (indo == null || isEmptyString(indo.getName())|| isEmptyString(indo.getHistory())) {
			return;
		}
		String name = indo.getName();
		String history = indo.getHistory();
		String format = "name = '%s'" + "and history='%s'";
		// 转义单引号，防止拼接的SQL被破坏
		String where = String.format(format, name.replace("'", "''"), history.replace("'", "''"));
		SQLiteSingle.getInstance().delete(SearchInfo.class.getSimpleName(), where);
		Log.e(TAG, "deleteSearchInfo  已有数据时，先删除再 再插入。");
	}

	public static void deleteAllSearchInfo(String name) {
		if (isEmptyString(name)) {
			return;
		}
		String format = "name = '%s'" ;
		// 转义单引号，防止拼接的SQL被破坏
		String where = String.format(format, name.replace("'", "''"));
		// Removes every history row for this name in one call.
		SQLiteSingle.getInstance().delete(SearchInfo.class, where);
		Log.e(TAG, "deleteAllSearchInfo  删除" + name +"对应的所有数据");
	}

}
