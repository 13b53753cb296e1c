/*
 * Stand-in (compiled with the main code) for com.amap.api.search.poisearch.PoiItem of AMap's old search
 * SDK, which no registry serves. Only the getters the app calls (AMapTool/AbsAMapUI/AbsAMapFgm
 * toStringPoiItem), read from the com.amap.api.services.core.PoiItem it wraps; getXmlNode has no
 * counterpart there (the old SDK's raw XML) and answers null.
 */
package com.amap.api.search.poisearch;

import com.amap.api.search.core.LatLonPoint;

public class PoiItem {

	private final com.amap.api.services.core.PoiItem item;

	public PoiItem(com.amap.api.services.core.PoiItem item) {
		this.item = item;
	}

	public String getAdCode() {
		return item.getAdCode();
	}

	public String getCityCode() {
		return item.getCityCode();
	}

	public int getDistance() {
		return item.getDistance();
	}

	public String getPoiId() {
		return item.getPoiId();
	}

	public String getSnippet() {
		return item.getSnippet();
	}

	public String getTel() {
		return item.getTel();
	}

	public String getTitle() {
		return item.getTitle();
	}

	public String getXmlNode() {
		return null;
	}

	public LatLonPoint getPoint() {
		com.amap.api.services.core.LatLonPoint p = item.getLatLonPoint();
		return p == null ? null : new LatLonPoint(p.getLatitude(), p.getLongitude());
	}

	@Override
	public String toString() {
		return item.toString();
	}
}
