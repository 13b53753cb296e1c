/*
 * Holds what is needed to open one SQLite database: its name, file, schema version and optional
 * username and password. When it is built from a Context and a name, Context.getDatabasePath
 * resolves the file and isSelfDB is true. When it is built from a File, the name is taken from
 * that file, no Context is kept and isSelfDB is false. The values are set only in the constructors
 * and read through the getters.
 */
package com.tools.sqlite;

import android.content.Context;

import com.tools.util.Log;

import java.io.File;

public class SQLiteInfo {

    private final static String TAG = SQLiteInfo.class.getSimpleName();

    protected Context context = null;
    protected int version = 0;
    protected String DBName = null;
    protected File file = null;
    protected String username = null;
    protected String password = null;
    protected boolean isSelfDB = true;

    public SQLiteInfo(Context context, String name, int version) {
        this(context, name, version, (String) null, (String) null);
    }

    public SQLiteInfo(Context context, String name, int version,
            String username, String password) {
        super();
        // The Context is needed to resolve the database path below, so a null Context throws at
        // once.
        if (context == null)
            throw new NullPointerException("context == null");
        this.context = context;
        // An empty name is only reported through Log.exception, and construction goes on with it.
        if (isEmptyString(name))
            Log.exception(TAG, new NullPointerException("name == null"));
        this.DBName = name;
        this.file = this.context.getDatabasePath(name);
        this.version = version;
        this.username = username;
        this.password = password;
        isSelfDB = true;
    }

    public SQLiteInfo(File file, int version) {
        this(file, version, (String) null, (String) null);
    }

    public SQLiteInfo(File file, int version, String username, String password) {
        super();
        if (file == null)
            throw new NullPointerException("file == null");
        // The external file's own name becomes DBName, and context is left null on this path.
        this.DBName = file.getName();
        this.file = file;
        this.version = version;
        this.username = username;
        this.password = password;
        isSelfDB = false;
    }

    protected static boolean isEmptyString(String src) {
        if (src != null && src.length() > 0)
            return false;
        return true;
    }

    public int getVersion() {
        return version;
    }

    public String getDBName() {
        return this.DBName;
    }

    public File getDBFile() {
        return this.file;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public boolean isSelfDB() {
        return isSelfDB;
    }

    @Override
    public String toString() {
        // Logs the name and version, and the file only for a self database, then returns Object's
        // default string rather than these details.
        Log.i(TAG, "DBName:" + this.DBName + ",Version:" + this.version);
        Log.i(TAG, "isSelfDB:" + this.isSelfDB);
        if (isSelfDB)
            Log.i(TAG, "File:" + this.file.toString());
        return super.toString();
    }
}
