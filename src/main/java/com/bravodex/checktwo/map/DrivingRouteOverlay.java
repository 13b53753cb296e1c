/*
 * Draws a driving route on an AMap map. addSteps, an override of RouteOverlay, passes each
 * DriveStep's polyline, road name and instruction to addStep, then places a marker on every
 * through point. Those markers are kept in a list so that removeFromMap can take them off after
 * the base class removes its own items.
 */
package com.bravodex.checktwo.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.bravodex.checktwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：DrivePath 的各路段（DriveStep）连成折线，途经点加标记
 */
public class DrivingRouteOverlay extends RouteOverlay {

	private final DrivePath drivePath;
	private final List<LatLonPoint> throughPoints;
	private final List<Marker> throughMarkers = new ArrayList<Marker>();

	/**
	 * @param throughPoints 途经点，可为 null
	 */
	public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
			LatLonPoint end, List<LatLonPoint> throughPoints) {
		super(context, aMap, start, end);
		this.drivePath = path;
		// A null through-point list is replaced by an empty one so addSteps can loop without a
		// check; a list that is given is kept, not copied.
		this.throughPoints = throughPoints == null ? new ArrayList<LatLonPoint>() : throughPoints;
	}

	@Override
	protected void addSteps() {
		// A null path or a null step list draws nothing at all, not even the through-point
		// markers.
		if (drivePath == null || drivePath.getSteps() == null) {
			return;
		}
		for (DriveStep step : drivePath.getSteps()) {
			addStep(step.getPolyline(), step.getRoad(), step.getInstruction());
		}
		for (LatLonPoint point : throughPoints) {
			// Each marker is remembered here so that removeFromMap can remove it later.
			throughMarkers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).title("途经点")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_through))));
		}
	}

	@Override
	public void removeFromMap() {
		// The base items are removed first, then the through markers, and clearing the list means
		// a second call finds no markers to remove again.
		super.removeFromMap();
		for (Marker marker : throughMarkers) {
			if (marker != null) {
				marker.remove();
			}
		}
		throughMarkers.clear();
	}

	@Override
	protected int getRouteColor() {
		// The colour string is parsed on every call.
		return Color.parseColor("#537EDC");
	}

	@Override
	protected int getNodeIconRes() {
		return R.drawable.amap_car;
	}
}
