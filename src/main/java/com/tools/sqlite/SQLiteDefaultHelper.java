package com.tools.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.util.Log;

/**
 * 默认的数据库打开帮助类<br>
 * 建库时不建表：表由 SQLiteManager.createTable(Class...) 按需建立。
 * 子类在 onCreate/onUpgrade 中建立或重建自己的表。
 */
public class SQLiteDefaultHelper extends SQLiteOpenHelper {

	private static final String TAG = SQLiteDefaultHelper.class.getSimpleName();

	/**
	 * @param context Context
	 * @param name 数据库名
	 * @param version 数据库版本(从 1 开始)
	 */
	public SQLiteDefaultHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate():" + getDatabaseName());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade():" + getDatabaseName() + "," + oldVersion + "->" + newVersion);
	}

}
