/*
 * Singleton that copies logcat output to a daily file. logcatHelperInit sets and creates the
 * directory and a default process name; start() then launches a daemon LogDumper thread that runs
 * "logcat -v threadtime", keeps lines whose PID column matches the filtered pid, and appends them
 * to flowlog_<date>.log. stop() tells the thread to end and destroys the logcat process. pid and
 * processName are volatile because setFilter may change them while the dumper thread reads them.
 */
package com.tools.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

/**
 * 流程日志：在后台线程运行 logcat，把本进程(或 setFilter 指定进程)的日志写入流程日志目录<br>
 * 文件名 flowlog_yyyy-MM-dd.log(追加写入)。系统没有 logcat 命令时只记录错误，不影响应用运行。
 */
public class LogcatHelper {

	private static final String TAG = LogcatHelper.class.getSimpleName();

	private static LogcatHelper instance = null;

	/** 流程日志目录 */
	private String dir = null;

	/** 过滤的进程号 */
	private volatile int pid = android.os.Process.myPid();

	/** 过滤的进程名(只用于日志) */
	private volatile String processName = null;

	private LogDumper logDumper = null;

	private LogcatHelper() {
	}

	public static synchronized LogcatHelper getInstance() {
		if (instance == null) {
			instance = new LogcatHelper();
		}
		return instance;
	}

	/**
	 * 初始化流程日志目录
	 * 
	 * @param context Context
	 * @param dir 目录(绝对路径)
	 */
	public synchronized void logcatHelperInit(Context context, String dir) {
		Log.d(TAG, "logcatHelperInit():" + dir);
		this.dir = dir;
		if (dir != null) {
			File file = new File(dir);
			// A mkdirs failure is only logged; start still runs, and the dumper then fails when it
			// opens the file.
			if (!file.exists() && !file.mkdirs()) {
				Log.e(TAG, "logcatHelperInit():mkdirs failed:" + dir);
			}
		}
		// Does not overwrite a name already set by setFilter.
		if (processName == null && context != null) {
			processName = context.getPackageName();
		}
	}

	/** 开始记录(已在记录时不重复开始) */
	public synchronized void start(Context context) {
		Log.d(TAG, "start()");
		// A null directory means init has not run.
		if (dir == null) {
			Log.e(TAG, "start():logcatHelperInit(Context, String) has not been called");
			return;
		}
		// An alive dumper means a logcat is already running, so none is added.
		if (logDumper != null && logDumper.isAlive()) {
			return;
		}
		// The date is fixed at start, so a run past midnight keeps writing to the start day's
		// file.
		String fileName = "flowlog_" + DatetimeUtil.getCurrent("yyyy-MM-dd") + ".log";
		logDumper = new LogDumper(new File(dir, fileName));
		logDumper.start();
	}

	/** 停止记录 */
	public synchronized void stop() {
		Log.d(TAG, "stop()");
		if (logDumper != null) {
			logDumper.stopLogs();
			// The old thread is dropped here and exits on its own after stopLogs.
			logDumper = null;
		}
	}

	/**
	 * 当前进程的运行信息
	 * 
	 * @param context Context
	 * @return 取不到时返回 null
	 */
	public static ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo(Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return null;
		}
		List<ActivityManager.RunningAppProcessInfo> list = null;
		try {
			// A failure here is logged and treated as no process found.
			list = am.getRunningAppProcesses();
		} catch (Exception e) {
			Log.e(TAG, "getRunningAppProcessInfo():" + e.getMessage());
		}
		if (list == null) {
			return null;
		}
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info != null && info.pid == myPid) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 设置过滤的进程
	 * 
	 * @param info 进程信息，为 null 时保持原来的过滤条件(本进程)
	 */
	public void setFilter(ActivityManager.RunningAppProcessInfo info) {
		// Null keeps the current filter, by default this process.
		if (info == null) {
			Log.w(TAG, "setFilter():info == null, pid:" + pid);
			return;
		}
		pid = info.pid;
		processName = info.processName;
		Log.d(TAG, "setFilter():pid:" + pid + ",processName:" + processName);
	}

	/**
	 * logcat -v threadtime 的一行是否属于过滤的进程<br>
	 * 格式：MM-dd HH:mm:ss.SSS  PID  TID 级别 TAG: 内容
	 */
	protected boolean isFilterLine(String line) {
		if (line == null) {
			return false;
		}
		// Limit 4 keeps the message whole: "<date> <time> 1234 1250 D Tag: msg" gives items[2]
		// "1234", the PID.
		String[] items = line.trim().split("\\s+", 4);
		// Lines with fewer than four fields never match; a header such as "--------- beginning of
		// main" has four, but its third field "of" never equals a pid.
		if (items.length < 4) {
			return false;
		}
		return items[2].equals(String.valueOf(pid));
	}

	/** 读取 logcat 输出并写入文件的线程 */
	private class LogDumper extends Thread {

		private final File file;

		/**
		 * Written by stopLogs on another thread and read by the dumper loop.
		 */
		private volatile boolean running = true;

		/**
		 * Guarded by this object's lock because stopLogs and run both touch it.
		 */
		private Process process = null;

		LogDumper(File file) {
			super("LogcatHelper");
			this.file = file;
			// Daemon, so the logging thread never keeps the process alive.
			setDaemon(true);
		}

		void stopLogs() {
			// Flag first, then destroying the process ends the blocked readLine, then the
			// interrupt.
			running = false;
			synchronized (this) {
				if (process != null) {
					process.destroy();
				}
			}
			interrupt();
		}

		@Override
		public void run() {
			BufferedReader reader = null;
			OutputStream out = null;
			try {
				Process p = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "threadtime" });
				// Published under the lock; if stop came while exec was running, the new process
				// is killed at once.
				synchronized (this) {
					process = p;
					if (!running) {
						p.destroy();
						return;
					}
				}
				// logcat reads no input, so its stdin is closed.
				p.getOutputStream().close();
				reader = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
				// Append mode, so a restart on the same day adds to the existing file.
				out = new FileOutputStream(file, true);
				String line;
				while (running && (line = reader.readLine()) != null) {
					if (isFilterLine(line)) {
						out.write((line + "\n").getBytes("UTF-8"));
					}
				}
			} catch (IOException e) {
				// 没有 logcat 命令或目录不可写
				Log.e(TAG, "LogDumper:" + e.getMessage());
			} catch (SecurityException e) {
				Log.e(TAG, "LogDumper:" + e.getMessage());
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Runs on every exit path, so no logcat process outlives the thread.
				synchronized (this) {
					if (process != null) {
						process.destroy();
						process = null;
					}
				}
			}
		}
	}

}
