/*
 * Lazily creates one shared SQLiteManager and returns it; synchronized stops concurrent first
 * calls from creating two.
 */
package com.tools.sqlite;

public class SQLiteSingle {
	private static SQLiteManager mInstance = null;

	private SQLiteSingle() {
	}

	public static synchronized SQLiteManager getInstance() {
		if (mInstance == null) {
			mInstance = new SQLiteManager();
		}

		return mInstance;
	}
}
