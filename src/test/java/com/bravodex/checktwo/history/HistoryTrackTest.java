/*
 * Robolectric tests of a car's track between two times. Each test opens HistoryTrackSetUI with the
 * extras built in open, sets times and values on its wheel sheets, presses query, and checks the
 * intent for DrivingTrackUI2 or the toast shown instead. Some tests then launch the recorded
 * intent and check the polyline, the markers and the camera on the map. Every test begins in setUp
 * with a restarted backend and a login as tiyan. The expected counts, times and mileage follow
 * from the data the backend serves. The helpers at the end find views by id or text, sort markers
 * by title, read info windows and read the latest toast.
 */
package com.bravodex.checktwo.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.maps.MapSteps;
import com.bravodex.checktwo.ui.DrivingTrackUI2;
import com.bravodex.checktwo.ui.HistoryTrackMapUI;
import com.bravodex.checktwo.ui.HistoryTrackSetUI;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.bravodex.stubs.amap.ShadowMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A car's history between two times, from the screen ShowOneCarMapUI opens to the replay on the map. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTrackTest {
	/**
	 * Uses the default locale and time zone; its output is matched against the start of the time
	 * fields, which read "yyyy-MM-dd HH:mm:ss".
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	@Before
	public void setUp() throws Exception {
		backend();
		// login returns only after CarListUI has been started, so each test starts as a logged-in
		// user.
		login("tiyan", "tiyan", "demoplatform");
	}

	@Test
	public void replaysTheTrackPickedOnTheWheels() throws Exception {
		// The mileage passed here, 35210, comes back as the total mileage text checked on the
		// track screen.
		HistoryTrackSetUI ui = open(1001, "粤B12345", 35210);
		Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// The range 23:00 yesterday to 00:40 today crosses midnight but spans 1 h 40 min, inside
		// the limit tested in theRangeMustRunForwardAndSpanAtMostADay.
		pickTime(ui, R.id.edit_start_time, yesterday, 23, 0);
		pickTime(ui, R.id.edit_end_time, today, 0, 40);
		String from = text(ui, R.id.edit_start_time), to = text(ui, R.id.edit_end_time);
		// The prefixes stop after the minutes, so the seconds the screen fills in are not checked.
		assertTrue(from, from.startsWith(DAY.format(yesterday.getTime()) + " 23:00:"));
		assertTrue(to, to.startsWith(DAY.format(today.getTime()) + " 00:40:"));
		// The default interval of 5 is what gives the 7 track points checked below.
		assertEquals("5个", text(ui, R.id.edit_back_interval));

		click(ui, R.id.btn_query);
		Intent next = nextStarted(DrivingTrackUI2.class);
		assertEquals("粤B12345", next.getStringExtra("key_platenumber"));
		assertEquals(from, next.getStringExtra("key_begindate"));
		assertEquals(to, next.getStringExtra("key_enddate"));

		// Robolectric only records a started activity, so the test launches it from the recorded
		// intent.
		final DrivingTrackUI2 track = launch(DrivingTrackUI2.class, next);
		final AMap map = map(track);
		until("the track", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The track is drawn after the data arrives, so the test waits for exactly one
				// polyline.
				return MapOverlays.polylines(map).size() == 1;
			}
		});
		assertTrue(texts(track).contains("回放(粤B12345)"));
		assertTrue(text(track, R.id.tv_mileage), text(track, R.id.tv_mileage).startsWith("总里程：35210KM"));
		// today's 32 fixes between 00:05 and 00:35, every 5th one
		List<LatLng> line = MapOverlays.polylines(map).get(0).getPoints();
		// Taking indices 0, 5, 10, …, 30 out of 32 fixes gives 7 points.
		assertEquals(7, line.size());
		List<LatLng> ends = new ArrayList<LatLng>();
		for (Marker m : titled(map, "1")) {
			ends.add(m.getPosition());
		}
		// The start and end markers must sit on the polyline's first and last points.
		assertTrue(ends.contains(line.get(0)) && ends.contains(line.get(6)));
		final Marker moving = titled(map, null).get(0);
		final LatLng start = line.get(0);
		// The track's bounds, widened by 1e-6 degrees on each side, are the area the moving car
		// must stay inside.
		LatLngBounds.Builder b = LatLngBounds.builder();
		for (LatLng p : line) {
			b.include(p);
		}
		final LatLngBounds bounds = b.build();
		// the car leaves the first point along the track (the marker starts off the map's default position)
		until("the car to move along the track", new Callable<Boolean>() {
			public Boolean call() {
				LatLng at = moving.getPosition();
				return !at.equals(start) && at.latitude > bounds.southwest.latitude - 1e-6 && at.latitude < bounds.northeast.latitude + 1e-6
						&& at.longitude > bounds.southwest.longitude - 1e-6 && at.longitude < bounds.northeast.longitude + 1e-6;
			}
		});
		// Only the latitude of the camera's target is checked against the middle of the track's
		// bounds.
		assertEquals((bounds.southwest.latitude + bounds.northeast.latitude) / 2, map.getCameraPosition().target.latitude, 1e-6);

		clickText(track, "重播"); // a fresh car sets off from the first point
		// The old car marker is removed, and exactly one untitled marker remains.
		assertTrue(moving.isRemoved());
		assertEquals(1, titled(map, null).size());

		click(track, R.id.imgBtn_my_location);
		// After this button, the test waits for exactly two parking markers, titled "2".
		until("the parking points", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return titled(map, "2").size() == 2;
			}
		});
		List<Marker> stops = titled(map, "2");
		// With the parking points shown, the single polyline has just two points.
		assertTrue(MapOverlays.polylines(map).size() == 1 && MapOverlays.polylines(map).get(0).getPoints().size() == 2);
		Marker first = stops.get(0), last = stops.get(1);
		// The two parking markers come in no fixed order; the one whose window says 5 minutes is
		// taken as the first.
		if (!info(first).contains("停车时长：5分0秒")) {
			first = stops.get(1);
			last = stops.get(0);
		}
		// Icons are compared by pixels, not by identity; the first stop is green and the last is
		// red.
		assertTrue(icon(first, R.drawable.history_icon_green));
		assertTrue(icon(last, R.drawable.history_icon_red));
		assertTrue(info(last).contains("停车时长：8分0秒"));
		View window = infoWindow(first);
		// Running the main looper lets posted work fill in the address before it is read.
		ShadowLooper.idleMainLooper();
		String address = ((TextView) window.findViewById(R.id.address)).getText().toString();
		assertTrue(address, address.startsWith("地址：广东省深圳市"));
	}

	@Test
	public void anEmptyPeriodIsToldToTheUser() throws Exception {
		HistoryTrackSetUI ui = open(1002, "粤B6K789", 128400);
		click(ui, R.id.nextday); // the day before yesterday: the car stood still
		click(ui, R.id.btn_query);
		// The toast comes once the empty answer arrives; after it, no track screen may have been
		// started.
		untilToast("无数据");
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void aScreenOpenedOfflineQueriesOnceTheNetworkIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The current network info is kept so it can be restored; null makes the screen find no
		// network when it opens.
		shadowOf(cm).setActiveNetworkInfo(null);
		HistoryTrackSetUI ui = open(1001, "粤B12345", 35210);
		// launch has already run the main looper, so the toast can be read straight away.
		assertEquals("请检查网络", toast());
		shadowOf(cm).setActiveNetworkInfo(online);
		// lastday sets yesterday's whole day, so the query has a valid range.
		click(ui, R.id.lastday);
		click(ui, R.id.btn_query);
		nextStarted(DrivingTrackUI2.class);
	}

	@Test
	public void theRangeMustRunForwardAndSpanAtMostADay() throws Exception {
		HistoryTrackSetUI ui = open(1001, "粤B12345", 35210);
		click(ui, R.id.lastday); // yesterday 00:00:00 to 23:59:59
		Calendar today = Calendar.getInstance(), yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// Start today 00:00 against end yesterday 23:59:59 makes the start later than the end.
		pickTime(ui, R.id.edit_start_time, today, 0, 0);
		click(ui, R.id.btn_query);
		assertEquals("开始时间不能大于等于结束时间", toast());

		click(ui, R.id.lastday);
		// After a reset to yesterday 00:00, an end of today 00:01 makes the range a little over 24
		// hours.
		pickTime(ui, R.id.edit_end_time, today, 0, 1);
		click(ui, R.id.btn_query);
		assertEquals("起止时间不能超过24小时", toast());
		// The short sleep and the looper run give any delayed start time to show up before the
		// test asserts there was none.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app()).getNextStartedActivity());

		// Yesterday 00:00 to 23:59 is forward and under a day, so the query goes through.
		pickTime(ui, R.id.edit_end_time, yesterday, 23, 59);
		click(ui, R.id.btn_query);
		nextStarted(DrivingTrackUI2.class);
	}

	@Test
	public void theIntervalAndSpeedPickedAreSentAndKeptForTheAccount() throws Exception {
		HistoryTrackSetUI ui = open(1001, "粤B12345", 35210);
		click(ui, R.id.lastday);
		// Wheel item 3 shows "10个" and item 2 shows "2倍", as the asserts below confirm.
		pickValue(ui, R.id.edit_back_interval, 3);
		pickValue(ui, R.id.edit_speed_adjust, 2);
		assertEquals("10个", text(ui, R.id.edit_back_interval));
		assertEquals("2倍", text(ui, R.id.edit_speed_adjust));
		click(ui, R.id.btn_query);
		Intent next = nextStarted(DrivingTrackUI2.class);
		// The speed reaches the track screen as a string extra.
		assertEquals("2", next.getStringExtra("key_speed_adjust"));
		// yesterday's 32 fixes, every 10th one
		assertEquals(4, DrivingTrackUI2.alllist.size());
		assertEquals("00:05:00", DrivingTrackUI2.alllist.get(0).getTime().substring(11));
		assertEquals("00:14:28", DrivingTrackUI2.alllist.get(1).getTime().substring(11));

		HistoryTrackSetUI again = open(1002, "粤B6K789", 128400);
		// A different car shows the same choices, so they are kept for the account rather than for
		// each car.
		assertEquals("10个", text(again, R.id.edit_back_interval));
		assertEquals("2倍", text(again, R.id.edit_speed_adjust));
	}

	@Test
	public void theYearWheelLabelsTheDaysOfThePickedYear() throws Exception {
		HistoryTrackSetUI ui = open(1001, "粤B12345", 35210);
		Calendar leapDay = Calendar.getInstance();
		// The day wheel can only offer 29 February once the year wheel is on 2024, and pickTime
		// turns the year wheel before it looks up the day.
		leapDay.set(2024, Calendar.FEBRUARY, 29);
		pickTime(ui, R.id.edit_start_time, leapDay, 8, 30);
		String from = text(ui, R.id.edit_start_time);
		assertTrue(from, from.startsWith("2024-02-29 08:30:"));
	}

	@Test
	public void theOlderReplayStartsFromAnIntent() throws Exception {
		HistoryTrackSetUI set = open(1001, "粤B12345", 35210);
		click(set, R.id.lastday);
		click(set, R.id.btn_query);
		nextStarted(DrivingTrackUI2.class);
		// The query fills the static list, and the older replay screen is expected to draw that
		// many points.
		int points = DrivingTrackUI2.alllist.size();
		// This intent carries only the plate and speed 4, with no dates.
		Intent intent = new Intent(app(), HistoryTrackMapUI.class).putExtra("key_platenumber", "粤B12345")
				.putExtra("key_speed_adjust", "4");
		HistoryTrackMapUI ui = launch(HistoryTrackMapUI.class, intent);
		assertTrue(texts(ui).contains("回放(粤B12345)"));
		final AMap map = ((SupportMapFragment) ui.getSupportFragmentManager().findFragmentById(R.id.frameLayout_mapcontent)).getMap();
		List<LatLng> line = MapOverlays.polylines(map).get(0).getPoints();
		assertEquals(points, line.size());
		// step by step to the last point, whose window the camera is then on
		final LatLng last = line.get(points - 1);
		MapSteps.await("the replay at the last point", new Callable<Boolean>() { // the steps are delayed messages
			public Boolean call() {
				return MapSteps.near(map.getCameraPosition().target, last);
			}
		});
		// At the end there is one marker for each point of the track.
		assertEquals(points, MapOverlays.markers(map).size());
	}

	// ---- steps ----

	/** HistoryTrackSetUI with the intent ShowOneCarMapUI passes on. */
	private static HistoryTrackSetUI open(int carId, String plate, int mileage) {
		Intent intent = new Intent(app(), HistoryTrackSetUI.class);
		intent.putExtra("CarID", carId).putExtra("Cate", 1).putExtra("PlateNumber", plate)
				.putExtra("Sim", "0" + carId).putExtra("Mileage", mileage);
		HistoryTrackSetUI ui = launch(HistoryTrackSetUI.class, intent);
		// Starts recorded before this point are cleared, so a later nextStarted sees only what the
		// screen starts.
		shadowOf(app()).clearNextStartedActivities();
		return ui;
	}

	/** Opens the date sheet of a field and turns the wheels to the day (by its label), hour and minute. */
	private static void pickTime(HistoryTrackSetUI ui, int field, Calendar date, int hour, int minute) {
		click(ui, field);
		assertEquals(View.VISIBLE, ui.findViewById(R.id.dateSheet).getVisibility());
		((WheelView) ui.findViewById(R.id.year)).setCurrentItem(date.get(Calendar.YEAR) - 2005);
		WheelView day = (WheelView) ui.findViewById(R.id.day);
		// Today's item reads "Today"; the others read "MMM d" in the default locale, for example
		// "Feb 29".
		String label = isToday(date) ? "Today" : new SimpleDateFormat("MMM d").format(date.getTime());
		int found = -1;
		// Searches outward from item 183, lower side first: d = 0 tests 183 twice, d = 1 tests 182
		// then 184, and so on until items 0 through 366 are covered.
		for (int d = 0; d <= 183 && found < 0; d++) {
			if (label.equals(dayLabel(ui, day, 183 - d))) {
				found = 183 - d;
			} else if (label.equals(dayLabel(ui, day, 183 + d))) {
				found = 183 + d;
			}
		}
		assertTrue("no day labelled " + label, found >= 0);
		day.setCurrentItem(found);
		((WheelView) ui.findViewById(R.id.ampm)).setCurrentItem(hour / 12);
		((WheelView) ui.findViewById(R.id.hour)).setCurrentItem(hour % 12);
		((WheelView) ui.findViewById(R.id.mins)).setCurrentItem(minute);
		// The hour is split across two wheels: 23 gives am/pm item 1 and hour item 11, 0 gives 0
		// and 0; the minute's item is the minute itself.
		click(ui, R.id.dateSelect);
	}

	private static boolean isToday(Calendar date) {
		// Two calendars count as the same day when their formatted dates match in the default time
		// zone.
		return DAY.format(date.getTime()).equals(DAY.format(Calendar.getInstance().getTime()));
	}

	/** Opens the interval or speed sheet of a field, turns its wheel to the item and confirms. */
	private static void pickValue(HistoryTrackSetUI ui, int field, int item) {
		click(ui, field);
		// Both fields open the same sheet and wheel, so one helper serves the interval and the
		// speed.
		assertEquals(View.VISIBLE, ui.findViewById(R.id.relative_back_interval).getVisibility());
		((WheelView) ui.findViewById(R.id.view_back_interval)).setCurrentItem(item);
		click(ui, R.id.interval_Select);
		assertEquals(View.GONE, ui.findViewById(R.id.relative_back_interval).getVisibility());
	}

	/** The markers with that title: "1" start and end, "2" parking points, null the moving car. */
	private static List<Marker> titled(AMap map, String title) throws Exception {
		List<Marker> found = new ArrayList<Marker>();
		for (Marker m : MapOverlays.markers(map)) {
			// A null title matches only markers that have no title.
			if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) {
				found.add(m);
			}
		}
		return found;
	}

	private static AMap map(DrivingTrackUI2 ui) {
		return ((SupportMapFragment) ui.getSupportFragmentManager().findFragmentById(R.id.drivingtrack_map)).getMap();
	}

	/** The info window the map shows for a marker (the engine builds it from the screen's adapter). */
	private static View infoWindow(Marker marker) {
		marker.showInfoWindow();
		assertTrue(marker.isInfoWindowShown());
		// The view comes from the marker's Robolectric shadow, which keeps the window built for
		// it.
		View window = ((ShadowMarker) Shadow.extract(marker)).getInfoWindow();
		assertNotNull(window);
		return window;
	}

	private static List<String> info(Marker marker) {
		return texts(infoWindow(marker));
	}

	private static boolean icon(Marker marker, int drawable) {
		Bitmap expected = BitmapDescriptorFactory.fromResource(drawable).getBitmap();
		// sameAs compares size, config and every pixel.
		return expected.sameAs(marker.getOptions().getIcon().getBitmap());
	}

	private static void clickText(Activity ui, String text) {
		View v = withText(ui.getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, v);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static View withText(View v, String text) {
		// Depth-first search that returns the first visible TextView whose whole text matches;
		// hidden views are skipped.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(Activity ui, int id) {
		return ((TextView) ui.findViewById(id)).getText().toString();
	}

	private static List<String> texts(Activity ui) {
		return texts(ui.getWindow().getDecorView());
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// Unlike withText, this also collects hidden views and every TextView subclass, so buttons
		// and edit fields count too.
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The text of the latest toast (ToastL's own layout or a plain one). */
	static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		View v = ShadowToast.getLatestToast().getView();
		// A toast with its own layout is read from its tv_message view; otherwise the plain toast
		// text is returned.
		if (v != null && v.findViewById(R.id.tv_message) != null) {
			return ((TextView) v.findViewById(R.id.tv_message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static void untilToast(final String text) throws Exception {
		until("toast " + text, new Callable<Boolean>() {
			public Boolean call() {
				// Comparing from the expected text keeps this false, not failing, while no toast
				// has been shown.
				return text.equals(toast());
			}
		});
	}
}
