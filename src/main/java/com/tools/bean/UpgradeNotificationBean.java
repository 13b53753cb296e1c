/*
 * Carries the details of one upgrade notice as strings (old and new version, title, remote
 * download address, local file path and size) so Android can pass it between components inside a
 * Parcel. writeToParcel and the CREATOR's createFromParcel form a pair that must keep one field
 * order. toString logs the fields for debugging rather than building a description.
 */
package com.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tools.util.Log;

public class UpgradeNotificationBean implements Parcelable {

	private static final String TAG = UpgradeNotificationBean.class
			.getSimpleName();

	private String oldVersion;
	private String newVersion;
	private String title;
	private String downloadRemoteUri;// 远程下载地址
	private String downloadLocalPath;// 本地文件存储地址
	/**
	 * Size is kept as text and passed through unparsed, so any unit or format is left to the
	 * caller.
	 */
	private String size;

	@Override
	public String toString() {
		// Logs at error level so the dump shows under any log filter; size is not printed, and the
		// return value is Object's default class@hash string.
		Log.e(TAG, "------ toString() start------");
		Log.e(TAG, "oldVersion:" + oldVersion);
		Log.e(TAG, "newVersion:" + newVersion);
		Log.e(TAG, "title:" + title);
		Log.e(TAG, "downloadRemoteUri:" + downloadRemoteUri);
		Log.e(TAG, "downloadLocalPath:" + downloadLocalPath);
		Log.e(TAG, "------ toString() end------");
		return super.toString();
	}

	public String getOldVersion() {
		return oldVersion;
	}

	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDownloadRemoteUri() {
		return downloadRemoteUri;
	}

	public void setDownloadRemoteUri(String downloadUri) {
		this.downloadRemoteUri = downloadUri;
	}

	public String getDownloadLocalPath() {
		return downloadLocalPath;
	}

	public void setDownloadLocalPath(String downloadLocalPath) {
		this.downloadLocalPath = downloadLocalPath;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Zero means the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	// Parcelable implement begin
	public static final Creator<UpgradeNotificationBean> CREATOR = new Creator<UpgradeNotificationBean>() {

		// Reads the six strings in exactly the order writeToParcel wrote them; Parcel data has no
		// field names, so reordering either side silently shifts values into the wrong fields.
		@Override
		public UpgradeNotificationBean createFromParcel(Parcel source) {
			UpgradeNotificationBean upgradeNotificationBean = new UpgradeNotificationBean();
			upgradeNotificationBean.oldVersion = source.readString();
			upgradeNotificationBean.newVersion = source.readString();
			upgradeNotificationBean.title = source.readString();
			upgradeNotificationBean.downloadRemoteUri = source.readString();
			upgradeNotificationBean.downloadLocalPath = source.readString();
			upgradeNotificationBean.size = source.readString();
			return upgradeNotificationBean;
		}

		@Override
		public UpgradeNotificationBean[] newArray(int size) {
			// Array slots start as null; Android fills them when it unparcels a typed array.
			return new UpgradeNotificationBean[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(oldVersion);
		dest.writeString(newVersion);
		dest.writeString(title);
		dest.writeString(downloadRemoteUri);
		dest.writeString(downloadLocalPath);
		dest.writeString(size);
	}
}
