/*
 * Keeps captions in a map keyed by a time string, so a lookup needs the exact same string: "00:01"
 * and "0:01" are different keys. getCaptionMap returns the live map, and setCaptionMap replaces
 * it.
 */
package com.tools.video;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 按时间保存字幕的实体类
 *
 */
public class VideoRecorderCaption {

	/* 时间 -> 字幕 */
	private Map<String, String> captionMap = null;

	public VideoRecorderCaption() {
		captionMap = new HashMap<String, String>();

	}

	/**
	 * 清空数据
	 */
	public void clearCaptionMap() {
		captionMap.clear();
	}

	/**
	 * 设置某一时刻的字幕
	 * 
	 * @param currTime
	 * @param captionStr
	 */
	public void setCaption(String currTime, String captionStr) {
		captionMap.put(currTime, captionStr);
	}

	/**
	 * 获取某一时刻的字幕
	 * @param currTime
	 * @return
	 */
	public String getCaptionByTime(String currTime) {
		return captionMap.get(currTime);
	}

	public Map<String, String> getCaptionMap() {
		return captionMap;
	}

	public void setCaptionMap(Map<String, String> captionMap) {
		this.captionMap = captionMap;
	}

}
