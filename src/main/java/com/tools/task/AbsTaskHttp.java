package com.tools.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.tools.net.http.HttpTool;
import com.tools.util.Log;

/**
 * HTTP异步任务：在doInBackground中用http（HttpTool）发请求，请求失败时在主线程回调onHttpFailed。
 */
public abstract class AbsTaskHttp<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private static final String TAG = AbsTaskHttp.class.getSimpleName();

	/**
	 * HTTP请求对象，构造时创建，子类可直接使用（如http.setSessionId(...)）
	 */
	protected HttpTool http = null;

	// 除http外均为private：子类多为Activity中的匿名类，不遮蔽外部类的同名成员
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AbsTaskHttp(Context context) {
		super();
		// 没有INTERNET权限时HttpTool抛出异常
		this.http = new HttpTool(context);
		this.http.setOnCompletedListener(new HttpTool.OnCompletedListener() {
			@Override
			public void onSuccessed(byte[] byteArray) {
			}

			@Override
			public void onFailed(final HttpTool.Error e, final Exception ex, final int responseCode, final byte[] body) {
				// The listener may fire on the worker thread running doInBackground, so
				// postHttpFailed moves the callback to the main thread.
				postHttpFailed(e, ex, responseCode, body);
			}
		});
	}

	/**
	 * null与""均视为空
	 */
	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	public HttpTool getHttp() {
		return http;
	}

	/**
	 * 在主线程中调用onHttpFailed；任务已取消时不再回调
	 */
	private void postHttpFailed(final HttpTool.Error error, final Exception exception, final int responseCode,
			final byte[] out) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The check is made when the runnable runs, not when it is posted, so a cancel
				// that lands in between still suppresses the callback.
				if (isCancelled()) {
					Log.e(TAG, "onHttpFailed():isCancelled, error:" + error);
					return;
				}
				onHttpFailed(error, exception, responseCode, out);
			}
		};
		// On the main thread the callback runs at once instead of waiting in the queue behind
		// other messages.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	/**
	 * HTTP请求失败（在主线程中执行）
	 * @param error 错误类型
	 * @param exception 异常
	 * @param responseCode HTTP状态码，尚未收到响应时为-1
	 * @param out 错误响应的内容，可能为null
	 */
	protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
		Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
	}

	/**
	 * 取消任务：断开HTTP连接并中断后台线程，之后回调onCancelled而不是onPostExecute
	 */
	public void cancel() {
		Log.e(TAG, "cancel()");
		// cancel(true) interrupts the worker, but a blocked network read may not notice the
		// interrupt; disconnecting lets the request end promptly.
		cancel(true);
		if (http != null) {
			http.disconnect();
		}
	}
}
