/*
 * Wraps one Android SQLite database. init stores a context, a SQLiteInfo and a SQLiteOpenHelper.
 * open obtains the SQLiteDatabase either from the helper or from the file named by SQLiteInfo, and
 * close releases it and clears the field. Every other operation reads that single shared
 * SQLiteDatabase field, so calls made before open or after close see a null or closed handle: the
 * query helpers check isOpen and log instead of throwing, while the entity, table and transaction
 * methods pass the handle to SQLiteTable or call it directly. The queryRow, queryColumn and
 * queryCursor family run SQL here, use isSQL to tell a table name from a full statement, read
 * cells as strings and then convert them with the parse helpers or the matching list loops.
 */
package com.tools.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tools.sqlite.annotation.Column;
import com.tools.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SQLiteManager
{
	private static final String TAG = SQLiteManager.class.getSimpleName ();

	/**
	 * Compile-time constant, so every if (DEBUG) block is kept while it is true and compiled out
	 * when set to false; several Log calls below are unconditional and ignore it.
	 */
	private static final boolean DEBUG = true;

	/**
	 * Read only by deleteDatabase, which needs it to remove the database file.
	 */
	protected Context context = null;

	/**
	 * Used only when SQLiteInfo.isSelfDB() is true; otherwise open() bypasses it and opens the
	 * file directly.
	 */
	protected SQLiteOpenHelper SQLiteOpenHelper = null;

	/**
	 * Supplies isSelfDB, getDBFile and getDBName, read by open() and deleteDatabase().
	 */
	protected SQLiteInfo SQLiteInfo = null;

	/**
	 * The live handle shared by every operation; it is null until open() succeeds and again after
	 * close(), which is what isOpen() relies on.
	 */
	protected SQLiteDatabase SQLiteDatabase = null;

	/**
	 * Leaves every field null for subclasses; init must run before open(), otherwise open() hits a
	 * NullPointerException on SQLiteInfo inside its try and returns false.
	 */
	protected SQLiteManager ()
	{}

	/**
	 * Stores the collaborators but does not open the database; open() must be called before any
	 * query or update.
	 */
	public SQLiteManager (Context context, final SQLiteInfo sqliteInfo, final SQLiteOpenHelper sqliteOpenHelper)
	{
		init (context, sqliteInfo, sqliteOpenHelper);
	}

	/**
	 * A null argument is rejected before anything is stored, so a failed call leaves earlier state
	 * untouched. Calling it again swaps the collaborators but does not close or replace a handle
	 * that is already open; that takes close() followed by open().
	 */
	public void init (Context context, final SQLiteInfo sqliteInfo, final SQLiteOpenHelper sqliteOpenHelper)
	{
		if (context == null || sqliteInfo == null || sqliteOpenHelper == null)
		{
			throw new NullPointerException ("context || sqliteInfo || sqliteOpenHelper == null");
		}

		this.context = context;
		this.SQLiteInfo = sqliteInfo;
		if (DEBUG)
			Log.d (TAG, "isSelfDB:" + sqliteInfo.isSelfDB ());

		this.SQLiteOpenHelper = sqliteOpenHelper;

	}

	/**
	 * Null and zero-length strings count as empty; a string of spaces does not.
	 */
	protected static boolean isEmptyString (String src)
	{
		return src == null || src.length () <= 0;
	}

	/**
	 * Returns true at once while a handle is open. An exception from either opening path is
	 * printed and reported as false, and the field keeps whatever it held before, because the
	 * assignment never happens.
	 */
	public boolean open ()
	{

		if (this.isOpen ())
		{
			return true;
		}

		try
		{
			if (SQLiteInfo.isSelfDB ())
			{
				SQLiteDatabase = SQLiteOpenHelper.getWritableDatabase ();
			}
			else
			{
				// The name resolves to the field, but openOrCreateDatabase is static, so the call
				// works even while the field is null; it opens or creates the file from
				// getDBFile() with no cursor factory.
				SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase (SQLiteInfo.getDBFile (), null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();

			return false;
		}

		// Catches a handle that came back null or already closed without any exception being
		// thrown.
		if (this.isOpen () == false)
		{
			if (DEBUG)
				Log.e (TAG, "open()->openOrCreateDatabase failed.");

			return false;
		}
		else
		{

			if (DEBUG)
			{
				Log.d (TAG, "open()->openOrCreateDatabase success.");
				Log.d (TAG, "verison:" + SQLiteDatabase.getVersion ());
			}

			return true;
		}

	}

	public boolean isOpen ()
	{
		return SQLiteDatabase != null && SQLiteDatabase.isOpen ();
	}

	protected SQLiteDatabase getSQLiteDatabase ()
	{
		return this.SQLiteDatabase;
	}

	/** @return SQLiteInfo 结构体 */
	public SQLiteInfo getInfo ()
	{
		return this.SQLiteInfo;
	}

	/**
	 * 创建表
	 * 
	 * @param listClazz
	 *            数组
	 * @return 实际创建的表的数量
	 */
	public <T> int createTable (Class... listClazz)
	{
		// The current handle is passed on without an isOpen check, so open() must have succeeded
		// first; the same holds for every SQLiteTable delegation below.
		return SQLiteTable.create (getSQLiteDatabase (), listClazz);
	}

	/**
	 * 插入数据
	 * 
	 * @param listEntity
	 *            数据列表
	 * @return 实际插入数量
	 */
	public <T> int insert (List<T> listEntity)
	{
		return SQLiteTable.insert (getSQLiteDatabase (), listEntity);
	}

	/**
	 * 插入数据
	 * 
	 * @param entity
	 *            实体
	 * @return 实际插入数量
	 */
	public <T> int insert (T... entity)
	{
		return SQLiteTable.insert (getSQLiteDatabase (), entity);
	}

	/**
	 * 查找数据
	 * 
	 * @param clazz
	 *            类型
	 * @param selection
	 *            sql
	 * @param selectionArgs
	 *            参数
	 * @return List<T> 数据列表
	 */
	public <T> List<T> query (Class<T> clazz, String selection, String[] selectionArgs)
	{
		return SQLiteTable.query (this.getSQLiteDatabase (), clazz, selection, selectionArgs);
	}

	/**
	 * 把 Object 转换为 String
	 * 
	 * @param object
	 *            对象
	 * @return 字符串，object 为 null 时返回 null
	 */
	protected String parseString (Object object)
	{
		return object == null ? null : object.toString ();
	}

	/**
	 * 把 Object 转换为 Long
	 * 
	 * @param object
	 *            对象
	 * @return 默认值 -1
	 */
	protected long parseLong (Object object)
	{
		// Null maps to -1, so a missing value and a stored -1 look the same. Text that is not an
		// integer, such as "1.5", makes Long.valueOf throw NumberFormatException to the caller.
		// Example: "42" gives 42.
		return object == null ? -1 : Long.valueOf (object.toString ());
	}

	/**
	 * 把 Object 转换为 double
	 * 
	 * @param object
	 *            对象
	 * @return 默认值 -1.0
	 */
	protected double parseDouble (Object object)
	{
		// Null maps to -1.0; "3" parses as 3.0, and non-numeric text throws NumberFormatException
		// to the caller.
		return object == null ? -1.0 : Double.valueOf (object.toString ());
	}

	/**
	 * 检测字符串是否为SQL
	 * 
	 * @param text
	 *            文本
	 * @return true:是 SQL
	 */
	public static boolean isSQL (String text)
	{
		// A case-insensitive prefix test on the upper-cased text, with no trimming. Example:
		// "select * from t" becomes "SELECT * FROM T" and matches "SELECT ", while "user" matches
		// nothing and callers treat it as a table name; " SELECT 1" with a leading space also
		// returns false.
		boolean isSQL = false;
		if (isEmptyString (text) == false)
		{
			String sql = text.toUpperCase ();
			if (sql != null)
			{

				if (sql.startsWith ("CREATE "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("INSERT INTO "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("DELETE FROM "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("SELECT "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("DROP "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("ATTACH DATABASE "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("DETACH DATABASE "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("ALTER TABLE "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("BEGIN TRANSACTION"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("COMMIT TRANSACTION"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("END TRANSACTION"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("EXPLAIN"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("INDEXED BY"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("PRAGMA"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("REINDEX"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("RELEASE SAVEPOINT"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("REPLACE "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("ROLLBACK TRANSACTION"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("SAVEPOINT"))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("UPDATE "))
				{
					isSQL = true;
				}
				else if (sql.startsWith ("VACUUM"))
				{
					isSQL = true;
				}
			}
		}
		if (DEBUG)
			Log.i (TAG, "isSQL():" + isSQL + ",text:" + text);

		return isSQL;

	}

	/**
	 * 读取记录，只使用第一行。<br>
	 * 实现了自动关闭Cursor。 <br>
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return 第一行中该列的字符串值，失败时为 null
	 */
	public Object queryRow (final String tableNameOrSQL, final String columnName)
	{
		// Invalid state or arguments are printed as exception traces rather than thrown, and the
		// method then returns null.
		Cursor cursor = null;
		Object value = null;

		if (this.isOpen () == false)
		{
			new IllegalStateException ("isOpen() == false").printStackTrace ();
		}
		else if (isEmptyString (tableNameOrSQL))
		{
			new NullPointerException ("sql == null").printStackTrace ();
		}
		else if (isEmptyString (columnName))
		{
			new NullPointerException ("columnName == null").printStackTrace ();
		}
		else
		{

			if (DEBUG)
				Log.i (TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			if (DEBUG)
				Log.i (TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			try
			{
				// A table name selects only columnName from every row, while a statement runs as
				// written, so columnName must then name a column or alias in its result.
				if (isSQL (tableNameOrSQL) == false)
				{
					cursor = this.getSQLiteDatabase ().query (tableNameOrSQL, new String[] { columnName }, null, null, null, null, null);
				}
				else
				{
					cursor = this.getSQLiteDatabase ().rawQuery (tableNameOrSQL, null);
				}

				if (cursor == null)
				{

					new NullPointerException ("c == null").printStackTrace ();
				}
				else
				{

					// Returning from inside the try still runs the finally block, so the cursor is
					// closed on an empty result as well.
					if (cursor.moveToFirst () == false)
					{
						return null;
					}

					// getColumnIndex gives -1 when the result has no such column; that case logs
					// and leaves value null.
					int nColumnIndex = cursor.getColumnIndex (columnName);
					if (nColumnIndex < 0)
					{
						if (DEBUG)
							Log.e (TAG, "queryRow()->nColumnIndex:" + nColumnIndex);

					}
					else
					{
						// The cell is read as a String whatever its stored type; the typed
						// wrappers below convert it.
						value = cursor.getString (nColumnIndex);
					}
				}

			}
			catch (Exception e)
			{
				// Any failure, including an SQL error in the statement, is printed here and null
				// is returned, because value is only assigned at the last step.
				e.printStackTrace ();
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close ();
				}
			}
		}

		return value;

	}

	/**
	 * 读取单一数据，性能较差。 若调用此方法、后需要立即操作关闭操作，应该使用queryCursor ()
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return String
	 */
	public String queryRowString (final String tableNameOrSQL, final String columnName)
	{
		// Null from queryRow stays null, and any other value is turned into a string with
		// toString.
		return parseString (queryRow (tableNameOrSQL, columnName));
	}

	/**
	 * 读取单一数据，性能较差。 若调用此方法、后需要立即操作关闭操作，应该使用queryCursor ()
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return long
	 */
	public long queryRowLong (final String tableNameOrSQL, final String columnName)
	{
		// A missing row, a missing column or a failure all come back as -1 through parseLong.
		return parseLong (queryRow (tableNameOrSQL, columnName));
	}

	/**
	 * 读取单一数据，性能较差。 若调用此方法、后需要立即操作关闭操作，应该使用queryCursor ()
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return double
	 */
	public double queryRowDouble (final String tableNameOrSQL, final String columnName)
	{
		// A missing row, a missing column or a failure all come back as -1.0 through parseDouble.
		return parseDouble (queryRow (tableNameOrSQL, columnName));
	}

	/**
	 * 读取记录，只使用第一行。<br>
	 * 实现了自动关闭Cursor。 <br>
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @return 第一行所有列的字符串值，失败时为 null
	 */
	public List<Object> queryRow (final String tableNameOrSQL)
	{

		// Holds the first row's cells as strings in result-column order. It stays null when the
		// database is closed, the argument is empty, the result has no rows or reading fails.
		List<Object> listObject = null;
		Cursor cursor = null;

		if (this.isOpen () == false)
		{
			new NullPointerException ("isOpen() == false").printStackTrace ();
		}
		else if (isEmptyString (tableNameOrSQL))
		{
			new NullPointerException ("sql == false").printStackTrace ();
		}
		else
		{

			if (DEBUG)
				Log.i (TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			if (DEBUG)
				Log.i (TAG, "queryRow():tableNameOrSQL:" + tableNameOrSQL);

			// exceptions thrown by the query itself are not caught here
			if (isSQL (tableNameOrSQL) == false)
			{
				// A null projection selects every column of the table.
				cursor = this.getSQLiteDatabase ().query (tableNameOrSQL, null, null, null, null, null, null);
			}
			else
			{
				// queryCursor returns null instead of throwing on failure, and the null check
				// below handles that.
				cursor = queryCursor (tableNameOrSQL);
			}

			if (cursor != null)
			{
				try
				{

					// An empty result gives null, not an empty list; the finally block still
					// closes the cursor.
					if (cursor.moveToFirst () == false)
					{
						return null;
					}

					final int columnCount = cursor.getColumnCount ();
					// Example: a result with columns id and name gives a two-element list in that
					// order.
					listObject = new ArrayList<Object> (columnCount);
					for (int i = 0; i < columnCount; i++)
					{
						listObject.add (cursor.getString (i));
					}

				}
				catch (Exception e)
				{
					e.printStackTrace ();
					listObject = null;
				}
				finally
				{
					cursor.close ();
				}
			}
		}

		return listObject;

	}

	private String parseFieldNameFromQuery (Field f)
	{

		String fieldName = null;

		if (f != null)
		{
			if (f.isAnnotationPresent (Column.class))
			{
				Column column = f.getAnnotation (Column.class);
				if (column != null)
				{
					if (column.no ())
					{

					}
					else
					{
						fieldName = column.name ();
					}
				}
				else
				{
					Log.e (TAG, "parseFieldNameFromQuery():column == null");
					fieldName = f.getName ();
				}

			}
			else
			{
				Log.e (TAG, "parseFieldNameFromQuery():isAnnotationPresent == false");

				fieldName = f.getName ();
			}

		}

		Log.e (TAG, "parseFieldNameFromQuery():fieldName:" + fieldName);

		return fieldName;

	}

	/**
	 * 读取整列数据<br>
	 * 实现了自动关闭Cursor。 <br>
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return 该列所有行的字符串值，失败时为 null
	 */
	public List<Object> queryColumn (final String tableNameOrSQL, final String columnName)
	{
		// Null is returned for a closed database, empty arguments, a missing column, a null cursor
		// or any exception; an empty list is returned when the query matches no rows.
		List<Object> listObject = null;

		Cursor cursor = null;

		if (this.isOpen () == false)
		{
			new IllegalArgumentException ("isOpen() == false").printStackTrace ();
		}
		else if (isEmptyString (tableNameOrSQL))
		{
			new NullPointerException ("sql == null").printStackTrace ();
		}
		else if (isEmptyString (columnName))
		{
			new NullPointerException ("columnName == null").printStackTrace ();
		}
		else
		{

			if (DEBUG)
				Log.i (TAG, "queryColumn():tableNameOrSQL:" + tableNameOrSQL);

			if (DEBUG)
				Log.i (TAG, "queryColumn():tableNameOrSQL:" + tableNameOrSQL);

			try
			{
				// Created before the query so that zero rows produce an empty list rather than
				// null.
				listObject = new ArrayList<Object> ();
				if (isSQL (tableNameOrSQL) == false)
				{
					cursor = this.getSQLiteDatabase ().query (tableNameOrSQL, new String[] { columnName }, null, null, null, null, null);
				}
				else
				{
					cursor = this.getSQLiteDatabase ().rawQuery (tableNameOrSQL, null);
				}

				if (cursor != null)
				{
					int nColumnIndex = cursor.getColumnIndex (columnName);
					if (nColumnIndex < 0)
					{
						Log.e (TAG, "queryColumn()->nColumnIndex:" + nColumnIndex + " < 0");

						listObject = null;
					}
					else
					{
						// A new cursor sits before the first row, so moveToNext visits row 0
						// first. Example: three matching rows give a three-element list in cursor
						// order.
						while (cursor.moveToNext ())
						{
							listObject.add (cursor.getString (nColumnIndex));

						}
					}
				}
				else
				{
					Log.e (TAG, "c == null");
					listObject = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace ();
				listObject = null;
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close ();
				}
			}
		}

		return listObject;

	}

	/**
	 * Converts queryColumn's values with toString and keeps null entries, so the list stays
	 * aligned with the rows; it returns null when queryColumn does.
	 */
	public List<String> queryColumnString (final String tableNameOrSQL, final String columnName)
	{
		List<String> listString = null;
		List<Object> listObject = queryColumn (tableNameOrSQL, columnName);
		if (listObject == null)
		{
			new NullPointerException ("listObject == false").printStackTrace ();
		}
		else
		{
			listString = new ArrayList<String> (listObject.size ());
			for (Object object : listObject)
			{
				if (object != null)
				{
					String text = object.toString ();
					listString.add (text);
				}
				else
				{
					listString.add (null);
				}
			}

		}

		return listString;
	}

	/**
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return 该列所有行的 Long 值，失败时为 null
	 */
	public List<Long> queryColumnLong (final String tableNameOrSQL, final String columnName)
	{
		// Each non-null cell must hold an integer string: "7" becomes 7L, while "7.5" throws
		// NumberFormatException, which is not caught here and reaches the caller. Null cells stay
		// null, so positions still match the rows.
		List<Long> listLong = null;
		List<Object> listObject = queryColumn (tableNameOrSQL, columnName);
		if (listObject == null)
		{
			Log.exception (TAG, "listObject == null");
		}
		else
		{
			listLong = new ArrayList<Long> (listObject.size ());
			for (Object object : listObject)
			{
				if (object != null)
				{
					String text = object.toString ();
					if (text != null)
					{
						listLong.add (Long.valueOf (Long.valueOf (text)));
					}
					else
					{
						listLong.add (null);
					}
				}
				else
				{
					listLong.add (null);
				}
			}
		}

		return listLong;
	}

	/**
	 * @param tableNameOrSQL
	 *            表名或SQL
	 * @param columnName
	 *            列名
	 * @return 该列所有行的 Double 值，失败时为 null
	 */
	public List<Double> queryColumnDouble (final String tableNameOrSQL, final String columnName)
	{
		// Works like queryColumnLong: "2" becomes 2.0, a null cell stays null, and unparsable text
		// throws NumberFormatException to the caller.
		List<Double> listDouble = null;
		List<Object> listObject = queryColumn (tableNameOrSQL, columnName);
		if (listObject == null)
		{
			Log.exception (TAG, "listObject == null");
		}
		else
		{
			listDouble = new ArrayList<Double> (listObject.size ());

			for (Object object : listObject)
			{
				if (object != null)
				{
					String text = object.toString ();
					if (text != null)
					{
						listDouble.add (Double.valueOf (Double.valueOf (text)));
					}
					else
					{
						listDouble.add (null);
					}
				}
				else
				{
					listDouble.add (null);
				}
			}
		}

		return listDouble;
	}

	/**
	 * 查询数据<br>
	 * <p>
	 * <strong><font color='red'>调用后，需要自行调用 moveToFirst()、moveToNext()，再执行 close ()</font></strong>
	 * </p>
	 * 
	 * @param sql
	 *            SQL 语句
	 * @return Cursor，失败时为 null
	 */
	public Cursor queryCursor (final String sql)
	{
		// The caller owns the returned cursor and must close it, for example with closeCursor.
		// Null is returned when the database is closed, sql is empty or rawQuery fails. The text
		// always runs as a raw statement, without the isSQL check.
		Cursor cursor = null;

		if (this.isOpen () == false)
		{
			Log.exception (TAG, new NullPointerException ("isOpen() == false"));
		}
		else if (isEmptyString (sql))
		{
			Log.exception (TAG, new NullPointerException ("sql == null"));

		}
		else
		{
			try
			{

				// No bind arguments are passed, so any values must already be inside sql.
				cursor = this.getSQLiteDatabase ().rawQuery (sql, null);
				if (cursor == null)
				{
					Log.exception (TAG, new NullPointerException ("c == null"));
				}
			}
			catch (Exception e)
			{
				if (cursor != null)
				{
					cursor.close ();
					cursor = null;
				}

				e.printStackTrace ();
			}
		}

		return cursor;
	}

	/**
	 * 读取指定条件的记录个数
	 * 
	 * @param tableName
	 *            Table Name
	 * @param selection
	 *            Where子句
	 * @param selectionArgs
	 *            参数
	 * @return 记录个数
	 */
	public int getRowCount (final String tableName, final String selection, final String[] selectionArgs)
	{
		return SQLiteTable.getRowCount (this.getSQLiteDatabase (), tableName, selection, selectionArgs);
	}

	/**
	 * 读取指定条件的记录个数
	 * 
	 * @param selection
	 *            Where子句
	 * @param selectionArgs
	 *            参数
	 * @return 记录个数
	 */
	public <T> int getRowCount (Class<T> clazz, final String selection, final String[] selectionArgs)
	{
		return SQLiteTable.getRowCount (this.getSQLiteDatabase (), clazz, selection, selectionArgs);
	}

	/**
	 * 获取表格的所有行数
	 * 
	 * @param clazz
	 *            类型
	 * @return 行数
	 */
	public <T> int getRowCount (Class<T> clazz)
	{
		// A null selection and null arguments count every row of the class's table.
		return SQLiteTable.getRowCount (this.getSQLiteDatabase (), clazz, null, null);
	}

	/**
	 * 检测表是否存在
	 * 
	 * @param tableName
	 *            表名
	 * @return true:存在
	 */
	public boolean isExistsTable (String tableName)
	{
		return SQLiteTable.isExists (this.getSQLiteDatabase (), tableName);
	}

	/**
	 * 检测表是否存在
	 * 
	 * @param clazz
	 *            类型
	 * @return true:存在
	 */
	public <T> boolean isExistsTable (Class<T> clazz)
	{
		return SQLiteTable.isExists (this.getSQLiteDatabase (), clazz);
	}

	/**
	 * 检测指定条件的记录是否不存在
	 * 
	 * @param tableName
	 *            表名
	 * @param selection
	 *            where 子句
	 * @param selectionArgs
	 *            参数
	 * @return true:不存在 false:存在
	 */
	public boolean isEmpty (final String tableName, final String selection, final String[] selectionArgs)
	{
		return SQLiteTable.isEmpty (this.getSQLiteDatabase (), tableName, selection, selectionArgs);
	}

	/**
	 * 检测指定条件的记录是否不存在
	 * 
	 * @param selection
	 *            where 子句
	 * @param selectionArgs
	 *            参数
	 * @return true:不存在 false:存在
	 */
	public <T> boolean isEmpty (Class<T> clazz, final String selection, final String[] selectionArgs)
	{
		return SQLiteTable.isEmpty (this.getSQLiteDatabase (), clazz, selection, selectionArgs);
	}

	/**
	 * 判断表是否为空
	 * 
	 * @param tableName
	 *            表名
	 * @return true:为空
	 */
	public boolean isEmptyTable (final String tableName)
	{
		// A null selection and null arguments turn this into a check on the whole table.
		return SQLiteTable.isEmpty (this.getSQLiteDatabase (), tableName, null, null);
	}

	/**
	 * 判断表是否为空
	 * 
	 * @param clazz
	 *            类型
	 * @return true:为空
	 */
	public <T> boolean isEmptyTable (final Class<T> clazz)
	{
		return SQLiteTable.isEmpty (this.getSQLiteDatabase (), clazz);
	}

	/**
	 * 更新记录
	 * 
	 * @param entity
	 *            实体
	 * @param where
	 *            指定条件
	 * @param columnForceUpdate
	 *            强制更新的列
	 * @return 修改的行数
	 */
	public <T> int update (T entity, final String where, String... columnForceUpdate)
	{
		return SQLiteTable.update (this.getSQLiteDatabase (), entity, where, columnForceUpdate);
	}

	/**
	 * 删除记录
	 * 
	 * @param tableName
	 *            表名
	 * @param where
	 *            指定条件
	 * @return 删除的行数
	 */
	public int delete (final String tableName, final String where)
	{
		return SQLiteTable.delete (getSQLiteDatabase (), tableName, where);
	}

	/**
	 * 删除条件下记录
	 * 
	 * @param where
	 *            条件
	 * @return 删除的行数
	 */
	public <T> int delete (Class<T> clazz, String where)
	{
		return SQLiteTable.delete (getSQLiteDatabase (), clazz, where);
	}

	/**
	 * 清空表
	 * 
	 * @return 删除的行数
	 */
	public <T> int deleteTable (Class<T> clazz)
	{
		return SQLiteTable.delete (getSQLiteDatabase (), clazz);
	}

	/**
	 * 删除表
	 * 
	 * @param tableName
	 *            表名
	 */
	public void dropTable (String... tableName)
	{
		SQLiteTable.drop (getSQLiteDatabase (), tableName);
	}

	/**
	 * 删除表
	 * 
	 * @param clazz
	 *            类型
	 */
	public void dropTable (Class... clazz)
	{
		SQLiteTable.drop (getSQLiteDatabase (), clazz);
	}

	/**
	 * 执行 SQL 语句
	 * 
	 * @param sql
	 *            Data Definition Language(DDL)语句(包括CREATE，DROP，ALTER,..)和Data Manipulation
	 *            Language（DML）语句（包括INSERT，UPDATE，DELETE,..）
	 * @return true 为成功
	 */
	public boolean execSQL (String sql)
	{
		// Only SQLiteException is caught, so other runtime exceptions from the statement reach the
		// caller. The outcome is logged at info level on success and error level on failure,
		// regardless of DEBUG.
		boolean bExecSQL = false;
		if (this.isOpen () == false)
		{
			Log.exception (TAG, new IllegalStateException ("isOpen() == false"));

		}
		else if (isEmptyString (sql))
		{
			Log.exception (TAG, new NullPointerException ("sql == null"));

		}
		else
		{
			try
			{
				this.getSQLiteDatabase ().execSQL (sql);
				bExecSQL = true;
			}
			catch (SQLiteException e)
			{
				e.printStackTrace ();
			}

			if (bExecSQL)
			{
				Log.i (TAG, "execSQL:" + bExecSQL + ",sql:" + sql);
			}
			else
			{
				Log.e (TAG, "execSQL:" + bExecSQL + ",sql:" + sql);
			}
		}

		return bExecSQL;
	}

	/**
	 * 在一个事务中执行多条 SQL 语句
	 * 
	 * @param list
	 *            SQL 语句列表
	 * @return 成功执行的语句数
	 */
	public long execSQL (List<String> list)
	{
		long executeCount = 0;

		// The list is checked before isOpen, so a null list is reported even when the database is
		// closed.
		if (list == null)
		{
			Log.exception (TAG, new NullPointerException ("list == null"));
		}
		else if (this.isOpen () == false)
		{
			Log.exception (TAG, new IllegalStateException ("isOpen() == false"));
		}
		else
		{
			// All statements share one transaction, but endTransaction always marks it successful,
			// so statements that ran before a failure are committed rather than rolled back.
			// Example: in three statements where the second throws SQLiteException, the first is
			// committed and 1 is returned.
			beginTransaction ();
			try
			{
				// The loop stops at the first SQLiteException, and later statements are not
				// attempted.
				for (String sql : list)
				{
					this.getSQLiteDatabase ().execSQL (sql);

					executeCount++;
				}

			}
			catch (SQLiteException e)
			{
				e.printStackTrace ();
			}
			endTransaction ();

		}

		return executeCount;
	}

	/**
	 * 开启一个事务。 <br>
	 * <b>这个方法锁住了数据库直到 {@link #endTransaction ()} 被调用。<b>
	 * 
	 * @see #endTransaction ()
	 */
	public void beginTransaction ()
	{
		// Must be paired with endTransaction on this manager. The handle must already be open,
		// because a null field throws NullPointerException here.
		this.getSQLiteDatabase ().beginTransaction ();
	}

	public boolean inTransaction ()
	{

		// Reports the state of the shared handle, so it also reflects transactions begun directly
		// on that handle.
		return this.getSQLiteDatabase ().inTransaction ();
	}

	/**
	 * 将事务标记为成功并结束事务。<br>
	 * <b>这个方法结束了对数据库的锁。<b>
	 * 
	 * @see #beginTransaction ()
	 */
	public void endTransaction ()
	{
		// Success is marked before the transaction ends, so work since beginTransaction is always
		// committed; there is no rollback path in this class.
		this.getSQLiteDatabase ().setTransactionSuccessful ();
		this.getSQLiteDatabase ().endTransaction ();
	}

	/**
	 * 删除SQLite索引（Index）
	 * 
	 * @param indexName
	 *            索引名
	 */
	public void deleteIndex (String indexName)
	{
		// The name is joined unquoted into the statement, and IF EXISTS turns a missing index into
		// a no-op. The boolean from execSQL is dropped, so a failure shows only in the log.
		execSQL ("drop index if exists " + indexName + ";");
	}

	/**
	 * 删除SQLite视图（View）
	 * 
	 * @param viewName
	 *            视图名
	 */
	public void deleteView (String viewName)
	{
		// Same pattern as deleteIndex, applied to views.
		execSQL ("drop view if exists " + viewName + ";");
	}

	/**
	 * 删除SQLite触发器（Trigger）
	 * 
	 * @param triggerName
	 *            触发器名
	 */
	public void deleteTrigger (String triggerName)
	{
		// Same pattern as deleteIndex, applied to triggers.
		execSQL ("drop trigger if exists " + triggerName + ";");
	}

	/**
	 * 附加数据库
	 * 
	 * @param dbName
	 *            DBName
	 */
	public void attachDatabase (String dbName)
	{
		// dbName is appended verbatim, so it supplies everything after ATTACH DATABASE; success or
		// failure is visible only in the log.
		execSQL ("ATTACH DATABASE " + dbName + ";");
	}

	/**
	 * 分离数据库
	 * 
	 * @param dbName
	 *            DBName
	 */
	public void detachDatabase (String dbName)
	{
		// dbName is appended verbatim after DETACH DATABASE, and the result is only logged.
		execSQL ("DETACH DATABASE " + dbName + ";");
	}

	/**
	 * 删除数据库(危险操作)<br>
	 * 只有 dbName 与当前数据库名相同时才会关闭并删除。
	 * 
	 * @param dbName
	 *            DBName
	 */
	public void deleteDatabase (String dbName)
	{
		// Only a name equal to SQLiteInfo.getDBName() is acted on; any other name is ignored
		// without a log entry.
		if (isEmptyString (dbName))
		{
			Log.exception (TAG, new NullPointerException ("dbName == null"));
		}
		else if (SQLiteInfo == null)
		{
			Log.exception (TAG, new NullPointerException ("SQLiteInfo == null"));
		}
		else if (context == null)
		{
			Log.exception (TAG, new NullPointerException ("context == null"));
		}
		else if (dbName.equals (SQLiteInfo.getDBName ()))
		{
			// Closing first releases this manager's handle before the file goes.
			// context.deleteDatabase then removes the database by name from the app's private
			// database storage.
			close ();

			context.deleteDatabase (dbName);
		}
	}

	/**
	 * 打印表 内容 或 查询内容
	 * 
	 * @param tableNameOrSQL
	 *            表名或SQL数组
	 */
	public void printTable (String... tableNameOrSQL)
	{
		SQLiteTable.print (getSQLiteDatabase (), tableNameOrSQL);
	}

	/**
	 * 打印表内容
	 * 
	 * @param clazz
	 *            类型数组
	 */
	public void printTable (Class... clazz)
	{
		SQLiteTable.print (getSQLiteDatabase (), clazz);
	}

	/**
	 * Null-tolerant close for cursors handed out by queryCursor.
	 */
	public static void closeCursor (final Cursor cursor)
	{
		if (cursor != null)
		{
			cursor.close ();
		}
	}

	/**
	 * 关闭数据库，<strong><font color='red'>使所有操作无效</font></strong>
	 * 
	 */
	public void close ()
	{
		// Nulling the field makes isOpen false and lets a later open() create a new handle; a
		// second close() does nothing.
		if (getSQLiteDatabase () != null)
		{
			getSQLiteDatabase ().close ();
			this.SQLiteDatabase = null;
		}
	}

}
