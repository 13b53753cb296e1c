/*
 * Converts byte counts to kilobytes, megabytes or gigabytes in 1024 steps, and formats the app's
 * memory figures as a three-line crash report string.
 */
package com.tools.os;

import android.content.Context;
import android.os.Debug;

public class MemoryInfo {
	
	protected Context context = null;
	
	public MemoryInfo(Context context){
		
		 if (null != context) {
			this.context = context;
		}
	}

	public static double toKB(long size) {
		// Multiplying by 1.0 forces floating division, so 1536 bytes gives 1.5 rather than 1.
		double kb = size * 1.0 / 1024;
		return kb;
	}

	public static double toM(long size) {
		double kb = size * 1.0 / 1024;
		double m = kb / 1024;
		return m;
	}

	public static double toG(long size) {
		double kb = size * 1.0 / 1024;
		double m = kb / 1024;
		double G = m / 1024;
		return G;
	}

	/**
	 * 
	 * 获取程序内存信息转换成字串
	 * 
	 * @return
	 *         <p>
	 *         例:最大可分配的内存:32.0M
	 *         <p>
	 *         已使用的内存:32.0M
	 *         <p>
	 *         未使用的内存:32.0M
	 */
	public String toCrashString() {
		long maxMemory = Runtime.getRuntime().maxMemory();
		String maxMemeryStr = MemoryInfo.toM(maxMemory) + "M";
		// Counts the native heap size plus the Java heap's currently reserved total as allocated
		// memory.
		long allocMemory = (Debug.getNativeHeapSize() + Runtime.getRuntime().totalMemory());
		String allocMemoryStr = MemoryInfo.toM(allocMemory) + "M";
		// This is negative when native plus Java heap exceed maxMemory.
		long freeMemory = maxMemory - allocMemory;
		String freeMemoryStr = MemoryInfo.toM(freeMemory) + "M";
		StringBuffer sb = new StringBuffer();
		sb.append("最大可分配的内存:" + maxMemeryStr + "\n");
		sb.append("已使用的内存:" + allocMemoryStr + "\n");
		sb.append("未使用的内存:" + freeMemoryStr);
		return sb.toString();
	}

}
