/*
 * Reads and changes mobile data and airplane mode, and formats the active network's details as
 * text. The mobile data methods reach ConnectivityManager's getMobileDataEnabled and
 * setMobileDataEnabled by name through ReflectTool. They check that the method exists first, so
 * where it is absent the read returns false and the write does nothing. The constructor stores the
 * context and a ConnectivityManager. The mobile data methods fetch a fresh service on each call,
 * while toCrashString uses the stored one. Airplane mode is read from and written to
 * Settings.System, and a change is followed by a broadcast.
 */
package com.tools.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.tools.content.pm.PermissionTool;
import com.tools.lang.StringUtil;
import com.tools.lang.reflect.ReflectTool;
import com.tools.os.Build;
import com.tools.util.Log;

import java.lang.reflect.Method;

public class NetworkManager {

	private static final String TAG = NetworkManager.class.getSimpleName();

	/**
	 * These names must match the platform class and method names exactly; if they don't,
	 * isMethodExists reports false and the mobile data calls become no-ops.
	 */
	private static final String Class_ConnectivityManager = "android.net.ConnectivityManager";

	private static final String Method_getMobileDataEnabled = "getMobileDataEnabled";

	private static final String Method_setMobileDataEnabled = "setMobileDataEnabled";

	private Context context = null;

	public NetworkManager(Context context) {
		// The context must be non-null, because init calls getSystemService on it straight away.
		this.init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** 是否允许手机网络连接 */
	public boolean isMobileDataEnabled() {
		// False is returned when the method is missing, when the service is null, or when the
		// invoke yields null; any other result is converted by StringUtil.Object2Boolean.
		boolean defaultValue = false;
		String Class = NetworkManager.Class_ConnectivityManager;
		String invoke = NetworkManager.Method_getMobileDataEnabled;
		boolean isExists = ReflectTool.isMethodExists(Class, invoke);
		Log.i(TAG, "isMobileDataEnabled():isExists:" + isExists);
		if (isExists) {
			ConnectivityManager iConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (iConnectivityManager != null) {
				Method iMethod = ReflectTool.getMethod(Class, invoke);
				Object obj = ReflectTool.invokeMethod(iConnectivityManager,
						iMethod);
				if (obj != null) {
					defaultValue = StringUtil.Object2Boolean(obj);
					Log.i(TAG, "isMobileDataEnabled():" + defaultValue);
				}
			}
		}
		return defaultValue;
	}

	/**
	 * 强行设置手机网络开启或关闭
	 */
	public void setMobileDataEnabled(boolean enabled) {
		// The permission check runs before the reflective lookup and the invoke.
		PermissionTool.checkThrow(context,
				android.Manifest.permission.CHANGE_NETWORK_STATE);
		String Class = NetworkManager.Class_ConnectivityManager;
		String invoke = NetworkManager.Method_setMobileDataEnabled;
		boolean isExists = ReflectTool.isMethodExists(Class, invoke);
		Log.i(TAG, "setMobileDataEnabled():isExists:" + isExists);
		if (isExists) {
			ConnectivityManager iConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (iConnectivityManager != null) {
				// The lookup gives boolean.class as the single parameter type, so only an overload
				// taking a primitive boolean matches.
				Method iMethod = ReflectTool.getMethod(Class, invoke,
						boolean.class);
				ReflectTool.invokeMethod(iConnectivityManager, iMethod, enabled);
			}
		}
	}

	/**
	 * 获取 是否开启飞行模式
	 */
	public boolean isAirplaneMode() {
		boolean iMode = false;
		// Reads airplane_mode_on with a default of 0 when it is unset, so only a stored 1 counts
		// as on.
		if (Build.VERSION.SDK_INT < 17) {
			iMode = (Settings.System.getInt(context.getContentResolver(),
					AIRPLANE_MODE_ON, 0) == 1);
		} else {
			iMode = (Settings.System.getInt(context.getContentResolver(),
					AIRPLANE_MODE_ON, 0) == 1);
		}
		return iMode;
	}

	/**
	 * 设置 是否开启飞行模式
	 */
	public void setAirplaneMode(boolean enabled) {
		// Stores 1 for on and 0 for off, the same encoding isAirplaneMode tests against.
		if (Build.VERSION.SDK_INT < 17) {
			Settings.System.putInt(context.getContentResolver(),
					AIRPLANE_MODE_ON, enabled ? 1 : 0);
		} else {
			Settings.System.putInt(context.getContentResolver(),
					AIRPLANE_MODE_ON, enabled ? 1 : 0);
		}
		// The setting is written before the broadcast, so receivers that re-read it see the new
		// value; the "state" extra carries the same boolean.
		Intent iIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

		iIntent.putExtra("state", enabled);

		context.sendBroadcast(iIntent);

	}

	public String toCrashString() {
		// Returns an empty string when there is no ConnectivityManager or no active network.
		if (connectivityManager == null) {
			return "";
		}

		NetworkInfo iNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (iNetworkInfo == null) {
			return "";
		}

		// Builds newline-separated name:value lines, for example "getState:CONNECTED"; a null
		// extra info or reason is concatenated as the text "null".
		return "getDetailedState:" + iNetworkInfo.getDetailedState().name()
				+ "\ngetExtraInf:" + iNetworkInfo.getExtraInfo()
				+ "\ngetReason:" + iNetworkInfo.getReason()
				+ "\ngetState:" + iNetworkInfo.getState().name()
				+ "\ngetSubtype:" + iNetworkInfo.getSubtype()
				+ "\ngetSubtypeName:" + iNetworkInfo.getSubtypeName()
				+ "\ngetType:" + iNetworkInfo.getType()
				+ "\ngetTypeName:" + iNetworkInfo.getTypeName()
				+ "\nisAvailable:" + iNetworkInfo.isAvailable()
				+ "\nisConnected:" + iNetworkInfo.isConnected()
				+ "\nisConnectedOrConnecting:" + iNetworkInfo.isConnectedOrConnecting()
				+ "\nisFailover:" + iNetworkInfo.isFailover()
				+ "\nisRoaming:" + iNetworkInfo.isRoaming();
	}

	/**
	 * Assigned once in init and read only by toCrashString.
	 */
	protected ConnectivityManager connectivityManager = null;

	/**
	 * The Settings.System key used by both the read and the write of airplane mode.
	 */
	private static final String AIRPLANE_MODE_ON = "airplane_mode_on";

}
