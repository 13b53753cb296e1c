/*
 * Exercises the contract tab of the report screen. setUp logs in, calls clockToday, launches
 * ReportUI and clicks the contract tile before looking up the table, so each test starts on that
 * tab. Tests pick begin and end dates, press search and compare contract numbers from numbers(),
 * page texts, toasts and the details dialog.
 */
package com.bravodex.checktwo.report;

import android.app.Dialog;
import android.widget.TableLayout;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.ReportUI;
import com.bravodex.stubs.BackendServer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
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

/** The contract tab of ReportUI (ContractFgm): a period picked in the calendar, at most a month, paged; a contract's details. */
@RunWith(RobolectricTestRunner.class)
public class ContractFgmTest {
	private final ReportSteps.Screens screens = new ReportSteps.Screens();
	/**
	 * Expected dates are offsets from this value.
	 */
	private final LocalDate today = LocalDate.now();
	private ReportUI ui;
	private TableLayout table;

	@Before
	public void setUp() throws Exception {
		backend();
		login("tiyan", "tiyan", "demoplatform");
		ReportSteps.clockToday();
		ui = screens.launch(ReportUI.class);
		click(ui, R.id.linear_report_item_contract);
		table = (TableLayout) ui.findViewById(R.id.table);
	}

	@After
	public void tearDown() {
		screens.destroyAll();
	}

	/** The contract numbers of the table's rows after the header. */
	private List<String> numbers() {
		List<String> out = new ArrayList<String>();
		for (String row : rows(table)) {
			// split takes a regex, where a bare "|" is alternation, so it is escaped; column 1
			// holds the contract number, after the company.
			out.add(row.split("\\|")[1]);
		}
		// The first row is the header and is dropped; an empty table returns early because
		// subList(1, 0) would throw.
		return out.isEmpty() ? out : out.subList(1, out.size());
	}

	private void expectNumbers(final String... numbers) throws Exception {
		until("contracts " + Arrays.toString(numbers), () -> numbers().equals(Arrays.asList(numbers)));
	}

	@Test
	public void contractsOfAPeriodAndOnesDetails() throws Exception {
		assertEquals("合同概览", text(ui, R.id.tv_report_title));
		pickDate(ui, R.id.contract_search_date_begin, today.minusDays(25));
		// A 30-day period, from 25 days back to 5 ahead, finds four contracts: one page, "1/1".
		pickDate(ui, R.id.contract_search_date_end, today.plusDays(5));
		click(ui, R.id.contract_bt_search);
		expectNumbers("HT2024001", "HT2024002", "HT2024003", "HT2024004");
		assertEquals("1/1", text(ui, R.id.tv_contract_page));
		assertEquals("深圳示范车队|HT2024001|张伟|6200.0|5000.0|粤B12345|" + today.minusDays(20) + "|" + today.plusDays(10) + "|执行中",
				rows(table).get(1));

		// Child 0 is the header, so child 4 is the fourth contract, HT2024004.
		table.getChildAt(4).performClick();
		until("details", () -> dialogOn(ui, R.id.img_info_dialog_close) != null);
		Dialog d = dialogOn(ui, R.id.img_info_dialog_close);
		// equals, not containsAll: the dialog must show exactly these lines in this order.
		assertEquals(Arrays.asList("编号|HT2024004", "承租方|赵敏", "联系人|赵敏", "证件类型|身份证", "证件号码|440307199203084567",
				"联系电话|13700137004", "联系地址|无"), details(d, "key", "value"));
	}

	@Test
	public void aPeriodMustRunForwardsAndSpanAtMostAMonth() throws Exception {
		// Only the begin date moves, to tomorrow, past the end date.
		pickDate(ui, R.id.contract_search_date_begin, today.plusDays(1));
		click(ui, R.id.contract_bt_search);
		assertEquals("开始时间不能大于结束时间", toast());
		pickDate(ui, R.id.contract_search_date_begin, LocalDate.of(2020, 1, 30));
		pickDate(ui, R.id.contract_search_date_end, LocalDate.of(2020, 3, 1));
		click(ui, R.id.contract_bt_search);
		assertEquals("查询时间超过一个月", toast());
		// After the refusal the table stays empty, so no search ran.
		settle(300);
		assertTrue(rows(table).isEmpty());
		// 1-31 to 2-29 is within a month: it is searched, and 2020 holds no contract.
		pickDate(ui, R.id.contract_search_date_begin, LocalDate.of(2020, 1, 31));
		pickDate(ui, R.id.contract_search_date_end, LocalDate.of(2020, 2, 29));
		click(ui, R.id.contract_bt_search);
		// An empty result shows "0/0".
		until("empty result", () -> "0/0".equals(text(ui, R.id.tv_contract_page)));
		assertTrue(rows(table).isEmpty());
	}

	@Test
	public void pagesFollowTheTableHeight() throws Exception {
		for (int n = 5; n <= 9; n++) {
			// A Gson round trip copies contract 0 into a separate object, so changing the number
			// leaves the original alone; the five copies keep its dates.
			BackendServer.Contract k = new Gson().fromJson(new Gson().toJson(BackendServer.data().contracts.get(0)), BackendServer.Contract.class);
			k.ContractNo = "HT202400" + n;
			BackendServer.data().contracts.add(k);
		}
		pickDate(ui, R.id.contract_search_date_begin, today.minusDays(25));
		click(ui, R.id.contract_bt_search);
		// Eight contracts match, four rows a page, so two pages; HT2024004 appears on neither.
		expectNumbers("HT2024001", "HT2024002", "HT2024003", "HT2024005");
		assertEquals("1/2", text(ui, R.id.tv_contract_page));
		click(ui, R.id.bt_page_right);
		expectNumbers("HT2024006", "HT2024007", "HT2024008", "HT2024009");
		assertEquals("2/2", text(ui, R.id.tv_contract_page));
		// At the last page the second "right" control leaves the page at 2/2.
		click(ui, R.id.contract_page_right);
		assertEquals("2/2", text(ui, R.id.tv_contract_page));
		click(ui, R.id.contract_page_left);
		expectNumbers("HT2024001", "HT2024002", "HT2024003", "HT2024005");
	}
}
