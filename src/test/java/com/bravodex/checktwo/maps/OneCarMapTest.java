/*
 * Tests the single-car map screen. They cover reaching it from the car list, following the car's
 * marker and info window as the backend's track grows, the first camera view, the buttons shown by
 * the account's rights, and a car the backend does not know. Each test logs in on its own because
 * the accounts differ, while setUp only starts the backend and tearDown closes the screens opened
 * through MapSteps.open. Waits go through MapSteps.await, which advances the main looper's clock
 * so the screen's refresh timer fires.
 */
package com.bravodex.checktwo.maps;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.CarListView;
import com.bravodex.checktwo.ui.ShowOneCarMapUI;
import com.bravodex.stubs.BackendServer;
import com.bravodex.stubs.amap.ShadowMarker;
import com.tools.share.SharePresSingle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.maps.MapSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One car followed live on its own map, with its address, refreshed at the interval of the settings. */
@RunWith(RobolectricTestRunner.class)
public class OneCarMapTest {

	@Before
	public void setUp() throws Exception {
		backend();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	@Test
	public void followsTheCarFromTheListWithItsAddress() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		SharePresSingle.getInstance().putLong("tiyan" + SharePresSet.keyRefreshTimeSeconds(), 1000); // the setting: every second
		final CarListUI list = launch(CarListUI.class);
		await("the car list", new Callable<Boolean>() {
			public Boolean call() {
				CarListView v = find(list.getWindow().getDecorView());
				return v != null && v.list.size() > 0;
			}
		});
		CarListView rows = find(list.getWindow().getDecorView());
		int row = 0;
		// The scan has no bound, so the plate must be in the loaded rows or get() throws
		// IndexOutOfBoundsException.
		while (!rows.list.get(row).getPlateNumber().equals("粤B12345")) {
			row++;
		}
		shadowOf(app()).clearNextStartedActivities();
		// A null view still fires the list's item-click listener for that position and id.
		rows.performItemClick(null, row, row);
		Intent intent = nextStarted(ShowOneCarMapUI.class);

		final ShowOneCarMapUI ui = open(ShowOneCarMapUI.class, intent);
		final AMap map = mapOf(ui);
		final LatLng pos = serverPosition(1001);
		await("the car's marker", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return markerAt(map, pos) != null;
			}
		});
		Marker car = markerAt(map, pos);
		// Rotation is 360 minus the live fix's direction; e.g. a direction of 90 gives 270.
		assertEquals(360 - liveDirection(1001), car.getRotateAngle(), 0.01);
		ui.onMarkerClick(car); // the map's engine hands the tap to the listener
		// ShadowMarker keeps the view the info-window adapter built, so its text can be read
		// without the map engine.
		final View window = ((ShadowMarker) Shadow.extract(car)).getInfoWindow();
		assertEquals("车辆：粤B12345", text(window, R.id.title));
		// The address comes later than the title, so it is awaited rather than asserted at once.
		await("the car's address", new Callable<Boolean>() {
			public Boolean call() {
				return text(window, R.id.address).equals("地址：" + addressOf(pos));
			}
		});

		// The car drives on; the next refresh, a second later, moves its marker there.
		BackendServer.Point next = new BackendServer.Point();
		// A late time puts the point at the end of today's track, so the live fix becomes this
		// point.
		next.Time = "23:59:00";
		next.Lng = 114.1300;
		next.Lat = 22.5400;
		car(1001).Track.add(next);
		// Read after the point is added, so this is the new live position.
		final LatLng moved = serverPosition(1001);
		await("the car's marker at its new position", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Both conditions: the marker moved rather than a second marker being added.
				return markerAt(map, moved) != null && markerAt(map, pos) == null;
			}
		});
	}

	@Test
	public void firstViewAndButtonsByTheAccountsRights() throws Exception {
		login("zhangsan", "123456", "pengcheng"); // video yes, OBD no
		Intent intent = new Intent(app(), ShowOneCarMapUI.class).putExtra("CarID", 2001);
		ShowOneCarMapUI ui = open(ShowOneCarMapUI.class, intent);
		final AMap map = mapOf(ui);
		final LatLng pos = serverPosition(2001);
		await("the car's marker, its window open", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Marker m = markerAt(map, pos);
				// The open window marks the first view as done; the camera and buttons are checked
				// after it.
				return m != null && m.isInfoWindowShown();
			}
		});
		// The camera is centred on the car at zoom 18.
		assertEquals(pos.latitude, map.getCameraPosition().target.latitude, 1e-6);
		assertEquals(pos.longitude, map.getCameraPosition().target.longitude, 1e-6);
		assertEquals(18, map.getCameraPosition().zoom, 0.01);
		// Video and replay show, while OBD and engine stay gone, as the account's rights allow.
		assertEquals(View.VISIBLE, ui.findViewById(R.id.imgBtn_map_video).getVisibility());
		assertEquals(View.VISIBLE, ui.findViewById(R.id.imgBtn_map_replay).getVisibility());
		assertEquals(View.GONE, ui.findViewById(R.id.imgBtn_map_obd).getVisibility());
		assertEquals(View.GONE, ui.findViewById(R.id.imgBtn_map_engine).getVisibility());
	}

	@Test
	public void unknownCarLeavesTheButtonsWaiting() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		// The backend has no car 9999, so the car request fails with a toast.
		final ShowOneCarMapUI ui = open(ShowOneCarMapUI.class, new Intent(app(), ShowOneCarMapUI.class).putExtra("CarID", 9999));
		await("the server's refusal", new Callable<Boolean>() {
			public Boolean call() {
				return "返回失败".equals(toast());
			}
		});
		// A fix is awaited too, so the taps below meet missing car data, not a missing location.
		await("a location fix", new Callable<Boolean>() {
			public Boolean call() {
				return ShowOneCarMapUI.myPoint.getLatitude() != 0;
			}
		});
		// With no car data, the OBD button only shows a loading toast.
		click(ui, R.id.imgBtn_map_obd);
		assertEquals("数据加载中，请稍后", ShadowToast.getTextOfLatestToast());
		shadowOf(app()).clearNextStartedActivities();
		click(ui, R.id.lookforcar);
		click(ui, R.id.imgBtn_my_location);
		click(ui, R.id.imgBtn_search_car);
		assertEquals("该车辆没有地址", toast());
		// One second of the looper's clock lets any delayed screen start run before checking that
		// none happened.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Calls BackendServer's liveFix by reflection and reads its direction field, as serverPosition
	 * does for the coordinates.
	 */
	private static int liveDirection(int carId) {
		Object fix = ReflectionHelpers.callStaticMethod(BackendServer.class, "liveFix", ClassParameter.from(BackendServer.Car.class, car(carId)));
		return (Integer) ReflectionHelpers.getField(fix, "direction");
	}

	/**
	 * Depth-first search of the view tree for the first CarListView; null if there is none.
	 */
	static CarListView find(View v) {
		if (v instanceof CarListView) {
			return (CarListView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				CarListView c = find(g.getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}
}
