package com.tools.sqlite;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.tools.util.Log;

/**
 * 系统设置（Settings.System/Secure/Global）的数据库观察者
 * 	registerSystem(name, listener)：name对应的设置项变化时，回调listener.onChange(新值)，新值可为null。
 * 	回调在主线程中执行。
 */
public class SQLiteObserver {
	
	private static final String TAG = SQLiteObserver.class.getSimpleName();
	
	/**
	 * 设置项变化的监听
	 */
	public static interface IObserverListener {
		/**
		 * @param value 设置项的新值（String），不存在时为null
		 */
		void onChange(Object value);
	}
	
	/**
	 * 设置项所在的表
	 */
	private enum Table { SYSTEM, SECURE, GLOBAL }
	
	protected Context context = null;
	private ContentResolver resolver = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<SettingObserver> observers = new ArrayList<SettingObserver>();
	
	public SQLiteObserver(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.resolver = this.context.getContentResolver();
	}
	
	/**
	 * 注册系统设置项的观察者
	 * 	设置项名在System、Secure与Global表中均被观察，例如Settings.Secure.LOCATION_PROVIDERS_ALLOWED、"bluetooth_on"。
	 * @param settingName 设置项名
	 * @param listener 监听
	 */
	public void registerSystem(String settingName, IObserverListener listener) {
		if (settingName == null || settingName.length() <= 0 || listener == null) {
			Log.exception(TAG, new NullPointerException("settingName == null || listener == null"));
			return;
		}
		register(Table.SYSTEM, Settings.System.getUriFor(settingName), settingName, listener);
		register(Table.SECURE, Settings.Secure.getUriFor(settingName), settingName, listener);
		if (Build.VERSION.SDK_INT >= 17) {
			register(Table.GLOBAL, Settings.Global.getUriFor(settingName), settingName, listener);
		}
	}
	
	/**
	 * 注销监听对应的所有观察者
	 * @param listener 监听
	 */
	public void unregisterSystem(IObserverListener listener) {
		if (listener == null) {
			return;
		}
		unregister(null, null, listener);
	}
	
	private synchronized void unregister(Table table, String name, IObserverListener listener) {
		for (Iterator<SettingObserver> it = observers.iterator(); it.hasNext();) {
			SettingObserver o = it.next();
			if (o.listener == listener && (table == null || (o.table == table && o.name.equals(name)))) {
				resolver.unregisterContentObserver(o);
				it.remove();
			}
		}
	}
	
	private synchronized void register(Table table, Uri uri, String name, IObserverListener listener) {
		unregister(table, name, listener);
		SettingObserver observer = new SettingObserver(table, name, listener);
		try {
			resolver.registerContentObserver(uri, false, observer);
			observers.add(observer);
			Log.i(TAG, "register():" + uri);
		} catch (SecurityException e) {
			// Some tables refuse observers on newer systems; the others still report.
			Log.exception(TAG, e);
		}
	}
	
	/**
	 * 读取设置项的值
	 */
	private String getValue(Table table, String name) {
		try {
			switch (table) {
				case SYSTEM:
					return Settings.System.getString(resolver, name);
				case SECURE:
					return Settings.Secure.getString(resolver, name);
				default:
					return Build.VERSION.SDK_INT >= 17 ? Settings.Global.getString(resolver, name) : null;
			}
		} catch (Exception e) {
			Log.exception(TAG, e);
			return null;
		}
	}
	
	private class SettingObserver extends ContentObserver {
		private final Table table;
		private final String name;
		private final IObserverListener listener;
		
		SettingObserver(Table table, String name, IObserverListener listener) {
			super(handler);
			this.table = table;
			this.name = name;
			this.listener = listener;
		}
		
		@Override
		public void onChange(boolean selfChange) {
			final String value = getValue(table, name);
			Log.i(TAG, "onChange():" + table + "." + name + ":" + value);
			listener.onChange(value);
		}
	}
}
