/*
 * Maps between paired Android array resources: an int array and a string array whose entries line
 * up by position. Each lookup finds the first index of the given item in one array and returns the
 * element at that index in the other, reading both through the stored Context.
 */
package com.tools.content.res;

import android.content.Context;

import com.tools.util.Log;

public class ResManager {
	private static final String TAG = ResManager.class.getSimpleName();
	
	protected Context context = null;
	
	public ResManager(Context context) {
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
	}
	
	/**
	 * 通过Value获得String
	 * @param 数组资源Id
	 * @param 要解析的数据
	 * @param 需要获取到的字符串数组资源Id
	 * @return 返回解析到的数据
	 */
	public String parseString(int arrayIntResId,int value,int arrayStringResId){
		// Stays null when the value is absent or either array is empty; e.g. ints {1,2,3} with
		// strings {"a","b","c"} and value 2 gives index 1, so "b".
		String returnString = null;
		
		int[] values = context.getResources().getIntArray(arrayIntResId);
		if (values == null || values.length <= 0) {
			return returnString;
		}
		
		int index = -1;
		for (int i = 0,len = values.length; i < len; i++) {
			if (value == values[i]) {
				index = i;
				break;
			}
		}
		Log.i(TAG, "index:" + index);
		
		if (index < 0) {
			return returnString;
		}
		
		String[] titles = context.getResources().getStringArray(arrayStringResId);
		if (titles == null || titles.length <= 0) {
			return returnString;
		}
		
		returnString = titles[index];
		
		return returnString;
	}
	
	/**
	 * 通过String获得Value
	 * @param 数组资源Id
	 * @param 要解析的数据
	 * @param 需要获取到的数字数组资源Id
	 * @return 返回解析到的数据
	 */
	public int parseInteger(int arrayStringResId,String key,int arrayIntResId){
		// -1 is returned when the key is absent or either array is empty.
		int returnValue = -1;
		
		String[] titles = context.getResources().getStringArray(arrayStringResId);
		if (titles == null || titles.length <= 0) {
			return returnValue;
		}
		
		int index = -1;
		for (int i = 0,len = titles.length; i < len; i++) {
			// equals is called on the array element, so a null key matches nothing and yields -1.
			if (titles[i].equals(key)) {
				index = i;
				break;
			}
		}
		Log.i(TAG, "index:" + index);
		
		if (index < 0) {//没有找到
			return returnValue;
		}
		
		int[] values = context.getResources().getIntArray(arrayIntResId);
		if (values == null || values.length <= 0) {
			return returnValue;
		}
		
		returnValue = values[index];
		
		return returnValue;
	}
	
}
