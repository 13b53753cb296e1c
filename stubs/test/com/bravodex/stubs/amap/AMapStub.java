/*
 * Stand-in (test side), shared by the AMap shadows of this package: the place table stubs/places.json
 * (another file through -Dstubs.places=PATH), distances, a route from start to end, and posting
 * callbacks to the main looper as the SDKs do.
 * A route goes along the meridian of the start to the latitude of the end, then along that parallel to
 * the end (at most two legs, each named after the road of the place nearest its middle); its length is
 * the sum of the legs' great-circle lengths.
 */
package com.bravodex.stubs.amap;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMapStub {

	/** The SDKs' success code. */
	public static final int OK = 1000;
	/** Metres per second: driving in town, walking. */
	public static final double DRIVE_SPEED = 30 / 3.6, WALK_SPEED = 1.2;

	public static class Place {
		public String id, name, type, district, adcode, township, road, address, tel;
		public double lat, lng;
		public String province, city, citycode;
	}

	public static class Leg {
		public double fromLat, fromLng, toLat, toLng;
		public float distance;
		/** 北, 南, 东, 西 */
		public String orientation;
		/** 左转, 右转 or "" (the first leg) */
		public String turn;
		public String road;

		public String instruction() {
			return (turn.isEmpty() ? "" : turn + "，") + "沿" + road + "向" + orientation + "行驶" + Math.round(distance) + "米";
		}
	}

	public static class Route {
		public final List<Leg> legs = new ArrayList<Leg>();
		public float distance;
	}

	private static class Table {
		String province, city, citycode;
		List<Place> places;
	}

	private static List<Place> places;

	private AMapStub() {
	}

	public static synchronized List<Place> places() {
		if (places == null) {
			String path = System.getProperty("stubs.places", "stubs/places.json");
			try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
				Table table = new Gson().fromJson(in, Table.class);
				for (Place p : table.places) {
					p.province = table.province;
					p.city = table.city;
					p.citycode = table.citycode;
				}
				places = Collections.unmodifiableList(table.places);
			} catch (Exception e) {
				throw new IllegalStateException("AMap stand-in: cannot read the place table " + path, e);
			}
		}
		return places;
	}

	/** Great-circle distance in metres. */
	public static float distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371008.8;
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return (float) (2 * r * Math.asin(Math.min(1, Math.sqrt(a))));
	}

	public static Place nearest(double lat, double lng) {
		Place best = null;
		float bestDistance = Float.MAX_VALUE;
		for (Place p : places()) {
			float d = distance(lat, lng, p.lat, p.lng);
			if (d < bestDistance) {
				best = p;
				bestDistance = d;
			}
		}
		return best;
	}

	/** Places whose name, type or address contains the keyword (all of them for an empty keyword). */
	public static List<Place> match(String keyword) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : places()) {
			if (keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.type.contains(keyword)
					|| p.address.contains(keyword)) {
				found.add(p);
			}
		}
		return found;
	}

	public static Route route(double fromLat, double fromLng, double toLat, double toLng) {
		Route route = new Route();
		String firstOrientation = null;
		if (fromLat != toLat) {
			firstOrientation = toLat > fromLat ? "北" : "南";
			route.legs.add(leg(fromLat, fromLng, toLat, fromLng, firstOrientation, ""));
		}
		if (fromLng != toLng) {
			String orientation = toLng > fromLng ? "东" : "西";
			String turn = "";
			if (firstOrientation != null) {
				// Heading north, east is to the right; heading south, it is to the left.
				turn = firstOrientation.equals("北") == orientation.equals("东") ? "右转" : "左转";
			}
			route.legs.add(leg(toLat, fromLng, toLat, toLng, orientation, turn));
		}
		for (Leg leg : route.legs) {
			route.distance += leg.distance;
		}
		return route;
	}

	private static Leg leg(double fromLat, double fromLng, double toLat, double toLng, String orientation, String turn) {
		Leg leg = new Leg();
		leg.fromLat = fromLat;
		leg.fromLng = fromLng;
		leg.toLat = toLat;
		leg.toLng = toLng;
		leg.distance = distance(fromLat, fromLng, toLat, toLng);
		leg.orientation = orientation;
		leg.turn = turn;
		leg.road = nearest((fromLat + toLat) / 2, (fromLng + toLng) / 2).road;
		return leg;
	}

	/** Runs the callback on the main looper, as the SDKs deliver their results. */
	public static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
