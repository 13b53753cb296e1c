/*
 * Drives the JExcel spreadsheet wrapper and the JExcelConvert SQLite/Excel converters against
 * files under the external storage directory, writing each call's result to the log. Each private
 * method builds paths under external storage, opens a JExcel instance with openRead or openWrite,
 * and then calls read, write, sheet lookup, sheet management or print methods. The inputs mix
 * valid names with edge cases such as null, empty, blank, wrong-case and absent sheet names.
 * Creating an instance stores the Context and then runs the read sequence at once, so construction
 * itself touches storage on the calling thread.
 */
package com.tools.excel;

import android.content.Context;
import android.os.Environment;

import com.bravodex.checktwo.http.bean.Login1Bean;
import com.tools.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableSheet;

public class JExcelTest {
	/**
	 * The tag's value comes from JExcel's simple name, not this class's, and every log line here
	 * uses it.
	 */
	final public static String TAG = JExcel.class.getSimpleName();
	
	/**
	 * Held so it can be passed to the JExcelConvert calls; the JExcel methods used here do not
	 * take it.
	 */
	Context context;
	/**
	 * The context is stored before _test_read runs, and _test_read runs synchronously, so the
	 * constructor does not return until every read and log in that sequence has finished.
	 */
	public JExcelTest(Context ctx){
		this.context = ctx;
		_test_read();
	}
	
	/**
	 * Converts the same database twice with the same row limit: once into a sheet named by a
	 * string and once with the bean class in the sheet-name position. This reaches both
	 * Sqlite2Excel overloads, and each result is concatenated into a log message.
	 */
	private void _test_Sql2Excel(){	
		Log.i(TAG,"_test_SqlConvertExcel()");
		String _sqlPth = Environment.getExternalStorageDirectory()+"/xxx/aaa.db";
		String dstXlsPth = Environment.getExternalStorageDirectory()+"/xxx/ccc.xls";
		String dstXlsPth2 = Environment.getExternalStorageDirectory()+"/xxx/hhh.xls";
		
		File _sqlFile = new File(_sqlPth);
		File dstXlsFile = new File(dstXlsPth);
		File dstXlsFile2 = new File(dstXlsPth2);
		int _limit = 1;
		Log.e(TAG, "_test_Sql2Excel 1=="+JExcelConvert.Sqlite2Excel(context, _sqlFile,
                _limit, ReadXlsBean.class, dstXlsFile, "sheet5"));
		Log.e(TAG,"_test_Sql2Excel 2=="+ JExcelConvert.Sqlite2Excel(context, _sqlFile,
                _limit, ReadXlsBean.class, dstXlsFile2, ReadXlsBean.class));
		
	}
	
	/**
	 * Calls excel2Sqlite nine times. Each call changes one argument from a baseline of bbb.xls,
	 * Sheet1, a target database, limit 1000 and ReadXlsBean. The variations are a null source (1),
	 * a .db path as the source (2), the partial sheet name "Sh" (2, 3), a null destination (4), an
	 * existing database as destination (5 to 7), limits -1 and 1 (6, 7), another bean class (8)
	 * and a fresh destination (9).
	 */
	private void _test_excel2Sql() {
		Log.i(TAG,"_test_excelConvertSql()");
		String _xlsPth = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		String dstSqlPth = Environment.getExternalStorageDirectory()+"/xxx/fff.db";
		String dstSqlPth2 = Environment.getExternalStorageDirectory()+"/xxx/ggg.db";
		String _sqlPth = Environment.getExternalStorageDirectory()+"/xxx/aaa.db";
		
		String sheetName = "Sheet1";
		File destSqlFile = new File(dstSqlPth);
		File destSqlFile2 = new File(dstSqlPth2);
		File _sqlFile = new File(_sqlPth);
		// Baseline limit; calls 6 and 7 swap in -1 and 1 to cover a negative and the smallest
		// positive value.
		int _limit = 1000;
		Log.e(TAG, "_test_excel2Sql 1=="+JExcelConvert.excel2Sqlite(context, null,
                sheetName, destSqlFile, _limit, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 2=="+JExcelConvert.excel2Sqlite(context, dstSqlPth,
                "Sh", destSqlFile, _limit, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 3=="+JExcelConvert.excel2Sqlite(context, _xlsPth, "Sh",
                destSqlFile, _limit, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 4=="+JExcelConvert.excel2Sqlite(context, _xlsPth,
                sheetName, null, _limit, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 5=="+JExcelConvert.excel2Sqlite(context, _xlsPth, sheetName,
                _sqlFile, _limit, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 6=="+JExcelConvert.excel2Sqlite(context, _xlsPth,
                sheetName, _sqlFile, -1, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 7=="+JExcelConvert.excel2Sqlite(context, _xlsPth,
                sheetName, _sqlFile, 1, ReadXlsBean.class));
		Log.e(TAG, "_test_excel2Sql 8=="+JExcelConvert.excel2Sqlite(context, _xlsPth,
                sheetName, _sqlFile, _limit, Login1Bean.class));
		Log.e(TAG, "_test_excel2Sql 9=="+JExcelConvert.excel2Sqlite(context, _xlsPth,
                sheetName, destSqlFile, _limit, ReadXlsBean.class));
		
	}
	
	/**
	 * Calls openWrite on a run of bad or odd paths, discarding each result, before writing a small
	 * table to hhh.xls. The bad paths are empty, null, relative, blank, the storage root itself,
	 * and names glued onto the root without a separator.
	 */
	private void _test_openWrite(){

		Log.i(TAG,"_test_openWrite()");
		String _path = "";
		JExcel jExcel = new JExcel(_path);
		jExcel.openWrite();
		_path = null;
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		_path = "abc";
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		_path = " ";
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		_path = Environment.getExternalStorageDirectory().toString();
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		// No slash is inserted between the directory and the text, so a root of /sdcard gives
		// /sdcardaaaaaa, a sibling of the storage directory rather than a file inside it.
		_path = Environment.getExternalStorageDirectory()+"aaaaaa";
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		// Same concatenation, so the parent directory here is /sdcardaaaaaa for a root of /sdcard,
		// which sits outside the storage directory.
		_path = Environment.getExternalStorageDirectory()+"aaaaaa/bb.xls";
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		_path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		_path = Environment.getExternalStorageDirectory()+"/xxx/hhh.xls";
		jExcel = new JExcel(_path);
		jExcel.openWrite();
		// The first index walks the five fields and the second picks the record: 0 for the header,
		// 1 and 2 for data. Ages are passed as doubles rather than text, so the numeric write
		// overload is used for them.
		Log.e(TAG, "write 1 =="+jExcel.write("a", 0, 0, "name"));
		Log.e(TAG, "write 2 =="+jExcel.write("a", 1, 0, "age"));
		Log.e(TAG, "write 3 =="+jExcel.write("a", 2, 0, "location"));
		Log.e(TAG, "write 4 =="+jExcel.write("a", 3, 0, "education"));
		Log.e(TAG, "write 5 =="+jExcel.write("a", 4, 0, "company"));
		Log.e(TAG, "write 1 =="+jExcel.write("a", 0, 1, "张三"));
		Log.e(TAG, "write 2 =="+jExcel.write("a", 1, 1, 18.0));
		Log.e(TAG, "write 3 =="+jExcel.write("a", 2, 1, "深圳"));
		Log.e(TAG, "write 4 =="+jExcel.write("a", 3, 1, "本科"));
		Log.e(TAG, "write 5 =="+jExcel.write("a", 4, 1, "华为"));
		Log.e(TAG, "write 1 =="+jExcel.write("a", 0, 2, "李思明"));
		Log.e(TAG, "write 2 =="+jExcel.write("a", 1, 2, 20.0));
		Log.e(TAG, "write 3 =="+jExcel.write("a", 2, 2, "上海"));
		Log.e(TAG, "write 4 =="+jExcel.write("a", 3, 2, "本科"));
		Log.e(TAG, "write 5 =="+jExcel.write("a", 4, 2, "大众"));
        // The writing handle is closed before a fresh JExcel opens the same path for reading, so
        // no reader and writer on hhh.xls are ever open together.
        jExcel.close();
        _path = Environment.getExternalStorageDirectory()+"/xxx/hhh.xls";
        jExcel = new JExcel(_path);
        jExcel.openRead();
        // Maps the rows of sheet "a" into ReadXlsBean objects, and printList logs them, so the
        // rows written above can be checked in the log.
        List<ReadXlsBean> list2 = jExcel.read("a", ReadXlsBean.class);
        jExcel.printList(list2);
        jExcel.close();
        
     
	}
	
	
	/**
	 * Calls openRead over the same bad paths as the write sequence. It adds files whose extension
	 * or content may not match an xls (.txt, .doc, a .xls named word2) and several other xls
	 * names. Every return value is discarded.
	 */
	private void _test_openRead() {
		Log.i(TAG,"_test_openRead()");
		String _path = "";
		JExcel jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = null;
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = "abc";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = " ";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory().toString();
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"aaaaaa";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"aaaaaa/bb.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/test.txt";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/test2.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/word1.doc";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/word2.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/ttt.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/ppp.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();
		_path = Environment.getExternalStorageDirectory()+"/xxx/zzz.xls";
		jExcel = new JExcel(_path);
		jExcel.openRead();

	}
	
	/**
	 * Reads from bbb.xls only when openRead returns true. The read calls pair sheet names with
	 * target classes: a bean type, JExcel itself, a null class, and the absent sheet "fffff".
	 */
	private void _test_read() {
		Log.i(TAG,"_test_read()");
		String _path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		JExcel jExcel = new JExcel(_path);
		boolean isSuccess = jExcel.openRead();
		if(!isSuccess) {
			Log.i(TAG,"openRead !isSuccess");
		} else {
			Log.e(TAG, "read 1=="+jExcel.read("Sheet1", Login1Bean.class));
			Log.e(TAG, "read 2=="+jExcel.read("fffff", JExcel.class));
			Log.e(TAG, "read 3=="+jExcel.read("fffff", null));
			Log.e(TAG, "read 4=="+jExcel.read("Sheet2", ReadXlsBean.class));
			Log.e(TAG, "read 5=="+jExcel.read("Sheet1", ReadXlsBean.class));
			
			// The path has no extension, and its openRead result is ignored, so the four reads on
			// jExcel2 run whether or not the open succeeded.
			_path = Environment.getExternalStorageDirectory()+"/ddd";
			JExcel jExcel2 = new JExcel(_path);
			jExcel2.openRead();
			jExcel2.read("Sheet1", JExcel.class);
			jExcel2.read("fffff", JExcel.class);
			jExcel2.read("Sheet2", ReadXlsBean.class);
			jExcel2.read("Sheet1", ReadXlsBean.class);
			
			
			// Reads and prints only when the open succeeded; otherwise it just logs the failure.
			_path = Environment.getExternalStorageDirectory()+"/xxx/www.xls";
			JExcel jExcel3 = new JExcel(_path);
			boolean isSuccess2 = jExcel3.openRead();
			if(isSuccess2) {
				Log.i(TAG,"isSuccess2 == true");
				List<ReadXlsBean>  list3 = jExcel3.read("Sheet1", ReadXlsBean.class);
				jExcel3.printList(list3); //打印Excel中的信息存到list中
			} else {
				Log.i(TAG,"isSuccess2 == false");
			}
			
			// Same open-check-read pattern for uuu.xls; each branch logs which way the open went.
			_path = Environment.getExternalStorageDirectory()+"/xxx/uuu.xls";
			JExcel jExcel4 = new JExcel(_path);
			boolean isSuccess3 = jExcel4.openRead();
			if(isSuccess3) {
				Log.i(TAG,"isSuccess3 == true");
					List<ReadXlsBean>  list3 = jExcel4.read("Sheet1", ReadXlsBean.class);
					jExcel3.printList(list3); //打印Excel中的信息存到list中
			} else {
				Log.i(TAG,"isSuccess3 == false");
			}
			
		}
	}
	
	
	/**
	 * Probes sheet lookup on bbb.xls. Lowercase "sheet1" is paired with "Sheet1" to expose case
	 * sensitivity, alongside null, empty and blank names.
	 */
	private void _test_isSheetExists() {
		Log.i(TAG,"_test_isSheetExists()");
		String _path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		JExcel jExcel = new JExcel(_path);
		jExcel.openRead();

		boolean exists = jExcel.isSheetExists("sheet");
		Log.i(TAG,"exists=="+exists);
		boolean exists1 = jExcel.isSheetExists("sheet1");
		Log.i(TAG,"exists1=="+exists1);
		boolean exists2 = jExcel.isSheetExists("sheet2");
		Log.i(TAG,"exists2=="+exists2);
		boolean exists3 = jExcel.isSheetExists(null);
		Log.i(TAG,"exists3=="+exists3);
		boolean exists4 = jExcel.isSheetExists("");
		Log.i(TAG,"exists4=="+exists4);
		boolean exists5 = jExcel.isSheetExists("  ");
		Log.i(TAG,"exists5=="+exists5);
		boolean exists6 = jExcel.isSheetExists("Sheet1");
		Log.i(TAG,"exists6=="+exists6);
		
		// Repeats the same seven names on the extensionless /ddd path, whose openRead result is
		// ignored, so lookups run on a handle that may not have opened.
		_path = Environment.getExternalStorageDirectory()+"/ddd";
		JExcel jExcel2 = new JExcel(_path);
		jExcel2.openRead();
		boolean exists10 = jExcel2.isSheetExists("sheet");
		Log.i(TAG,"exists10=="+exists10);
		boolean exists11 = jExcel2.isSheetExists("sheet1");
		Log.i(TAG,"exists11=="+exists11);
		boolean exists12 = jExcel2.isSheetExists("sheet2");
		Log.i(TAG,"exists12=="+exists12);
		boolean exists13 = jExcel2.isSheetExists(null);
		Log.i(TAG,"exists13=="+exists13);
		boolean exists14 = jExcel2.isSheetExists("");
		Log.i(TAG,"exists14=="+exists14);
		boolean exists15 = jExcel2.isSheetExists("  ");
		Log.i(TAG,"exists15=="+exists15);
		boolean exists16 = jExcel2.isSheetExists("Sheet1");
		Log.i(TAG,"exists16=="+exists16);


		
	}

	/**
	 * The list writes pass a null list, a list of Integers rather than beans, and the name
	 * Sheet111 twice in a row. They also pass a blank and a null sheet name, and all of them run
	 * only if openWrite on /ddd succeeded.
	 */
	private void _test_write() {
		Log.i(TAG,"_test_write()");
        String _path = Environment.getExternalStorageDirectory()+"/ddd";
        JExcel jExcel = new JExcel(_path);
        boolean isSuccess = jExcel.openWrite();
        List<Object> list = new ArrayList<Object>();
        list.add(1);
        list.add(2);
        String sheetName = "Sheet1";
        String sheetName2= "Sheet2";
        if(isSuccess) {
            Log.e(TAG,"isSuccess == true");
            Log.i(TAG,"write01=="+jExcel.write(sheetName,null));
            Log.i(TAG,"write02=="+jExcel.write(sheetName2,list));
            Log.i(TAG,"write03=="+jExcel.write("Sheet111",null));
            Log.i(TAG,"write04=="+jExcel.write("Sheet111",null));
            Log.i(TAG,"write05=="+jExcel.write(" ",null));
            Log.i(TAG,"write06=="+jExcel.write(null,null));
            jExcel.close();
        } else {
            Log.e(TAG,"isSuccess == false");
        }

        Log.i(TAG,"----------------------------------------");


        _path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
        JExcel jExcel2 = new JExcel(_path);
        boolean b  = jExcel2.openRead();
        Log.e(TAG,"openSuccess == "+b);
        // This read runs even when openRead returned false, so list2 is whatever read yields on a
        // failed open. It then feeds the jExcel3 writes below.
        List<ReadXlsBean> list2 = jExcel2.read("Sheet1", ReadXlsBean.class);

        String _path2 = Environment.getExternalStorageDirectory()+"/xxx/ccc.xls";
        JExcel jExcel3 = new JExcel(_path2);
        jExcel3.openWrite();
        // Writes the bean list under an empty name, a new name, and the existing Sheet1 and
        // Sheet2. It also writes a null list and an Integer list, exercising the list overload of
        // write on a second file.
        Log.i(TAG,"write11=="+jExcel3.write("",list2));
        Log.i(TAG,"write12=="+jExcel3.write("Shtt",list2));
        Log.i(TAG,"write13=="+jExcel3.write(sheetName,null));
        Log.i(TAG,"write14=="+jExcel3.write("Sheet3",list));
        Log.i(TAG,"write15=="+jExcel3.write(sheetName,list2));
        Log.i(TAG,"write16=="+jExcel3.write(sheetName2,list2));


        // Single-cell writes at first index 7 cover String, boolean and double values.
        Log.i(TAG,"write String=="+jExcel3.write("Shtt",7,9,"we are success."));
        Log.i(TAG,"write boolean=="+jExcel3.write("Shtt",7,10,false));
        Log.i(TAG,"write double=="+jExcel3.write("Shtt",7,11,20.0012));
        // Same cell as the double just above, written with a string, so the log shows what a
        // second write to one cell returns.
        Log.i(TAG,"write double=="+jExcel3.write("Shtt",7,11,"..."));
        // A null value goes to a new cell.
        Log.i(TAG,"write double=="+jExcel3.write("Shtt",7,12,null));
        // "Shtttt" was never written before this call, so this write targets a sheet with no
        // earlier use in this sequence.
        Log.i(TAG,"write double=="+jExcel3.write("Shtttt",7,12,0.0000));

        jExcel3.close();
	}
	
	/**
	 * Creates sheets singly and through the varargs form. The varargs call repeats "Sheetc", so a
	 * duplicate inside one call is covered along with blank and empty names; close is reached only
	 * when openWrite succeeded.
	 */
	private void _test_createSheet() {

		String _path = Environment.getExternalStorageDirectory()+"/xxx/ddd.xls";
		JExcel jExcel = new JExcel(_path);
		boolean isSuccess = jExcel.openWrite();
		if(isSuccess) {
			jExcel.createSheet("Sheeta");
			jExcel.createSheet("Sheetb");
			jExcel.createSheet(" ");
			jExcel.createSheet("");
			jExcel.createSheet("Sheetc","Sheetd","Sheete","Sheetc");
			jExcel.close();
		}
	}
	
	/**
	 * Creates five sheets, one with a blank name, only if openWrite succeeded. The queries and
	 * removals that follow run either way.
	 */
	private void _test_removeSheet(){

		String _path = Environment.getExternalStorageDirectory()+"/xxx/ddd.xls";
		JExcel jExcel = new JExcel(_path);
		boolean isSuccess = jExcel.openWrite();
		if(isSuccess) {
			jExcel.createSheet("Sheeta", "Sheetd", "Sheete", "Sheetc","   ");
		}
		
		// The count, index and name lookups are logged here and again after the removals, so the
		// two blocks can be compared line for line.
		Log.i(TAG,"jExcel.getNumberOfSheets()=="+jExcel.getNumberOfSheets());

		Log.i(TAG,"jExcel.getIndexFromName(null)=="+jExcel.getIndexFromName(null));
		Log.i(TAG,"jExcel.getIndexFromName(\"sheeta\")=="+jExcel.getIndexFromName("sheeta"));
		Log.i(TAG,"jExcel.getIndexFromName(\"\")=="+jExcel.getIndexFromName(""));
		Log.i(TAG,"jExcel.getIndexFromName(\"  \")=="+jExcel.getIndexFromName("  "));
		Log.i(TAG,"jExcel.getIndexFromName(\"Sheeta\")=="+jExcel.getIndexFromName("Sheeta"));
		Log.i(TAG,"jExcel.getIndexFromName(\"aaa\")=="+jExcel.getIndexFromName("aaa"));
		Log.i(TAG,"jExcel.getIndexFromName(\"Sheete\")=="+jExcel.getIndexFromName("Sheete"));
		
		// Indexes run from -1 to 5, covering a negative index as well as the five positions the
		// names created above can fill and one past them.
		Log.i(TAG,"jExcel.getNameFromIndex(-1)=="+jExcel.getNameFromIndex(-1));
		Log.i(TAG,"jExcel.getNameFromIndex(0)=="+jExcel.getNameFromIndex(0));
		Log.i(TAG,"jExcel.getNameFromIndex(1)=="+jExcel.getNameFromIndex(1));
		Log.i(TAG,"jExcel.getNameFromIndex(2)=="+jExcel.getNameFromIndex(2));
		Log.i(TAG,"jExcel.getNameFromIndex(3)=="+jExcel.getNameFromIndex(3));
		Log.i(TAG,"jExcel.getNameFromIndex(4)=="+jExcel.getNameFromIndex(4));
		Log.i(TAG,"jExcel.getNameFromIndex(5)=="+jExcel.getNameFromIndex(5));
		
		// Lowercase "sheeta" against "Sheeta" checks case in getSheet. Empty, blank and absent
		// names are included, and each result is null-checked before getName is called.
		WritableSheet sheet1 = jExcel.getSheet("sheeta");
		WritableSheet sheet2 = jExcel.getSheet("Sheeta");
		WritableSheet sheet3 = jExcel.getSheet("");
		WritableSheet sheet4 = jExcel.getSheet("   ");
		WritableSheet sheet5 = jExcel.getSheet("aaa");

		if(sheet1 != null){
			Log.i(TAG,"sheet1.getName()="+sheet1.getName());
		} else {
			Log.i(TAG,"sheet1 == null");
		}
		if(sheet2 != null){
			Log.i(TAG,"sheet2.getName()="+sheet2.getName());
		} else {
			Log.i(TAG,"sheet2 == null");
		}
		
		if(sheet3 != null){
			Log.i(TAG,"sheet3.getName()="+sheet3.getName());
		} else {
			Log.i(TAG,"sheet3 == null");
		}
		if(sheet4 != null){
			Log.i(TAG,"sheet4.getName()="+sheet4.getName());
		} else {
			Log.i(TAG,"sheet4 == null");
		}
		if(sheet5 != null){
			Log.i(TAG,"sheet5.getName()="+sheet5.getName());
		} else {
			Log.i(TAG,"sheet5 == null");
		}
		// Removal covers empty, blank, null, the prefix "sh", the wrong-case "sheeta", the real
		// "Sheeta" and "Sheetc", and "1", which is tried as a name and not an index.
		Log.i(TAG,"jExcel.removeSheet(\"\")=="+jExcel.removeSheet(""));
		Log.i(TAG,"jExcel.removeSheet(\"  \")=="+jExcel.removeSheet("  "));
		Log.i(TAG,"jExcel.removeSheet(null)=="+jExcel.removeSheet(null));
		Log.i(TAG,"jExcel.removeSheet(\"sh\")=="+jExcel.removeSheet("sh"));
		Log.i(TAG,"jExcel.removeSheet(\"sheeta\")=="+jExcel.removeSheet("sheeta"));
		Log.i(TAG,"jExcel.removeSheet(\"Sheeta\")=="+jExcel.removeSheet("Sheeta"));
		Log.i(TAG,"jExcel.removeSheet(\"Sheetc\")=="+jExcel.removeSheet("Sheetc"));
		Log.i(TAG,"jExcel.removeSheet(\"1\")=="+jExcel.removeSheet("1"));
		
		// Repeats the lookups after removal, so indexes logged here reflect the sheets remaining
		// after the successful removes above.
		Log.i(TAG,"jExcel.getNumberOfSheets()=="+jExcel.getNumberOfSheets());

		Log.i(TAG,"jExcel.getIndexFromName(null)=="+jExcel.getIndexFromName(null));
		Log.i(TAG,"jExcel.getIndexFromName(\"sheeta\")=="+jExcel.getIndexFromName("sheeta"));
		Log.i(TAG,"jExcel.getIndexFromName(\"\")=="+jExcel.getIndexFromName(""));
		Log.i(TAG,"jExcel.getIndexFromName(\"  \")=="+jExcel.getIndexFromName("  "));
		Log.i(TAG,"jExcel.getIndexFromName(\"Sheeta\")=="+jExcel.getIndexFromName("Sheeta"));
		Log.i(TAG,"jExcel.getIndexFromName(\"aaa\")=="+jExcel.getIndexFromName("aaa"));
		Log.i(TAG,"jExcel.getIndexFromName(\"Sheete\")=="+jExcel.getIndexFromName("Sheete"));
		
		Log.i(TAG,"jExcel.getNameFromIndex(-1)=="+jExcel.getNameFromIndex(-1));
		Log.i(TAG,"jExcel.getNameFromIndex(0)=="+jExcel.getNameFromIndex(0));
		Log.i(TAG,"jExcel.getNameFromIndex(1)=="+jExcel.getNameFromIndex(1));
		Log.i(TAG,"jExcel.getNameFromIndex(2)=="+jExcel.getNameFromIndex(2));
		Log.i(TAG,"jExcel.getNameFromIndex(3)=="+jExcel.getNameFromIndex(3));
		Log.i(TAG,"jExcel.getNameFromIndex(4)=="+jExcel.getNameFromIndex(4));
		Log.i(TAG,"jExcel.getNameFromIndex(5)=="+jExcel.getNameFromIndex(5));
			
		jExcel.close();
	}
	
	/**
	 * printSheet is called on bbb.xls and aaa.xls without any openRead first, with null, empty,
	 * blank, absent and real sheet names.
	 */
	private void _test_printSheet(){
		String _path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		JExcel jExcel = new JExcel(_path);
		jExcel.printSheet(null);
		jExcel.printSheet("");
		jExcel.printSheet("   ");
		jExcel.printSheet("aaa333");
		jExcel.printSheet("Sheet1");
		
		_path = Environment.getExternalStorageDirectory()+"/xxx/aaa.xls";
		JExcel jExcel5 = new JExcel(_path);
		jExcel5.printSheet(null);
		jExcel5.printSheet("");
		jExcel5.printSheet("   ");
		jExcel5.printSheet("aaa333");
		jExcel5.printSheet("Sheet1");
		
		_path = Environment.getExternalStorageDirectory()+"/xxx/bbb.xls";
		JExcel jExcel2 = new JExcel(_path);
		// The bean list comes from a separately opened handle. printList is then given a bean
		// list, a plain String list and null, all through jExcel5.
		boolean b  = jExcel2.openRead();
		Log.e(TAG,"openSuccess == "+b);
		List<ReadXlsBean> list2 = jExcel2.read("Sheet1", ReadXlsBean.class);
		List<String> list3 = new ArrayList<String>();
		list3.add("aaaa");
		list3.add("bbbb");
		list3.add("cccc");
		list3.add("dddd");
		jExcel5.printList(list2);
		jExcel5.printList(list3);
		jExcel5.printList(null);

	}

}
