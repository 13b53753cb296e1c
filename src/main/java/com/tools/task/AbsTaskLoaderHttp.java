package com.tools.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tools.net.http.HttpTool;
import com.tools.util.Log;

/**
 * HTTP异步加载器：在loadInBackground中用http（HttpTool）发请求，请求失败时在主线程回调onHttpFailed。
 */
public abstract class AbsTaskLoaderHttp<D> extends AbsTaskLoader<D> {

	private static final String TAG = AbsTaskLoaderHttp.class.getSimpleName();

	/**
	 * HTTP请求对象，构造时创建，子类可直接使用（如http.setSessionId(...)）
	 */
	protected HttpTool http = null;

	// 除http外均为private：子类多为界面中的匿名类，不遮蔽外部类的同名成员
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AbsTaskLoaderHttp(Context context) {
		super(context);
		// 没有INTERNET权限时HttpTool抛出异常
		this.http = new HttpTool(context);
		this.http.setOnCompletedListener(new HttpTool.OnCompletedListener() {
			@Override
			public void onSuccessed(byte[] byteArray) {
			}

			@Override
			public void onFailed(final HttpTool.Error e, final Exception ex, final int responseCode, final byte[] body) {
				// The listener may fire on the loader's background thread; postHttpFailed moves
				// the callback to the main thread.
				postHttpFailed(e, ex, responseCode, body);
			}
		});
	}

	public HttpTool getHttp() {
		return http;
	}

	/**
	 * 在主线程中调用onHttpFailed；加载器已放弃或已重置时不再回调
	 */
	private void postHttpFailed(final HttpTool.Error error, final Exception exception, final int responseCode,
			final byte[] out) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// An abandoned or reset loader has no owner that wants its results, so the failure
				// is only logged.
				if (isAbandoned() || isReset()) {
					Log.e(TAG, "onHttpFailed():abandoned or reset, error:" + error);
					return;
				}
				onHttpFailed(error, exception, responseCode, out);
			}
		};
		// On the main thread the callback runs at once rather than being queued.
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
	 * 取消加载时断开HTTP连接，让后台的请求尽快结束
	 */
	@Override
	public void cancelLoadInBackground() {
		// A blocked network read may not react to cancellation alone; disconnecting makes
		// loadInBackground return sooner.
		super.cancelLoadInBackground();
		if (http != null) {
			http.disconnect();
		}
	}
}
