/*
 * Feeds the steps of one WalkPath to RouteOverlay and styles the result as a dotted line with
 * walking node icons. Each step's road name and instruction become the title and snippet of its
 * node marker.
 */
package com.bravodex.checktwo.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.bravodex.checktwo.R;

/**
 * 步行路线图层：WalkPath 的各路段（WalkStep）连成虚线
 */
public class WalkRouteOverlay extends RouteOverlay {

	private final WalkPath walkPath;

	public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start,
			LatLonPoint end) {
		super(context, aMap, start, end);
		this.walkPath = path;
	}

	@Override
	protected void addSteps() {
		// With no path or no step list, the route is only the start and end points.
		if (walkPath == null || walkPath.getSteps() == null) {
			return;
		}
		for (WalkStep step : walkPath.getSteps()) {
			addStep(step.getPolyline(), step.getRoad(), step.getInstruction());
		}
	}

	@Override
	protected int getRouteColor() {
		return Color.parseColor("#6DB74D");
	}

	@Override
	protected int getNodeIconRes() {
		return R.drawable.amap_man;
	}

	@Override
	protected boolean isDottedLine() {
		return true;
	}
}
