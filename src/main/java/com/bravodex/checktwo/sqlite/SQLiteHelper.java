/*
 * Creates the UserInfo and SearchInfo tables on first open and rebuilds them when the version is
 * upgraded.
 */
package com.bravodex.checktwo.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bravodex.checktwo.sqlite.bean.SearchInfo;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.tools.sqlite.SQLiteDefaultHelper;
import com.tools.sqlite.SQLiteTable;
import com.tools.util.Log;

/**
 * 应用数据库(SQLiteRam：databases.db)的打开帮助类：建立 UserInfo、SearchInfo 表，升级时删除后重建
 */
public class SQLiteHelper extends SQLiteDefaultHelper {

	private static final String TAG = SQLiteHelper.class.getSimpleName();

	public SQLiteHelper(Context context, String name, int version) {
		super(context, name, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table count returned is used only for the log line.
		int count = SQLiteTable.create(db, UserInfo.class, SearchInfo.class);
		Log.d(TAG, "onCreate():created tables:" + count);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade():" + oldVersion + "->" + newVersion);
		// Dropping before onCreate() means every stored user and search-history row is lost on an
		// upgrade; nothing is migrated.
		SQLiteTable.drop(db, UserInfo.class, SearchInfo.class);
		onCreate(db);
	}

}
