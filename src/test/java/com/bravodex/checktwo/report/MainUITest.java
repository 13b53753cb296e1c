/*
 * Exercises the dashboard after login with different accounts and stub settings. The backend is
 * set up in setUp, and each test logs in, then launches MainUI. Started activities are cleared
 * right after launch, so nextStarted sees only what the tiles start. The tests cover where the
 * tiles lead, how a permission-zero account changes the first tile, and when an upgrade dialog
 * appears.
 */
package com.bravodex.checktwo.report;

import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.InfoFeedbackUI;
import com.bravodex.checktwo.ui.MainUI;
import com.bravodex.checktwo.ui.ReportUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.stubs.BackendServer;
import com.tools.task.UpgradeTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.until;
import static com.bravodex.checktwo.report.ReportSteps.dialogOn;
import static com.bravodex.checktwo.report.ReportSteps.settle;
import static com.bravodex.checktwo.report.ReportSteps.text;
import static com.bravodex.checktwo.report.ReportSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard MainUI, started by an intent after login; its tiles, the report tile's permission, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainUITest {

	@Before
	public void setUp() throws Exception {
		backend();
	}

	@Test
	public void tilesOpenTheirScreensAndLoginsVersionKeepsTheUpgradeAway() throws Exception {
		// The server offers 3.5.0 while the account's login Version stays as it is.
		BackendServer.data().upgrade.version = "3.5.0";
		login("tiyan", "tiyan", "demoplatform");
		MainUI ui = launch(MainUI.class);
		shadowOf(app()).clearNextStartedActivities();
		assertEquals("报表", text(ui, R.id.tv_main_item_0));
		// For this account, the tile beside the report tile is visible.
		assertEquals(View.VISIBLE, ui.findViewById(R.id.linear_0_1).getVisibility());
		click(ui, R.id.linear_0_0);
		nextStarted(ReportUI.class);
		click(ui, R.id.linear_1_0);
		nextStarted(CarListUI.class);
		click(ui, R.id.linear_2_0);
		nextStarted(InfoFeedbackUI.class);
		click(ui, R.id.linear_2_1);
		nextStarted(SetUI.class);
		click(ui, R.id.linear_0_2);
		// This tile has no screen and only shows the unbuilt-feature toast.
		assertEquals("此功能暂未开发", toast());
		// The server offers 3.5.0, but Login's Version (3.4.0) is the app's own: MainUI checks nothing.
		settle(1000);
		assertNull(dialogOn(ui, R.id.tv_upgrade_title));
	}

	@Test
	public void permissionZeroTurnsTheReportTileIntoAnUnbuiltInfoSearch() throws Exception {
		login("zhangsan", "123456", "pengcheng");
		MainUI ui = launch(MainUI.class);
		shadowOf(app()).clearNextStartedActivities();
		// For this account the first tile reads 信息查询 and its neighbour is gone.
		assertEquals("信息查询", text(ui, R.id.tv_main_item_0));
		assertEquals(View.GONE, ui.findViewById(R.id.linear_0_1).getVisibility());
		click(ui, R.id.linear_0_0);
		assertEquals("此功能暂未开发", toast());
		// Clicking the tile starts no activity, only the toast.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void aNewerVersionFromLoginOffersTheServersUpgrade() throws Exception {
		// Login now reports 3.5.0, matching the server's offer.
		BackendServer.data().accounts.get(0).Version = "3.5.0";
		BackendServer.data().upgrade.version = "3.5.0";
		login("tiyan", "tiyan", "demoplatform");
		// The login screen's own check, one at a time in the app, ends before the dashboard opens.
		until("the login screen's check done", () -> !UpgradeTask.isCheck());
		MainUI ui = launch(MainUI.class);
		until("upgrade dialog", () -> dialogOn(ui, R.id.tv_upgrade_title) != null);
		TextView title = (TextView) dialogOn(ui, R.id.tv_upgrade_title).findViewById(R.id.tv_upgrade_title);
		// endsWith allows text before the version in the title.
		assertTrue(title.getText().toString().endsWith("新版发布(v3.5.0)"));
	}
}
