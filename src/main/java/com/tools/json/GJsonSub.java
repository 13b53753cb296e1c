/*
 * Holds the nested sample JSON object, a string a, an int b and a boolean c, and logs all three on
 * one line in print(); unset values appear as null, 0 and false.
 */
package com.tools.json;

import com.tools.util.Log;

/**
 * GJsonClient 的测试数据：样例 JSON 中 "GJsonSub" 对象 {"a":"...","b":1,"c":true}
 */
public class GJsonSub {

	private static final String TAG = GJsonSub.class.getSimpleName();

	private String a;
	private int b;
	private boolean c;

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public boolean isC() {
		return c;
	}

	public void setC(boolean c) {
		this.c = c;
	}

	/**
	 * 打印
	 */
	public void print() {
		Log.e(TAG, "a:" + a + ",b:" + b + ",c:" + c);
	}
}
