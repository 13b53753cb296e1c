/*
 * Static helpers that copy rows between a SQLite table and an Excel sheet in either direction.
 * Sqlite2Excel checks its arguments, opens the database through openDB, queries the table for the
 * given class and hands the rows to list2Excel, which reports its outcome in writeOk. excel2Sqlite
 * reads a sheet into objects of the given class, drops the first one, opens the database, creates
 * the table and inserts the rest. Both directions share the static sqlite field, so each call
 * works on whichever database openDB opened last.
 */
package com.tools.excel;

import android.content.Context;

import com.tools.sqlite.SQLiteInfo;
import com.tools.sqlite.SQLiteManager;
import com.tools.util.Log;

import java.io.File;
import java.util.List;

/**
 * 基于执行流程的封装类
 * 
 */
public class JExcelConvert {
	public static final String TAG = JExcelConvert.class.getSimpleName();
	
	Context context;
	
	/**
	 * Set by openDB and then used by the calling method; left unchanged when openDB rejects its
	 * arguments.
	 */
	private static SQLiteManager sqlite = null;
	
	/**
	 * Whether the last list2Excel call opened and wrote the Excel file.
	 */
	private static boolean writeOk = false;
	
	/**
	 * Builds SQLiteInfo from the file and version, creates the helper from its name and version,
	 * and opens the manager; the open result is only logged.
	 */
	private static void openDB(Context context,File file,int version){
		if (context == null) {
			Log.e(TAG, "context == null");
			return;
		}
		
		if (file == null) {
			Log.e(TAG, "file == null");
			return;
		}
		
		if (version <= 0) {
			Log.e(TAG, "version <= 0");
			return;
		}
		
		SQLiteInfo sqliteInfo = new SQLiteInfo(file, version);//1.SQLiteInfo
	    SqliteExcelHelper sqliteHelper = new SqliteExcelHelper(context, sqliteInfo.getDBName(),sqliteInfo.getVersion());
		sqlite = new SQLiteManager(context, sqliteInfo, sqliteHelper);
	    boolean isOpen = sqlite.open();
	    Log.e(TAG, "isOpen == "+isOpen);
	}
	
	//类名和Class<T>的转换
	private static Class<?> stringToClass(String name) {
		Class<?> clazz = null;
		
		if (name == null) {
			return clazz;
		}
		
		try {
			clazz = Class.forName(name);
		} catch (ClassNotFoundException e) {
			Log.i(TAG, "是否把类名写全了？包名+加类名");
			e.printStackTrace();
		}
		
		if (clazz == null) {
			Log.i(TAG, "clazz == null");
			return clazz;
		}
		
		return clazz;
	}
	
	/**
	 * Uses the class's simple name as the sheet name, e.g. a class com.example.User writes the
	 * sheet "User", then delegates to the String overload.
	 */
	public static <T> boolean Sqlite2Excel(Context context, File dbFile,int dbVersion, Class<T> tableName, File xlsFile,Class<T> sheet){
		Log.i(TAG, "SqlConvertExcel(Context context,File dbFile, int dbVersion, Class<T> tableName, File xlsFile, Class<T> sheet)");
		boolean result = false;
		
		if (sheet == null) {
			Log.e(TAG, "sheet == null");
			return result;
		}
		
		String sheetName = sheet.getSimpleName();//取出简名（无路径的类名）
		
		result =  Sqlite2Excel(context,dbFile,dbVersion,tableName,xlsFile,sheetName);
		
		return result;
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param dbFile 输入参数；SQL文件
	 * @param dbVersion 输入参数；SQL的版本号
	 * @param tableName 输入参数；SQL中的table的名字
	 * @param xlsFile 输出参数；Excel文件
	 * @param sheet 输出参数；Excel文件中的页的名字
	 * @return 是否成功
	 */
	public static <T> boolean Sqlite2Excel(Context context, File dbFile,int dbVersion, Class<T> tableName, File xlsFile,String sheet){
		Log.i(TAG, "SqlConvertExcel(Context context,File dbFile, int dbVersion, String tableName, File xlsFile, String sheet)");
		boolean result = false;
		
		if (context == null) {
			Log.e(TAG, "context == null");
			return result;
		}
		
		if (dbFile == null) {
			Log.e(TAG, "dbFile == null");
			return result;
		}
		
		if (dbVersion <= 0) {
			Log.e(TAG, "dbVersion <= 0");
			return result;
		}
		
		if (tableName == null) {
			Log.e(TAG, "tableName == null");
			return result;
		}
		
		if (xlsFile == null) {
			Log.e(TAG, "xlsFile == null");
			return result;
		}
		
		if (sheet == null) {
			Log.e(TAG, "sheet == null");
			return result;
		}
		
		openDB(context, dbFile, dbVersion);//2.打开SQLiteDataBase类保存的SQL数据库
		// Queries the table for tableName with both remaining arguments null; a null or empty
		// result returns false without writing a file.
		List<?> list = sqlite.query(tableName,null,null);//3.根据表名（创建者指定）向数据库读取数据，返回List<Object>类型
		
		if (list == null){//4.判断list为空，提示用户
			Log.i(TAG, "list == null");
			return result;
		}else if(list.size() == 0){
			Log.i(TAG, "list.size() == 0");
			return result;
		}
		
		String url = xlsFile.getAbsolutePath();
		// list2Excel returns nothing; its success comes back through writeOk.
		list2Excel(list,url,sheet);//5.向Excel中写入数据
		
		// Returns true only when list2Excel opened and wrote the Excel file.
		result = writeOk;
		
		return result;
	}
	
	private static void list2Excel(List<?> list,String path,String sheetName){//此函数和SQL无关
		Log.i(TAG, "listToExcel(List<?> list,String path,String sheetName)");
		// Reset first so any early return below leaves false instead of a result from an earlier
		// call.
		writeOk = false;
		
		if (list == null) {
			Log.e(TAG, "list == null");
			return ;
		}
		
		if (list.size() == 0) {
			Log.i(TAG, "list.size() == 0");
			return ;
		}
		
		if (path == null) {
			Log.e(TAG, "path == null");
			return ;
		}
		
		if (sheetName == null) {
			Log.e(TAG, "sheetName == null");
			return ;
		}
		
		// A new JExcel is made for each call; if openWrite fails, the method returns with writeOk
		// still false.
		JExcel jExcel = new JExcel(path);
		boolean isopenSuccess = jExcel.openWrite();
		if (!isopenSuccess) {
			Log.i(TAG, "isopenSuccess == false");
			return;
		}
		
		jExcel.printList(list);
		
		boolean isSuccuss = jExcel.write(sheetName, list);
		if (isSuccuss) Log.i(TAG, "写入Excel表成功！");
		// Recorded before close, so the result reflects the write alone.
		writeOk = isSuccuss;
		
		jExcel.close();
		return;
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param xlsPath 输入参数；Excel文件
	 * @param sheetName 输入参数；Excel文件中的页的名字
	 * @param sqlFile 输出参数；SQL文件
	 * @param version 输出参数；SQL的版本号
	 * @param tableName 输出参数；SQL中的table的名字
	 * @return 是否成功
	 */
	public static <T> boolean excel2Sqlite(Context context,String xlsPath,String sheetName,File sqlFile,int version,Class<T> tableName){
		Log.i(TAG, "excelConvertSql(Context context,String xlsName,String sheetName,File sqlFile,int version,Class<T> tableName)");
		boolean result = false;
		
		if (context == null) {
			Log.i(TAG, "context == null");
			return result;
		}
		
		if (xlsPath == null) {
			Log.i(TAG, "xlsPath == null");
			return result;
		}
		
		if (sheetName == null) {
			Log.i(TAG, "sheetName == null");
			return result;
		}
		
		if (sqlFile == null) {
			Log.i(TAG, "sqlFile == null");
			return result;
		}
		
		if (version <= 0) {
			Log.i(TAG, "version <= 0");
			return result;
		}
		
		if (tableName == null) {
			Log.i(TAG, "tableName == null");
			return result;
		}
		
		JExcel jExcel = new JExcel(xlsPath);//1.读取Excel文件
		if (!jExcel.openRead()) {//2.检测有无失败，退出
			Log.i(TAG, "!jExcel.openRead()");
			return result;
		}
		List<T> list = jExcel.read(sheetName,tableName);//3.读取指定页
		if (list == null) {//4.检测有无失败，退出
			Log.i(TAG, "list == null");
			return result;
		}else if(list.size() == 0){
			Log.i(TAG, "list.size() == 0");
			return result;
		}
		jExcel.printList(list);
		// The first element read from the sheet is discarded, so a sheet yielding one element
		// leaves an empty list for insert.
		list.remove(0);
		jExcel.printList(list);
		
		openDB(context,sqlFile,version);//5.打开相关数据库	
		//6.创建table
		sqlite.createTable(tableName);
		
		int size;
		size = sqlite.insert(list);//7.装载数据
		Log.i(TAG, "size ===="+size);
		sqlite.close();//8.关闭数据库
		
		// True once insert and close have run, whatever count insert reported.
		result = true;
		return result;
	}
	
	
}
