package com.bravodex.checktwo.report;

import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.ReportUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25: the car stock tab of ReportUI (CarReserveFgm) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CarReserveFgmTest {

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
	}

	static String text(ReportUI ui, int id) {
		return ((TextView) ui.findViewById(id)).getText().toString();
	}

	/** Row r (0 = header) of a table as "a|b|c". */
	static String row(TableLayout t, int r) {
		TableRow row = (TableRow) t.getChildAt(r);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			sb.append(i == 0 ? "" : "|").append(((TextView) row.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	@Test
	public void stockListShowsCountsAndRows() throws Exception {
		ReportUI ui = launch(ReportUI.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		TableLayout table = (TableLayout) ui.findViewById(R.id.tl_reserve_table);
		until("rows", () -> table.getChildCount() > 0);
		System.out.println("PAGE " + text(ui, R.id.tv_reserve_page) + " rows " + table.getChildCount() + " h=" + ui.findViewById(R.id.linear_reserve_table).getHeight());
		for (int i = 0; i < table.getChildCount(); i++) System.out.println(row(table, i));
		System.out.println(text(ui, R.id.tv_reserve_in_num) + text(ui, R.id.tv_reserve_out_num) + text(ui, R.id.tv_reserve_time_num));
	}
}
