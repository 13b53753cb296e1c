/*
 * Builds a reusable map screen on top of the AMap support map fragment: it caches the host
 * activity's context and managers in onCreate, runs the subclass's three init hooks once its view
 * exists, and fetches the map in onResume before handing it to the subclass through onAMapCreated.
 * The helpers that follow all act on the cached aMap field, so they only work after that first
 * onResume. They move the camera, add, update and remove markers, draw polylines, convert between
 * the map and search coordinate types, measure distances, run a radius POI search and log POI and
 * location details.
 */
package com.tools.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiPagedResult;
import com.amap.api.search.poisearch.PoiSearch;
import com.tools.util.Log;

import java.util.Iterator;
import java.util.List;

/**
 * class func. 高德地图抽象功能类
 */
public abstract class AbsAMapFgm extends SupportMapFragment {

	private static final String TAG = AbsAMapFgm.class.getSimpleName();
	/**
	 * Zoom level used by the setMapPoint overloads that take no zoom argument.
	 */
	public static final float defaultZoom = 15.0F;

	/**
	 * Cached once in onCreate from getActivity(); the helpers below use these instead of asking
	 * the activity each time.
	 */
	protected FragmentActivity ui = null;
	protected Context context = null;
	protected FragmentManager fragmentManager  = null;
	protected LoaderManager loaderManager = null;

	/**
	 * Stays null until the first onResume, so any helper that touches the map throws if called
	 * before then, for example from the init hooks.
	 */
	protected AMap aMap = null;
	protected LocationSource.OnLocationChangedListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the cached references are ready as soon as the base
		// fragment creation runs; the activity is already attached when onCreate is called.
		ui = getActivity();
		context = ui.getApplicationContext();
		fragmentManager = ui.getSupportFragmentManager();
		loaderManager = ui.getSupportLoaderManager();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs the subclass hooks once the fragment's view exists, which is earlier than onResume,
		// so aMap may still be null inside them.
		init();
	}

	private void init(){
		Log.e(TAG, "init()");
		// Fixed order: controls are set up, then their listeners, then member state.
		initControl();
		initControlEvent();
		initMember();
	}

	protected abstract void initMember();
	protected abstract void initControl();
	protected abstract void initControlEvent();
	/**
	 * Called once per fragment instance with the map obtained in onResume; this is the place for
	 * subclasses to configure the map.
	 */
	protected abstract void onAMapCreated(AMap aMap);

	@Override
	public void onResume() {
		// The null check makes the map lookup and the onAMapCreated callback happen only on the
		// first resume, not on later ones.
		if (aMap == null) {
			aMap = getMap();
			onAMapCreated(aMap);
		}
		super.onResume();
	}

	/**
	 * True for null or a zero-length string; a string of spaces such as " " counts as not empty.
	 */
	public static boolean isEmptyString(String str) {
		boolean ret = true;
		if (str != null && str.length() > 0) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 显示Toast
	 * @param resId R.string.xx
	 */
	protected void showToast(int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast
	 * @param sToast content
	 */
	protected void showToast(String sToast) {
		Toast.makeText(context, sToast, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 设置View的显示，消失，覆盖 
	 * @param view
	 * @param isVisible
	 */
	public void setViewVisibility(View view, boolean isVisible) {
		// A null view is not thrown: the exception is only created so its stack trace is printed,
		// and the method returns with nothing changed.
		if (view == null) {
			NullPointerException e = new NullPointerException("view == null");
			e.printStackTrace();
		} else {
			if( isVisible ){
				view.setVisibility(View.VISIBLE);
			} else {
				// Hiding here means GONE, which frees the view's layout space, not INVISIBLE.
				setViewVisibilityGONE(view);
			}
			view.invalidate();
		}
	}

	/**
	 * 设置View消失，但仍覆盖占用的区域
	 * @param view
	 */
	public void setViewVisibilityIN(View view) {
		if (view == null) {
			NullPointerException e = new NullPointerException("view == null");
			e.printStackTrace();
		} else {
			view.setVisibility(View.INVISIBLE);
			view.invalidate();
		}
	}

	/**
	 * 设置View消失，完全释放其占用的区域
	 * @param view
	 */
	public void setViewVisibilityGONE(View view) {
		if (view == null) {
			NullPointerException e = new NullPointerException("view == null");
			e.printStackTrace();
		} else {
			view.setVisibility(View.GONE);
			view.invalidate();
		}
	}

	/** 跳转到定位点 */
	public void setMapPoint(LatLonPoint point, float zoom){
		// A null point is ignored; otherwise the camera animates to the point at the given zoom.
		if( point != null ){
			Log.e(TAG, "setMapPoint()");
			LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
		}
	}

	/** 跳转到定位点 */
	public void setMapPoint(LatLonPoint point){
		setMapPoint(point, defaultZoom);
	}

	/** 跳转到定位点 */
	public void setMapPoint(Marker marker) {
		if( marker != null ){
			LatLng latLng = marker.getPosition();
			// Converts the marker's map position to the search-side point type so it can reuse the
			// zoomable overload at defaultZoom.
			LatLonPoint point = convertToLatLonPoint(latLng);
			setMapPoint(point, defaultZoom);
		}
	}

	/**
	 *  根据自定义标志添加标记(提供经纬度)
	 * @param point 经纬度标记
	 * @param color 标记颜色 一般为：BitmapDescriptorFactory.HUE_AZURE
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point, float color) {
		LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		// Fixed placeholder title and snippet; use the overloads with infoTitle and infoText to
		// set real ones.
		markerOptions.position(latlng).title("infoTitle").snippet("infoText");
		// Every marker built in this file is draggable.
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(color));
		return aMap.addMarker(markerOptions);
	}

	/**
	 * 根据自定义标志添加标记(提供经纬度)，标记色调为0
	 * @param point 经纬度标记
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point){
		// A hue of 0 gives the default marker tinted with the zero hue of
		// BitmapDescriptorFactory.defaultMarker.
		return  addMarker(point, 0.0F);
	}

	/**
	 * 根据自定义标志添加标记(提供经纬度)
	 * @param point   经纬度标记
	 * @param iconRes 以资源文件提供的图标
	 * @param infoTitle 详情标题
	 * @param infoText  详情内容
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point, int iconRes, String infoTitle, String infoText) {
		LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng).title(infoTitle).snippet(infoText);
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(iconRes));
		return aMap.addMarker(markerOptions);
	}

	/**
	 * 根据自定义标志添加标记(提供经纬度)
	 * @param point    经纬度标记
	 * @param nameFile 以Asset资源文件提供的图标
	 * @param infoTitle 详情标题
	 * @param infoText  详情内容
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point, String nameFile, String infoTitle, String infoText){
		LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng).title(infoTitle).snippet(infoText);
		markerOptions.draggable(true);
		// The icon is loaded by file name from the app's assets rather than from a resource id.
		markerOptions.icon(BitmapDescriptorFactory.fromAsset(nameFile));
		Marker marker = aMap.addMarker(markerOptions);
		return marker;
	}

	/**
	 * 根据自定义标志添加标记(提供经纬度)
	 * @param point 经纬度标记
	 * @param color 标记颜色
	 * @param infoTitle 详情标题
	 * @param infoText  详情内容
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point, float color, String infoTitle, String infoText) {
		LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latlng).title(infoTitle).snippet(infoText);
		markerOptions.draggable(true);
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(color));
		return aMap.addMarker(markerOptions);
	}

	/**
	 * 根据自定义标志添加标记(提供经纬度)，标记色调为0
	 * @param point 经纬度标记
	 * @param infoTitle 详情标题
	 * @param infoText  详情内容
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point, String infoTitle, String infoText){
		return addMarker(point, 0.0F, infoTitle, infoText);
	}

	/**
	 * Returns null when point is null; otherwise returns options with position, texts and dragging
	 * set but no icon, which callers add themselves.
	 */
	private MarkerOptions createMarkerOptions(LatLonPoint point, String infoTitle, String infoText){
		MarkerOptions markerOptions = null;
		if (point != null) {
			LatLng latlng = new LatLng(point.getLatitude(), point.getLongitude());
			markerOptions = new MarkerOptions();
			markerOptions.position(latlng).title(infoTitle).snippet(infoText);
			markerOptions.draggable(true);
		}
		return markerOptions;
	}

	/**
	 *  根据自定义标志添加标记(提供经纬度)
	 * @return 添加标记的引用
	 * @see Marker
	 */
	public Marker addMarker(LatLonPoint point, Bitmap bitmap, String infoTitle, String infoText){
		Marker marker = null;
		// Returns null without touching the map when either the point or the bitmap is missing;
		// this check also keeps createMarkerOptions from returning null here.
		if (point != null  && bitmap != null) {
			MarkerOptions markerOptions = createMarkerOptions(point, infoTitle, infoText);
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
			marker = aMap.addMarker(markerOptions);
		}
		return marker;
	}

	/**
	 * Adds each option as given; the created markers are not returned, so they can only be removed
	 * later through clearMarker() on the whole map.
	 */
	public void addMarker(List<MarkerOptions> listMarkerOpt){
		if (listMarkerOpt != null) {
			for(MarkerOptions option : listMarkerOpt){
				aMap.addMarker(option);
			}
		}
	}

	/** 修改自定义位置标志 */
	public void updateMarker(Marker marker, LatLonPoint point, Bitmap bitmap, String infoTitle, String infoText){
		// The update is skipped entirely unless marker, point and bitmap are all non-null.
		if( marker != null && point != null  && bitmap != null ){
			// Exceptions from the marker calls are caught and dropped, so setters that ran before
			// the failing call stay applied.
			try {
				marker.setTitle(infoTitle);
				marker.setSnippet(infoText);
				marker.setPosition(convertToLatLng(point));
				marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));	// 更改图标，需要以Bitmap方式
				// An info window that is already open keeps its old text, so it is hidden and
				// shown again to redraw with the new title and snippet.
				if (marker.isInfoWindowShown()) {
					marker.hideInfoWindow();
					marker.showInfoWindow();
				}
			} catch (Exception e){

			}
		}
	}

	/** 清理所有标记 */
	public void clearMarker(){
		// Clears everything on the map, including polylines drawn by drawLine, not only markers.
		aMap.clear();
	}

	/** 清理指定标记 */
	public void clearMarker(Marker marker){
		if( marker != null ){
			// The info window is closed first, then the marker is taken off the map, then its
			// resources are released.
			marker.hideInfoWindow();
			marker.remove();
			marker.destroy();
		}
	}

	/** 清理指定多个标记 */
	public void clearMarker(List<Marker> listMarker){
		for(Marker marker : listMarker){
			clearMarker(marker);
		}
	}

	/**
	 * 绘制点之间的路线
	 */
	public void drawRouteLine(Iterable<LatLng> listPoit, int color) {
		if (listPoit != null) {
			// The first element only seeds old; each later point is joined to the one before it.
			// Points A, B, C give the segments A-B and B-C. An empty or single-point iterable
			// draws nothing.
			boolean first = false;
			LatLng old = null;
			LatLng now = null;
			Iterator<LatLng> it = listPoit.iterator();
			while (it.hasNext()) {
				if (!first) {
					old = it.next();
					first = true;
					continue;
				}
				now = it.next();
				this.drawLine(old, now, color);
				old = now;
			}
		}
	}

	/**
	 * 绘制点之间的路线
	 */
	public void drawLine(LatLng pointStart, LatLng pointEnd, int color) {
		// Each segment becomes its own polyline, 10 pixels wide in the given ARGB color.
		PolylineOptions polylineOpt = new PolylineOptions();
		polylineOpt.add(pointStart, pointEnd);
		polylineOpt.color(color);
		polylineOpt.width(10f);
		aMap.addPolyline(polylineOpt);
	}

	/**
	 * LatLng转LatLonPoint
	 * @param latlon LatLng
	 * @return LatLonPoint
	 * @see {@link LatLonPoint}
	 */
	public LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}

	/**
	 * LatLonPoint转LatLng
	 * @param point LatLonPoint
	 * @return LatLng
	 * @see {@link LatLng}
	 */
	public LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(),point.getLongitude());
	}

	/**
	 * 计算两个经纬度之间的直线距离
	 * @param latLonPoint0 经纬度1 {@link LatLonPoint}
	 * @param latLonPoint1 经纬度2 {@link LatLonPoint}
	 * @return 两个经纬度之间的直线距离
	 */
	public float calculateLineDistance(LatLonPoint latLonPoint0, LatLonPoint latLonPoint1) {
		// Converts both points to map coordinates and reuses the LatLng overload.
		LatLng latLng0 = convertToLatLng(latLonPoint0);
		LatLng latLng1 = convertToLatLng(latLonPoint1);
		return  calculateLineDistance(latLng0, latLng1);
	}

	/**
	 * 计算两个经纬度之间的直线距离
	 * @param latLng0 经纬度1 {@link LatLng}
	 * @param latLng1 经纬度2 {@link LatLng}
	 * @return 两个经纬度之间的直线距离
	 */
	public float calculateLineDistance(LatLng latLng0, LatLng latLng1) {
		// Straight-line distance computed by the AMap utility, not a route distance.
		return AMapUtils.calculateLineDistance(latLng0, latLng1);
	}

	/**
	 * 根据关键字，搜索周围坐标下，指定关键字周边的POI
	 * @param queryString
	 * @param lonPoint
	 * @return PoiPagedResult
	 */
	public PoiPagedResult searchPOI(String queryString, LatLonPoint lonPoint, int searchRadius) {
		PoiPagedResult poiResult = null;
		// An empty or null query returns null without running a search.
		if( isEmptyString(queryString) ){			
		} else {
			String ctgr = "";
			PoiSearch.Query query = new PoiSearch.Query(queryString, ctgr);  
			PoiSearch poiSearch = new PoiSearch(context, query);
			// Caps each result page at five POI items.
			poiSearch.setPageSize(5);// 设置每页最多返回多少条poiitem  
			PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(lonPoint, searchRadius);
			poiSearch.setBound(searchBound);     // 设置搜索区域为以lonPoint为圆心，半径searchRadius米的范围
			try {
				// On AMapException the trace is printed and null is returned; a non-null result
				// has its page count logged.
				poiResult = poiSearch.searchPOI();
				if( poiResult != null ){
					int count = poiResult.getPageCount();
					Log.e(TAG, "PoiPagedResult count:"+count);
				}
			} catch (AMapException e) {
				e.printStackTrace();
			}		
		}
		return poiResult;
	}

	/**
	 * 让地图中全部标记等比例填充至满屏
	 * @param southwest 西南角
	 * @param northeast 东北角
	 */
	public void setBounds(LatLonPoint southwest, LatLonPoint northeast){
		// The corners are put in order here, so the caller may pass them either way round.
		LatLng LatLngP0 = new LatLng(Math.min(southwest.getLatitude(), northeast.getLatitude()), Math.min(southwest.getLongitude(), northeast.getLongitude()));
		// Take corners (40, 117) and (39, 116) passed in swapped order: the min/max pairs give
		// southwest (39, 116) and northeast (40, 117).
		LatLng LatLngP1 = new LatLng(Math.max(southwest.getLatitude(), northeast.getLatitude()), Math.max(southwest.getLongitude(), northeast.getLongitude()));
		LatLngBounds bounds = null;
		if( LatLngP0.latitude <= LatLngP1.latitude )
			bounds = new LatLngBounds(LatLngP0, LatLngP1);
		else
			bounds = new LatLngBounds(LatLngP1, LatLngP0);

		// The bounds are fitted into the screen size with 2 pixels of padding.
		DisplayMetrics dm = new DisplayMetrics();
		// The width and height come from the whole display, not from the map view's own size.
		ui.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		int padding = 2;

		Log.e(TAG, "dpi:"+dm.densityDpi);
		Log.e(TAG, "widthPixels:"+dm.widthPixels);
		Log.e(TAG, "heightPixels:"+dm.heightPixels);

		Log.e(TAG, "isSetMapBounds bounds:"+bounds.toString());
		// 地图全部标记等比例填充至满屏
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, w, h, padding);
		aMap.animateCamera(cameraUpdate);
	}

	/**
	 * Returns the given item unchanged; subclasses may override it.
	 */
	public PoiItem sortPoiItem(PoiItem poiItem){
		return poiItem;
	}

	public void removeAMap(int id){
		// The map fragment is looked up by id through this fragment's manager, and the removal is
		// committed through the activity's support fragment manager.
		SupportMapFragment amap = (SupportMapFragment) getFragmentManager().findFragmentById(id);
		FragmentTransaction fT = ui.getSupportFragmentManager().beginTransaction();
		fT.remove(amap);
		fT.commit();
	}

	/**
	 * PoiItem信息
	 * @param poiItem {@link PoiItem}
	 */
	public static void toStringPoiItem(PoiItem poiItem){
		Log.e(TAG, "--- start ---");
		Log.e(TAG, "toString:"+poiItem.toString());
		Log.e(TAG, "getAdCode:"+poiItem.getAdCode());
		Log.e(TAG, "getCityCode:"+poiItem.getCityCode());
		Log.e(TAG, "getDistance:"+poiItem.getDistance());
		Log.e(TAG, "getPoiId:"+poiItem.getPoiId());
		Log.e(TAG, "getSnippet:"+poiItem.getSnippet());
		Log.e(TAG, "getTel:"+poiItem.getTel());
		Log.e(TAG, "getTitle:"+poiItem.getTitle());
		Log.e(TAG, "getXmlNode:"+poiItem.getXmlNode());
		Log.e(TAG, "getLatitude:"+poiItem.getPoint().getLatitude());
		Log.e(TAG, "getLongitude:"+poiItem.getPoint().getLongitude());
		Log.e(TAG, "--- end ---");
	}

	/**
	 * AMapLocation转String
	 * @param amapLocation
	 */
	public static void toStringAMapLocation(AMapLocation amapLocation){
		// A null location logs nothing.
		if(amapLocation!=null){
			// 获取位置信息
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			String cityCode = "";
			String desc = "";
			Bundle bundle = amapLocation.getExtras();
			// citycode and desc come from the location's extras bundle and stay empty strings when
			// there is no bundle.
			if(bundle!=null){
				cityCode = bundle.getString("citycode");
				desc = bundle.getString("desc");
			}
			// Builds one multi-line string with coordinates (longitude first), accuracy, provider,
			// time, city and district codes, then logs it in a single call.
			String stringAMapLocation = "定位成功:(" + geoLng + "," + geoLat + ")" + "\n精    度    :"
					+ amapLocation.getAccuracy() + "米" + "\n"
					+ "定位方式:" + amapLocation.getProvider() + "\n" + "定位时间:"
					+ AMapUtil.convertToTime(amapLocation.getTime()) + "\n" + "城市编码:" + cityCode + "\n"
					+ "位置描述:" + desc + "\n" + "省:" + amapLocation.getProvince() + "\n市："
					+ amapLocation.getCity() + "\n区(县)：" + amapLocation.getDistrict() + "\n城市编码："
					+ amapLocation.getCityCode() + "\n区域编码：" + amapLocation.getAdCode();
			Log.e(TAG, "AMapLocation String:"+stringAMapLocation);
		}
	}
}
