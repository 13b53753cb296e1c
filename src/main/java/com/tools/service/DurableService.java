package com.tools.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tools.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>说明：</p>
 *	用 AlarmManager 重复闹钟定时启动 Service，保证 Service 存活。
 *	add() 登记要启动的 Intent 和间隔，start() 设置闹钟，cancel() 用相同的 Intent 取消闹钟。
 */
public class DurableService {

	private static final String TAG = DurableService.class.getSimpleName();
	private static final boolean D = false;

	/** 请求码(同一个 Intent 用同一个请求码, cancel 才能找到闹钟) */
	private static final int REQUEST_CODE = 0;

	protected Context context = null;

	/** 登记的 Intent 和间隔(毫秒) */
	private final List<Intent> intents = new ArrayList<Intent>();
	private final List<Long> intervals = new ArrayList<Long>();

	public DurableService(Context context) {
		this.context = context;
	}

	/**
	 * <p>说明：</p>
	 *	登记一个 Service 的 Intent，每隔 intervalMs 毫秒启动一次
	 */
	public void add(Intent serviceIntent, long intervalMs) {
		if (serviceIntent != null && intervalMs > 0) {
			intents.add(serviceIntent);
			intervals.add(intervalMs);
		}
	}

	/**
	 * <p>说明：</p>
	 *	为登记的每个 Intent 设置重复闹钟(第一次在一个间隔之后)
	 */
	public void start() {
		AlarmManager alarmManager = getAlarmManager();
		if (alarmManager == null) {
			return;
		}
		for (int i = 0; i < intents.size(); i++) {
			long interval = intervals.get(i);
			PendingIntent pendingIntent = PendingIntent.getService(context, REQUEST_CODE, intents.get(i),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
			if (D) Log.e(TAG, "start():" + intents.get(i) + ",interval:" + interval);
		}
	}

	/**
	 * <p>说明：</p>
	 *	取消闹钟(Intent 要与 add 时相同: 同一组件、action、data)
	 */
	public void cancel(Intent serviceIntent) {
		AlarmManager alarmManager = getAlarmManager();
		if (alarmManager == null || serviceIntent == null) {
			return;
		}
		PendingIntent pendingIntent = PendingIntent.getService(context, REQUEST_CODE, serviceIntent,
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			pendingIntent.cancel();
		}
		if (D) Log.e(TAG, "cancel():" + serviceIntent + ",found:" + (pendingIntent != null));
	}

	private AlarmManager getAlarmManager() {
		return context == null ? null : (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
