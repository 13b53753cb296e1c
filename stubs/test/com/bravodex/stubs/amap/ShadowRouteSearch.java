/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.services.route.RouteSearch, whose web service
 * cannot be reached here. Drive and walk routes are AMapStub.route(from, to): one path whose steps are
 * the route's legs (polyline, length, road, orientation, instruction), its length their sum and its time
 * the length at town driving or walking speed. The async calls report to the listener on the main looper
 * with code 1000.
 */
package com.bravodex.stubs.amap;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routes are built locally from the query's start and end points only, ignoring its strategy and
 * mode, while the real RouteSearch asks the AMap web service and can fail with an AMapException.
 */
@Implements(value = RouteSearch.class, isInAndroidSdk = false)
public class ShadowRouteSearch {

	private RouteSearch.OnRouteSearchListener listener;

	@Implementation
	protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected DriveRouteResult calculateDriveRoute(RouteSearch.DriveRouteQuery query) {
		LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
		AMapStub.Route route = AMapStub.route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
		DrivePath path = new DrivePath();
		List<DriveStep> steps = new ArrayList<DriveStep>();
		List<LatLonPoint> line = new ArrayList<LatLonPoint>();
		for (AMapStub.Leg leg : route.legs) {
			DriveStep step = new DriveStep();
			step.setPolyline(polyline(leg));
			step.setDistance(leg.distance);
			step.setDuration((float) (leg.distance / AMapStub.DRIVE_SPEED));
			step.setRoad(leg.road);
			step.setOrientation(leg.orientation);
			step.setAction(leg.turn);
			step.setInstruction(leg.instruction());
			steps.add(step);
			line.addAll(step.getPolyline());
		}
		path.setSteps(steps);
		path.setPolyline(line);
		path.setDistance(route.distance);
		path.setDuration(Math.round(route.distance / AMapStub.DRIVE_SPEED));
		// This is a fixed label whatever strategy the query asked for.
		path.setStrategy("速度最快");
		DriveRouteResult result = new DriveRouteResult();
		result.setStartPos(from);
		result.setTargetPos(to);
		result.setDriveQuery(query);
		result.setPaths(new ArrayList<DrivePath>(Arrays.asList(path)));
		return result;
	}

	@Implementation
	protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
		// The real async call searches off the main thread, but here the search runs at once and
		// only the callback is posted.
		final DriveRouteResult result = calculateDriveRoute(query);
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(result, AMapStub.OK);
				}
			}
		});
	}

	@Implementation
	protected WalkRouteResult calculateWalkRoute(RouteSearch.WalkRouteQuery query) {
		LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
		AMapStub.Route route = AMapStub.route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
		WalkPath path = new WalkPath();
		List<WalkStep> steps = new ArrayList<WalkStep>();
		List<LatLonPoint> line = new ArrayList<LatLonPoint>();
		for (AMapStub.Leg leg : route.legs) {
			WalkStep step = new WalkStep();
			step.setPolyline(polyline(leg));
			step.setDistance(leg.distance);
			step.setDuration((float) (leg.distance / AMapStub.WALK_SPEED));
			step.setRoad(leg.road);
			step.setOrientation(leg.orientation);
			step.setAction(leg.turn);
			step.setInstruction(leg.instruction());
			steps.add(step);
			line.addAll(step.getPolyline());
		}
		path.setSteps(steps);
		path.setPolyline(line);
		path.setDistance(route.distance);
		path.setDuration(Math.round(route.distance / AMapStub.WALK_SPEED));
		WalkRouteResult result = new WalkRouteResult();
		result.setStartPos(from);
		result.setTargetPos(to);
		result.setWalkQuery(query);
		result.setPaths(new ArrayList<WalkPath>(Arrays.asList(path)));
		return result;
	}

	@Implementation
	protected void calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery query) {
		final WalkRouteResult result = calculateWalkRoute(query);
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onWalkRouteSearched(result, AMapStub.OK);
				}
			}
		});
	}

	private static List<LatLonPoint> polyline(AMapStub.Leg leg) {
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		points.add(new LatLonPoint(leg.fromLat, leg.fromLng));
		points.add(new LatLonPoint(leg.toLat, leg.toLng));
		return points;
	}
}
