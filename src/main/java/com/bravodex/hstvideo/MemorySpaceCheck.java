/*
 * Reports the free bytes of the external storage directory through StatFs, returning 0 when the
 * query throws a runtime exception.
 */
package com.bravodex.hstvideo;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间检查
 */
public class MemorySpaceCheck {

	/**
	 * 外部存储（截图保存的位置）剩余可用字节数；无法获取时返回 0
	 */
	public static long getSystemAvailableSize() {
		try {
			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return statFs.getAvailableBytes();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
