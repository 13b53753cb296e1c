package com.bravodex.checktwo.maps;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.bravodex.stubs.BackendServer;
import com.bravodex.stubs.amap.AMapStub;
import com.tools.json.GJson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Steps of the map tests: waiting with the main looper's clock running, what a map holds, the server's car positions. */
public final class MapSteps {
	private MapSteps() {
	}

	/**
	 * Static, so it outlives each test; closeAll() empties it.
	 */
	private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

	/** Starts the screen as AppFixture.launch does, kept to be closed by closeAll() (its timers and location stop on pause). */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		OPEN.add(c);
		// Runs what the screen posted during setup before handing it back.
		ShadowLooper.idleMainLooper();
		return c.get();
	}

	/** Pauses and destroys the screens open() started (call it in @After). */
	static void closeAll() {
		for (ActivityController<?> c : OPEN) {
			// A screen that fails to close is printed, not thrown, so the others still close.
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				System.out.println("closing " + c.get() + ": " + e);
			}
		}
		OPEN.clear();
	}

	/** Runs the main looper 50 ms of its clock at a time (delayed messages are due) while worker threads work, until the condition holds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		// The limit is 60 s of wall-clock time, not of the looper's clock.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Each round moves the looper's clock 50 ms and sleeps 10 ms of real time for worker
			// threads. One second of looper time takes 20 rounds, so at least 200 ms.
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
	}

	/** The AMap of the map fragment in the container R.id.show_allcar_map of the screen. */
	public static AMap mapOf(FragmentActivity ui) {
		return ((SupportMapFragment) ui.getSupportFragmentManager().findFragmentById(R.id.show_allcar_map)).getMap();
	}

	static <T extends Fragment> T fragment(FragmentActivity ui, Class<T> type) {
		for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/** The markers on the map (read from the SDK's overlay layer: the GL engine that would answer getMapScreenMarkers does not run). */
	public static List<Marker> markers(AMap map) throws Exception {
		return overlays(map, Marker.class);
	}

	/** The plates of the cars' markers (those with a snippet, the car's JSON), sorted. */
	public static List<String> markerPlates(AMap map) throws Exception {
		List<String> plates = new ArrayList<String>();
		for (Marker m : markers(map)) {
			if (m.getSnippet() != null) {
				plates.add(GJson.parseObject(m.getSnippet(), ShowCarInfo2Bean.class).getPlateNumber());
			}
		}
		Collections.sort(plates);
		return plates;
	}

	static List<Polyline> polylines(AMap map) throws Exception {
		return overlays(map, Polyline.class);
	}

	static <T> List<T> overlays(AMap map, Class<T> type) throws Exception {
		// AMap keeps its delegate in a private field; it is read by reflection.
		Field f = AMap.class.getDeclaredField("mapDelegate");
		f.setAccessible(true);
		IGlOverlayLayer layer = ((IAMapDelegate) f.get(map)).getGlOverlayLayer();
		List<T> found = new ArrayList<T>();
		// Every Map-typed field of the layer is scanned, so the overlays are found whatever field
		// holds them.
		for (Field g : layer.getClass().getDeclaredFields()) {
			if (Map.class.isAssignableFrom(g.getType())) {
				g.setAccessible(true);
				// The values are copied under the layer's monitor before iterating, not iterated
				// live.
				synchronized (layer) {
					for (Object o : new ArrayList<Object>(((Map<?, ?>) g.get(layer)).values())) {
						// A removed marker can still sit in the layer's map; it does not count.
						if (type.isInstance(o) && !(o instanceof Marker && ((Marker) o).isRemoved())) {
							found.add(type.cast(o));
						}
					}
				}
			}
		}
		return found;
	}

	/** The marker at the position (to 1e-6 degree), or null. */
	static Marker markerAt(AMap map, LatLng p) throws Exception {
		for (Marker m : markers(map)) {
			if (m.getPosition() != null && near(m.getPosition(), p)) {
				return m;
			}
		}
		return null;
	}

	public static boolean near(LatLng a, LatLng b) {
		// 1e-6 degree of latitude is about 0.11 m, so only the same position matches.
		return Math.abs(a.latitude - b.latitude) < 1e-6 && Math.abs(a.longitude - b.longitude) < 1e-6;
	}

	/** Where the backend stand-in reports the car on the map (GCJ-02 of its live fix). */
	static LatLng serverPosition(int carId) {
		for (BackendServer.Car c : BackendServer.data().cars) {
			if (c.CarId == carId) {
				// liveFix is private to BackendServer and is called by reflection; its webLat and
				// webLng are the map coordinates the server sends.
				Object fix = ReflectionHelpers.callStaticMethod(BackendServer.class, "liveFix", ClassParameter.from(BackendServer.Car.class, c));
				return new LatLng((Double) ReflectionHelpers.getField(fix, "webLat"), (Double) ReflectionHelpers.getField(fix, "webLng"));
			}
		}
		throw new IllegalArgumentException("no car " + carId);
	}

	static BackendServer.Car car(int carId) {
		for (BackendServer.Car c : BackendServer.data().cars) {
			if (c.CarId == carId) {
				return c;
			}
		}
		throw new IllegalArgumentException("no car " + carId);
	}

	/** The car drives on to a new fix (at the end of today's track); returns where the backend now puts it on the map. */
	static LatLng driveOn(int carId) {
		BackendServer.Point next = new BackendServer.Point();
		// 23:59:00 puts the fix after every other point of today's track, so it becomes the car's
		// live fix.
		next.Time = "23:59:00";
		next.Lng = 114.1300;
		next.Lat = 22.5400;
		car(carId).Track.add(next);
		return serverPosition(carId);
	}

	/** The address AMap's reverse geocoding (its stand-in over stubs/places.json) gives a point, radius 200 m. */
	static String addressOf(LatLng p) {
		AMapStub.Place place = AMapStub.nearest(p.latitude, p.longitude);
		// Within 200 m the place's name is used, farther its road. Example: at 150 m the name, at
		// 250 m the road.
		boolean within = AMapStub.distance(p.latitude, p.longitude, place.lat, place.lng) <= 200;
		// The parts are joined without separators.
		return place.province + place.city + place.district + place.township + (within ? place.name : place.road);
	}

	/** Text of the latest toast (ToastL's own view or a plain one), or null. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		if (t.getView() != null && t.getView().findViewById(R.id.tv_message) != null) {
			return ((TextView) t.getView().findViewById(R.id.tv_message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
