/*
 * Tests the settings screen against the backend stub: the choices made there, which of them are
 * kept per account, the entries that open other screens or run checks, and logging out. Each test
 * logs in first, because the refresh interval and the location choice are read under the current
 * account's name, while the map choice holds for the whole device. The drag helper scrolls the
 * refresh wheel with raw touch events, and carListReply calls the backend directly over HTTP to
 * see whether a session is still valid.
 */
package com.bravodex.checktwo.carlist;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.MapChooseOperate;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.AboutUI;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.GuideUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.tools.share.SharePresSingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.carlist.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings (wheel, my location, map) kept per account; the entries of SetUI; log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		backend();
		freshDatabase();
	}

	@Test
	public void choicesSurviveANewStartAndBelongToTheAccount() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		ActivityController<CarListUI> list = Robolectric.buildActivity(CarListUI.class).setup();
		shadowOf(app()).clearNextStartedActivities();
		// img_back on the car list opens the settings. The list is destroyed afterwards so that
		// its refresh timer stops.
		click(list.get(), R.id.img_back);
		SetUI ui = launch(SetUI.class, nextStarted(SetUI.class));
		list.pause().stop().destroy();
		assertShows(ui, "30秒", "开", "高德地图");

		click(ui, R.id.relative_reload_time);
		WheelView wheel = (WheelView) ui.findViewById(R.id.wheelview_refresh_time);
		// Lets the time sheet show before the wheel's height is used to size the drag.
		idle(100);
		drag(wheel, -2 * wheel.getHeight() / 5); // two of its five rows up: from 30秒 to 5分钟
		click(ui, R.id.timeSelect);
		assertEquals(View.GONE, ui.findViewById(R.id.timeSheet).getVisibility());
		// 300000 ms is 5 minutes. The key is the account name put in front of the refresh key, so
		// the value belongs to tiyan alone.
		assertEquals(300000, SharePresSingle.getInstance().getLong("tiyan" + SharePresSet.keyRefreshTimeSeconds(), 0));

		click(ui, R.id.relative_my_location);
		// Item 1 is the second choice in each list dialog: 关 for location and 百度地图 for the map,
		// which is why getMapChoose returns 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(ui, R.id.relative_use_map);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertShows(ui, "5分钟", "关", "百度地图");
		assertEquals(1, MapChooseOperate.getMapChoose());

		// a new start of the screen reads them back; the wheel and the dialog start on the saved choice
		SetUI again = launch(SetUI.class);
		assertShows(again, "5分钟", "关", "百度地图");
		click(again, R.id.relative_reload_time);
		// Index 4 is 5分钟; the drag moved two rows from 30秒, so 30秒 sits at index 2.
		assertEquals(4, ((WheelView) again.findViewById(R.id.wheelview_refresh_time)).getCurrentItem());
		click(again, R.id.relative_my_location);
		AlertDialog location = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, location.getListView().getCheckedItemPosition());
		location.dismiss();

		// another account has its own interval and location; the map choice is the device's
		login("zhangsan", "123456", "pengcheng");
		// zhangsan gets the default interval and location, but keeps the 百度地图 chosen under tiyan.
		assertShows(launch(SetUI.class), "30秒", "开", "百度地图");
	}

	@Test
	public void guideAboutAndVersionCheckOpenFromSettings() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		SetUI ui = launch(SetUI.class);
		shadowOf(app()).clearNextStartedActivities();
		click(ui, R.id.relative_user_nav);
		nextStarted(GuideUI.class);
		// The default here is false, so the assertion shows that opening the guide from settings
		// set the guide flag.
		assertTrue(SharePresSingle.getInstance().getBoolean(SharePresSet.keyIsNewUserNav(), false));

		click(ui, R.id.relative_about);
		AboutUI about = launch(AboutUI.class, nextStarted(AboutUI.class));
		assertEquals("V3.4.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

		click(ui, R.id.relative_update_pwd);
		// tiyan is the visitor (体验) account, so changing the password is refused with a toast.
		assertEquals("体验用户不允许修改密码", toast());

		click(ui, R.id.relative_update_version);
		// The version check answers asynchronously, so the test polls the latest toast.
		await("the version check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "当前已是最新版本".equals(toast());
			}
		});
	}

	@Test
	public void logOutEndsTheSessionAndForgetsTheSavedLogin() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		String session = HttpRam.getSessionId();
		// While the session is live the backend answers with success; this is compared later with
		// the 请先登录 reply after logout.
		assertTrue(carListReply(session).contains("\"success\""));
		SetUI ui = launch(SetUI.class);
		shadowOf(app()).clearNextStartedActivities();
		click(ui, R.id.button_logout);
		idle(700); // the screen waits 0.6 s before it logs out

		// Logout returns to LoginUI with the account name filled in and the password empty, and
		// the old session cookie now gets 请先登录.
		LoginUI login = launch(LoginUI.class, nextStarted(LoginUI.class));
		assertTrue(ui.isFinishing());
		assertTrue(carListReply(session).contains("请先登录"));
		assertNull(LoginOperate.getCurrentAccount());
		assertEquals("tiyan", ((TextView) login.findViewById(R.id.editText_userName)).getText().toString());
		assertEquals("", ((TextView) login.findViewById(R.id.editText_pwd)).getText().toString());
	}

	private static void assertShows(SetUI ui, String refresh, String location, String map) {
		assertEquals(refresh, ((TextView) ui.findViewById(R.id.tv_refresh_time)).getText().toString());
		assertEquals(location, ((TextView) ui.findViewById(R.id.tv_my_location)).getText().toString());
		assertEquals(map, ((TextView) ui.findViewById(R.id.tv_use_map)).getText().toString());
	}

	/** A finger drag by dy pixels, held still before it lifts (no fling). */
	private static void drag(View v, int dy) {
		long down = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Eight moves split dy evenly, with 30 ms of app time between them, so the wheel sees a
		// steady drag.
		for (int i = 1; i <= 8; i++) {
			idle(30);
			v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 8f, 0));
		}
		// The finger holds still at the end before it lifts, so the wheel settles on the row under
		// it instead of flinging on.
		idle(300);
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy, 0));
		idle(300);
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
		// The long idle after the lift lets the wheel finish settling before the selection is
		// confirmed.
		idle(1000);
	}

	/** The backend's answer to a car-list request carrying the app's session cookie. */
	private static String carListReply(String session) throws Exception {
		// Port 8080 is where backend() starts the stub; the session id goes in as the cookie
		// header.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/MobileService.asmx/GetMonitorVehicleList").openConnection();
		c.setRequestProperty("cookie", session);
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// With the \A delimiter, next() returns the whole reply as one token.
			return s.useDelimiter("\\A").next();
		}
	}
}
