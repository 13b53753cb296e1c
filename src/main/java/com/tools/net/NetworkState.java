/*
 * Reports on the device's currently active network through the ConnectivityManager looked up once
 * in the constructor. Every query starts from getActiveNetworkInfo(), which yields null when the
 * service lookup gave nothing or no network is active. isConnected() and isAvailable() turn that
 * null into false and getTypeString() into "NONE", so none of them throws for a missing network.
 * print() dumps the fields of whatever NetworkInfo it is given, including null.
 */
package com.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tools.util.Log;

/**
 * 网络状态：当前活动网络是否可用、是否已连接、网络类型
 */
public class NetworkState {

	private static final String TAG = NetworkState.class.getSimpleName();

	protected ConnectivityManager connectivityManager = null;

	public NetworkState(Context context) {
		// getSystemService may return null; the constructor keeps that null, and
		// getActiveNetworkInfo() is where it is checked.
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 当前活动的网络
	 * 
	 * @return 没有活动网络(或取不到系统服务)时返回 null
	 */
	public NetworkInfo getActiveNetworkInfo() {
		// Guards every public query at once, since they all reach the manager only through this
		// method.
		if (connectivityManager == null) {
			return null;
		}
		return connectivityManager.getActiveNetworkInfo();
	}

	/** 当前活动网络是否已连接(可以传输数据) */
	public boolean isConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 当前活动网络是否可用 */
	public boolean isAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * 当前活动网络的类型名称
	 * 
	 * @return 如 WIFI、MOBILE、ETHERNET；没有活动网络时返回 NONE
	 */
	public String getTypeString() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null) {
			return "NONE";
		}
		String name = info.getTypeName();
		// The platform's type name takes precedence and is upper-cased, so "mobile" becomes
		// MOBILE; the switch below runs only when that name is null or empty.
		if (name != null && name.length() > 0) {
			return name.toUpperCase();
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return "WIFI";
		case ConnectivityManager.TYPE_MOBILE:
			return "MOBILE";
		case ConnectivityManager.TYPE_ETHERNET:
			return "ETHERNET";
		case ConnectivityManager.TYPE_BLUETOOTH:
			return "BLUETOOTH";
		default:
			// A type code without a case here comes back as its decimal digits rather than a name.
			return String.valueOf(info.getType());
		}
	}

	/**
	 * 输出网络信息
	 * 
	 * @param info 网络信息，可为 null
	 */
	public void print(NetworkInfo info) {
		Log.i(TAG, "------------------ start NetworkInfo ------------------");
		if (info == null) {
			Log.i(TAG, "NetworkInfo == null");
		} else {
			Log.i(TAG, "getDetailedState:" + info.getDetailedState());
			Log.i(TAG, "getExtraInfo:" + info.getExtraInfo());
			Log.i(TAG, "getReason:" + info.getReason());
			Log.i(TAG, "getState:" + info.getState());
			Log.i(TAG, "getSubtype:" + info.getSubtype());
			Log.i(TAG, "getSubtypeName:" + info.getSubtypeName());
			Log.i(TAG, "getType:" + info.getType());
			Log.i(TAG, "getTypeName:" + info.getTypeName());
			Log.i(TAG, "isAvailable:" + info.isAvailable());
			Log.i(TAG, "isConnected:" + info.isConnected());
			Log.i(TAG, "isConnectedOrConnecting:" + info.isConnectedOrConnecting());
			Log.i(TAG, "isFailover:" + info.isFailover());
			Log.i(TAG, "isRoaming:" + info.isRoaming());
		}
		Log.i(TAG, "------------------ end NetworkInfo ------------------");
	}

}
