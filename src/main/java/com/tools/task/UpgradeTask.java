/*
 * Checks for an app update: check() is guarded by a static checking flag and runs a GET in an
 * AbsTaskHttpWait background task, which decodes the response with the header charset or UTF-8. On
 * the UI thread the text goes to Adapter.onQueryCompleted, then isUpgrade compares the installed
 * version with Adapter.getNewVersion() and the result goes to Adapter.onUpgrade. The flag is
 * shared by every instance and is cleared in onPostExecute, in onCancelled, or when execute
 * throws. The setters for the HTTP config and the local path must run before check() to take
 * effect.
 */
package com.tools.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.R;
import com.tools.app.AppInfo;
import com.tools.net.http.HttpConfig;
import com.tools.net.http.HttpTool;
import com.tools.os.Charset;
import com.tools.util.Log;

/**
 * 检查更新
 * 	1、check()：GET查询地址（isShowDialog为true时显示等待对话框），同一时间只进行一次检查（isCheck()）。
 * 	2、应答交由Adapter.onQueryCompleted()解析，再比较当前版本（AppInfo.getVersion()）与Adapter.getNewVersion()。
 * 	3、结果通过Adapter.onUpgrade()返回；HTTP失败时调用Adapter.onHttpFailed()。
 */
public class UpgradeTask {
	
	private static final String TAG = UpgradeTask.class.getSimpleName();
	
	/**
	 * 检查更新的适配器
	 */
	public static interface Adapter {
		/**
		 * 查询完成，解析应答
		 * @param json 应答文本
		 */
		void onQueryCompleted(String json);
		
		/**
		 * @return 服务器上的版本号（onQueryCompleted()之后调用）
		 */
		String getNewVersion();
		
		/**
		 * HTTP请求失败
		 */
		void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out);
		
		/**
		 * 检查结果
		 * @param upgrade true:有新版本
		 * @param oldVersion 当前版本
		 * @param newVersion 服务器上的版本
		 * @param downloadRemoteUri 下载地址
		 * @param downloadLocalPath 本地保存路径
		 * @param size 文件大小
		 */
		void onUpgrade(boolean upgrade, String oldVersion, String newVersion, String downloadRemoteUri, String downloadLocalPath, String size);
		
		/**
		 * @return 下载地址（onQueryCompleted()之后调用）
		 */
		String getDownloadRemoteUri();
		
		/**
		 * @return 文件大小（onQueryCompleted()之后调用）
		 */
		String getSize();
	}
	
	/**
	 * 是否正在检查（全局）
	 */
	private static volatile boolean checking = false;
	
	protected FragmentActivity ui = null;
	/**
	 * Application context, used for strings and AppInfo without holding the activity.
	 */
	protected Context context = null;
	/**
	 * When null, the task's HTTP tool keeps its own configuration.
	 */
	private HttpConfig httpConfig = null;
	/**
	 * Passed through unchanged to Adapter.onUpgrade.
	 */
	private String downloadLocalPath = null;
	private String title = null;
	
	public UpgradeTask(FragmentActivity ui) {
		this.ui = ui;
		this.context = ui.getApplicationContext();
	}
	
	protected static boolean isEmptyString(String src) {
		// Null or "" count as empty; a string of spaces does not.
		return src == null || src.length() <= 0;
	}
	
	/**
	 * 是否正在检查更新
	 * @return true:正在检查
	 */
	public static boolean isCheck() {
		return checking;
	}
	
	public void setHttpConfig(HttpConfig httpConfig) {
		this.httpConfig = httpConfig;
	}
	
	public void setDownloadLocalPath(String downloadLocalPath) {
		this.downloadLocalPath = downloadLocalPath;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 比较版本号，按“.”分段逐段比较数字（如“3.4.0”与“3.10”）
	 * @param oldVersion 当前版本
	 * @param newVersion 新版本
	 * @return true:newVersion大于oldVersion
	 */
	public boolean isUpgrade(String oldVersion, String newVersion) {
		// An empty new version never means an upgrade; an empty current version with a non-empty
		// new one always does.
		if (isEmptyString(newVersion)) {
			return false;
		}
		if (isEmptyString(oldVersion)) {
			return true;
		}
		// Splits on runs of characters that are not letters or digits, so "1.2-beta" gives [1, 2,
		// beta].
		final String[] olds = oldVersion.trim().split("[^0-9A-Za-z]+");
		final String[] news = newVersion.trim().split("[^0-9A-Za-z]+");
		final int len = Math.max(olds.length, news.length);
		for (int n = 0; n < len; n++) {
			// Missing segments count as "0", so "3.4" against "3.4.0" compares equal and gives
			// false.
			final String o = n < olds.length ? olds[n] : "0";
			final String v = n < news.length ? news[n] : "0";
			final int cmp = compareSegment(o, v);
			if (cmp != 0) {
				// The first differing segment decides: "3.4.0" against "3.10" differs at 4 and 10,
				// cmp is negative, so the result is true.
				return cmp < 0;
			}
		}
		return false;
	}
	
	/**
	 * 比较一段版本号：都为数字时按数值比较，否则按文字比较
	 */
	private static int compareSegment(String a, String b) {
		final String na = a.replaceAll("[^0-9]", "");
		final String nb = b.replaceAll("[^0-9]", "");
		// Numeric comparison applies only when both segments are wholly digits and non-empty.
		if (na.length() == a.length() && nb.length() == b.length() && na.length() > 0 && nb.length() > 0) {
			// Strips leading zeros but keeps one digit: "007" becomes "7", "000" becomes "0".
			final String ta = na.replaceFirst("^0+(?=.)", "");
			final String tb = nb.replaceFirst("^0+(?=.)", "");
			// A longer digit string is the larger number, so "10" beats "9" without parsing,
			// whatever the length.
			if (ta.length() != tb.length()) {
				return ta.length() < tb.length() ? -1 : 1;
			}
			// At equal length, character order matches numeric order.
			return ta.compareTo(tb);
		}
		return a.compareToIgnoreCase(b);
	}
	
	/**
	 * 检查更新
	 * @param queryUri 查询地址（含参数）
	 * @param isShowDialog 是否显示等待对话框
	 * @param showText 等待对话框的文字，为空时使用“加载中”
	 * @param adapter 适配器
	 */
	public void check(final String queryUri, final boolean isShowDialog, final String showText, final Adapter adapter) {
		// Bad arguments are only logged; nothing is thrown and the adapter is not called.
		if (adapter == null || isEmptyString(queryUri)) {
			Log.exception(TAG, new NullPointerException("adapter == null || queryUri is empty"));
			return;
		}
		// A second call during a check returns silently and its adapter hears nothing.
		if (checking) {
			Log.i(TAG, "check():checking");
			return;
		}
		// Set before the task exists; every path that ends the task has to clear it.
		checking = true;
		final String message = isEmptyString(showText) ? context.getString(R.string.loading) : showText;
		AbsTaskHttpWait<String, Integer, String> task = new AbsTaskHttpWait<String, Integer, String>(ui, message) {
			
			@Override
			protected String doInBackground(String... params) {
				if (httpConfig != null) {
					http.setConfig(httpConfig);
				}
				Log.i(TAG, "check():queryUri:" + queryUri);
				final byte[] out = http.doGet(queryUri);
				// Null makes onPostExecute return before calling the adapter.
				if (http.getError() != HttpTool.Error.Successful || out == null) {
					return null;
				}
				// Charset from the configured header; a missing header or empty charset falls back
				// to UTF-8.
				String charset = http.getConfig().getHeader() == null ? null : http.getConfig().getHeader().getCharset();
				if (isEmptyString(charset)) {
					charset = "UTF-8";
				}
				return Charset.convertString(out, charset, Charset.defaultCharset());
			}
			
			@Override
			protected void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
				Log.e(TAG, "onHttpFailed():error:" + error + ",responseCode:" + responseCode);
				adapter.onHttpFailed(error, exception, responseCode, out);
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Cleared before the adapter callbacks, so a callback can start a new check.
				checking = false;
				Log.i(TAG, "onPostExecute():result:" + result);
				if (result == null) {
					return;
				}
				adapter.onQueryCompleted(result);
				final String oldVersion = new AppInfo(context).getVersion();
				final String newVersion = adapter.getNewVersion();
				final boolean upgrade = isUpgrade(oldVersion, newVersion);
				Log.i(TAG, "oldVersion:" + oldVersion + ",newVersion:" + newVersion + ",upgrade:" + upgrade);
				// The local path comes from this object; the URI and size come from the adapter's
				// parsed response.
				adapter.onUpgrade(upgrade, oldVersion, newVersion, adapter.getDownloadRemoteUri(), downloadLocalPath, adapter.getSize());
			}
			
			@Override
			protected void onCancelled() {
				// A cancelled check also frees the flag.
				checking = false;
				super.onCancelled();
			}
		};
		// With isShowDialog false no dialog appears; the user may always close a shown one.
		task.setDialogShowable(isShowDialog);
		task.setDialogCloseable(true);
		try {
			task.execute(queryUri);
		} catch (RuntimeException e) {
			// Cleared before rethrowing so a failed start does not block every later check.
			checking = false;
			throw e;
		}
	}
}
