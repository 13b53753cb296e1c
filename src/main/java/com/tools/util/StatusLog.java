/*
 * Sets up a java.util.logging Logger that writes to rotating files in a given directory. init
 * builds a FileHandler, installs it as the only handler of the logger named after this class, and
 * then publishes that logger in the static fileLogger. getFileLogger returns null until an init
 * succeeds and after an init that fails while building the handler.
 */
package com.tools.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * 状态日志：java.util.logging 的 Logger，输出到状态日志目录下的文件<br>
 * init(Context, String) 之前 getFileLogger() 返回 null。
 */
public class StatusLog {

	private static final String TAG = StatusLog.class.getSimpleName();

	/** 日志文件名格式(%g 为轮换序号) */
	private static final String FILE_PATTERN = "status_%g.log";

	/** 单个日志文件的大小上限(字节) */
	private static final int FILE_LIMIT = 1024 * 1024;

	/** 日志文件个数 */
	private static final int FILE_COUNT = 5;

	private static StatusLog instance = null;

	/**
	 * Static and read by getFileLogger without the lock.
	 */
	private static Logger fileLogger = null;

	private StatusLog() {
	}

	public static synchronized StatusLog getInstance() {
		if (instance == null) {
			instance = new StatusLog();
		}
		return instance;
	}

	/**
	 * 初始化：在 dir 目录下建立日志文件
	 * 
	 * @param context Context
	 * @param dir 状态日志目录(绝对路径)
	 */
	public synchronized void init(Context context, String dir) {
		Log.d(TAG, "init():" + dir);
		// An empty directory leaves fileLogger as it was.
		if (dir == null || dir.length() <= 0) {
			Log.e(TAG, "init():dir is empty");
			return;
		}
		File fileDir = new File(dir);
		if (!fileDir.exists() && !fileDir.mkdirs()) {
			Log.e(TAG, "init():mkdirs failed:" + dir);
			return;
		}
		try {
			// Rotates across status_0.log to status_4.log, each up to 1024*1024 bytes; append true
			// keeps earlier content.
			FileHandler handler = new FileHandler(new File(fileDir, FILE_PATTERN).getAbsolutePath(),
					FILE_LIMIT, FILE_COUNT, true);
			handler.setFormatter(new SimpleFormatter());
			handler.setEncoding("UTF-8");
			handler.setLevel(Level.ALL);

			Logger logger = Logger.getLogger(StatusLog.class.getName());
			// Entries go only to the file, not to parent handlers.
			logger.setUseParentHandlers(false);
			logger.setLevel(Level.ALL);
			// 重复初始化时关闭旧的文件
			for (Handler old : logger.getHandlers()) {
				// getLogger returns the same named logger here, so without this a second init
				// would write to two files.
				logger.removeHandler(old);
				old.close();
			}
			logger.addHandler(handler);

			// Published only after the handler is attached.
			fileLogger = logger;
		} catch (IOException e) {
			Log.e(TAG, "init():" + e.getMessage());
			// The handler could not be built, so callers of getFileLogger get null.
			fileLogger = null;
		} catch (SecurityException e) {
			Log.e(TAG, "init():" + e.getMessage());
			fileLogger = null;
		}
	}

	/**
	 * 状态日志的 Logger
	 * 
	 * @return 未初始化或初始化失败时返回 null
	 */
	public static Logger getFileLogger() {
		return fileLogger;
	}

}
