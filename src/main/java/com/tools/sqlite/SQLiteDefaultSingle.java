package com.tools.sqlite;

/**
 * Holds the process-wide SQLiteManager of the library's default database (db_default.db), kept
 * apart from SQLiteSingle, which the app initialises with its own database.
 */
public class SQLiteDefaultSingle {
	private static SQLiteManager mInstance = null;

	/**
	 * Synchronized so two threads calling this at once cannot each create a manager.
	 */
	public static synchronized SQLiteManager getInstance() {
		if (mInstance == null) {
			mInstance = new SQLiteManager();
		}

		return mInstance;
	}
}
