/*
 * Holds one sample JSON object as plain fields with getters and setters, nests one GJsonSub and an
 * array of GJsonData, and dumps the whole tree through print(). print() logs the scalar fields
 * first, then hands off to GJsonSub.print() and to print() of each non-null array element, so the
 * log follows the nesting of the object. No value is checked or converted; unset primitives stay 0
 * or false and unset references stay null.
 */
package com.tools.json;

import com.tools.util.Log;

/**
 * GJsonClient 的测试数据：整个样例 JSON 对象(字段名即 JSON 的键名)
 */
public class GJsonBean {

	private static final String TAG = GJsonBean.class.getSimpleName();

	/**
	 * The fields GJsonData and GJsonSub carry the names of their own types; in an expression Java
	 * resolves such a simple name to the field, so GJsonSub.print() below calls the instance
	 * method on this field.
	 */
	private GJsonData[] GJsonData;
	private GJsonSub GJsonSub;
	private String Msg;
	private int Count;
	private String tStringEmpty;
	private String tStringText;
	private String tStringNull;
	private boolean tBooleanTrue;
	private boolean tBooleanFalse;
	private int tInteger;
	private int t_Integer;
	private double tDouble;
	private double t_Double;

	public GJsonData[] getGJsonData() {
		return GJsonData;
	}

	public void setGJsonData(GJsonData[] gJsonData) {
		GJsonData = gJsonData;
	}

	public GJsonSub getGJsonSub() {
		return GJsonSub;
	}

	public void setGJsonSub(GJsonSub gJsonSub) {
		GJsonSub = gJsonSub;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String gettStringEmpty() {
		return tStringEmpty;
	}

	public void settStringEmpty(String tStringEmpty) {
		this.tStringEmpty = tStringEmpty;
	}

	public String gettStringText() {
		return tStringText;
	}

	public void settStringText(String tStringText) {
		this.tStringText = tStringText;
	}

	public String gettStringNull() {
		return tStringNull;
	}

	public void settStringNull(String tStringNull) {
		this.tStringNull = tStringNull;
	}

	public boolean istBooleanTrue() {
		return tBooleanTrue;
	}

	public void settBooleanTrue(boolean tBooleanTrue) {
		this.tBooleanTrue = tBooleanTrue;
	}

	public boolean istBooleanFalse() {
		return tBooleanFalse;
	}

	public void settBooleanFalse(boolean tBooleanFalse) {
		this.tBooleanFalse = tBooleanFalse;
	}

	public int gettInteger() {
		return tInteger;
	}

	public void settInteger(int tInteger) {
		this.tInteger = tInteger;
	}

	public int getT_Integer() {
		return t_Integer;
	}

	public void setT_Integer(int t_Integer) {
		this.t_Integer = t_Integer;
	}

	public double gettDouble() {
		return tDouble;
	}

	public void settDouble(double tDouble) {
		this.tDouble = tDouble;
	}

	public double getT_Double() {
		return t_Double;
	}

	public void setT_Double(double t_Double) {
		this.t_Double = t_Double;
	}

	/**
	 * 打印(包括 GJsonSub 和 GJsonData 数组的每个元素)
	 */
	public void print() {
		Log.e(TAG, "------------------ GJsonBean print() start ------------------");
		// String concatenation turns a null reference into the text null, so an unset Msg with
		// Count 0 logs as Msg:null,Count:0 without throwing.
		Log.e(TAG, "Msg:" + Msg + ",Count:" + Count);
		Log.e(TAG, "tStringEmpty:" + tStringEmpty + ",tStringText:" + tStringText + ",tStringNull:" + tStringNull);
		Log.e(TAG, "tBooleanTrue:" + tBooleanTrue + ",tBooleanFalse:" + tBooleanFalse);
		Log.e(TAG, "tInteger:" + tInteger + ",t_Integer:" + t_Integer);
		Log.e(TAG, "tDouble:" + tDouble + ",t_Double:" + t_Double);
		// A missing nested object is logged instead of dereferenced.
		if (GJsonSub == null) {
			Log.e(TAG, "GJsonSub == null");
		} else {
			GJsonSub.print();
		}
		if (GJsonData == null) {
			Log.e(TAG, "GJsonData == null");
		} else {
			// Here the declared loop type is the class GJsonData while the iterated expression is
			// the field of the same name; null slots in the array are skipped without a log line.
			for (GJsonData data : GJsonData) {
				if (data != null) {
					data.print();
				}
			}
		}
		Log.e(TAG, "------------------ GJsonBean print() end ------------------");
	}
}
