/*
 * Database file name and schema version, fixed at 1, for opening the SQLite store.
 */
package com.bravodex.checktwo.ram;

public class SQLiteRam {
	private final static int version = 1;
	private final static String name = "databases.db";

	public static String getName() {
		return name;
	}

	public static int getVersion() {
		return version;
	}

}
