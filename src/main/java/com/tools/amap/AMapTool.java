/*
 * Static helpers over the AMap Android SDK for moving the camera, adding, refreshing and removing
 * markers, converting between LatLng and two LatLonPoint types (the search.core one and the
 * services.core one), measuring straight-line distance, and running POI searches. No state is
 * shared apart from the DEBUG switch, the log TAG and the public defaultZoom. Each distance
 * overload converts its inputs to LatLng and ends in AMapUtils. The POI searches call searchPOI()
 * directly, so the calling thread waits for the result. They return null when the SDK throws.
 */
package com.tools.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.amap.api.search.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.tools.util.Log;

public class AMapTool{

	private static final boolean DEBUG = true; 
	private static final String TAG = AMapTool.class.getSimpleName();
	
	/**
	 * This is a shared zoom level that callers can pass as the zoom argument. Because it is public
	 * and non-final, a change made anywhere affects every later reader.
	 */
	public static float defaultZoom = 15f;
	
	/**
	 * 设置中心点
	 */
	public static void setCenterPoint(AMap mAMap,LatLonPoint point,float zoom)
	{
		// Unlike the two-argument setCenterPoint, which returns silently on null, this overload
		// throws, so callers get an immediate failure instead of a map that never moves.
		if(mAMap==null)
		{
			throw new NullPointerException(" aMap is null");
		}
		if(point==null)
		{
			throw new NullPointerException(" point  is null");
		}
		if(DEBUG)
		{
			Log.e(TAG, "setCenterPoint()");
		}
		LatLng ltn = new LatLng(point.getLatitude(), point.getLongitude());  
		// moveCamera jumps straight to the new centre and zoom with no animation.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ltn,zoom));
	}
	
	/**
	 * 设置动画中心点
	 */
	public static void setCenterPointAnim(AMap mAMap,LatLonPoint point,float zoom,long duration,AMap.CancelableCallback callback)
	{
		if(mAMap==null)
		{
			throw new NullPointerException(" aMap is null");
		}
		if(point==null)
		{
			throw new NullPointerException(" point  is null");
		}
		if(DEBUG)
		{
			Log.e(TAG, "setCenterPoint()");
		}
		LatLng ltn = new LatLng(point.getLatitude(), point.getLongitude());  
		// The duration is in milliseconds, and the callback is told whether the animation finished
		// or was cancelled.
		mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ltn,zoom),duration,callback);
	}

	/**
	 * 重新设置中心点
	 * @param mAMap
	 * @param point
	 */
	public static void setCenterPoint(AMap mAMap,LatLng point)
	{
		// A null map or point is ignored without error.
		if(mAMap==null||point== null)
		{
			return;
		}
		if(DEBUG)
		{
			Log.e(TAG, "setCenterPoint()");
		}
		// changeLatLng only pans, keeping the current zoom, and the move is animated with the
		// SDK's default duration.
		mAMap.animateCamera(CameraUpdateFactory.changeLatLng(point));
	}

	/**
	 * 无图标的
	 * @param mAMap
	 * @param point
	 * @param hue
	 * @param title
	 * @param snippet
	 */
	public static Marker addMarker(AMap mAMap,LatLonPoint point,float hue,String title,
			String snippet)
	{
		// There are no null checks here, so a null map or point throws NullPointerException.
		LatLng latLng = new LatLng(point.getLatitude(),point.getLongitude());
		MarkerOptions markerOption = new MarkerOptions(); 
		markerOption.position(latLng); 
		markerOption.title(title);
		markerOption.snippet(snippet);
		// Markers are created draggable, so the user can move them away from the given point.
		markerOption.draggable(true);
		// defaultMarker tints the standard pin by hue, a colour angle like
		// BitmapDescriptorFactory's HUE_ constants.
		markerOption.icon(BitmapDescriptorFactory.defaultMarker(hue));
		return mAMap.addMarker(markerOption);
	}
	
	/**
	 * 添加标记
	 * @param mAMap
	 * @param point
	 * @param assetName
	 * @param title
	 * @param snippet
	 */
	public static Marker addMarker(AMap mAMap,LatLonPoint point,String assetName,String title,
			String snippet)
	{
		LatLng latLng = new LatLng(point.getLatitude(),point.getLongitude());
		MarkerOptions markerOption = new MarkerOptions(); 
		markerOption.position(latLng); 
		markerOption.title(title);
		markerOption.snippet(snippet);
		markerOption.draggable(true);
		// The icon is loaded from the app's assets folder by file name.
		markerOption.icon(BitmapDescriptorFactory.fromAsset(assetName));
		return mAMap.addMarker(markerOption);
	}

	/**
	 * 更新标记
	 * @param marker
	 */
	public static void updateMarker(Marker marker,LatLonPoint nextPoint,Bitmap idrawable)
	{
		// All three arguments are required, otherwise the marker is left untouched.
		if(marker==null||nextPoint==null||idrawable==null)
		{
			return;
		}
		// Exceptions are swallowed, so if setIcon fails after setPosition succeeded, the marker
		// ends up moved but keeps its old icon.
		try {
			marker.setPosition(AMapTool.LatLonPoint2LatLng(nextPoint));
			marker.setIcon(BitmapDescriptorFactory.fromBitmap(idrawable));
			// Hiding and then showing again forces an open info window to redraw for the new
			// position and content; a closed one stays closed.
			if(marker.isInfoWindowShown())//更新地址bubble
			{
				marker.hideInfoWindow();
				marker.showInfoWindow();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新标记的信息视图窗
	 * @param marker
	 */
	public static void updateMarkerInfo(Marker marker) {
		// Only an already visible info window is refreshed, and any SDK exception is ignored.
		try {
			if(marker!=null)
			{
				if(marker.isInfoWindowShown())//更新地址bubble
				{
					marker.hideInfoWindow();
					marker.showInfoWindow();
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 清空所有的标记
	 * @param mAMap
	 */
	public static void clear(AMap mAMap)
	{
		// AMap.clear removes every overlay drawn on the map, not just the markers made here, and a
		// null map throws NullPointerException.
		mAMap.clear();
	}

	/**
	 * 清空标记
	 * @param marker
     */
	public static void clearMarker(Marker marker)
	{
		if(marker!=null)
		{
			// The window is hidden before removal so no bubble lingers; after destroy the marker
			// must not be reused.
			marker.hideInfoWindow();
			marker.remove();
			marker.destroy();
		}
	}

	/**
	 * 经纬度转换
	 * @param latlon
	 * @return
     */
	public static LatLonPoint LatLng2LatLonPoint(LatLng latlon)
	{
		// This yields the search.core LatLonPoint imported above, the type that addMarker and the
		// older search calls take.
		return new LatLonPoint(latlon.latitude,latlon.longitude);
	}
	
	/**
	 * 经纬度转换
	 * @param point
	 * @return
	 */
	public static LatLng LatLonPoint2LatLng(LatLonPoint point)
	{
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * 经纬度转换
	 * @param point
	 * @return
	 */
	public static LatLng LatLonPoint2LatLng(com.amap.api.services.core.LatLonPoint point)
	{
		// This overload accepts the services.core point used by searchPoiAll and copies the same
		// two coordinates.
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
	
	/**
	 * 距离计算
	 * @param start
	 * @param end
	 * @return
	 */
	public static float calculateLineDistance(LatLonPoint start,LatLonPoint end)
	{
		// Both points are converted to LatLng and passed to the LatLng overload, so the result is
		// in metres.
		return calculateLineDistance(LatLonPoint2LatLng(start),LatLonPoint2LatLng(end));
	}

	/**
	 * 距离计算
	 * @param start
	 * @param end
	 * @return
	 */
	public static float calculateLineDistance(com.amap.api.services.core.LatLonPoint start,com.amap.api.services.core.LatLonPoint end)
	{
		return calculateLineDistance(LatLonPoint2LatLng(start),LatLonPoint2LatLng(end));
	}
	
	public static float calculateLineDistance(LatLng start,LatLng end)
	{
		// AMapUtils returns the straight-line distance in metres between the two coordinates.
		return 	AMapUtils.calculateLineDistance(start,end);
	}
	
//	POI查询
	
	/**
	 * POI关键字查询
	 * @param context
	 * @param keyword
	 * @return
	 */
	public static PoiPagedResult searchPOI(Context context,String keyword)
	{
		PoiPagedResult viewResult = null;
		PoiSearch.Query query = new PoiSearch.Query(keyword, "");
		PoiSearch poiSearch = new PoiSearch(context, query);
		// Each page of the returned PoiPagedResult holds up to 50 items; the page count is only
		// logged, never used.
		int pageSize = 50;
		poiSearch.setPageSize(pageSize);
		try {
			// On AMapException the stack trace is printed and null is returned, so callers must
			// check for null.
			viewResult = poiSearch.searchPOI();
			if(viewResult!=null)
			{
				int pageCount = viewResult.getPageCount();
				if(DEBUG)
				{
					Log.e(TAG, "PoiPagedResult count:"+pageCount);
				}
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
		return viewResult;
	}
	
	/**
	 * POI关键字周边查询
	 * @param context
	 * @param keyword
	 * @param point
	 * @param radius
	 * @return
	 */
	public static PoiPagedResult searchNearbyPOI(Context context,String keyword,LatLonPoint point,int radius)
	{
		PoiPagedResult viewResult = null;
		PoiSearch.Query query = new PoiSearch.Query(keyword, "");
		PoiSearch poiSearch = new PoiSearch(context, query);
		int pageSize = 50;
		poiSearch.setPageSize(pageSize);
		// The search is limited to a circle of radius metres around point.
		PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(point, radius);
		poiSearch.setBound(searchBound);
		try {
			viewResult = poiSearch.searchPOI();
			if(viewResult!=null)
			{
				int pageCount = viewResult.getPageCount();
				if(DEBUG)
				{
					Log.e(TAG, "PoiPagedResult count:"+pageCount);
				}
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
		return viewResult;
	}

	/**
	 * 查询范围内的所有兴趣点
	 * @param context
	 * @param keyword
	 * @param lp
	 * @return
     */
	public static PoiResult searchPoiAll(Context context,String keyword,com.amap.api.services.core.LatLonPoint lp)
	{
		PoiResult poiResult  = null;
		// If any argument is null, no search runs and null is returned.
		if(context!=null&&keyword!=null&&lp!=null)
		{
			// The type and city arguments are empty, so the match is on the keyword alone.
			com.amap.api.services.poisearch.PoiSearch.Query query = new com.amap.api.services.poisearch.PoiSearch.Query(keyword, "", "");
			query.setPageSize(50);//每页个数
			// Page 0 is requested, so only the first 50 results come back.
			query.setPageNum(0);
			if(lp!=null)
			{
				com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(context, query);
				// The radius is fixed at 2000 metres, and true asks for results sorted by distance
				// from lp.
				com.amap.api.services.poisearch.PoiSearch.SearchBound bound = new com.amap.api.services.poisearch.PoiSearch.SearchBound(lp,
						2000, true);
				poiSearch.setBound(bound);
				try {
					// On failure poiResult stays null.
					poiResult = poiSearch.searchPOI();
				} catch (com.amap.api.services.core.AMapException e) {
					e.printStackTrace();
				}
			}
		}
		return poiResult;
	}

	/**
	 * 打印POI信息
	 * @param obj
	 */
	public static void toStringPoiItem(PoiItem obj)
	{
		// Output only happens when DEBUG is true; a null item, or one without a point, throws
		// while logging.
		if(DEBUG)
		{
			Log.e(TAG, "--- start ---");
			Log.e(TAG, "toString:"+obj.toString());
			Log.e(TAG, "getAdCode:"+obj.getAdCode());
			Log.e(TAG, "getCityCode:"+obj.getCityCode());
			Log.e(TAG, "getDistance:"+obj.getDistance());
			Log.e(TAG, "getPoiId:"+obj.getPoiId());
			Log.e(TAG, "getSnippet:"+obj.getSnippet());
			Log.e(TAG, "getTel:"+obj.getTel());
			Log.e(TAG, "getTitle:"+obj.getTitle());
			Log.e(TAG, "getXmlNode:"+obj.getXmlNode());
			Log.e(TAG, "getLatitude:"+obj.getPoint().getLatitude());
			Log.e(TAG, "getLongitude:"+obj.getPoint().getLongitude());
			Log.e(TAG, "--- end ---");
		}
	}

	/**
	 * 定位信息
	 * @param amapLocation
	 */
	public static void toStringAMapLocation(AMapLocation amapLocation)
	{
		if (null != amapLocation) {
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle bundle = amapLocation.getExtras();
			if (null != bundle) {
				// Bundle.getString yields null for a missing key, which then prints as "null";
				// when there are no extras, both values stay empty strings.
				cityCode = bundle.getString("citycode");
				desc = bundle.getString("desc");
			}
			// The text is built on every call even though it is logged only under DEBUG, so the
			// method has no effect beyond that log line.
			String str = ("定位成功:(" + geoLng + "," + geoLat + ")"
					+ "\n精    度    :" + amapLocation.getAccuracy() + "米"
					+ "\n定位方式:" + amapLocation.getProvider() + "\n定位时间:"
					+ AMapUtil.convertToTime(amapLocation.getTime()) + "\n城市编码:"
					+ cityCode + "\n位置描述:" + desc + "\n省:"
					+ amapLocation.getProvince() + "\n市："+amapLocation.getCity()+"\n区(县)："+amapLocation.getDistrict()+
					"\n城市编码："+amapLocation.getCityCode()+"\n区域编码："+amapLocation.getAdCode());

			if(DEBUG)
			{
				Log.e(TAG, "AMapLocation String:"+str);
			}
		}
	}

	/**
	 * 排序，当前原样返回
	 * @param poiItem
	 * @return
	 */
	public static PoiItem sortPoiItem(PoiItem poiItem) {
		// The very same instance comes back, with no copy and no reordering.
		return poiItem;
	}

	/**
	 * 设置合理视图
	 * @param aMap
	 * @param startPoint
	 * @param endPoint
	 */
	public static void setBounds(AMap aMap, LatLonPoint startPoint,
							   LatLonPoint endPoint) {
		// If any argument is null, the camera is left where it is.
		if (aMap == null||startPoint==null||endPoint==null) {
			return;
		}
		// The camera jumps to the smallest box holding both points, inset by 10 pixels of padding.
		// For example, start (39.90, 116.40) and end (31.23, 121.47) give latitudes 31.23 to 39.90
		// and longitudes 116.40 to 121.47.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
				.include(new LatLng(startPoint.getLatitude(),startPoint.getLongitude()))
				.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())).build(), 10));
	}
}
