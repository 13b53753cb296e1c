package com.bravodex.checktwo.carlist;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListFilterDialogF;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.CarListView;
import com.tools.sqlite.SQLiteSingle;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.until;

/** Steps of the car-list tests: waiting while the app's clock runs, what the list shows, the filter dialog. */
public final class Steps {
	private Steps() {
	}

	/**
	 * This test's own app database: SQLiteSingle is a static singleton whose open() keeps an already open database,
	 * so the previous test's one (history, saved login) would carry over; MainApplication.onCreate has pointed it here.
	 */
	static void freshDatabase() {
		SQLiteSingle.getInstance().close();
		SQLiteSingle.getInstance().open();
	}

	/** Like AppFixture.until, but the app's clock moves on too, so its delayed posts (the list's start, 0.6 s logout) run. */
	static void await(String what, final Callable<Boolean> condition) throws Exception {
		until(what, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// Each poll moves the main looper's clock on by 50 ms, so a post delayed 0.6 s
				// runs by the 12th poll; no wall time is spent on it.
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				return condition.call();
			}
		});
	}

	/**
	 * Runs the main-looper tasks that fall due within ms of the looper's clock; it does not sleep.
	 */
	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The list page on screen: in the car list's pager the page scrolled into view, else the only CarListView shown. */
	static CarListView shownList(Activity ui) {
		List<CarListView> all = new ArrayList<CarListView>();
		collect(ui.getWindow().getDecorView(), all);
		for (CarListView lv : all) {
			if (!lv.isShown()) {
				continue;
			}
			// A pager keeps its neighbouring pages attached and shown, so isShown alone would
			// match them; only the page whose left edge equals the pager's scroll offset is in
			// view.
			if (!(lv.getParent() instanceof ViewPager) || lv.getLeft() == ((ViewPager) lv.getParent()).getScrollX()) {
				return lv;
			}
		}
		// Null when no list is shown; plates() then returns an empty list.
		return null;
	}

	/** The plates of the rows the shown list renders, in order (empty while nothing is shown). */
	static List<String> plates(Activity ui) {
		List<String> plates = new ArrayList<String>();
		CarListView lv = shownList(ui);
		for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
			plates.add(rowText(lv, i, R.id.tv_carlist_number).trim());
		}
		return plates;
	}

	static String rowText(CarListView lv, int position, int id) {
		// Builds a fresh row from the adapter rather than reading a laid-out child, so rows
		// scrolled out of view are read too.
		View row = lv.getAdapter().getView(position, null, lv);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void awaitPlates(final Activity ui, String... expected) throws Exception {
		final List<String> want = Arrays.asList(expected);
		await("the list showing " + want, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// List.equals compares size and order, so extra, missing or reordered plates keep
				// it waiting.
				return want.equals(plates(ui));
			}
		});
	}

	/**
	 * Shared by all callers in the JVM; at 0 the first openFilter does not sleep.
	 */
	private static long lastFunnelTap;

	/** Opens the filter as the user does (the funnel, tv_cancel_filter, which first cancels the last filter). */
	public static Dialog openFilter(CarListUI ui) throws InterruptedException {
		// the screen ignores a tap that follows its previous one within 1.5 s (wall clock)
		Thread.sleep(Math.max(0, lastFunnelTap + 1600 - System.currentTimeMillis()));
		// The 1.6 s wait before this tap leaves 0.1 s of margin over the screen's 1.5 s.
		click(ui, R.id.tv_cancel_filter);
		// Taken after the click, so the next wait counts from the tap itself.
		lastFunnelTap = System.currentTimeMillis();
		Dialog filter = null;
		// Earlier dialogs stay in ShadowDialog's list, so the last one still showing wins; null if
		// no filter opened.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CarListFilterDialogF && d.isShowing()) {
				filter = d;
			}
		}
		return filter;
	}

	/** Opens the filter and taps the status with the given view id. */
	static void chooseStatus(CarListUI ui, int id) throws InterruptedException {
		openFilter(ui).findViewById(id).performClick();
		// 200 ms of looper time lets the work the tap posted run.
		idle(200);
	}

	/** Opens the filter, types part of a plate and taps 确 定. */
	public static void filterPlate(CarListUI ui, String plate) throws InterruptedException {
		Dialog filter = openFilter(ui);
		((EditText) filter.findViewById(R.id.et_carlist_filter_num)).setText(plate);
		filter.findViewById(R.id.btn_carlist_filter_ok).performClick();
		idle(200);
	}

	/** A shown TextView with exactly this text, anywhere on the screen. */
	static boolean showsText(Activity ui, String text) {
		return findText(ui.getWindow().getDecorView(), text);
	}

	private static boolean findText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (findText(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The text of the latest toast (ToastL puts it in its own layout). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		TextView tv = (TextView) t.getView().findViewById(R.id.tv_message);
		// Without tv_message in the toast's view, falls back to the toast's plain text.
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static void collect(View v, List<CarListView> out) {
		// Search stops at a CarListView: lists nested inside one are not collected.
		if (v instanceof CarListView) {
			out.add((CarListView) v);
		} else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
