/*
 * Draws a planned route on an AMap and takes it off again. addToMap() gathers the points in route
 * order (start, each step's points, end), with subclasses feeding the steps through addSteps() and
 * addStep(). The polyline, the start and end markers and one node marker per step are kept in
 * fields, so removeFromMap() removes exactly those. zoomToSpan() reads the same point list, so it
 * frames the whole route only after addToMap() has run.
 */
package com.bravodex.checktwo.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bravodex.checktwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层（驾车、步行共用）：起点、终点标记，一条经过各路段坐标的折线，
 * 以及每个路段起点的节点标记（标题为道路名，内容为导航提示）。
 * 添加到地图的标记与折线都保留下来，removeFromMap() 逐个移除。
 */
public abstract class RouteOverlay {

	/**
	 * Padding passed with the route bounds to CameraUpdateFactory.newLatLngBounds, keeping the
	 * route's ends away from the screen edge.
	 */
	private static final int ZOOM_PADDING = 100;

	protected final AMap aMap;
	protected final LatLng startPoint;
	protected final LatLng endPoint;

	private Marker startMarker;
	private Marker endMarker;
	private final List<Marker> stationMarkers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	/**
	 * Points of the drawn polyline; cleared at the start of each addToMap() but not by
	 * removeFromMap().
	 */
	private final List<LatLng> routePoints = new ArrayList<LatLng>();
	/**
	 * Visibility given to node markers added later, so a setNodeIconVisibility() call made before
	 * addToMap() still applies.
	 */
	private boolean nodeIconVisible = true;

	public RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
		this.aMap = aMap;
		this.startPoint = toLatLng(start);
		this.endPoint = toLatLng(end);
	}

	/**
	 * 添加路线到地图：起终点、路段折线、节点标记
	 */
	public void addToMap() {
		// Without a map nothing is drawn and addSteps() is never reached, which is why addStep()
		// can use aMap unchecked.
		if (aMap == null) {
			return;
		}
		routePoints.clear();
		if (startPoint != null) {
			routePoints.add(startPoint);
		}
		addSteps();
		if (endPoint != null) {
			routePoints.add(endPoint);
		}
		// A polyline needs two points. With no steps but both ends set, this draws a straight
		// start-to-end line; with only one end and no steps, no line is drawn at all.
		if (routePoints.size() >= 2) {
			PolylineOptions options = new PolylineOptions().addAll(routePoints)
					.color(getRouteColor()).width(getRouteWidth());
			options.setDottedLine(isDottedLine());
			polylines.add(aMap.addPolyline(options));
		}
		// The marker fields hold only the latest markers, so call removeFromMap() before adding
		// the route again.
		if (startPoint != null) {
			startMarker = aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.history_icon_begin)));
		}
		if (endPoint != null) {
			endMarker = aMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.history_icon_end)));
		}
	}

	/**
	 * 子类逐个路段调用 addStep()
	 */
	protected abstract void addSteps();

	/** 路线颜色 */
	protected abstract int getRouteColor();

	/** 节点标记图标 */
	protected abstract int getNodeIconRes();

	protected boolean isDottedLine() {
		return false;
	}

	protected float getRouteWidth() {
		return 18f;
	}

	/**
	 * 添加一个路段：坐标并入折线，路段起点放节点标记
	 * @param polyline 路段坐标
	 * @param road 道路名（标记标题）
	 * @param instruction 导航提示（标记内容）
	 */
	protected void addStep(List<LatLonPoint> polyline, String road, String instruction) {
		// A null or empty step adds neither points nor a node marker.
		if (polyline == null || polyline.isEmpty()) {
			return;
		}
		for (LatLonPoint point : polyline) {
			routePoints.add(toLatLng(point));
		}
		// The node marker sits centred on the step's first point.
		Marker marker = aMap.addMarker(new MarkerOptions().position(toLatLng(polyline.get(0)))
				.title(road).snippet(instruction).anchor(0.5f, 0.5f).visible(nodeIconVisible)
				.icon(BitmapDescriptorFactory.fromResource(getNodeIconRes())));
		stationMarkers.add(marker);
	}

	/**
	 * 是否显示节点标记
	 */
	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
		for (Marker marker : stationMarkers) {
			marker.setVisible(visible);
		}
	}

	/**
	 * 从地图移除本图层添加的标记与折线
	 */
	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.remove();
			endMarker = null;
		}
		for (Marker marker : stationMarkers) {
			marker.remove();
		}
		stationMarkers.clear();
		for (Polyline line : polylines) {
			line.remove();
		}
		polylines.clear();
	}

	/**
	 * 移动镜头显示整条路线
	 */
	public void zoomToSpan() {
		if (aMap == null || startPoint == null || endPoint == null) {
			return;
		}
		LatLngBounds.Builder builder = LatLngBounds.builder();
		builder.include(startPoint);
		builder.include(endPoint);
		// routePoints already holds start and end after addToMap(); including them above keeps the
		// bounds valid when this runs before addToMap().
		for (LatLng point : routePoints) {
			builder.include(point);
		}
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ZOOM_PADDING));
	}

	protected static LatLng toLatLng(LatLonPoint point) {
		return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
	}
}
