package com.tools.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.tools.content.pm.PermissionTool;
import com.tools.util.Log;

/**
 * 通知管理
 * 需要权限 android.permission.VIBRATE
 * @see <uses-permission android:name="android.permission.VIBRATE"/>
 */
public class NotificationUtil {
	
	private static final String TAG = NotificationUtil.class.getSimpleName();
	
	protected Context context = null;

	// 通知管理器
	protected NotificationManager notificationManager = null;
	
	// 显示提示信息方式1
	protected int icon = 0;

	// 显示提示信息方式2 设置铃声、闪烁（开关）
	// 开启铃声
	protected boolean isUseSound = true;
	// 使用默认的Sound
	protected boolean isUseSoundDefault = true;
	// 使用soundUri设置铃声
	protected boolean isUseSoundUri = false;
	// 自定义铃声
	protected Uri soundUri = null;
	// 自定义铃声的音频流类型
	protected int audioStreamType;
	
	// 振动（开关）
	protected boolean isUseVibrate = true;
	
	// 闪烁（开关）
	protected boolean isUseFlashlight = true;
	
	// 设置标记
	protected int flags = 0; // 0 = default
	
	// 持续显示提示信息
	private boolean isDurableStatusBar = false;
	
	/**
	 * 
	 * @param context
	 */
	public NotificationUtil(Context context) {
		init(context);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		// Construction fails here when the VIBRATE permission is not declared, even if vibration
		// is later turned off.
		PermissionTool.checkThrow(context, "android.permission.VIBRATE");
		
		this.context = context;
		// context is kept and reused later for every PendingIntent and for setLatestEventInfo.
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * 判断字符串是否为空
	 * @param src
	 * @return
	 */
	protected static boolean isEmptyString(String src) {
		if (src == null || src.length() <= 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 默认开启设置
	 * @param use
	 */
	public void setUseSound(boolean use) {
		isUseSound = use;
	}
	
	/**
	 * 使用默认的Sound
	 */
	public void setSoundDefault() {
		setUseSound(true);
		isUseSoundDefault = true;
		isUseSoundUri = false;
	}
	
	/**
	 * 是否持续显示提示信息
	 * @return
	 */
	public boolean isDurableStatusBar() {
		return isDurableStatusBar;
	}
	
	/**
	 * 设置是否持续显示提示信息
	 * @param isDurableStatusBar
	 */
	public void setDurableStatusBar(boolean isDurableStatusBar) {
		this.isDurableStatusBar = isDurableStatusBar;
	}
	
	/**
	 * 自定义Sound
	 * @param soundUri
	 * @param audioStreamType
	 */
	public void setSound(Uri soundUri, int audioStreamType) {
		setUseSound(true);
		isUseSoundDefault = false;
		// Clearing isUseSoundDefault matters because sendNotification checks the default flag
		// first; if it stayed true the custom Uri would be ignored.
		isUseSoundUri = true;
		
		this.soundUri = soundUri;
		
		// soundUri may be null; it is then still stored, and the notification gets no custom
		// sound.
		if (this.soundUri != null) {
			Log.e(TAG, "soundUri:" + this.soundUri.toString());
		}
		this.audioStreamType = audioStreamType;
	}

	/**
	 * 默认开启设置
	 * @param use
	 */
	public void setUseVibrate(boolean use) {
		isUseVibrate = use;
	}
	
	/**
	 * 振动
	 */
	private void setVibrate(Notification notification) {
		// Flag set if the device should vibrate. Must be specified in defaults.
		notification.defaults |= Notification.DEFAULT_VIBRATE;
	}

	/**
	 * 默认开启设置
	 * @param use
	 */
	public void setUseFlashlight(boolean use) {
		isUseFlashlight = use;
	}
	
	/**
	 * 闪烁
	 */
	private void setFlashlight(Notification notification) {
		// An on time of 1 ms with an off time of 0 ms asks for a steady light rather than
		// blinking.
		notification.ledARGB = Color.BLUE;
		notification.ledOffMS = 0;
		notification.ledOnMS = 1;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}
	
	/**
	 * 设置标记
	 * @param flags
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}
	
	/**
	 * 发送一条通知，不设置跳转意图
	 * @param id
	 * @param icon R.drawable.notification_icon
	 * @param tickerText
	 * @param contentTitle
	 * @param contentText
	 */
	public void sendNotification(int id, int icon, String tickerText, String contentTitle, String contentText) {
		this.sendNotification(id, icon, tickerText, contentTitle, contentText, null);
	}
	
	/**
	 * 发送一条通知
	 * @param id
	 * @param icon 图标 R.drawable.notification_icon
	 * @param tickerText 标题
	 * @param contentTitle 右上角的下一行（大标题）
	 * @param contentText 右上角（详细）
	 * @param intent 点击通知时的跳转意图，可为null
	 */
	@SuppressWarnings("deprecation")
	public void sendNotification(int id, int icon, String tickerText, String contentTitle, String contentText, Intent intent) {
		Notification notification = new Notification();
		
		// Notification.when --
		// 该字段定义Notification显示的时间，取当前系统时间
		notification.when = System.currentTimeMillis();
		
		// Notification.tickerText --
		// 显示消息来自状态栏中一个滚动串
		notification.tickerText = tickerText;
		
		// Notification.icon --
		// Bind the icon field of the Notification object with your icon
		notification.icon = icon;
		
		// Notification.flags
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Caller flags are ORed in, so they add to FLAG_AUTO_CANCEL and cannot remove it.
		if (this.flags != 0) {
			notification.flags |= this.flags;
		}
		
		if (isUseSound) { // 开启铃声
			// The default sound wins over a custom Uri; only one of the two is ever applied.
			if (isUseSoundDefault) { // 使用默认的Sound
				// 使用默认声音
				notification.defaults |= Notification.DEFAULT_SOUND;
			} else if (isUseSoundUri) { // 自定义Sound
				notification.audioStreamType = audioStreamType;
				notification.sound = soundUri;
			}
		}
		
		if (isUseVibrate) { // 振动
			setVibrate(notification);
		}
		
		if (isUseFlashlight) { // 闪烁
			setFlashlight(notification);
		}

		// Notification.setLatestEventInfo() --
		// Declare an intent to execute when the notification is selected.
		if (intent == null) {
			// 意图为null时使用空的Intent
			intent = new Intent();
		}
		// 定义一个PendingIntent对象，当用户点击通知时，系统会自动调用该对象指定的Intent
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 指定该Notification的详细Activity
		// 点击后，Notification 将从状态栏消失
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		
		// NotificationManager.notify()
		// Posts a notification to be shown in the status bar. If a notification with the same id has already been posted by your application and has not yet been canceled, it will be replaced by the updated information.
		notificationManager.notify(id, notification);
	}
	
	/**
	 * 发送一条通知，先取消相同id的通知；intent为null时不发送
	 */
	public void sendOngoing(int id, int icon, String tickerText, String contentTitle, String contentText, Intent intent) {
		// Unlike sendNotification, a null intent aborts the send and is only logged.
		if (intent == null) {
			Log.exception(TAG, new NullPointerException("intent == null"));
			return;
		}
		
		Notification notification = new Notification();
		
		// Notification.when --
		// 该字段定义Notification显示的时间，取当前系统时间
		notification.when = System.currentTimeMillis();
		
		// Notification.tickerText --
		// 显示消息来自状态栏中一个滚动串
		notification.tickerText = tickerText;
		
		// Notification.icon --
		notification.icon = icon;
		
		boolean tryIsDurableStatusBar = this.isDurableStatusBar();
		if (tryIsDurableStatusBar) {
			// Notification.flags --
			// 如果用户拖下Notification面板中的”Clear ALl”，该Notify将不会被取消
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		
		// 使用默认声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		// 闪烁
		if (isUseFlashlight) {
			setFlashlight(notification);
		}

		// Notification.setLatestEventInfo() --
		// 定义一个PendingIntent对象，当用户点击通知时，系统会自动调用该对象指定的Intent
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 指定该Notification的详细Activity
		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		
		// NotificationManager.cancel()
		// 删除该Notification
		cancel(id);
		
		// NotificationManager.notify()
		notificationManager.notify(id, notification);
	}
	
	/**
	 * 取消通知
	 * @param id
	 */
	public void cancel(int id) {
		// Null-checked although init always sets the manager, so cancel is harmless if the lookup
		// returned null.
		if (notificationManager != null) {
			notificationManager.cancel(id);
		}
	}
	
	/**
	 * 取消全部通知
	 */
	public void cancelAll() {
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}
}
