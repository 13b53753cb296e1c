/*
 * Base for crash handlers: constructing a subclass installs it as the process-wide default
 * uncaught-exception handler and keeps the handler it replaced. On each uncaught exception it
 * first passes the Throwable to throwThrowable, then passes its printed stack trace to throwText,
 * and finally forwards to the previous handler so that handler's behaviour still runs.
 */
package com.tools.crash;

import com.tools.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 异常信息捕捉
 */
public abstract class AbsExceptionHandler implements Thread.UncaughtExceptionHandler{
	private static final String TAG = AbsExceptionHandler.class.getSimpleName();
	private static final boolean DEBUG = true;
	
	/**
	 * The default handler that was set before this one, or null if there was none.
	 */
	protected Thread.UncaughtExceptionHandler defaultHandler = null;
	
	public AbsExceptionHandler(){
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	
	protected abstract void throwText(final Thread thread,final String stackTraceText);
	protected abstract void throwThrowable(final Thread thread,final Throwable throwable);
	
	/**
	 * 从Throwable中提取出堆栈异常信息
	 * @param Throwable 异常信息
	 * @return Throwable信息的文本形式
	 */
	protected String getStackTrace(final Throwable throwable) {
		if (throwable == null) return null;
		
		String stackTraceText = null;
		
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		// Closing the PrintWriter flushes it, so the StringWriter holds the full trace before
		// toString reads it.
		printWriter.close();
		stackTraceText = writer.toString();
		
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return stackTraceText;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (DEBUG) Log.i(TAG, "uncaughtException()");
		
		if (thread != null) {
			if (DEBUG) Log.i(TAG, "thread != null");
		}else{
			Log.e(TAG, "thread == null");
		}
		
		// Runs even when throwable is null; only throwText is skipped in that case.
		throwThrowable(thread,throwable);
		
		if (throwable != null) {
			if (DEBUG) Log.i(TAG, "throwable != null");
			//提取其中的堆栈信息
			String stackTraceText = getStackTrace(throwable);
			throwText(thread,stackTraceText);
		} else {
			Log.e(TAG, "throwable == null");
			
		}
		
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
	
	
	
	
	
}
