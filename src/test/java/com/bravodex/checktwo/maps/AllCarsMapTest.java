package com.bravodex.checktwo.maps;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.ShowAllCarMapFgm;
import com.bravodex.checktwo.ui.ShowOneCarMapUI;
import com.bravodex.checktwo.http.bean.ShowCarInfo2Bean;
import com.bravodex.checktwo.operate.MapChooseOperate;
import com.bravodex.checktwo.ram.SharePresSet;
import com.tools.share.SharePresSingle;
import com.bravodex.stubs.BackendServer;
import com.bravodex.stubs.amap.AMapStub;
import com.bravodex.stubs.amap.ShadowAMapLocationClient;
import com.bravodex.stubs.amap.ShadowMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.carlist.Steps.filterPlate;
import static com.bravodex.checktwo.maps.MapSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** All the company's cars on the map tab of the car list, a car's info window with its address, on to its own map. */
@RunWith(RobolectricTestRunner.class)
public class AllCarsMapTest {
	/**
	 * CarIds of the demo account's cars in the backend data; all five must get a marker.
	 */
	private static final int[] TIYAN_CARS = {1001, 1002, 1003, 1004, 1005};

	private CarListUI ui;
	private ShowAllCarMapFgm fgm;
	private AMap map;

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
		ui = launch(CarListUI.class);
	}

	private void openMapTab() throws Exception {
		click(ui, R.id.btn_tab_map);
		fgm = fragment(ui, ShowAllCarMapFgm.class);
		map = mapOf(ui);
		// await runs the main looper's clock, which the map tab needs to show and to load the
		// cars.
		await("the map shown", new Callable<Boolean>() {
			public Boolean call() {
				return fgm.isVisible();
			}
		});
		// Markers come after the cars load, so the test waits until every car's own position has
		// one.
		await("a marker per car", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				for (int id : TIYAN_CARS) {
					if (markerAt(map, serverPosition(id)) == null) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** Waits until the cars' markers (those with a snippet) are of exactly these plates. */
	private void awaitPlates(final String... plates) throws Exception {
		await("markers of " + Arrays.toString(plates), new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return markerPlates(map).equals(Arrays.asList(plates));
			}
		});
	}

	@Test
	public void carsOnTheMapAndOneCarsWindow() throws Exception {
		openMapTab();
		// 筛选 on the map tab: a part of a plate, then the field emptied
		Thread.sleep(1600); // the screen ignores a tap within 1.5 s of the last one
		filterPlate(ui, "6K");
		// "6K" matches part of exactly one plate.
		awaitPlates("粤B6K789");
		filterPlate(ui, "");
		// Emptying the field brings all five back; markerPlates sorts, so the plates are in sorted
		// order.
		awaitPlates("粤B12345", "粤B6K789", "粤B88Q66", "粤BD3021", "粤BF5520");
		final LatLng pos = serverPosition(1001);
		final Marker marker = markerAt(map, pos);
		assertTrue(marker.getSnippet().contains("粤B12345"));

		fgm.onMarkerClick(marker); // the map's engine hands the tap to the listener
		final ShadowMarker window = Shadow.extract(marker);
		await("the address in the window", new Callable<Boolean>() {
			public Boolean call() {
				// The window is set first and the reverse-geocoded address is filled in later, so
				// the test waits for both.
				return window.getInfoWindow() != null && text(window.getInfoWindow(), R.id.address).equals("地址：" + addressOf(pos));
			}
		});
		View w = window.getInfoWindow();
		assertEquals("车辆：粤B12345", text(w, R.id.title));
		assertTrue(marker.isInfoWindowShown());

		// So nextStarted sees the intent of the window's button.
		shadowOf(app()).clearNextStartedActivities();
		w.findViewById(R.id.jiankong).performClick();
		Intent next = nextStarted(ShowOneCarMapUI.class);
		assertEquals(1001, next.getIntExtra("CarID", 0));
		assertEquals("粤B12345", next.getStringExtra("PlateNumber"));
	}

	@Test
	public void theMapReloadsAtTheIntervalOfTheSettings() throws Exception {
		SharePresSingle.getInstance().putLong("tiyan" + SharePresSet.keyRefreshTimeSeconds(), 1000); // the setting: every second
		openMapTab();
		// A car drives on; the next reload, a second later, puts its marker there.
		final LatLng moved = driveOn(1002);
		await("the car's marker at its new position", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return markerAt(map, moved) != null;
			}
		});
		// A plate no car has: no markers; reloads go on, and once a car has it, it shows.
		Thread.sleep(1600); // the screen ignores a tap within 1.5 s of the last one
		// "ZZ" matches no plate, so no car marker is left.
		filterPlate(ui, "ZZ");
		awaitPlates();
		// The filter stays applied to each reload, so the renamed car shows at the next one.
		BackendServer.data().cars.get(0).PlateNumber = "粤BZZ001";
		awaitPlates("粤BZZ001");
	}

	@Test
	public void onlyPositionsOnTheMapGetAMarker() throws Exception {
		openMapTab();
		// A southern latitude, a latitude past 90, a western longitude and a longitude past 180;
		// together with a car without a position, none may get a marker.
		double[][] off = {{-22.55, 114.10}, {95, 114.10}, {22.55, -114.10}, {22.55, 190}};
		List<ShowCarInfo2Bean> cars = new ArrayList<ShowCarInfo2Bean>();
		cars.add(car(null, null));
		for (double[] p : off) {
			cars.add(car(p[0], p[1]));
		}
		cars.add(car(22.55, 114.10));
		fgm.displayMap(map, cars);
		for (Marker m : markers(map)) {
			// Markers without a snippet (the user's own) are not cars and are skipped.
			assertTrue(m.getPosition().toString(), m.getSnippet() == null || near(new LatLng(22.55, 114.10), m.getPosition()));
		}
		assertNotNull(markerAt(map, new LatLng(22.55, 114.10)));
	}

	@Test
	public void tappingMyOwnPositionShowsWhereIAm() throws Exception {
		openMapTab();
		// The position the shadowed location client reports; the fragment marks it.
		final double[] me = ShadowAMapLocationClient.location;
		final Marker mine = markerAt(map, new LatLng(me[0], me[1]));
		fgm.onMarkerClick(mine);
		final AMapStub.Place place = AMapStub.nearest(me[0], me[1]);
		await("my address as the window's title", new Callable<Boolean>() {
			public Boolean call() {
				// The title is the address from province to township, a newline, then the road.
				return (place.province + place.city + place.district + place.township + "\n" + place.road).equals(mine.getTitle());
			}
		});
		assertTrue(mine.isInfoWindowShown());
	}

	@Test
	public void theOtherMapChoiceShowsTheSameMap() throws Exception {
		MapChooseOperate.setMapChoose(1); // "use_map_type" of the settings: AMap serves both choices
		openMapTab();
		Thread.sleep(1600); // the tabs ignore a tap within 1.5 s of the last one
		click(ui, R.id.btn_tab_carlist);
		// Switching tabs hides the map fragment instead of removing it.
		assertTrue(fgm.isHidden());
	}

	/**
	 * Every test car has the same plate; only the position differs.
	 */
	private static ShowCarInfo2Bean car(Double lat, Double lng) {
		ShowCarInfo2Bean car = new ShowCarInfo2Bean();
		car.setPlateNumber("粤B00000");
		car.setStatus("Blue");
		car.setWebLat(lat);
		car.setWebLng(lng);
		return car;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
