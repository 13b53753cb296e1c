/*
 * Plain holder for one search result: a title plus latitude and longitude, read and written
 * through getters and setters; the coordinates stay 0.0 until they are set.
 */
package com.tools.bean;

/**
 * POI 搜索结果的一项：名称与经纬度。
 */
public class PoiResultBean {

	private String title;
	private double lat;
	private double lng;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
