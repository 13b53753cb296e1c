/*
 * Data holder for an upgrade check response: a result code, result text and a nested Data block
 * with version, download url, size and notes. Every value is a String, so the size and version are
 * stored as text.
 */
package com.tools.bean;

/**
 * 检查更新的应答：result、resultInfo与data{version, url, size, note}，由GJson解析。
 */
public class UpgradeTaskBean {

	private String result;
	private String resultInfo;
	/**
	 * Null until it is set, or when the response has no data object; callers must check it before
	 * reading the version or url.
	 */
	private Data data;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResultInfo() {
		return resultInfo;
	}
	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * 新版本信息
	 */
	public static class Data {
		// 版本号
		private String version;
		// 下载地址
		private String url;
		// 文件大小
		private String size;
		// 更新说明
		private String note;

		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getSize() {
			return size;
		}
		public void setSize(String size) {
			this.size = size;
		}
		public String getNote() {
			return note;
		}
		public void setNote(String note) {
			this.note = note;
		}
	}
}
