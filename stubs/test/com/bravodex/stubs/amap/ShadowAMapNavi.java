/*
 * Stand-in (test side): Robolectric shadow of com.amap.api.navi.AMapNavi, a native engine that cannot run
 * here. calculateDriveRoute computes the route as the route search stand-in does (AMapStub.route through
 * the way points; without a start list, from the location stand-in's position) and reports it on the main
 * looper to the listeners added with addAMapNaviListener: onCalculateRouteSuccess(int[]) and
 * (AMapCalcRouteResult), or onCalculateRouteFailure with ERROR_STARTPOINT/ERROR_ENDPOINT when a point is
 * missing. getNaviPath/getNaviPaths/getNaviGuideList describe that route (one guide per leg, then the
 * destination); startNavi reports onStartNavi; getNaviType tells the running type.
 */
package com.bravodex.stubs.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.enums.IconType;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.enums.PathPlanningErrCode;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * calculateDriveRoute builds the path and guides before it returns and only then posts the
 * listener callbacks, so getNaviPath, getNaviGuideList and startNavi see the new route at once.
 * Each successful calculation replaces the previous route, a failed one leaves it in place, and
 * startNavi returns false until a route exists.
 */
@Implements(value = AMapNavi.class, isInAndroidSdk = false)
public class ShadowAMapNavi {

	/**
	 * Every route gets this one fixed id, so getNaviPaths holds at most one path, where the SDK
	 * can plan several routes for its multi-route strategies.
	 */
	private static final int ROUTE_ID = 12;

	private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
	private AMapNaviPath path;
	private final List<AMapNaviGuide> guides = new ArrayList<AMapNaviGuide>();
	private int naviType = NaviType.NONE;

	/**
	 * Drops the engine (AMapNavi keeps its instance, and so this shadow's listeners, in a static field that
	 * Robolectric does not reset): call it after a test that left an AMapNavi in use.
	 */
	public static void reset() {
		ReflectionHelpers.setStaticField(AMapNavi.class, "singleTon", null);
	}

	@Implementation
	protected void addAMapNaviListener(AMapNaviListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Implementation
	protected void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	@Implementation
	protected boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		List<NaviLatLng> from = new ArrayList<NaviLatLng>();
		double[] position = ShadowAMapLocationClient.location;
		if (position != null) {
			from.add(new NaviLatLng(position[0], position[1]));
		}
		return calculateDriveRoute(from, to, wayPoints, strategy);
	}

	/**
	 * The strategy argument is never read in this stub, so every strategy gives the same single
	 * route; the SDK uses it to choose how routes are planned.
	 */
	@Implementation
	protected boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || from.get(0) == null) {
			fail(PathPlanningErrCode.ERROR_STARTPOINT);
			return false;
		}
		if (to == null || to.isEmpty() || to.get(0) == null) {
			fail(PathPlanningErrCode.ERROR_ENDPOINT);
			return false;
		}
		List<NaviLatLng> stops = new ArrayList<NaviLatLng>();
		stops.add(from.get(0));
		if (wayPoints != null) {
			stops.addAll(wayPoints);
		}
		stops.add(to.get(0));
		build(stops);
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				AMapCalcRouteResult result = new AMapCalcRouteResult(0);
				result.setRouteid(new int[]{ROUTE_ID});
				for (AMapNaviListener listener : listeners) {
					listener.onCalculateRouteSuccess(new int[]{ROUTE_ID});
					listener.onCalculateRouteSuccess(result);
				}
			}
		});
		return true;
	}

	private void fail(final int code) {
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				AMapCalcRouteResult result = new AMapCalcRouteResult(code);
				for (AMapNaviListener listener : listeners) {
					listener.onCalculateRouteFailure(code);
					listener.onCalculateRouteFailure(result);
				}
			}
		});
	}

	/** The path and guides through the stops, legs as AMapStub.route gives them. */
	private void build(List<NaviLatLng> stops) {
		List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
		LatLngBounds.Builder bounds = LatLngBounds.builder();
		guides.clear();
		float length = 0;
		coords.add(stops.get(0));
		for (int i = 1; i < stops.size(); i++) {
			NaviLatLng a = stops.get(i - 1), b = stops.get(i);
			for (AMapStub.Leg leg : AMapStub.route(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude()).legs) {
				AMapNaviGuide guide = new AMapNaviGuide();
				guide.setName(leg.road);
				guide.setCoord(new NaviLatLng(leg.fromLat, leg.fromLng));
				guide.setLength(Math.round(leg.distance));
				guide.setTime((int) Math.round(leg.distance / AMapStub.DRIVE_SPEED));
				guide.setIconType(leg.turn.isEmpty() ? IconType.STRAIGHT : leg.turn.equals("左转") ? IconType.LEFT : IconType.RIGHT);
				guides.add(guide);
				coords.add(new NaviLatLng(leg.toLat, leg.toLng));
				length += leg.distance;
			}
		}
		NaviLatLng end = stops.get(stops.size() - 1);
		AMapNaviGuide arrive = new AMapNaviGuide();
		arrive.setName("目的地");
		arrive.setCoord(end);
		arrive.setIconType(IconType.ARRIVED_DESTINATION);
		guides.add(arrive);
		for (NaviLatLng c : coords) {
			bounds.include(new LatLng(c.getLatitude(), c.getLongitude()));
		}
		LatLngBounds box = bounds.build();
		path = new AMapNaviPath();
		set("setList", List.class, coords);
		set("setStartPoint", NaviLatLng.class, stops.get(0));
		set("setEndPoint", NaviLatLng.class, end);
		set("setWayPoint", List.class, new ArrayList<NaviLatLng>(stops.subList(1, stops.size() - 1)));
		set("setBounds", LatLngBounds.class, box);
		set("setCenter", NaviLatLng.class, new NaviLatLng((box.southwest.latitude + box.northeast.latitude) / 2,
				(box.southwest.longitude + box.northeast.longitude) / 2));
		set("setAllLength", int.class, Math.round(length));
		set("setAllTime", int.class, (int) Math.round(length / AMapStub.DRIVE_SPEED));
		set("setStepsCount", int.class, guides.size() - 1);
	}

	private <T> void set(String setter, Class<T> type, T value) {
		ReflectionHelpers.callInstanceMethod(path, setter, ClassParameter.from(type, value));
	}

	@Implementation
	protected AMapNaviPath getNaviPath() {
		return path;
	}

	@Implementation
	protected HashMap<Integer, AMapNaviPath> getNaviPaths() {
		HashMap<Integer, AMapNaviPath> paths = new HashMap<Integer, AMapNaviPath>();
		if (path != null) {
			paths.put(ROUTE_ID, path);
		}
		return paths;
	}

	@Implementation
	protected List<AMapNaviGuide> getNaviGuideList() {
		return path == null ? null : new ArrayList<AMapNaviGuide>(guides);
	}

	@Implementation
	protected boolean startNavi(final int type) {
		if (path == null) {
			return false;
		}
		naviType = type;
		AMapStub.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : listeners) {
					listener.onStartNavi(type);
				}
			}
		});
		return true;
	}

	@Implementation
	protected void stopNavi() {
		naviType = NaviType.NONE;
	}

	@Implementation
	protected int getNaviType() {
		return naviType;
	}
}
