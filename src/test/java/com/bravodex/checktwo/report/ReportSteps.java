package com.bravodex.checktwo.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Small steps shared by the report tests: time, toasts, dialogs, tables and detail lists as the user sees them. */
final class ReportSteps {
	private ReportSteps() {
	}

	/** Screens started as the host starts them, destroyed after the test so no timer of theirs outlives it. */
	static final class Screens {
		private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

		<T extends Activity> T launch(Class<T> cls) {
			// An explicit intent gives the screen a non-null getIntent(), as when the host starts
			// it; setup() runs create, start and resume.
			ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
			controllers.add(c);
			// Runs what the screen posted while starting, before the test touches it.
			shadowOf(Looper.getMainLooper()).idle();
			return c.get();
		}

		void destroyAll() {
			for (ActivityController<?> c : controllers) {
				// Each screen goes through pause and stop before destroy, the order a real screen
				// ends in.
				c.pause().stop().destroy();
			}
		}
	}

	/** Sets the device clock (which starts in 1970 under Robolectric) to the real time, as a phone's clock is. */
	static void clockToday() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	static void pass(long ms) {
		// Advances only the looper's simulated clock; no real time passes, so worker threads and
		// the stub server get none.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets real time pass (worker threads, servers) while the main looper runs what is due. */
	static void settle(long ms) throws InterruptedException {
		// Sleeps 20 ms between idles until the wall clock passes the given time, so replies from
		// other threads can arrive and be handled.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(Activity ui, int id) {
		return ((TextView) ui.findViewById(id)).getText().toString();
	}

	/** Text of the latest toast (the first text of its own view, ToastL's or Prompt's, or a plain one), or null. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// A toast made with plain text has no custom view; its text then comes from Robolectric's
		// record instead.
		TextView tv = t.getView() == null ? null : firstText(t.getView());
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static TextView firstText(View v) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		// The instanceof test stops the loop at once for a view that has no children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView tv = firstText(((ViewGroup) v).getChildAt(i));
			if (tv != null) {
				return tv;
			}
		}
		return null;
	}

	/** The showing dialog over the given screen that holds a view with the given id, or null. */
	static Dialog dialogOn(Activity owner, int id) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			// A dialog's context may wrap the screen, for instance in a theme wrapper, so wrappers
			// are peeled until the screen or a non-wrapper is reached.
			while (c instanceof ContextWrapper && c != owner) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			// getShownDialogs still lists dialogs that were dismissed, so only one still showing
			// counts.
			if (c == owner && d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		return null;
	}

	/** The table's rows, each as its cells joined by "|". */
	static List<String> rows(TableLayout table) {
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < table.getChildCount(); r++) {
			// Every child must be a TableRow of TextViews; any other view throws
			// ClassCastException.
			TableRow row = (TableRow) table.getChildAt(r);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < row.getChildCount(); i++) {
				sb.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	/** The entries of the list a detail dialog puts into linear_show_info_content, each as its values joined by "|" in the given key order. */
	@SuppressWarnings("unchecked")
	static List<String> details(Dialog d, String... keys) {
		// The detail list is the first child of the dialog's content layout.
		ListView list = (ListView) ((ViewGroup) d.findViewById(R.id.linear_show_info_content)).getChildAt(0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Map<String, String> m = (Map<String, String>) list.getAdapter().getItem(i);
			StringBuilder sb = new StringBuilder();
			for (String k : keys) {
				// A key missing from an entry appends "null".
				sb.append(sb.length() == 0 ? "" : "|").append(m.get(k));
			}
			out.add(sb.toString());
		}
		return out;
	}

	/** Taps a date field and picks the date in the calendar popup it opens (month arrows, then the day). */
	static void pickDate(Activity ui, int fieldId, LocalDate date) {
		ui.findViewById(fieldId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View cal = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView month = (TextView) cal.findViewById(R.id.popupwindow_calendar_month);
		YearMonth target = YearMonth.from(date);
		// The month label is parsed as yyyy年MM月; a later month goes back with the last arrow, an
		// earlier one forward with the next arrow, one month a click.
		for (YearMonth shown; !(shown = YearMonth.parse(month.getText(), DateTimeFormatter.ofPattern("yyyy年MM月"))).equals(target); ) {
			cal.findViewById(shown.isAfter(target) ? R.id.popupwindow_calendar_last : R.id.popupwindow_calendar_next).performClick();
		}
		ViewGroup days = (ViewGroup) cal.findViewById(R.id.popupwindow_calendar_days);
		for (int r = 0; r < days.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) days.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView cell = (TextView) row.getChildAt(c);
				// Cells are matched by their day number text, and the first match wins.
				if (cell.getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
					cell.performClick();
					return;
				}
			}
		}
		// No cell with that number means the date was never picked, so the step fails here rather
		// than searching a wrong period.
		throw new AssertionError("no day " + date + " in the calendar");
	}
}
