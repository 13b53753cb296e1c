/*
 * Logs network traffic counters from Android TrafficStats, both this app's received and sent bytes
 * and the device-wide mobile and all-network totals. Access goes through a lazily created
 * singleton. init looks up the app's UID and stores it in a static field that printAppFlow reads,
 * so init must run first; otherwise the counters are queried for UID 0. Every method is gated on
 * API level 8 or higher, where TrafficStats is available. Byte counts are divided by 1024 to print
 * KB, while packet counts are printed raw.
 */
package com.tools.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.tools.util.Log;

public class NetFlow {

	private static final String TAG = NetFlow.class.getSimpleName();

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static NetFlow netFlow = null;

	/**
	 * Shared by all callers through the static field; it stays 0 until init runs with a non-null
	 * context on API 8 or higher.
	 */
	private static int UID;

	public static NetFlow getInstance() {
		if (netFlow == null) {
			netFlow = new NetFlow();
		}
		return netFlow;
	}

	public void init(Context context) {
		if (context != null) {
			// On older platforms, and for a null context, init leaves UID unchanged.
			if (android.os.Build.VERSION.SDK_INT >= 8) {
				UID = getUID(context);
			}
		}
	}

	public void printAppFlow() {
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			// The byte count is cast to float before dividing, so 1536 bytes prints as 1.5KB
			// rather than a truncated 1; TrafficStats' unsupported value of -1 would print as a
			// small negative KB figure.
			Log.e(TAG,
					TAG
							+ " 对应的应程序用通过所有网络方式接收的字节流量总数 "
							+ UID
							+ ","
							+ ((float) TrafficStats.getUidRxBytes(UID) / 1024f)
							+ "KB");
			Log.e(TAG,
					TAG
							+ " 对应的应用程序通过所有网络方式发送的字节流量总数 "
							+ UID
							+ ","
							+ ((float) TrafficStats.getUidTxBytes(UID) / 1024f)
							+ "KB");
		}
	}

	public void printNetStat() {
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			// 返回本地3g的流量,此方法不包括本地wifi的流量(接收流量总数）
			Log.e(TAG,
					TAG
							+ " 通过 2G/3G 接收的字节流量总数 "
							+ ((float) TrafficStats.getMobileRxBytes() / 1024f)
							+ "KB");
			// 返回数据包总数，对应RX项(通过 2G/3G 接收的数据包总数)
			Log.e(TAG,
					TAG + " 通过 2G/3G 接收的数据包总数 "
							+ TrafficStats.getMobileRxPackets());
			// 返回字节数，对应TX项(通过 2G/3G 发出的字节流量总数)
			Log.e(TAG,
					TAG
							+ " 通过 2G/3G 发出的字节流量总数 "
							+ ((float) TrafficStats.getMobileTxBytes() / 1024f)
							+ "KB");
			// 返回传输包总数，对应TX项（通过 2G/3G 发出的数据包总数）
			Log.e(TAG,
					TAG + " 通过 2G/3G 发出的数据包总数 "
							+ TrafficStats.getMobileTxPackets());
			// 返回系统启动后接收的字节总数（本地接收的字节总量包括wifi）
			Log.e(TAG,
					TAG
							+ " 通过所有网络方式接收的字节流量总数 "
							+ ((float) TrafficStats.getTotalRxBytes() / 1024f)
							+ "KB");
			// 返回系统启动后接收的资料包总数（本地接收的字节总量包括wifi）
			Log.e(TAG,
					TAG + " 通过所有网络方式接收的数据包总数 "
							+ TrafficStats.getTotalRxPackets());
			// 返回系统启动后到现在为止发送的字节总数（包括wifi）
			Log.e(TAG,
					TAG
							+ " 通过所有网络方式发送的字节流量总数 "
							+ ((float) TrafficStats.getTotalTxBytes() / 1024f)
							+ "KB");
			// 返回系统启动后发送的资料包总数（包括wifi）
			Log.e(TAG,
					TAG + " 通过所有网络方式发送的数据包总数 "
							+ TrafficStats.getTotalTxPackets());
		}
	}

	/**
	 * Returns -1 for a null context. It returns 0 when the package lookup throws
	 * NameNotFoundException, after printing the stack trace, and otherwise returns the uid from
	 * the app's ApplicationInfo.
	 */
	private int getUID(Context context) {
		int uid = 0;
		if (context == null) {
			return -1;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo ai = packageManager.getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			uid = ai.uid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return uid;
	}

}
