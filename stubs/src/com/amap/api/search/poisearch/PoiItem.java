/*
 * Stand-in (compiled with the main code) for com.amap.api.search.poisearch.PoiItem of AMap's old search
 * SDK, which no registry serves. Only the getters the app calls (AMapTool/AbsAMapUI/AbsAMapFgm
 * toStringPoiItem), so that those compile: nothing in the app or the stand-ins makes a PoiItem (the app
 * never asks PoiPagedResult for its items), so the class is abstract and holds no data.
 */
package com.amap.api.search.poisearch;

import com.amap.api.search.core.LatLonPoint;

public abstract class PoiItem {

	public abstract String getAdCode();

	public abstract String getCityCode();

	public abstract int getDistance();

	public abstract String getPoiId();

	public abstract String getSnippet();

	public abstract String getTel();

	public abstract String getTitle();

	public abstract String getXmlNode();

	public abstract LatLonPoint getPoint();
}
