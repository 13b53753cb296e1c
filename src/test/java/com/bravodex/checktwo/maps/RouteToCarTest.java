/*
 * Tests the route the one-car screen draws from the user's position to car 1001, the case with no
 * position, and AMapSearcher's place search. openCar opens the screen and waits for the car's
 * address and, when asked, a location fix. awaitRoute then waits for a polyline read from the
 * map's overlay layer. The user's position is the static ShadowAMapLocationClient.location, which
 * tests set before opening the screen and tearDown resets. The car's position is read from the
 * backend in setUp.
 */
package com.bravodex.checktwo.maps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.ShowOneCarMapUI;
import com.bravodex.stubs.amap.AMapStub;
import com.bravodex.stubs.amap.ShadowAMapLocationClient;
import com.bravodex.stubs.amap.ShadowMarker;
import com.tools.amap.navi.AMapSearcher;
import com.tools.bean.PoiResultBean;
import com.tools.share.SharePresSingle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.maps.MapSteps.*;
import static org.junit.Assert.*;

/** The route from my position to the car on the car's own map (imgBtn_search_car); the POI search helper. */
@RunWith(RobolectricTestRunner.class)
public class RouteToCarTest {
	/**
	 * ui and map are set by openCar; car is set by setUp for every test.
	 */
	private ShowOneCarMapUI ui;
	private AMap map;
	private LatLng car;

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
		car = serverPosition(1001);
	}

	@After
	public void tearDown() {
		closeAll();
		ShadowAMapLocationClient.reset();
	}

	/** The car's screen once its address and (unless there is none) my position are known. */
	private void openCar(final boolean fix) throws Exception {
		ui = open(ShowOneCarMapUI.class, new Intent(app(), ShowOneCarMapUI.class).putExtra("CarID", 1001));
		map = mapOf(ui);
		await("the car's address and my position", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Marker m = markerAt(map, car);
				View w = m == null ? null : ((ShadowMarker) Shadow.extract(m)).getInfoWindow();
				// When fix is false, the wait skips myPoint, for the test that has no location.
				return w != null && ((TextView) w.findViewById(R.id.address)).getText().toString().equals("地址：" + addressOf(car))
						&& (!fix || ShowOneCarMapUI.myPoint.getLatitude() != 0);
			}
		});
	}

	private List<Polyline> awaitRoute() throws Exception {
		await("the route", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !polylines(map).isEmpty();
			}
		});
		// Read again after the wait, since await only reports that the condition held.
		return polylines(map);
	}

	@Test
	public void driveRouteFromMeToTheCar() throws Exception {
		// I stand 2.8 km west of the car: inside the 3 km circle.
		final double[] me = {car.latitude, car.longitude - 2800 / (111320 * Math.cos(Math.toRadians(car.latitude)))};
		// The offset is 2800 m divided by the metres per degree of longitude at the car's
		// latitude, 111320 times its cosine; at 22.5° that is about 0.0272 degrees.
		ShadowAMapLocationClient.location = me;
		openCar(true);

		click(ui, R.id.imgBtn_search_car);
		List<Polyline> lines = awaitRoute();
		// Exactly one polyline, running from my point to the car's.
		assertEquals(1, lines.size());
		List<LatLng> points = lines.get(0).getPoints();
		assertTrue(near(new LatLng(me[0], me[1]), points.get(0)));
		assertTrue(near(car, points.get(points.size() - 1)));
		// The summed length of the drawn points must match the route's distance within 1 m, so the
		// line carries the whole route.
		assertEquals(AMapStub.route(me[0], me[1], car.latitude, car.longitude).distance, length(points), 1);
		assertNotNull(markerAt(map, car));
		// One circle, centred on me, with a radius of 3000 m.
		List<Circle> circles = overlays(map, Circle.class);
		assertEquals(1, circles.size());
		assertTrue(near(new LatLng(me[0], me[1]), circles.get(0).getCenter()));
		assertEquals(3000, circles.get(0).getRadius(), 0.1);

		click(ui, R.id.imgBtn_search_car); // again: back to the car alone
		// The second tap removes the route at once, with no wait, and the car's marker stays.
		assertTrue(polylines(map).isEmpty());
		assertNotNull(markerAt(map, car));
	}

	@Test
	public void noRouteWithoutMyPosition() throws Exception {
		// null makes the location client give no fix.
		ShadowAMapLocationClient.location = null;
		SharePresSingle.getInstance().putLong("tiyan" + SharePresSet.keyRefreshTimeSeconds(), 1000); // refresh every second
		openCar(false);
		click(ui, R.id.imgBtn_search_car);
		await("the no-fix message", new Callable<Boolean>() {
			public Boolean call() {
				return "信号弱，不能定位".equals(toast());
			}
		});
		// No route is drawn without a fix.
		assertTrue(polylines(map).isEmpty());

		// the car drives on, and its marker still follows it
		final LatLng moved = driveOn(1001);
		// driveOn adds a late point to the track, and the one-second refresh still moves the
		// marker even though no route was drawn.
		await("the car's marker at its new position", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return markerAt(map, moved) != null;
			}
		});
	}

	@Test
	public void poiSearchListsThePlacesOfEachName() throws Exception {
		// The searcher only needs a started Activity as its context.
		AMapSearcher searcher = new AMapSearcher(Robolectric.buildActivity(Activity.class).setup().get());
		final List<String> titles = new ArrayList<String>();
		searcher.setPoiResultListener(new AMapSearcher.PoiResultListener() {
			public void poiSuccess(List<PoiResultBean> list) {
				for (PoiResultBean p : list) {
					titles.add(p.getTitle());
				}
			}
		});
		// Names are searched and awaited one at a time, so each result is tied to its own query.
		for (final String name : new String[] {"莲花山公园", "深圳市民中心"}) {
			searcher.doSearchQuery(name);
			await(name, new Callable<Boolean>() {
				public Boolean call() {
					return titles.contains(name);
				}
			});
		}
	}

	/**
	 * Sums AMapStub.distance over consecutive points; fewer than two points give 0.
	 */
	private static double length(List<LatLng> points) {
		double sum = 0;
		for (int i = 1; i < points.size(); i++) {
			sum += AMapStub.distance(points.get(i - 1).latitude, points.get(i - 1).longitude, points.get(i).latitude, points.get(i).longitude);
		}
		return sum;
	}
}
