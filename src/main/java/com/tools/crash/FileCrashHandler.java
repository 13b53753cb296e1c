/*
 * Writes uncaught-exception reports to a timestamped log file. throwText builds the text (time,
 * thread, app info, memory info, stack trace), and createCrashFile picks the directory. It uses
 * the given directory only if that directory exists and is writable. Otherwise it re-roots the
 * same path under the mounted storage, then under the app's private files dir, and gives up if
 * neither can be created. throwThrowable only logs.
 */
package com.tools.crash;

import android.content.Context;

import com.tools.app.AppInfo;
import com.tools.os.MemoryInfo;
import com.tools.os.storage.StorageTool;
import com.tools.util.DatetimeUtil;
import com.tools.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 崩溃日志：把未捕捉异常的堆栈信息写入崩溃目录下的文件<br>
 * 文件名 crash_yyyyMMdd_HHmmss_SSS.log，内容为时间、线程、应用信息、内存信息和堆栈。<br>
 * 崩溃目录不是已存在的可写目录时(如 SDRam 给出的 /vendor/checkcar/crash 这种相对存储根目录的路径)，
 * 依次放到已挂载的存储、应用私有目录下的同名路径。
 */
public class FileCrashHandler extends AbsExceptionHandler {

	private static final String TAG = FileCrashHandler.class.getSimpleName();

	protected Context context = null;

	protected File dir = null;

	/**
	 * @param context Context
	 * @param dir 崩溃日志目录
	 */
	public FileCrashHandler(Context context, File dir) {
		super();
		if (context == null) {
			throw new NullPointerException("context == null");
		}
		// Keeps the application context when there is one, so the handler does not hold on to the
		// context it was given.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.dir = dir;
	}

	@Override
	protected void throwThrowable(Thread thread, Throwable throwable) {
		// Only logs the thread and throwable; the file is written in throwText.
		String name = thread != null ? thread.getName() : "null";
		Log.e(TAG, "throwThrowable():thread:" + name + ",throwable:" + throwable);
	}

	@Override
	protected void throwText(Thread thread, String stackTraceText) {
		File file = createCrashFile();
		if (file == null) {
			Log.e(TAG, "throwText():没有可写的崩溃日志目录");
			return;
		}

		StringBuilder content = new StringBuilder();
		content.append("时间:").append(DatetimeUtil.getCurrent("yyyy-MM-dd HH:mm:ss.SSS")).append("\n");
		content.append("线程:").append(thread != null ? thread.getName() : "null").append("\n");
		// If AppInfo or MemoryInfo fails, only that section is replaced by the error, and the
		// stack trace is still written.
		try {
			content.append(new AppInfo(context).toString()).append("\n");
			content.append(new MemoryInfo(context).toCrashString()).append("\n");
		} catch (Exception e) {
			content.append("应用信息:").append(e).append("\n");
		}
		content.append("\n").append(stackTraceText).append("\n");

		Writer writer = null;
		try {
			// UTF-8 is given explicitly so the Chinese labels decode the same way whatever the
			// device's default charset is.
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(content.toString());
			writer.flush();
			Log.i(TAG, "throwText():" + file.getAbsolutePath());
		} catch (IOException e) {
			Log.e(TAG, "throwText():" + e.getMessage());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 在可写的崩溃目录下新建日志文件，都不可写时返回 null */
	protected File createCrashFile() {
		String fileName = "crash_" + DatetimeUtil.getCurrent("yyyyMMdd_HHmmss_SSS") + ".log";
		String path = dir != null ? dir.getPath() : "";

		// 只有已存在且可写的目录才直接使用，否则视为相对存储根目录的路径
		File target = (dir != null && dir.isDirectory() && dir.canWrite()) ? dir : null;
		if (target == null) {
			String root = null;
			try {
				// A failure to find storage is caught and logged, and the private files dir is
				// used as the fallback.
				root = new StorageTool(context).getMountedPath();
			} catch (Exception e) {
				Log.e(TAG, "createCrashFile():" + e.getMessage());
			}
			if (root != null) {
				// For example, dir /vendor/checkcar/crash and storage root /storage/emulated/0
				// give /storage/emulated/0/vendor/checkcar/crash. With a null dir the path is "",
				// so the root itself is used.
				target = mkdirs(new File(root, path));
			}
		}
		if (target == null) {
			// Last fallback, under getFilesDir(). A null return from here makes throwText log and
			// skip writing.
			target = mkdirs(new File(context.getFilesDir(), path));
		}
		if (target == null) {
			return null;
		}
		return new File(target, fileName);
	}

	/** 建立目录，成功且可写时返回该目录 */
	protected static File mkdirs(File file) {
		if (file == null) {
			return null;
		}
		// Checks isDirectory first, because mkdirs() returns false for a directory that already
		// exists.
		if (!file.isDirectory() && !file.mkdirs()) {
			return null;
		}
		return file.canWrite() ? file : null;
	}

}
