/*
 * Asks the server whether a newer app version exists and, if it does, offers it in an upgrade
 * dialog built from the server's reply. check() sets a session id and charset on the HTTP header,
 * turns an Upgrade1Bean with client "android" into URL parameters after the upgrade URL, builds a
 * local APK path on mounted storage and hands all of it to UpgradeTask. The anonymous adapter
 * parses the query result into an UpgradeTaskBean and exposes its version, URL and size through
 * getters. onUpgrade then either shows the dialog, unless the activity is finishing, or shows a
 * "latest version" toast when the constructor's isShow was true. isCanDownload is a static flag
 * shared by all instances: each check resets it to true, and it is cleared when no mounted storage
 * is found.
 */
package com.bravodex.checktwo.task;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.Upgrade1Bean;
import com.bravodex.checktwo.ram.HTTPURL;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.widget.ToastL;
import com.tools.app.UpgradeDialog;
import com.tools.bean.BeanTool;
import com.tools.bean.UpgradeNotificationBean;
import com.tools.bean.UpgradeTaskBean;
import com.tools.json.GJson;
import com.tools.net.http.HttpConfig;
import com.tools.net.http.HttpTool;
import com.tools.os.storage.StorageTool;
import com.tools.ram.SDRam;
import com.tools.task.UpgradeTask;
import com.tools.util.Log;

public class UpgradeTaskUtil {
	private final static boolean isTest = false;
	private final static String TAG = UpgradeTaskUtil.class.getSimpleName();
	protected FragmentActivity ui = null;
	protected Context context = null;
	/**
	 * Static, so every instance and caller sees the same value; check() sets it to true at the
	 * start and to false when getMountedPath() returns null.
	 */
	public static boolean isCanDownload = true;//判断是否可下载

	public UpgradeTaskUtil(FragmentActivity ui,boolean isShow) {
		super();
		init(ui,isShow);
	}
	private boolean isShow = false;
	/**
	 * Keeps the activity, its application context (used for string resources in check()) and
	 * whether a toast should confirm that no newer version exists.
	 */
	private void init(FragmentActivity ui,boolean isShow) {
		if (ui == null)
			Log.exception(TAG, new NullPointerException("ui == null"));
		this.ui = ui;
		this.context = ui.getApplicationContext();
		this.isShow=isShow;
	}

	/**
	 * True for null or zero length only; a string of spaces counts as non-empty.
	 */
	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}


	public void check(final boolean isShowDialog, final String showText) {
		// Per the comment, isCheck() being true means a check is already under way, and then this
		// call does nothing at all.
		if (!UpgradeTask.isCheck()) { // 防止重复发送检查更新请求。
			isCanDownload = true;
			HttpConfig.Header headerConfig = new HttpConfig.Header();
			headerConfig.setSessionId(HttpRam.getSessionId());
			headerConfig.setCharset(HttpRam.getUrlcharset());
			HttpConfig httpConfig = new HttpConfig();
			httpConfig.setHeader(headerConfig);
			UpgradeTask task = new UpgradeTask(ui);
			task.setHttpConfig(httpConfig);
			Upgrade1Bean upgradeBean = new Upgrade1Bean();
			upgradeBean.setClient("android");
			// The bean is encoded with the same charset that goes into the header, and the result
			// is appended directly to the upgrade URL.
			String url_parameter = BeanTool.toURLEncoder(upgradeBean, HttpRam.getUrlcharset());
			final String url = HTTPURL.getUpgrade() + url_parameter;
			String queryUri = url;
			StorageTool storageTool = new StorageTool(context);
			String path = storageTool.getMountedPath();
			if (path == null) {
				isCanDownload = false;
			}
			// Mounted root, then the upgrade folder, then the APK name; the path is built even
			// when the mounted root is null.
			String downloadLocalPath = path + SDRam.getUpgradePath() + SDRam.getApkname();
			Log.i(TAG, "downloadLocalPath == path + SDRam.getUpgradePath() + /GPSCheck.apk");
			Log.i(TAG, "downloadLocalPath == " + downloadLocalPath);
			task.setDownloadLocalPath(downloadLocalPath);
			task.setTitle(context.getResources().getString(R.string.app_name));
			task.check(queryUri, isShowDialog, showText, new UpgradeTask.Adapter() {
				private String newVersion = null;
				private String downloadRemoteUri = null;
				private UpgradeTaskBean taskBean = null;
				private String size = null;

				@Override
				public void onQueryCompleted(String result) {
					// If parsing throws, taskBean stays null, and version, URL and size stay null
					// for the getters below.
					try {
						taskBean = GJson.parseObject(result, UpgradeTaskBean.class);// 总封装类
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (taskBean != null && taskBean.getData() != null) {
						newVersion = taskBean.getData().getVersion();
						downloadRemoteUri = taskBean.getData().getUrl();
						size = taskBean.getData().getSize();
					}
				}

				@Override
				public String getNewVersion() {
					return newVersion;
				}

				@Override
				public void onHttpFailed(HttpTool.Error error, Exception exception, int responseCode, byte[] out) {
					
				}

				// The notification bean is filled from this method's parameters, not from the
				// adapter's fields.
				@Override
				public void onUpgrade(boolean upgrade, String oldVersion, String newVersion, String downloadRemoteUri,
						String downloadLocalPath, String size) {
					Log.i(TAG, "upgrade===" + upgrade);
					if (upgrade) {
						Log.e(TAG, "找到最新版。");
						UpgradeNotificationBean notificationBean = new UpgradeNotificationBean();
						notificationBean.setTitle(context.getResources().getString(R.string.app_name));
						Log.e(TAG, "notificationBean.getTitle():" + notificationBean.getTitle());
						notificationBean.setOldVersion(oldVersion);
						notificationBean.setNewVersion(newVersion);
						notificationBean.setDownloadRemoteUri(downloadRemoteUri);
						notificationBean.setDownloadLocalPath(downloadLocalPath);
						notificationBean.setSize(size);

						if (ui == null) {
							Log.i(TAG, "ui==" + ui);
						} else {
							UpgradeDialog upgradeDialogF = new UpgradeDialog(ui);
							upgradeDialogF.setTitle(context.getResources().getString(R.string.app_name) + "新版发布(v" + newVersion + ")");
							// The release note comes from the taskBean parsed in onQueryCompleted,
							// so this relies on that parse having produced data.
							upgradeDialogF.setContent(taskBean.getData().getNote());
							upgradeDialogF.setTaskBean(taskBean);// 总封装类
							upgradeDialogF.setNotificationBean(notificationBean);
							// The dialog is shown only while the activity is still alive, not
							// while it is finishing.
							if(!ui.isFinishing()){
								upgradeDialogF.show();
							}else{
								Log.i(TAG, "ui.isFinishing()="+ui.isFinishing());
							}

						}
					} else {
						// Uses the constructor's isShow flag, not check()'s isShowDialog argument.
						if (isShow) {
							ToastL.show("当前已是最新版本");
						}
					}
				}

				@Override
				public String getDownloadRemoteUri() {
					return downloadRemoteUri;
				}

				@Override
				public String getSize() {
					return size;
				}
			});
		}
	}

}
