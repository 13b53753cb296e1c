package com.tools.bean;

import android.database.sqlite.SQLiteDatabase;

import com.tools.sqlite.SQLiteTable;
import com.tools.util.Log;

public class CityOperate {

	private static final String TAG = CityOperate.class.getSimpleName();

	/**
	 * Null and zero length both count as empty.
	 */
	protected static boolean isEmptyString(String src) {
		if(src == null || src.length() <= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Null db or clazz returns quietly without touching the database.
	 */
	public static void createProvince(SQLiteDatabase db, Class<?> clazz) {

		if(db == null || clazz == null) {
			return;
		}

		// The returned name is discarded; the inserts below hardcode the table name Province, so
		// they only match when clazz maps to that name.
		SQLiteTable.getTableName(clazz);
		/**
		 * 1、删除表
		 * 2、建表
		 */
		SQLiteTable.drop(db, clazz);
		// The table is dropped and recreated on every call, so rerunning never duplicates rows,
		// but any existing Province rows are lost.
		SQLiteTable.create(db, clazz);

		/**
		 * 1、插入行
		 * 2、使用事务
		 */
		String sql[] = new String[]{
				"INSERT INTO Province VALUES ('北京市', '1', '直辖市');",
				"INSERT INTO Province VALUES ('天津市', '2', '直辖市');",
				"INSERT INTO Province VALUES ('河北省', '3', '省份');",
				"INSERT INTO Province VALUES ('山西省', '4', '省份');",
				"INSERT INTO Province VALUES ('内蒙古自治区', '5', '自治区');",
				"INSERT INTO Province VALUES ('辽宁省', '6', '省份');",
				"INSERT INTO Province VALUES ('吉林省', '7', '省份');",
				"INSERT INTO Province VALUES ('黑龙江省', '8', '省份');",
				"INSERT INTO Province VALUES ('上海市', '9', '直辖市');",
				"INSERT INTO Province VALUES ('江苏省', '10', '省份');",
				"INSERT INTO Province VALUES ('浙江省', '11', '省份');",
				"INSERT INTO Province VALUES ('安徽省', '12', '省份');",
				"INSERT INTO Province VALUES ('福建省', '13', '省份');",
				"INSERT INTO Province VALUES ('江西省', '14', '省份');",
				"INSERT INTO Province VALUES ('山东省', '15', '省份');",
				"INSERT INTO Province VALUES ('河南省', '16', '省份');",
				"INSERT INTO Province VALUES ('湖北省', '17', '省份');",
				"INSERT INTO Province VALUES ('湖南省', '18', '省份');",
				"INSERT INTO Province VALUES ('广东省', '19', '省份');",
				"INSERT INTO Province VALUES ('海南省', '20', '省份');",
				"INSERT INTO Province VALUES ('广西壮族自治区', '21', '自治区');",
				"INSERT INTO Province VALUES ('甘肃省', '22', '省份');",
				"INSERT INTO Province VALUES ('陕西省', '23', '省份');",
				"INSERT INTO Province VALUES ('新 疆维吾尔自治区', '24', '自治区');",
				"INSERT INTO Province VALUES ('青海省', '25', '省份');",
				"INSERT INTO Province VALUES ('宁夏回族自治区', '26', '自治区');",
				"INSERT INTO Province VALUES ('重庆市', '27', '直辖市');",
				"INSERT INTO Province VALUES ('四川省', '28', '省份');",
				"INSERT INTO Province VALUES ('贵州省', '29', '省份');",
				"INSERT INTO Province VALUES ('云南省', '30', '省份');",
				"INSERT INTO Province VALUES ('西藏自治区', '31', '自治区');",
				"INSERT INTO Province VALUES ('台湾省', '32', '省份');",
				"INSERT INTO Province VALUES ('澳门特别行政区', '33', '特别行政区');",
				"INSERT INTO Province VALUES ('香港特别行政区', '34', '特别行政区');",
		};

		Log.d(TAG, "createProvince beginTransaction start");
		{
			Log.d(TAG, "createProvince beginTransaction db.inTransaction():" + db.inTransaction());
			// Grouping all 34 inserts in one transaction commits them together rather than one
			// commit per statement; the logs on either side show inTransaction flipping from false
			// to true.
			db.beginTransaction();
			Log.d(TAG, "createProvince beginTransaction db.inTransaction():" + db.inTransaction());
			for(String string : sql) {
				db.execSQL(string);
			}
			db.setTransactionSuccessful();
			// Rows are committed only if every statement ran; if execSQL throws,
			// setTransactionSuccessful and endTransaction are skipped, so the transaction stays
			// open on db.
			db.endTransaction();
		}
		Log.d(TAG, "createProvince beginTransaction end");
	}
}
