/*
 * Exercises the car stock tab of the report screen under Robolectric, against the stub backend.
 * setUp logs in through the backend and opens no screen itself, so each test calls open() before
 * it reads the table. Rows come back from rows(table) as column texts joined with "|", and until
 * waits for the screen's loading to catch up. The screens tracker is shared with tearDown, which
 * destroys every activity it launched.
 */
package com.bravodex.checktwo.report;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.TableLayout;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.ui.ReportUI;
import com.bravodex.stubs.BackendServer;
import com.tools.share.SharePresSingle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.until;
import static com.bravodex.checktwo.report.ReportSteps.details;
import static com.bravodex.checktwo.report.ReportSteps.dialogOn;
import static com.bravodex.checktwo.report.ReportSteps.pass;
import static com.bravodex.checktwo.report.ReportSteps.rows;
import static com.bravodex.checktwo.report.ReportSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The car stock tab of ReportUI (CarReserveFgm): counts, pages of 4 rows (the table's height), filters, a car's details, refresh. */
@RunWith(RobolectricTestRunner.class)
public class CarReserveFgmTest {
	/**
	 * HEAD is the header row as rows() joins it; CO is the company column plus separator, which
	 * begins every car row.
	 */
	private static final String HEAD = "公司|车牌|状态", CO = "深圳示范车队|";

	/**
	 * Each test gets its own tracker, since JUnit builds a fresh instance per test; launch
	 * registers screens here so tearDown can destroy them.
	 */
	private final ReportSteps.Screens screens = new ReportSteps.Screens();
	/**
	 * Both stay null until open() runs, so a test that uses them must call open() first.
	 */
	private ReportUI ui;
	private TableLayout table;

	@Before
	public void setUp() throws Exception {
		// The backend is set up before login, because login needs the server to answer.
		backend();
		login("tiyan", "tiyan", "demoplatform");
	}

	@After
	public void tearDown() {
		screens.destroyAll();
	}

	/** Opens the report screen as the dashboard's tile does and waits for the first page. */
	private void open() throws Exception {
		ui = screens.launch(ReportUI.class);
		table = (TableLayout) ui.findViewById(R.id.tl_reserve_table);
		pass(300);
		// Once any child exists, the first load has reached the table; row checks then compare
		// whole lists.
		until("first page", () -> table.getChildCount() > 0);
	}

	private void expectRows(final String... rows) throws Exception {
		// The whole list must match, header included and in order, so a missing, extra or
		// reordered row keeps the wait going; the label names the expected rows for the failure
		// message.
		until("rows " + Arrays.toString(rows), () -> rows(table).equals(Arrays.asList(rows)));
	}

	@Test
	public void stockTabShowsCountsTheFirstPageAndACarsDetails() throws Exception {
		open();
		assertEquals("车辆库存", text(ui, R.id.tv_report_title));
		// The five cars split as 2 in stock, 2 rented and 1 temporarily out; at 4 rows a page that
		// gives ceil(5 / 4) = 2 pages, hence "1 / 2".
		assertEquals("在库：2", text(ui, R.id.tv_reserve_in_num));
		assertEquals("在租：2", text(ui, R.id.tv_reserve_out_num));
		assertEquals("临时出库：1", text(ui, R.id.tv_reserve_time_num));
		assertEquals("1 / 2", text(ui, R.id.tv_reserve_page));
		expectRows(HEAD, CO + "粤B12345|在租", CO + "粤B6K789|在租", CO + "粤BD3021|在库", CO + "粤B88Q66|在库");

		// Child 0 is the header, so child 2 is the second car, 粤B6K789, which is cars.get(1) in
		// the stub data.
		table.getChildAt(2).performClick();
		until("details", () -> dialogOn(ui, R.id.et_info_color) != null);
		Dialog d = dialogOn(ui, R.id.et_info_color);
		// containsAll lets the dialog show further lines; the plate date is read from the stub so
		// it needn't be hard-coded.
		assertTrue(details(d, "key", "value").containsAll(Arrays.asList("车牌号码|粤B6K789", "车辆类型|大型客车",
				"车辆颜色|蓝色", "车辆状态|在租", "上牌日期|" + BackendServer.data().cars.get(1).RegisterPlateTime)));
		// The colour field is checked by its exact ARGB background value, which requires a
		// ColorDrawable.
		assertEquals(0xFF1E5AA8, ((ColorDrawable) d.findViewById(R.id.et_info_color).getBackground()).getColor());

		// The server forgot the session: a car's details lead back to login.
		d.dismiss();
		// Calling backend() again leaves the server without this session, so the next details
		// request must send the user to LoginUI with the timeout toast.
		backend();
		table.getChildAt(2).performClick();
		nextStarted(LoginUI.class);
		assertTrue(ShadowToast.showedToast("Session超时,请先登录."));
	}

	@Test
	public void pagesMoveWithinTheirBounds() throws Exception {
		open();
		click(ui, R.id.btn_page_next);
		// Page two holds only the fifth car.
		expectRows(HEAD, CO + "粤BF5520|临时出库");
		assertEquals("2 / 2", text(ui, R.id.tv_reserve_page));
		click(ui, R.id.linear_page_next);
		// The second "next" control at the last page leaves the page at 2 / 2.
		assertEquals("2 / 2", text(ui, R.id.tv_reserve_page));
		click(ui, R.id.linear_page_before);
		expectRows(HEAD, CO + "粤B12345|在租", CO + "粤B6K789|在租", CO + "粤BD3021|在库", CO + "粤B88Q66|在库");
		assertEquals("1 / 2", text(ui, R.id.tv_reserve_page));
		click(ui, R.id.btn_page_before);
		// At page one, "before" is a no-op as well.
		assertEquals("1 / 2", text(ui, R.id.tv_reserve_page));
	}

	@Test
	public void stateAndPlateFiltersNarrowTheListButNotTheCountsAndCancelClearsThem() throws Exception {
		open();
		click(ui, R.id.tv_select_filter);
		Dialog f = dialogOn(ui, R.id.btn_report_filter_ok);
		f.findViewById(R.id.rb_report_filter_in).performClick();
		f.findViewById(R.id.btn_report_filter_ok).performClick();
		// The in-stock filter leaves two cars, one page.
		expectRows(HEAD, CO + "粤BD3021|在库", CO + "粤B88Q66|在库");
		assertEquals("1 / 1", text(ui, R.id.tv_reserve_page));
		// The counts still describe the whole fleet, not the filtered list.
		assertEquals("在库：2", text(ui, R.id.tv_reserve_in_num));
		assertEquals("临时出库：1", text(ui, R.id.tv_reserve_time_num));

		// Typing a plate puts the state back to all.
		click(ui, R.id.tv_select_filter);
		f = dialogOn(ui, R.id.btn_report_filter_ok);
		((android.widget.EditText) f.findViewById(R.id.et_report_filter_num)).setText("粤BF");
		f.findViewById(R.id.btn_report_filter_ok).performClick();
		expectRows(HEAD, CO + "粤BF5520|临时出库");

		click(ui, R.id.tv_cancel_filter);
		expectRows(HEAD, CO + "粤B12345|在租", CO + "粤B6K789|在租", CO + "粤BD3021|在库", CO + "粤B88Q66|在库");
		// Cancelling brings back all five cars from page one.
		assertEquals("1 / 2", text(ui, R.id.tv_reserve_page));
	}

	@Test
	public void countsRefreshByThemselvesAtTheUsersInterval() throws Exception {
		// The interval is stored under the current account's key before open(), so the screen
		// picks it up when it starts.
		SharePresSingle.getInstance().putLong(LoginOperate.getCurrentAccount() + SharePresSet.keyRefreshTimeSeconds(), 1000L);
		open();
		assertEquals("在库：2", text(ui, R.id.tv_reserve_in_num));
		// The stub data changes with no user action, so only a refresh can make the counts move.
		BackendServer.data().cars.get(4).TempOut = false;	// 粤BF5520 is back in the depot
		until("refreshed counts", () -> "在库：3".equals(text(ui, R.id.tv_reserve_in_num)));
		// The same refresh also drops the temporarily-out count to 0.
		assertEquals("临时出库：0", text(ui, R.id.tv_reserve_time_num));
	}
}
