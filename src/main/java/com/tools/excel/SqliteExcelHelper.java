package com.tools.excel;

import android.content.Context;

import com.tools.sqlite.SQLiteDefaultHelper;

/**
 * Excel 与 SQLite 互相转换(JExcelConvert)时用的数据库打开帮助类<br>
 * 建库时不建表：表由 SQLiteManager.createTable(Class...) 按 bean 建立。
 */
public class SqliteExcelHelper extends SQLiteDefaultHelper {

	/**
	 * @param context Context
	 * @param name 数据库名
	 * @param version 数据库版本(从 1 开始)
	 */
	public SqliteExcelHelper(Context context, String name, int version) {
		// This class overrides nothing, so opening, creating and upgrading behave exactly as in
		// SQLiteDefaultHelper.
		super(context, name, version);
	}

}
