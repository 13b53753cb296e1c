/*
 * Drives navigation to a car from start to finish. The test opens the one-car map screen for car
 * 1001 and waits until the car marker's info window shows its address and a location fix exists.
 * It then taps lookforcar and checks the intent handed to NaviUI. That same intent opens NaviUI,
 * whose route-detail text must equal lines rebuilt from AMapStub.route for the same two points.
 * setUp logs in before each test, and tearDown closes the screens opened through MapSteps.open and
 * resets ShadowAMapNavi, so navigation state does not reach the next test.
 */
package com.bravodex.checktwo.maps;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.NaviRouteDetailsFgm;
import com.bravodex.checktwo.ui.NaviUI;
import com.bravodex.checktwo.ui.ShowOneCarMapUI;
import com.bravodex.stubs.amap.AMapStub;
import com.bravodex.stubs.amap.ShadowAMapLocationClient;
import com.bravodex.stubs.amap.ShadowAMapNavi;
import com.bravodex.stubs.amap.ShadowMarker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.maps.MapSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Turn-by-turn navigation from my position to the car, started from the car's map (lookforcar). */
@RunWith(RobolectricTestRunner.class)
public class NaviToCarTest {

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
	}

	@After
	public void tearDown() {
		closeAll();
		ShadowAMapNavi.reset();
	}

	@Test
	public void navigatesFromMeToTheCar() throws Exception {
		// Read before the screen opens; markerAt finds the marker within 1e-6 degree of it, and
		// addressOf gives the address the window must show.
		final LatLng car = serverPosition(1001);
		ShowOneCarMapUI ui = open(ShowOneCarMapUI.class, new Intent(app(), ShowOneCarMapUI.class).putExtra("CarID", 1001));
		await("the car's address and my position", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Marker m = markerAt(mapOf(ui), car);
				View w = m == null ? null : ((ShadowMarker) Shadow.extract(m)).getInfoWindow();
				// myPoint is a static of the screen class, and a latitude of 0 counts as no fix
				// yet, so the route start is known before the tap.
				return w != null && text(w, R.id.address).equals("地址：" + addressOf(car)) && ShowOneCarMapUI.myPoint.getLatitude() != 0;
			}
		});
		// Drops intents started earlier, so the next one read is the one the tap causes.
		shadowOf(app()).clearNextStartedActivities();
		click(ui, R.id.lookforcar);
		// A one-element array lets the anonymous Callable hand the intent out, since it can only
		// capture final locals.
		final Intent[] next = new Intent[1];
		await("NaviUI started", new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(app()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(NaviUI.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1001, next[0].getIntExtra("carID", 0));
		// The shadow location client's fixed position as [lat, lng]; it must be the route's start.
		double[] me = ShadowAMapLocationClient.location;
		assertEquals(me[0], next[0].getDoubleExtra("startLat", 0), 1e-9);
		assertEquals(car.longitude, next[0].getDoubleExtra("endLng", 0), 1e-9);

		final NaviUI navi = open(NaviUI.class, next[0]);
		await("the route's guides", new Callable<Boolean>() {
			public Boolean call() {
				return fragment(navi, NaviRouteDetailsFgm.class) != null && text(navi.findViewById(R.id.navi_route_detail), R.id.tv_content).length() > 0;
			}
		});
		// Each leg gives road, rounded length in metres, rounded seconds at DRIVE_SPEED and turn,
		// with an empty turn written as straight on; e.g. a 1234.6 m leg shows 1235.
		StringBuilder expected = new StringBuilder();
		for (AMapStub.Leg leg : AMapStub.route(me[0], me[1], car.latitude, car.longitude).legs) {
			expected.append(leg.road).append(" 长度：").append(Math.round(leg.distance)).append("米 时间：")
					.append(Math.round(leg.distance / AMapStub.DRIVE_SPEED)).append("秒 导航段转向:")
					.append(leg.turn.isEmpty() ? "直行" : leg.turn).append("\n");
		}
		// The list always ends with a fixed destination line of zero length and time.
		expected.append("目的地 长度：0米 时间：0秒 导航段转向:到达目的地\n");
		assertEquals(expected.toString(), text(navi.findViewById(R.id.navi_route_detail), R.id.tv_content));
		assertEquals(View.VISIBLE, navi.findViewById(R.id.navi_route_detail).getVisibility());
		// The navigator is left in GPS mode, not simulation.
		assertEquals(NaviType.GPS, AMapNavi.getInstance(app()).getNaviType());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
