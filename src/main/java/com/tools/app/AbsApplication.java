/*
 * Runs app-wide startup when the process creates this Application: onCreate stores the application
 * context and calls onInit before super.onCreate. onInit parses Config first, because later steps
 * read its flags: the release-build debuggable check, crash logging and flow logging. It then
 * loads a GPS conversion library, logs app info and, on old SDKs, sets network properties. After
 * that it may install a file crash handler and opens the default SQLite database through the
 * shared SQLiteDefaultSingle. The static onLaunched and onQuit take an activity or context:
 * onLaunched prints system info and starts file logging, and onQuit stops logcat capture and
 * closes that database.
 */
package com.tools.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.FragmentActivity;

import com.tools.crash.AbsExceptionHandler;
import com.tools.crash.FileCrashHandler;
import com.tools.location.ConvertGps;
import com.tools.os.Build;
import com.tools.os.MemoryInfo;
import com.tools.os.SystemInfo;
import com.tools.os.storage.StorageTool;
import com.tools.ram.SDRam;
import com.tools.sqlite.SQLiteDefaultHelper;
import com.tools.sqlite.SQLiteDefaultSingle;
import com.tools.sqlite.SQLiteInfo;
import com.tools.util.Log;
import com.tools.util.LogcatHelper;
import com.tools.util.StatusLog;

import java.io.File;

public abstract class AbsApplication extends Application {

	private static final String TAG = AbsApplication.class.getSimpleName();

	/**
	 * Static, so a handler built in onInit stays referenced for the whole process; it stays null
	 * when Config disables crash logging.
	 */
	protected static AbsExceptionHandler exceptionHandler = null;

	/**
	 * Set in onCreate before onInit runs; finalize passes it to onQuit, so it is null if onCreate
	 * never ran.
	 */
	protected Context context = null;

	/** 应用的 Application 信息，包括 ApplicationInfo.flags */
	protected ApplicationInfo appInfo = null;
	
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate()");
		context = getApplicationContext();
		// onInit runs before super.onCreate, so config, the crash handler and the database are
		// ready before the base Application.onCreate executes.
		onInit(context);
		
		super.onCreate();
	}

	protected void onInit(Context context) {
		Log.d(TAG, "onInit()");
		// 解析配置文件，一定要在配置参数使用前，进行解析
		Config.init(context);
		// 打印 Config 参数
		Config.print();

		// 判断是否是正式版本
		if (Config.getVersionDevelop() == Config.VersionDevelop.Final) {
			checkDebuggable(context);// 当前是正式版本，检查 debuggable 是否为 false
		}

		// 初始化Library库(gps坐标转化)
		ConvertGps.initLibrary("locSDK4d");

		// Cached for subclasses; isDebuggable does not use this field but reads the flags again
		// from the context it is given.
		appInfo = this.getApplicationInfo();
		// 打印 APP 应用信息
		AbsApplication.this.printAppInfo(AbsApplication.this);
		// 系统属性设置，主要是网络
		initSystemProperty(context);

		if (Config.isCrashEnable()) {// 判断是否初始化崩溃记录的handler类 FileCrashHandler
			// Crash files go under the directory returned by SDRam.getCrashPath().
			exceptionHandler = new FileCrashHandler(context, new File(SDRam.getCrashPath()));
		}
		
		// 打开默认数据库
		openDefaultSQLite(context);
	}
	
	protected void openDefaultSQLite(Context context) {
		
		// The name and version 1 are fixed here, and the helper takes both from sqLiteInfo, so the
		// two always match; a schema upgrade needs the version raised here.
		SQLiteInfo sqLiteInfo = new SQLiteInfo(context, "db_default.db", 1);
		SQLiteDefaultHelper sqLiteDefaultHelper = new SQLiteDefaultHelper(context, sqLiteInfo.getDBName(), sqLiteInfo.getVersion());
		// 数据库初始化
		SQLiteDefaultSingle.getInstance().init(context, sqLiteInfo, sqLiteDefaultHelper);
		// 初始化后立即打开数据库
		boolean isOpenDb = SQLiteDefaultSingle.getInstance().open();
		// The open result is only logged; a failed open does not stop startup.
		Log.d(TAG, "openSQLiteDefault:" + isOpenDb);
	}
	
	protected static void closeDefaultSQLite() {
		// 关闭数据库
		SQLiteDefaultSingle.getInstance().close();
	}

	/**
	 * 初始化系统的属性
	 */
	protected static void initSystemProperty(Context context) {
		Log.d(TAG, "initSystemProperty()");
		// 判断当前系统版本，如果为2.2之前的版本，则，设置系统属性，允许使用IPV4
		if (Build.VERSION.SDK_INT <= 8) {// 判断当前系统版本是否 小於等于 2.2 ，如果是
			// ，则，设置系统属性，允许使用IPV4
			System.setProperty("java.net.preferIPv4Stack", "true");
			// On SDK versions above 8 neither property is set here, so printSystemProperty logs
			// null for them unless something else sets them.
			System.setProperty("java.net.preferIPv6Addresses", "false");
		}
	}
	
	protected void printAppInfo(Application app) {
		Log.d(TAG, "printAppInfo()");
	
		// A null app is skipped silently and nothing is logged.
		if ( app != null ) {
			Context context = app.getApplicationContext();
			// Read from the passed app's context, not from the appInfo field.
			boolean debuggable = AbsApplication.this.isDebuggable(context);
			
			android.util.Log.i(TAG, "------ 应用信息 start ------");
			AppInfo appInfo = new AppInfo(context);
			android.util.Log.i(TAG, "版本:" + appInfo.getVersion());
			android.util.Log.i(TAG, "debuggable:" + debuggable);
			android.util.Log.i(TAG, "------ 应用信息 end ------");
		}
	}
	
	/**
	 * Only logs values and changes nothing; a key that is not defined is logged as null.
	 */
	protected void printSystemProperty() {
		Log.d(TAG, "printSystemProperty()");
		android.util.Log.i(TAG, "------ 系统Property start ------");
		android.util.Log.i(TAG,
				"java.net.preferIPv4Stack:" + System.getProperty("java.net.preferIPv4Stack"));
		android.util.Log.i(TAG,
				"java.net.preferIPv6Addresses:" + System.getProperty("java.net.preferIPv6Addresses"));

		android.util.Log.i(TAG, "Java 运行时环境版本:" + System.getProperty("java.version"));
		android.util.Log.i(TAG, "Java 运行时环境供应商:" + System.getProperty("java.vendor"));
		android.util.Log.i(TAG, "Java 供应商的 URL:" + System.getProperty("java.vendor.url"));
		android.util.Log.i(TAG, "Java 安装目录:" + System.getProperty("java.name"));
		android.util.Log.i(TAG, "Java 虚拟机实现版本:" + System.getProperty("java.vm.version"));
		android.util.Log.i(TAG, "Java 虚拟机实现供应商:" + System.getProperty("java.vm.vendor"));
		android.util.Log.i(TAG, "Java 虚拟机实现名称:" + System.getProperty("java.vm.name"));
		android.util.Log.i(TAG, "Java 虚拟机规范版本:" + System.getProperty("java.vm.specification.version"));
		android.util.Log.i(TAG, "Java 虚拟机规范供应商:" + System.getProperty("java.vm.specification.vendor"));
		android.util.Log.i(TAG, "Java 虚拟机规范名称:" + System.getProperty("java.vm.specification.name"));
		android.util.Log.i(TAG,
				"Java 运行时环境规范版本：" + System.getProperty("java.specification.version"));
		android.util.Log.i(TAG,
				"Java 运行时环境规范供应商：" + System.getProperty("java.specification.vender"));
		android.util.Log.i(TAG, "Java 运行时环境规范名称：" + System.getProperty("java.specification.name"));
		android.util.Log.i(TAG, "操作系统的名称:" + System.getProperty("os.name"));
		android.util.Log.i(TAG, "操作系统的架构:" + System.getProperty("os.arch"));
		android.util.Log.i(TAG, "操作系统的版本:" + System.getProperty("os.version"));
		android.util.Log.i(TAG, "Java 类格式版本号:" + System.getProperty("java.class.version"));
		android.util.Log.i(TAG, "Java 类路径:" + System.getProperty("java.class.path"));
		android.util.Log.i(TAG, "加载库时搜索的路径列表:" + System.getProperty("java.library.path"));
		android.util.Log.i(TAG, "默认的临时文件路径:" + System.getProperty("java.io.tmpdir"));
		android.util.Log.i(TAG, "要使用的 JIT 编译器的名称:" + System.getProperty("java.compiler"));
		android.util.Log.i(TAG, "一个或多个扩展目录的路径:" + System.getProperty("java.ext.dirs"));
		android.util.Log.i(TAG, "文件分隔符（在 UNIX 系统中是\"/\"）:" + System.getProperty("file.separator"));
		android.util.Log.i(TAG, "路径分隔符（在 UNIX 系统中是\":\"）:" + System.getProperty("path.separator"));
		android.util.Log.i(TAG, "行分隔符（在 UNIX 系统中是\"/n\"）:" + System.getProperty("line.separator"));
		android.util.Log.i(TAG, "用户的账户名称:" + System.getProperty("user.name"));
		android.util.Log.i(TAG, "用户的主目录:" + System.getProperty("user.home"));
		android.util.Log.i(TAG, "用户的当前工作目录:" + System.getProperty("user.dir"));
		android.util.Log.i(TAG, "文件编码:" + System.getProperty("file.encoding"));

		android.util.Log.i(TAG, "------ 系统Property end ------");
	}
	
	protected static void onLaunched(FragmentActivity ui) {
		Log.d(TAG, "onLaunched()");
		// The activity is used only for SystemInfo; logging is set up with the application
		// context.
		Context context = ui.getApplicationContext();

		// 系统 信息
		SystemInfo systemTool = new SystemInfo(ui);
		systemTool.print();

		// 初始化日志
		logInit(context);
	}

	protected static void onQuit(Context context) {
		Log.d(TAG, "onQuit(Context)");
		// 关闭日志输出
		if (Config.isFlowLogEnable()) {// 判断是否打印流程日志
			LogcatHelper.getInstance().stop();
		}
		
		// Runs on every onQuit, whatever the logging flags are.
		closeDefaultSQLite();
	}

	protected static void onQuit(FragmentActivity ui) {
		Log.d(TAG, "onQuit(FragmentActivity)");

		onQuit(ui.getApplicationContext());
	}

	/**
	 * System.exit does not call onQuit, so call onQuit first if logging should stop and the
	 * database should close before the process ends.
	 */
	protected static void exit() {
		Log.d(TAG, "exit()");

		// 结束当前进程
		System.exit(0);
	}
	
	// 当终止应用程序对象时调用，不保证一定被调用
	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate()");

		super.onTerminate();
	}

	// 当后台程序已经终止资源还匮乏时会调用
	@Override
	public void onLowMemory() {
		Log.d(TAG, "onLowMemory()");

		super.onLowMemory();
	}

	// 回收时关闭日志输出和默认数据库
	@Override
	protected void finalize() throws Throwable {
		Log.d(TAG, "finalize()");

		// Closes logging and the database with the context stored in onCreate; Java does not
		// guarantee that finalize ever runs.
		onQuit(context);

		super.finalize();
	}

	/** 
	 * 日志初始化
	 */
	protected static void logInit(Context context) {
		Log.d(TAG, "logInit()");

		StorageTool sTool = new StorageTool(context);
		String sPathLog = null;
		String sLogFlow = null;
		String sLogStatus = null;
		
		// With no mounted storage the method returns here, so no log directories are made, no
		// logger starts, and the app and memory info below are not logged.
		if( sTool.getMountedPath() != null ) {
			sPathLog = sTool.getMountedPath();
			// Each path is the mounted root joined directly to the SDRam relative path, with no
			// separator added between them.
			sLogFlow = sPathLog + SDRam.getFlowLogPath();
			sLogStatus = sPathLog + SDRam.getStatusLogPath();
		} else {
			return;
		}
		
		File fileCrash = new File(sLogFlow);
		File fileStatusLog = new File(sLogStatus);
		
		if ( fileCrash.exists() == false ) {
			// The mkdirs result is ignored, so a directory that cannot be created is not reported
			// here.
			fileCrash.mkdirs();
		}
		
		if ( fileStatusLog.exists() == false ) {
			fileStatusLog.mkdirs();
		}
		
		// Both directories are created even when both log flags are off.
		if (Config.isFlowLogEnable()) {// 判断是否打印流程日志
			// 初始化日志类
			LogcatHelper.getInstance().logcatHelperInit(context, sLogFlow);
			LogcatHelper.getInstance().start(context);
		}

		if ( Config.isStatusLogEnable() ) {
			StatusLog.getInstance().init(context, sLogStatus);
		}
		
		// 应用信息
		AppInfo info = new AppInfo(context);
		Log.d(TAG, TAG + " start Log\n");
		info.print();

		MemoryInfo memoryInfo = new MemoryInfo(context); 
		Log.d(TAG, "\n------------ 内存信息 start ------------\n");
		Log.d(TAG, "" + memoryInfo.toCrashString());
		Log.d(TAG, "\n------------ 内存信息 end ------------\n");
	}
	
	/**
	 * Android 应用是否处于调试模式
	 * 
	 * @param context Context
	 * @return debuggable
	 */
	protected boolean isDebuggable(Context context) {
		Log.d(TAG, "isDebuggable()");
		boolean debuggable = false;
		ApplicationInfo appInfo = context.getApplicationInfo();
		if (appInfo != null) {// 判断一些应用信息
			// Tests one bit of flags; for example, flags with FLAG_DEBUGGABLE (0x2) set give true,
			// whatever the other bits are.
			if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
				debuggable = true;
			}
		}
		Log.d(TAG, "isDebuggable():" + debuggable);
		return debuggable;
	}
	
	/**
	 * 当版本为正式版时，检查 debuggable 是否为 false
	 */
	protected void checkDebuggable(Context context) {
		Log.d(TAG, "checkDebuggable()");
		// Called from onInit only when Config reports a Final build; a debuggable build then
		// passes the message below to Log.throwException.
		boolean debuggable = isDebuggable(context);
		if (debuggable) {
			Log.throwException("当正式版本时，AndroidManifest.xml里的debuggable要设置为false");
		}
	}
	
}
