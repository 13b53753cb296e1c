/*
 * Shows an upgrade prompt built from a title, content and two beans. On confirm, it downloads the
 * package over HTTP on a worker thread into a temporary file, renames that to the target file once
 * complete, and opens the package installer. Progress and the outcome are posted back through a
 * main-looper Handler and shown in the dialog and, when one could be created, in a notification.
 * The downloading and canceled flags are static, so one download runs per process and a newly
 * built dialog adopts a running one. The static weak reference current routes progress to the most
 * recently built dialog.
 */
package com.tools.app;

import android.app.Dialog;
import android.app.Notification;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.tools.bean.UpgradeNotificationBean;
import com.tools.bean.UpgradeTaskBean;
import com.tools.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级对话框
 * 	1、显示新版本的标题、更新说明与大小。
 * 	2、“立即更新”（btn_upgrade_sure）：把notificationBean.getDownloadRemoteUri()下载到getDownloadLocalPath()，
 * 	对话框与通知栏（NotificationUtil）显示进度，完成后打开安装界面。
 * 	3、“后台下载”（btn_upgrade_wait，下载时显示）：关闭对话框，继续下载，进度显示在通知栏。
 * 	4、“以后再说”（btn_upgrade_cancle）：关闭对话框；下载时为“取消下载”，停止下载。
 * 	安装需要注册FileProvider（authorities为包名+".tools.fileprovider"，路径@xml/tools_upgrade_paths）。
 */
public class UpgradeDialog {
	
	private static final String TAG = UpgradeDialog.class.getSimpleName();
	
	/**
	 * 通知ID
	 */
	private static final int NOTIFICATION_ID = 0x7570;
	
	/**
	 * 是否有下载在进行（全局，防止重复下载）
	 */
	private static volatile boolean downloading = false;
	
	/**
	 * ui hosts the dialog and supplies screen metrics. context is the application context, used
	 * for toasts, files, notifications and starting the installer.
	 */
	protected FragmentActivity ui = null;
	protected Context context = null;
	
	private String title = null;
	private String content = null;
	private UpgradeTaskBean taskBean = null;
	private UpgradeNotificationBean notificationBean = null;
	
	private Dialog dialog = null;
	private TextView titleView, contentView, sizeView, progressText;
	private ProgressBar progressBar;
	private Button sureButton, waitButton, cancleButton;
	
	/**
	 * Bound to the main looper, so results from the worker thread run view code on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Static, so the cancel button of any instance stops the running download; the worker checks
	 * it after each read.
	 */
	private static volatile boolean canceled = false;
	
	/**
	 * 最近创建的对话框（主线程），下载进度显示在其中
	 */
	private static WeakReference<UpgradeDialog> current = null;
	/**
	 * Created in startDownload, so it is null when no download started from this instance or when
	 * creation threw.
	 */
	private NotificationUtil notificationUtil = null;
	
	/**
	 * A null ui throws at the getApplicationContext call.
	 */
	public UpgradeDialog(FragmentActivity ui) {
		this.ui = ui;
		this.context = ui.getApplicationContext();
	}
	
	/**
	 * Whitespace counts as non-empty here.
	 */
	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}
	
	/**
	 * titleView exists only after createDialog, so before show() only the field is stored and it
	 * is applied when the dialog is built.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	public void setContent(String content) {
		this.content = content;
		if (contentView != null) {
			contentView.setText(content);
		}
	}
	
	public void setTaskBean(UpgradeTaskBean taskBean) {
		this.taskBean = taskBean;
	}
	
	public void setNotificationBean(UpgradeNotificationBean notificationBean) {
		this.notificationBean = notificationBean;
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 显示对话框
	 */
	public void show() {
		// Showing a Dialog on a finishing activity's window can fail, so nothing is built or
		// shown.
		if (ui.isFinishing()) {
			Log.i(TAG, "show():ui.isFinishing()");
			return;
		}
		// Built once and reused, so bean changes made after the first show() do not refill the
		// title, text or size views.
		if (dialog == null) {
			createDialog();
		}
		dialog.show();
		// The window is widened after show(), when it exists with its final attributes.
		final Window window = dialog.getWindow();
		if (window != null) {
			// The window width is 85% of the screen width, e.g. 918 px on a 1080 px wide screen.
			window.setLayout((int) (ui.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	private void createDialog() {
		// From here on, this instance receives progress from any running download, including one
		// started by an earlier dialog.
		current = new WeakReference<UpgradeDialog>(this);
		dialog = new Dialog(ui);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tools_upgrade_dialog);
		dialog.setCanceledOnTouchOutside(false);
		
		titleView = (TextView) dialog.findViewById(R.id.tv_upgrade_title);
		contentView = (TextView) dialog.findViewById(R.id.tv_upgrade_content);
		sizeView = (TextView) dialog.findViewById(R.id.tv_upgrade_size);
		progressBar = (ProgressBar) dialog.findViewById(R.id.pb_upgrade);
		progressText = (TextView) dialog.findViewById(R.id.tv_upgrade_progress);
		sureButton = (Button) dialog.findViewById(R.id.btn_upgrade_sure);
		waitButton = (Button) dialog.findViewById(R.id.btn_upgrade_wait);
		cancleButton = (Button) dialog.findViewById(R.id.btn_upgrade_cancle);
		
		titleView.setText(title);
		// The note comes from the task bean when no content was set.
		String text = content;
		// The text falls back from the set content, to the task bean's note, to an empty string.
		if (isEmptyString(text) && taskBean != null && taskBean.getData() != null) {
			text = taskBean.getData().getNote();
		}
		contentView.setText(text == null ? "" : text);
		// The size comes from the notification bean first, then the task bean; the view is hidden
		// when both are empty.
		String size = notificationBean == null ? null : notificationBean.getSize();
		if (isEmptyString(size) && taskBean != null && taskBean.getData() != null) {
			size = taskBean.getData().getSize();
		}
		if (isEmptyString(size)) {
			sizeView.setVisibility(View.GONE);
		} else {
			sizeView.setText("大小：" + size);
		}
		
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
			}
		});
		waitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download keeps running; its progress stays in the notification.
				dismiss();
			}
		});
		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only flags cancellation; the worker stops at its next read, and the outcome
				// arrives later through onCanceled.
				if (downloading) {
					canceled = true;
				}
				dismiss();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// The back key only closes the dialog; a running download goes on in the
				// background.
				Log.i(TAG, "onCancel()");
			}
		});
		
		// A download started by an earlier dialog is still running, so this one opens in the
		// downloading layout.
		if (downloading) {
			showDownloading();
		}
	}
	
	private void showDownloading() {
		sureButton.setVisibility(View.GONE);
		waitButton.setVisibility(View.VISIBLE);
		cancleButton.setText("取消下载");
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
	}
	
	private String getRemoteUri() {
		// The notification bean's URL wins; the task bean's URL is the fallback.
		String uri = notificationBean == null ? null : notificationBean.getDownloadRemoteUri();
		if (isEmptyString(uri) && taskBean != null && taskBean.getData() != null) {
			uri = taskBean.getData().getUrl();
		}
		return uri;
	}
	
	private String getNotificationTitle() {
		String t = notificationBean == null ? null : notificationBean.getTitle();
		if (isEmptyString(t)) {
			t = title;
		}
		return t == null ? "" : t;
	}
	
	/**
	 * 本地保存的文件：notificationBean.getDownloadLocalPath()，无存储路径时改用应用的外部（或内部）缓存目录
	 */
	private File getLocalFile(String remoteUri) {
		// A configured path is used only when it is absolute and its parent exists or can be
		// created. Otherwise its file name is kept and the folder falls back. For example, the
		// relative path "null/dl/app.apk" gives app.apk in the external "upgrade" folder.
		String path = notificationBean == null ? null : notificationBean.getDownloadLocalPath();
		String name = null;
		if (!isEmptyString(path)) {
			File file = new File(path);
			name = file.getName();
			File parent = file.getParentFile();
			// UpgradeTaskUtil builds the path from a mounted storage path that may be null, which
			// leaves a relative path beginning with "null".
			if (file.isAbsolute() && parent != null && (parent.isDirectory() || parent.mkdirs())) {
				return file;
			}
		}
		if (isEmptyString(name)) {
			// The last path segment excludes the query, so ".../app.apk?v=2" yields app.apk.
			name = Uri.parse(remoteUri).getLastPathSegment();
			if (isEmptyString(name)) {
				name = "upgrade.apk";
			}
		}
		// External storage can be unavailable (null), in which case the internal cache is used.
		// Its mkdirs result is unchecked, so a failure surfaces when download opens the temporary
		// file.
		File dir = context.getExternalFilesDir("upgrade");
		if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
			dir = new File(context.getCacheDir(), "upgrade");
			dir.mkdirs();
		}
		return new File(dir, name);
	}
	
	/**
	 * 开始下载
	 */
	private void startDownload() {
		final String remoteUri = getRemoteUri();
		if (isEmptyString(remoteUri)) {
			Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
			return;
		}
		// The global flag blocks a second download started from any instance; this tap only
		// switches to the progress layout.
		if (downloading) {
			Toast.makeText(context, "正在下载中", Toast.LENGTH_SHORT).show();
			showDownloading();
			return;
		}
		// Both flags are set on the main thread before the worker starts, so a second tap already
		// sees downloading, and a cancel left over from an earlier run is cleared.
		downloading = true;
		canceled = false;
		showDownloading();
		// Shows an indeterminate bar reading "已下载 0B" until the first chunk arrives.
		onProgress(0, 0, -1);
		final File localFile = getLocalFile(remoteUri);
		try {
			notificationUtil = new NotificationUtil(context);
			notificationUtil.setUseSound(false);
			notificationUtil.setUseVibrate(false);
			notificationUtil.setUseFlashlight(false);
			// Ongoing plus alert-once keeps the progress notice from being swiped away or
			// re-alerting on every update.
			notificationUtil.setFlags(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE);
		} catch (RuntimeException e) {
			// Without the notification permission the download still runs, shown in the dialog
			// only.
			Log.exception(TAG, e);
			notificationUtil = null;
		}
		Log.i(TAG, "startDownload():" + remoteUri + " -> " + localFile);
		// Network and file I/O stay off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(remoteUri, localFile);
			}
		}, TAG).start();
	}
	
	/**
	 * 下载（子线程）：先写入“.tmp”文件，完成后改名
	 */
	private void download(String remoteUri, File localFile) {
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		// The target exists only as a finished download; partial data lives in a sibling such as
		// app.apk.tmp.
		final File tmpFile = new File(localFile.getPath() + ".tmp");
		boolean successed = false;
		String error = null;
		try {
			connection = (HttpURLConnection) new URL(remoteUri).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			// Any status other than 200 fails with a message such as "HTTP 404".
			final int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			// getContentLength returns -1 when the length is unknown, which makes percent -1 in
			// the loop.
			final long total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(tmpFile);
			final byte[] buffer = new byte[8 * 1024];
			long done = 0;
			int lastPercent = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				// A cancel seen here drops the chunk just read and leaves successed false.
				if (canceled) {
					break;
				}
				out.write(buffer, 0, len);
				done += len;
				// Computed in long math, e.g. 5242880 done of 10485760 gives 50.
				final int percent = total > 0 ? (int) (done * 100 / total) : -1;
				// Updates are posted once per percent, so the notification is not flooded.
				if (percent != lastPercent || total <= 0) {
					lastPercent = percent;
					postProgress(done, total, percent);
				}
			}
			out.flush();
			// Closed and nulled before the rename, so the data is complete on disk and finally
			// does not close it twice.
			out.close();
			out = null;
			if (!canceled) {
				// A body cut short, e.g. 900 of 1000 bytes, fails as "incomplete 900/1000".
				if (total > 0 && done != total) {
					throw new IOException("incomplete " + done + "/" + total);
				}
				// An older file at the target is removed before the rename.
				if (localFile.exists() && !localFile.delete()) {
					throw new IOException("cannot delete " + localFile);
				}
				if (!tmpFile.renameTo(localFile)) {
					throw new IOException("cannot rename " + tmpFile);
				}
				successed = true;
			}
		} catch (IOException e) {
			Log.exception(TAG, e);
			error = e.getMessage();
		} catch (RuntimeException e) {
			Log.exception(TAG, e);
			error = e.toString();
		} finally {
			if (in != null) {
				try { in.close(); } catch (IOException e) { }
			}
			if (out != null) {
				try { out.close(); } catch (IOException e) { }
			}
			if (connection != null) {
				connection.disconnect();
			}
			// A failed or cancelled run never leaves a partial temporary file behind.
			if (!successed) {
				tmpFile.delete();
			}
		}
		final boolean ok = successed;
		// A cancel that arrives after a successful rename still counts as success, because ok is
		// checked first.
		final boolean wasCanceled = canceled;
		final String reason = error;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Cleared only on the main thread, right before the outcome is handled, so a new
				// download can start afterwards.
				downloading = false;
				if (ok) {
					onCompleted(localFile);
				} else if (wasCanceled) {
					onCanceled();
				} else {
					onFailed(reason);
				}
			}
		});
	}
	
	/**
	 * The values are captured as finals so the update can run later on the main thread.
	 */
	private void postProgress(final long done, final long total, final int percent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onProgress(done, total, percent);
			}
		});
	}
	
	/**
	 * Uses binary units with one decimal, e.g. 1536 gives "1.5KB" and 5242880 gives "5.0MB".
	 */
	private static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			return String.format("%.1fKB", bytes / 1024.0);
		}
		return String.format("%.1fMB", bytes / 1024.0 / 1024.0);
	}
	
	/**
	 * 显示进度（主线程）
	 * @param percent -1为未知
	 */
	private void onProgress(long done, long total, int percent) {
		// With an unknown total, only the downloaded bytes are shown.
		final String text = percent >= 0
				? String.format("已下载 %d%%（%s/%s）", percent, formatSize(done), formatSize(total))
				: "已下载 " + formatSize(done);
		// Progress goes to the latest dialog's views, or to this instance's views if that dialog
		// is gone. The notification always uses this instance's notificationUtil.
		final UpgradeDialog shown = current == null ? null : current.get();
		final UpgradeDialog target = shown != null ? shown : this;
		// progressBar is null when the target never built its views.
		if (target.progressBar != null) {
			target.progressBar.setIndeterminate(percent < 0);
			if (percent >= 0) {
				target.progressBar.setProgress(percent);
			}
			target.progressText.setText(text);
		}
		if (notificationUtil != null) {
			try {
				notificationUtil.sendNotification(NOTIFICATION_ID, android.R.drawable.stat_sys_download, getNotificationTitle() + " 正在下载", getNotificationTitle(), text, null);
			} catch (RuntimeException e) {
				Log.exception(TAG, e);
			}
		}
	}
	
	/**
	 * 下载完成（主线程）：通知栏提示点击安装，并打开安装界面
	 */
	private void onCompleted(File file) {
		// Runs on the instance that started the download, so its own views are updated, not
		// current's.
		Log.i(TAG, "onCompleted():" + file + ",length:" + file.length());
		if (progressBar != null) {
			progressBar.setIndeterminate(false);
			progressBar.setProgress(100);
			progressText.setText("下载完成 " + formatSize(file.length()));
		}
		final Intent intent = getInstallIntent(file);
		if (notificationUtil != null) {
			try {
				// The notice is re-sent as dismissible with the default sound, and tapping it
				// opens the installer intent.
				notificationUtil.cancel(NOTIFICATION_ID);
				notificationUtil.setFlags(0);
				notificationUtil.setSoundDefault();
				notificationUtil.sendNotification(NOTIFICATION_ID, android.R.drawable.stat_sys_download_done, getNotificationTitle() + " 下载完成", getNotificationTitle(), "下载完成，点击安装", intent);
			} catch (RuntimeException e) {
				Log.exception(TAG, e);
			}
		}
		dismiss();
		try {
			// Started from the application context, which is why getInstallIntent adds
			// FLAG_ACTIVITY_NEW_TASK.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.exception(TAG, e);
			Toast.makeText(context, "无法打开安装程序，文件位于" + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (RuntimeException e) {
			Log.exception(TAG, e);
			Toast.makeText(context, "无法打开安装程序，文件位于" + file.getPath(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void onCanceled() {
		Log.i(TAG, "onCanceled()");
		if (notificationUtil != null) {
			notificationUtil.cancel(NOTIFICATION_ID);
		}
		Toast.makeText(context, "已取消下载", Toast.LENGTH_SHORT).show();
	}
	
	private void onFailed(String reason) {
		Log.e(TAG, "onFailed():" + reason);
		if (notificationUtil != null) {
			try {
				notificationUtil.cancel(NOTIFICATION_ID);
				notificationUtil.setFlags(0);
				notificationUtil.sendNotification(NOTIFICATION_ID, android.R.drawable.stat_notify_error, getNotificationTitle() + " 下载失败", getNotificationTitle(), "下载失败", null);
			} catch (RuntimeException e) {
				Log.exception(TAG, e);
			}
		}
		// Only the starting instance's views change. A dialog closed with 后台下载 shows this retry
		// layout when it is shown again.
		if (dialog != null) {
			// The dialog offers the download again.
			sureButton.setVisibility(View.VISIBLE);
			sureButton.setText("重新下载");
			waitButton.setVisibility(View.GONE);
			cancleButton.setText("以后再说");
			progressText.setText("下载失败");
		}
		Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 安装意图：API 24起通过FileProvider给出content://地址
	 */
	private Intent getInstallIntent(File file) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tools.fileprovider", file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} catch (RuntimeException e) {
				// The provider is missing from the manifest, or the file lies outside its paths.
				Log.exception(TAG, e);
				uri = null;
			}
		}
		if (uri == null) {
			uri = Uri.fromFile(file);
		}
		// The package-archive MIME type lets the system installer handle the intent.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		return intent;
	}
}
