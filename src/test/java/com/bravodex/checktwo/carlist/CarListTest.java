package com.bravodex.checktwo.carlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.maps.MapSteps;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.CarListFgm;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.CarListView;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.ui.ShowOneCarMapUI;
import com.bravodex.stubs.BackendServer;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteSingle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.*;
import static com.bravodex.checktwo.carlist.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The car list with its status and plate filters, paging and timed refresh, Back asks before the app exits. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {
	private ActivityController<CarListUI> screen;

	@Before
	public void setUp() throws Exception {
		backend();
		freshDatabase();
	}

	@After
	public void tearDown() {
		if (screen != null) {
			screen.pause().stop().destroy(); // stops the list's refresh timer
		}
		// These statics outlive the test; put back the defaults (6 rows a page, no visitor login)
		// for the next one.
		CarListFgm.itemCount = 6;
		LoginOperate.isVisitorLogin = false;
	}

	private CarListUI open() {
		screen = Robolectric.buildActivity(CarListUI.class).setup();
		return screen.get();
	}

	@Test
	public void statusFilterShowsTheCarsOfThatStatusAndARowOpensTheCar() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		CarListUI ui = open();
		// With no filter the list shows all five cars of the backend data, in this order.
		awaitPlates(ui, "粤B12345", "粤B6K789", "粤BD3021", "粤B88Q66", "粤BF5520");

		chooseStatus(ui, R.id.tv_carlist_filter_inline);
		awaitPlates(ui, "粤B12345", "粤B6K789");
		chooseStatus(ui, R.id.tv_carlist_filter_outline);
		awaitPlates(ui, "粤B88Q66", "粤BF5520");
		chooseStatus(ui, R.id.rb_carlist_filter_error);
		awaitPlates(ui, "粤BD3021");
		assertTrue(rowText(shownList(ui), 0, R.id.tv_carlist_alarm).contains("超速报警"));
		chooseStatus(ui, R.id.tv_carlist_filter_all);
		awaitPlates(ui, "粤B12345", "粤B6K789", "粤BD3021", "粤B88Q66", "粤BF5520");

		CarListView lv = shownList(ui);
		shadowOf(app()).clearNextStartedActivities();
		// Position 2 is the third row, 粤BD3021, which the backend data gives CarID 1003.
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		Intent car = nextStarted(ShowOneCarMapUI.class);
		assertEquals(1003, car.getIntExtra("CarID", 0));
		assertEquals("粤BD3021", car.getStringExtra("PlateNumber"));

		// part of a plate: the server filters by it, and the map tab then shows only that car
		filterPlate(ui, "Q6");
		awaitPlates(ui, "粤B88Q66");
		Thread.sleep(1600); // the screen ignores a tap within 1.5 s of the last one
		click(ui, R.id.btn_tab_map);
		final AMap map = MapSteps.mapOf(ui);
		await("only the filtered car's marker", new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return MapSteps.markerPlates(map).equals(Arrays.asList("粤B88Q66"));
			}
		});
		Thread.sleep(1600);
		click(ui, R.id.btn_tab_carlist);
		Thread.sleep(1600);
		openFilter(ui); // 筛选 again first cancels the last filter
		awaitPlates(ui, "粤B12345", "粤B6K789", "粤BD3021", "粤B88Q66", "粤BF5520");
	}

	@Test
	public void pagesFollowTheServersTotalAsTheTimerRefreshesThem() throws Exception {
		// the visitor (体验) login; the refresh interval is kept under its account, as SetUI keeps it (1 s here)
		LoginUI login = launch(LoginUI.class);
		shadowOf(app()).clearNextStartedActivities();
		click(login, R.id.imageView_login_visitor);
		nextStarted(CarListUI.class);
		// 1000 ms, kept under the key prefixed with the account; the visitor login runs as tiyan.
		SharePresSingle.getInstance().putLong("tiyan" + SharePresSet.keyRefreshTimeSeconds(), 1000);
		CarListFgm.itemCount = 2; // the rows a page holds; the list raises it once it has measured itself
		final CarListUI ui = open();
		awaitPlates(ui, "粤B12345", "粤B6K789");
		final ViewPager pager = (ViewPager) ((ViewGroup) ui.findViewById(R.id.linear_carlist_pager)).getChildAt(0);
		// Five cars at two a page make (5 + 2 - 1) / 2 = 3 pages.
		assertEquals(3, pager.getAdapter().getCount());

		pager.setCurrentItem(2); // swipe to the last page
		awaitPlates(ui, "粤BF5520");

		// a car leaves the company: at the next refresh page 3 is gone and the list starts again at page 1,
		// now with as many rows as the list has room for
		removeCar(1005);
		// At most the four cars left fit on page 1, capped by what the list measured: itemCount 6
		// gives 4 rows, itemCount 3 gives 3 rows.
		final int rows = Math.min(4, CarListFgm.itemCount);
		awaitPlates(ui, Arrays.asList("粤B12345", "粤B6K789", "粤BD3021", "粤B88Q66").subList(0, rows).toArray(new String[0]));
		// Ceiling division: 4 rows give 1 page, 3 rows give (4 + 3 - 1) / 3 = 2 pages.
		assertEquals((4 + rows - 1) / rows, pager.getAdapter().getCount());

		for (int id = 1001; id <= 1004; id++) {
			removeCar(id);
		}
		// With every car removed the list shows 暂无数据 instead of rows.
		await("暂无数据", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return showsText(ui, "暂无数据");
			}
		});
	}

	private static void removeCar(int carId) {
		// Changes the stub's live data, which the app sees at its next timed refresh;
		// Iterator.remove avoids a ConcurrentModificationException.
		for (Iterator<BackendServer.Car> it = BackendServer.data().cars.iterator(); it.hasNext(); ) {
			if (it.next().CarId == carId) {
				it.remove();
			}
		}
	}

	@Test
	public void backAsksFirstAndConfirmQuitsTheApp() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		CarListUI ui = open();
		ui.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals("您确定退出吗？", shadowOf(ask).getMessage().toString());
		// The negative button only closes the dialog; the activity keeps running.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(ask.isShowing());
		assertFalse(ui.isFinishing());

		ui.onBackPressed();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		// the confirm path ends in System.exit(0): stop it there instead of ending the test JVM
		SecurityManager before = System.getSecurityManager();
		ExitTrap trap = new ExitTrap();
		try {
			System.setSecurityManager(trap);
		} catch (UnsupportedOperationException noSecurityManager) {
			return; // a JDK without security managers: only the dialog is checked
		}
		try {
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(100);
		} catch (RuntimeException exit) {
			// the SecurityException of System.exit, as the looper passes it on
		} finally {
			// Restored in finally so the trap is gone after this test even if the click throws
			// something else.
			System.setSecurityManager(before);
		}
		// status stays null unless System.exit was reached, so this also proves the exit happened,
		// with status 0.
		assertEquals(Integer.valueOf(0), trap.status);
		assertTrue(ui.isFinishing());
		// The confirm path closes the app database before it exits.
		assertFalse(SQLiteSingle.getInstance().isOpen());
	}

	/** Lets everything but System.exit, whose status it keeps. */
	private static final class ExitTrap extends SecurityManager {
		Integer status;

		/**
		 * Both checkPermission overloads allow everything, so only exit is stopped and the test's
		 * own file, network and reflection access still work.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// The throw is what keeps System.exit from ending the JVM; the status is stored first.
			throw new SecurityException("exit " + status);
		}
	}
}
