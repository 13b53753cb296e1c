/*
 * Holds one element of the sample JSON array, an integer ID and a Title, and logs both on one line
 * in print(); a null Title logs as null.
 */
package com.tools.json;

import com.tools.util.Log;

/**
 * GJsonClient 的测试数据：样例 JSON 中 "GJsonData" 数组的元素 {"ID":678,"Title":"..."}
 */
public class GJsonData {

	private static final String TAG = GJsonData.class.getSimpleName();

	private int ID;
	private String Title;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	/**
	 * 打印
	 */
	public void print() {
		Log.e(TAG, "ID:" + ID + ",Title:" + Title);
	}
}
