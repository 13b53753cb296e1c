/*
 * Wraps android.util.Log behind a static DEBUG switch, and adds helpers that dump the fields of
 * common platform and Java objects as error-level lines between start and end markers. Every log
 * line the print helpers write goes through e, so clearing DEBUG silences them. status builds a
 * several-part report from a Throwable. It sends that report to logcat under its own tag when
 * DEBUG is set, and to StatusLog's file logger plus a notification when SAVE_STATUS is set. State
 * is all static: three public switch flags and a notification counter that status advances.
 */
package com.tools.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.tools.app.AppInfo;
import com.tools.app.Config;
import com.tools.app.NotificationUtil;
import com.tools.lang.StringUtil;
import com.tools.lang.reflect.ReflectTool;
import com.tools.net.NetworkState;
import com.tools.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

/** 程序状态记录类 */
public class Log {
	
    /**
     * Tag used only for the report lines that status writes straight to android.util.Log, so they
     * can be filtered apart from lines written under a caller's tag.
     */
    private static final String STATUS_TAG = "status";
	/** 标签 */
	public static final String TAG = Log.class.getSimpleName();

	/** 是否调试模式，调试模式下才进行log输出 */
	public static boolean DEBUG = true;
	
	/** 是否进行异常输出 */
	public static boolean DEBUGException = true;
	
	/** 是否保存状态信息 */
	@Deprecated
	public static boolean SAVE_STATUS = true;
	
	/** 通知ID */
	private static int notificationID = 0;
	
	/** 获取判断字符串是否为空 */
	protected static boolean isEmptyString(String src){
		// Null and zero length are treated alike, so both null and a string of length zero count
		// as empty; any string with at least one character, even a space, is not empty.
		if(src != null && src.length() > 0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Each wrapper below forwards to the android.util.Log method of the same name when DEBUG is
	 * true and returns that method's result. When DEBUG is false nothing is written and -1 comes
	 * back, so a caller can tell a suppressed call from a written one.
	 */
	public static int v(String tag,String msg){
		return DEBUG?android.util.Log.v(tag, msg):-1;
	}
	
	/**
	 * Same as the two-argument form, with the Throwable's stack trace passed through to the
	 * platform logger.
	 */
	public static int v(String tag,String msg,Throwable tr){
		return DEBUG?android.util.Log.v(tag, msg , tr):-1;
	}
	
	public static int d(String tag,String msg){
		return DEBUG?android.util.Log.d(tag, msg):-1;
	}
	
	public static int d(String tag,String msg,Throwable tr){
		return DEBUG?android.util.Log.d(tag, msg , tr):-1;
	}
	
	public static int i(String tag,String msg){
		return DEBUG?android.util.Log.i(tag, msg):-1;
	}
	
	public static int i(String tag,String msg,Throwable tr){
		return DEBUG?android.util.Log.i(tag, msg , tr):-1;
	}
	
	public static int w(String tag,String msg){
		return DEBUG?android.util.Log.w(tag, msg):-1;
	}
	
	public static int w(String tag,String msg,Throwable tr){
		return DEBUG?android.util.Log.w(tag, msg , tr):-1;
	}
	
	/**
	 * Every print helper in this class logs through this error-level wrapper, so their output
	 * shows at error priority and is gated by DEBUG like the rest.
	 */
	public static int e(String tag,String msg){
		return DEBUG?android.util.Log.e(tag, msg):-1;
	}
	
	public static int e(String tag,String msg,Throwable tr){
		return DEBUG?android.util.Log.e(tag, msg, tr):-1;
	}
	
	/** 状态记录 */
	public static int status(Context context,Throwable throwable, String title, String ... msg) {
		// This entry line is itself gated by DEBUG through d, unlike the report lines below, which
		// are gated separately.
		d(TAG, "...status...");
		// SAVE_STATUS alone is enough to go on, so the report is still built and saved with DEBUG
		// off. A null context or throwable skips everything, and the method still returns -1.
		if ((DEBUG||SAVE_STATUS) && (context != null) && (throwable != null)){
			// Each part is built as a string before the DEBUG check, because the same strings are
			// reused for the file logger further down.
			String titleStart = String.format("\n============ %s start ============", title);
			if(DEBUG){
				android.util.Log.e(STATUS_TAG, titleStart);
			}
			
			// Time is formatted to the millisecond, so two reports written close together still
			// show their order.
			String datetime = String.format("时间:%s",DatetimeUtil.getCurrent("yyyy-MM-dd HH:mm:ss.SSS"));
			if(DEBUG){
				android.util.Log.e(STATUS_TAG, datetime);
			}
			
			String appInfo = new AppInfo(context).toString();
			if(DEBUG){
				android.util.Log.e(STATUS_TAG, appInfo);
			}
			
			// Only the top frame of the throwable is reported here. This is null when the
			// throwable carries no frames.
			String stacksInfo = getStackLineNumber(throwable);
			if(DEBUG){
				android.util.Log.e(STATUS_TAG, stacksInfo);
			}
			
			StringBuilder content = new StringBuilder();
			// Each message is followed by a newline: msg of {"a", "b"} gives "a\nb\n". A null
			// element is appended as the text "null". An empty or null msg leaves the block empty,
			// but it is still logged.
			if (msg != null) {
				int len = msg.length;
				if (len > 0) {
					for (int n = 0; n < len; n++) {
						content.append(msg[n]);
						content.append("\n");
					}
				}
			}
			if(DEBUG){
				android.util.Log.e(STATUS_TAG, content.toString());
			}
			
			String titleEnd = String.format("============ %s end ============", title);
			if(DEBUG){
				android.util.Log.e(STATUS_TAG, titleEnd);
			}
			
			// The file logger is asked for again on every write rather than held in a local. When
			// it returns null, status logging is switched off through Config and no notification
			// is sent.
			if(SAVE_STATUS){
			    if(StatusLog.getFileLogger() == null){
			        Config.setStatusLogEnable(false);
			    }else{
			        // The six parts go to the file in the same order they went to logcat, so both
			        // copies of a report read alike.
			        StatusLog.getFileLogger().log(Level.INFO, titleStart);
			        StatusLog.getFileLogger().log(Level.INFO, datetime);
			        StatusLog.getFileLogger().log(Level.INFO, appInfo);
			        StatusLog.getFileLogger().log(Level.INFO, stacksInfo);
			        StatusLog.getFileLogger().log(Level.INFO, content.toString());
			        StatusLog.getFileLogger().log(Level.INFO, titleEnd);
			        NotificationUtil notification = new NotificationUtil(context);
			        notification.setSoundDefault();
			        notification.setUseSound(true);
			        notification.setUseVibrate(true);
			        notification.setUseFlashlight(true);
			        // Post-increment gives the first notification ID 0, the next 1, and so on.
			        // Each report therefore gets its own notification instead of replacing the
			        // last one.
			        notification.sendNotification(notificationID++, android.R.drawable.ic_dialog_alert, "发现一条状态日志", "状态日志", title);
			    }
			}
		}
		return -1;
	}
	
	/** 根据异常对象产生包含类名、方法名、文件名和行号的字符串，并返回 */
	public static String getStackLineNumber(Throwable throwable){
		// Stays null when the throwable is null or its stack trace is empty, so callers must
		// handle a null result.
		String s = null;
		if(throwable != null){
			StackTraceElement[] stacks = throwable.getStackTrace();
			if(stacks != null){
				int stacksLen = stacks.length;
				if(stacksLen >= 1){
					// Formats only the first frame, as in "at com.example.Foo.bar(Foo.java:42)". A
					// frame with no file name shows "null" in that slot.
					s = String.format("at %s.%s(%s:%d)",
							stacks[0].getClassName(),
							stacks[0].getMethodName(),
							stacks[0].getFileName(),
							stacks[0].getLineNumber());
				}
			}
		}
		return s;
	}
	
	/**
	 * 异常输出
	 * 
	 * @param tag		标签
	 * @param detailMessage		详细信息
	 */
	public static void exception(String tag,String detailMessage){
		// A fresh Exception is created so the printed trace starts at the caller of this method.
		// Output goes to standard error through printStackTrace and is gated by DEBUGException,
		// not DEBUG.
		if (DEBUGException && (detailMessage != null)) {
			Exception e = new Exception(detailMessage);
			e.printStackTrace();
		}
	}
	
	/**
	 * 异常输出
	 * 
	 * @param tag		标签
	 * @param e			异常对象
	 */
	public static void exception(String tag,Exception e){
		// Prints the given exception's own trace. A null exception, or DEBUGException being false,
		// makes this a no-op.
		if (DEBUGException && (e != null)) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 抛出异常
	 * 
	 * @param exception		异常对象
	 */
	public static void throwException(RuntimeException exception){
		// A null argument returns quietly, so callers may pass a conditionally built exception
		// without checking it first.
		if (exception != null) {
			throw exception;
		}
	}
	
	/** 抛出异常 */
	public static void throwException(String msg){
		// Always throws, because the wrapper passed on is never null. A null msg yields a
		// RuntimeException with a null message.
		throwException(new RuntimeException(msg));
	}
	
	/**
	 * 输出android.net.Uri
	 * 
	 * @param tag		标签
	 * @param uri		android.net.Uri
	 */
	public static void printUri(String tag, Uri uri){
		// Dumps both the encoded and decoded forms of each part, so percent-escapes can be
		// compared side by side. getPort shows -1 when the URI has no port.
		if(uri != null){
			e(tag, "------------------ start android.net.Uri ------------------");
			e(tag, "getAuthority:" + uri.getAuthority());
			e(tag, "getEncodedAuthority:" + uri.getEncodedAuthority());
			e(tag, "getEncodedFragment:" + uri.getEncodedFragment());
			e(tag, "getEncodedPath:" + uri.getEncodedPath());
			e(tag, "getEncodedQuery:" + uri.getEncodedQuery());
			e(tag, "getEncodedSchemeSpecificPart:" + uri.getEncodedSchemeSpecificPart());
			e(tag, "getEncodedUserInfo:" + uri.getEncodedUserInfo());
			e(tag, "getFragment:" + uri.getFragment());
			e(tag, "getLastPathSegment:" + uri.getLastPathSegment());
			e(tag, "getHost:" + uri.getHost());
			e(tag, "getPath:" + uri.getPath());
			e(tag, "getPort:" + uri.getPort());
			e(tag, "getQuery:" + uri.getQuery());
			// Each path segment gets its own indexed line. For a path of /a/b this logs segments 0
			// and 1 as "a" and "b".
			List<String> pathSegments = uri.getPathSegments();
			if(pathSegments != null){
				int len = pathSegments.size();
				for(int n = 0;n < len;n ++){
					e(tag, "getPathSegments[" + n + "]:" + pathSegments.get(n).toString());
				}
			}
			e(tag, "getScheme:" + uri.getScheme());
			e(tag, "getSchemeSpecificPart:" + uri.getSchemeSpecificPart());
			e(tag, "getUserInfo:" + uri.getUserInfo());
			e(tag, "isAbsolute:" + uri.isAbsolute());
			e(tag, "isHierarchical:" + uri.isHierarchical());
			e(tag, "isOpaque:" + uri.isOpaque());
			e(tag, "isRelative:" + uri.isRelative());
			e(tag, "toString:" + uri.toString());
			e(tag, "------------------ end android.net.Uri ------------------");
		}
	}
	
	/** 输出java.net.URI */
	public static void printURI(String tag, URI uri){
		// A null URI writes nothing, not even the markers.
		if(uri != null){
			e(tag, "------------------ start URI ------------------");
			e(tag, "getAuthority:" + uri.getAuthority());
			e(tag, "getFragment:" + uri.getFragment());
			e(tag, "getHost:" + uri.getHost());
			e(tag, "getPath:" + uri.getPath());
			e(tag, "getPort:" + uri.getPort());
			e(tag, "getQuery:" + uri.getQuery());
			e(tag, "getRawAuthority:" + uri.getRawAuthority());
			e(tag, "getRawFragment:" + uri.getRawFragment());
			e(tag, "getRawPath:" + uri.getRawPath());
			e(tag, "getRawQuery:" + uri.getRawQuery());
			e(tag, "getRawSchemeSpecificPart:" + uri.getRawSchemeSpecificPart());
			e(tag, "getRawUserInfo:" + uri.getRawUserInfo());
			e(tag, "getScheme:" + uri.getScheme());
			e(tag, "getSchemeSpecificPart:" + uri.getSchemeSpecificPart());
			e(tag, "getUserInfo:" + uri.getUserInfo());
			e(tag, "isAbsolute:" + uri.isAbsolute());
			e(tag, "isOpaque:" + uri.isOpaque());
			e(tag, "toASCIIString:" + uri.toASCIIString());
			e(tag, "toString:" + uri.toString());
			// toURL can throw, for example when no protocol handler exists for the scheme. The
			// trace is printed and the dump goes on, so the end marker is still written.
			try {
				e(tag, "toURL:" + uri.toURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			e(tag, "------------------ end URI ------------------");
		}
	}
	
	/** 输出java.net.URL */
	public static void printURL(String tag, URL url){
		// getPort is -1 when the URL names no port, while getDefaultPort gives the protocol's
		// usual port, so both are logged to show which applies.
		if(url != null){
			e(tag, "------------------ start URL ------------------");
			e(tag, "getAuthority:" + url.getAuthority());
			e(tag, "getDefaultPort:" + url.getDefaultPort());
			e(tag, "getFile:" + url.getFile());
			e(tag, "getHost:" + url.getHost());
			e(tag, "getPath:" + url.getPath());
			e(tag, "getPort:" + url.getPort());
			e(tag, "getProtocol:" + url.getProtocol());
			e(tag, "getQuery:" + url.getQuery());
			e(tag, "getRef:" + url.getRef());
			e(tag, "getUserInfo:" + url.getUserInfo());
			e(tag, "toExternalForm:" + url.toExternalForm());
			e(tag, "toString:" + url.toString());
			// toURI throws URISyntaxException for URLs that are not valid URIs, such as one
			// holding a raw space. The catch lets the end marker still be written.
			try {
				e(tag, "toURI:" + url.toURI());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			e(tag, "------------------ end URL ------------------");
		}
	}
	
	/** 输出android.graphics.Rect */
	public static void printRect(String tag, Rect rect){
		if(rect != null){
			e(tag, "------------------ start Rect ------------------");
			e(tag, "left:" + rect.left);
			e(tag, "top:" + rect.top);
			e(tag, "right:" + rect.right);
			e(tag, "bottom:" + rect.bottom);
			// centerX and centerY are integer midpoints, while exactCenterX and exactCenterY are
			// floats. For left 0 and right 5, centerX is 2 but exactCenterX is 2.5.
			e(tag, "centerX:" + rect.centerX());
			e(tag, "centerY:" + rect.centerY());
			e(tag, "height:" + rect.height());
			e(tag, "width:" + rect.width());
			e(tag, "exactCenterX:" + rect.exactCenterX());
			e(tag, "exactCenterY:" + rect.exactCenterY());
			e(tag, "原点坐标是屏幕的左上角，向右和向下为正方向");
			String format = String.format("矩形左上角的坐标是（left:%d,top:%d），矩形右下角的坐标是（rigth:%d,buttom:%d）", rect.left, rect.top, rect.right, rect.bottom);
			e(tag, format);
			e(tag, "------------------ end Rect ------------------");
		}
	}
	
	/** 输出android.graphics.RectF */
	public static void printRectF(String tag, RectF rectF){
		if(rectF != null){
			e(tag, "------------------ start RectF ------------------");
			e(tag, "left:" + rectF.left);
			e(tag, "top:" + rectF.top);
			e(tag, "right:" + rectF.right);
			e(tag, "bottom:" + rectF.bottom);
			e(tag, "centerX:" + rectF.centerX());
			e(tag, "centerY:" + rectF.centerY());
			e(tag, "height:" + rectF.height());
			e(tag, "width:" + rectF.width());
			e(tag, "原点坐标是屏幕的左上角，向右和向下为正方向");
			// %f prints six decimals, so a left of 1.5 appears as 1.500000.
			String format = String.format("矩形左上角的坐标是（left:%f,top:%f），矩形右下角的坐标是（rigth:%f,buttom:%f）", rectF.left, rectF.top, rectF.right, rectF.bottom);
			e(tag, format);
			e(tag, "------------------ end RectF ------------------");
		}
	}
	
	/** 输出DisplayMetrics */
	public static void printDisplayMetrics(String tag, DisplayMetrics metrics){
		// A null metrics object writes nothing. density is the scale against a 160 dpi baseline,
		// so densityDpi 320 pairs with density 2.0.
		if(metrics != null){
			e(tag, "------------------ start DisplayMetrics ------------------");
			e(tag, "density屏幕密度:" + metrics.density);
			e(tag, "densityDpi屏幕密度DPI:" + metrics.densityDpi);
			e(tag, "heightPixels屏幕高度（像素）:" + metrics.heightPixels);
			e(tag, "widthPixels屏幕宽度（像素）:" + metrics.widthPixels);
			e(tag, "scaledDensity:" + metrics.scaledDensity);
			e(tag, "xdpi:" + metrics.xdpi);
			e(tag, "ydpi:" + metrics.ydpi);
			e(tag, "------------------ end DisplayMetrics ------------------");
		}
	}
	
	/** 输出java.util.Date */
	public static void printDate(String tag, Date date){
		// These are the deprecated Date getters, read in the default time zone. getMonth counts
		// from 0 and getYear counts from 1900, so the raw values need those offsets added to read
		// as calendar values.
		if(date != null){
			e(tag, "------------------ start java.util.Date ------------------");
			e(tag, "日期getDate:" + date.getDate());
			e(tag, "getDay:" + date.getDay());
			e(tag, "小时getHours:" + date.getHours());
			e(tag, "分钟getMinutes:" + date.getMinutes());
			e(tag, "月(+1)getMonth:" + date.getMonth());
			e(tag, "秒getSeconds:" + date.getSeconds());
			e(tag, "1970年到现在的秒数getTime:" + date.getTime());
			e(tag, "getTimezoneOffset:" + date.getTimezoneOffset());
			e(tag, "年(+1900)getYear:" + date.getYear());
			e(tag, "------------------ end java.util.Date ------------------");
		}
	}
	
	/** 输出android.content.Intent */
	public static void printIntent(String tag, Intent intent){
		if(intent != null){
			e(tag, "------------------ start android.content.Intent ------------------");
			e(tag, "getAction:" + intent.getAction());
			e(tag, "getDataString:" + intent.getDataString());
			e(tag, "getFlags:" + intent.getFlags());
			e(tag, "getPackage:" + intent.getPackage());
			e(tag, "getScheme:" + intent.getScheme());
			e(tag, "getType:" + intent.getType());
			// Only these six fixed categories are tested; any other category on the intent does
			// not appear in the dump.
			e(tag, "hasCategory(android.intent.category.DEFAULT):" + intent.hasCategory(Intent.CATEGORY_DEFAULT));
			e(tag, "hasCategory(android.intent.category.HOME):" + intent.hasCategory(Intent.CATEGORY_HOME));
			e(tag, "hasCategory(android.intent.category.INFO):" + intent.hasCategory(Intent.CATEGORY_INFO));
			e(tag, "hasCategory(android.intent.category.LAUNCHER):" + intent.hasCategory(Intent.CATEGORY_LAUNCHER));
			e(tag, "hasCategory(android.intent.category.MONKEY):" + intent.hasCategory(Intent.CATEGORY_MONKEY));
			e(tag, "hasCategory(android.intent.category.TEST):" + intent.hasCategory(Intent.CATEGORY_TEST));
			
			// Explicit intents carry a component, and implicit ones usually do not. The component
			// block is skipped when it is null.
			ComponentName componentName = intent.getComponent();
			if(componentName != null){
				e(tag, "componentName.getPackageName:" + componentName.getPackageName());
				e(tag, "componentName.getClassName:" + componentName.getClassName());
				e(tag, "componentName.getShortClassName:" + componentName.getShortClassName());
				e(tag, "componentName.toShortString:" + componentName.toShortString());
				e(tag, "componentName.toString:" + componentName.toString());
			}
			
			// The data URI is dumped through printUri, which writes nothing when the intent has no
			// data, so no nested markers appear in that case.
			printUri(tag, intent.getData());
			e(tag, "------------------ end android.content.Intent ------------------");
		}
	}
	
	/** 获取和输出android.net.ConnectivityManager中包含的额外信息 */
	public static void printIntentFromConnectivityManager(String tag, Context context, Intent intent){
		if(intent != null){
			e(tag, "------------------ start android.net.ConnectivityManager中的Intent ------------------");
			// The general intent dump comes first, and the connectivity extras follow inside the
			// outer markers.
			printIntent(tag, intent);
			
			// Missing boolean extras read as false, and missing string extras read as null, so an
			// absent key and a false or null value print alike.
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
					false);
			e(tag, "noConnectivity:" + noConnectivity);
			
			String extraInfo = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
			e(tag, "extraInfo:" + extraInfo);
			
			boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER,
					false);
			e(tag, "isFailover:" + isFailover);
			
			// Each NetworkInfo extra, which may be null when absent, is handed to its own
			// NetworkState built on the given context for printing.
			NetworkInfo networkInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			NetworkState networkState = new NetworkState(context);
			networkState.print(networkInfo);
			
			NetworkInfo otherNetworkInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
			NetworkState networkState2 = new NetworkState(context);
			networkState2.print(otherNetworkInfo);
			
			String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
			e(tag, "reason:" + reason);
			e(tag, "------------------ end android.net.ConnectivityManager中的Intent ------------------");
		}
	}
	
	/** 输出java.lang.StackTraceElement */
	public static void printStackTraceElement(String tag, StackTraceElement[] stackTraceElements){
		// Each frame produces five lines, starting with its index, so frame 0 is the innermost
		// call. An empty array logs only the markers.
		if(stackTraceElements != null){
			e(tag, "------------------ start java.lang.StackTraceElement ------------------");
			int len = stackTraceElements.length;
			for(int n = 0;n < len;n ++){
				e(tag, "n:" + n);
				e(tag, "getClassName:" + stackTraceElements[n].getClassName());
				e(tag, "getFileName:" + stackTraceElements[n].getFileName());
				e(tag, "getMethodName:" + stackTraceElements[n].getMethodName());
				e(tag, "getLineNumber:" + stackTraceElements[n].getLineNumber());
			}
			e(tag, "------------------ end java.lang.StackTraceElement ------------------");
		}
	}
	
	/** 输出java.lang.Throwable */
	public static void printThrowable(String tag, Throwable throwable){
		// The markers are written even for a null throwable, so an empty marker pair in the log
		// shows that null was passed.
		e(tag, "------------------ start java.lang.Throwable ------------------");
		if(throwable != null){
			e(tag, "getLocalizedMessage:" + throwable.getLocalizedMessage());
			e(tag, "getMessage:" + throwable.getMessage());
			e(tag, "toString:" + throwable.toString());
		}
		e(tag, "------------------ end java.lang.Throwable ------------------");
	}
	
	/** 输出java.lang.Exception */
	public static void printException(String tag, Exception e){
		// Same layout as printThrowable. Here too the markers alone mean a null exception was
		// passed.
		e(tag, "------------------ start java.lang.Exception ------------------");
		if(e != null){
			e(tag, "getLocalizedMessage:" + e.getLocalizedMessage());
			e(tag, "getMessage:" + e.getMessage());
			e(tag, "toString:" + e.toString());
		}
		e(tag, "------------------ end java.lang.Exception ------------------");
	}
	
	/** 输出java.io.File */
	public static void printFile(File file){
		// Logs under this class's TAG, since no tag parameter is taken.
		e(TAG, "------------------ start java.io.File ------------------");
		if(file != null){
			// getCanonicalPath and getCanonicalFile may throw IOException. Because
			// getCanonicalPath comes second, a failure there skips every line after the absolute
			// path and goes to the catch.
			try {
				e(TAG, "getAbsolutePath:" + file.getAbsolutePath());
				e(TAG, "getCanonicalPath:" + file.getCanonicalPath());
				e(TAG, "getParent:" + file.getParent());
				e(TAG, "getAbsoluteFile:" + file.getAbsoluteFile());
				e(TAG, "getCanonicalFile:" + file.getCanonicalFile());
				e(TAG, "getParentFile:" + file.getParentFile());
				e(TAG, "getPath:" + file.getPath());
				e(TAG, "getName:" + file.getName());
				e(TAG, "exists:" + file.exists());
				e(TAG, "isAbsolute:" + file.isAbsolute());
				e(TAG, "isDirectory:" + file.isDirectory());
				e(TAG, "isFile:" + file.isFile());
				e(TAG, "isHidden:" + file.isHidden());
				// lastModified and length return 0 for a file that does not exist, so read them
				// together with the exists line.
				e(TAG, "lastModified:" + file.lastModified());
				e(TAG, "length:" + file.length());
			} catch (IOException e) {
				e.printStackTrace();
			}
			e(TAG, "------------------ end java.io.File ------------------");
		}
	}
	
	/** 输出android.os.Environment */
	public static void printEnvironment(){
		e(TAG, "------------------ start android.os.Environment ------------------");
		// All Environment paths are static lookups, so this dump needs no context and writes under
		// TAG.
		e(TAG, "getDataDirectory:" + Environment.getDataDirectory());
		e(TAG, "getDownloadCacheDirectory:" + Environment.getDownloadCacheDirectory());
		e(TAG, "getExternalStorageDirectory:" + Environment.getExternalStorageDirectory());
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS));
		e(TAG, "getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES):" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES));
		e(TAG, "getExternalStorageState:" + Environment.getExternalStorageState());
		e(TAG, "getRootDirectory:" + Environment.getRootDirectory());
		e(TAG, "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
		
		// The version is read from the imported Build class and compared with the platform's
		// GINGERBREAD code, the level where isExternalStorageRemovable first appears.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
			// 通过反射调用Environment.isExternalStorageRemovable
			String classPath = "android.os.Environment";
			String methodName = "isExternalStorageRemovable";
			// Looked up and invoked by name through ReflectTool, so this class does not reference
			// the method directly. A null result, such as from a failed lookup, skips the line.
			Method method = ReflectTool.getMethod(classPath, methodName);
			Object object = ReflectTool.invokeStaticMethod(method);
			if(object != null){
				// The reflected result is converted through StringUtil.Object2Boolean before it is
				// logged.
				e(TAG, "isExternalStorageRemovable:" + StringUtil.Object2Boolean(object));
			}
		}
		e(TAG, "------------------ end android.os.Environment ------------------");
	}
	
}
