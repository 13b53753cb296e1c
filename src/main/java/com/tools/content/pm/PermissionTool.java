package com.tools.content.pm;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查
 */
public class PermissionTool {

	/**
	 * 检查当前应用(或调用方)是否已获得权限，没有时抛出 SecurityException
	 * 
	 * @param context Context
	 * @param permission 权限名，如 android.Manifest.permission.INTERNET
	 * @throws SecurityException 权限未被授予(未在 AndroidManifest.xml 声明，或运行时权限未被允许)
	 */
	public static void checkThrow(Context context, String permission) {
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		if (permission == null) {
			throw new NullPointerException("permission == null");
		}
		// This passes when either the current IPC caller or this app holds the permission. Outside
		// an IPC call it checks this app alone.
		int result = context.checkCallingOrSelfPermission(permission);
		if (result != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("没有权限:" + permission);
		}
	}

}
