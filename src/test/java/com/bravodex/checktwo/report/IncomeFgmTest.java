/*
 * Exercises the income tab of the report screen. setUp logs in, calls clockToday, launches
 * ReportUI and opens the income tab. Each search fills the table with one row per day plus a
 * summary row, and clicking a day opens that day's contract details.
 */
package com.bravodex.checktwo.report;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.ReportUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.until;
import static com.bravodex.checktwo.report.ReportSteps.details;
import static com.bravodex.checktwo.report.ReportSteps.dialogOn;
import static com.bravodex.checktwo.report.ReportSteps.pickDate;
import static com.bravodex.checktwo.report.ReportSteps.rows;
import static com.bravodex.checktwo.report.ReportSteps.settle;
import static com.bravodex.checktwo.report.ReportSteps.text;
import static com.bravodex.checktwo.report.ReportSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The income tab of ReportUI (IncomeFgm): a day per row for the period, a summary row, a day's details (IncomeDialog). */
@RunWith(RobolectricTestRunner.class)
public class IncomeFgmTest {
	private final ReportSteps.Screens screens = new ReportSteps.Screens();
	private final LocalDate today = LocalDate.now();
	private ReportUI ui;
	private TableLayout table;

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
		ReportSteps.clockToday();
		ui = screens.launch(ReportUI.class);
		click(ui, R.id.linear_report_item_income);
		table = (TableLayout) ui.findViewById(R.id.tl_income);
	}

	@After
	public void tearDown() {
		screens.destroyAll();
	}

	@Test
	public void incomeOfAPeriodAddsUpAndADayShowsItsContracts() throws Exception {
		assertEquals("收入统计", text(ui, R.id.tv_report_title));
		pickDate(ui, R.id.income_search_date_begin, today.minusDays(3));
		click(ui, R.id.income_bt_search);
		// Four days, three days back through today, plus the summary row make 5.
		until("five rows", () -> table.getChildCount() == 5);
		List<String> rows = rows(table);
		assertEquals(Arrays.asList(today.minusDays(3) + "|650.00|0.00|40.0%", today.minusDays(2) + "|650.00|0.00|40.0%",
				today.minusDays(1) + "|650.00|1800.00|40.0%", today + "|650.00|1000.00|40.0%"), rows.subList(0, 4));
		// Totals come from the day rows themselves: receivable 4 × 650 = 2600.00, received 0 + 0 +
		// 1800 + 1000 = 2800.00.
		double receivable = 0, received = 0;
		for (String row : rows.subList(0, 4)) {
			receivable += Double.parseDouble(row.split("\\|")[1]);
			received += Double.parseDouble(row.split("\\|")[2]);
		}
		// "%%" gives a literal percent sign after the fixed rate.
		assertEquals(String.format("汇总|%.2f|%.2f|40.0%%", receivable, received), rows.get(4));
		ViewGroup head = (ViewGroup) ui.findViewById(R.id.linear_table_head);
		assertTrue(head.isShown());
		assertEquals("出租率", ((TextView) head.getChildAt(3)).getText().toString());

		// This table has no header row, so child 3 is today, and its details add up to the row:
		// 200 + 450 = 650 receivable, 1000 + 0 = 1000 received.
		table.getChildAt(3).performClick();
		until("day details", () -> dialogOn(ui, R.id.img_info_dialog_close) != null);
		Dialog d = dialogOn(ui, R.id.img_info_dialog_close);
		assertEquals(Arrays.asList("编号：HT2024001|应收：200.00|实收：1000.00", "编号：HT2024002|应收：450.00|实收：0.00"),
				details(d, "编号", "应收", "实收"));
	}

	@Test
	public void aPeriodOverAMonthIsRefused() throws Exception {
		pickDate(ui, R.id.income_search_date_begin, LocalDate.of(2020, 1, 30));
		pickDate(ui, R.id.income_search_date_end, LocalDate.of(2020, 3, 1));
		click(ui, R.id.income_bt_search);
		assertEquals("查询时间超过一个月", toast());
		settle(300);
		// The refused period leaves the table with no children.
		assertEquals(0, table.getChildCount());
	}
}
