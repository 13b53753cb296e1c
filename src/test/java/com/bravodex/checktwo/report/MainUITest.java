package com.bravodex.checktwo.report;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.InfoFeedbackUI;
import com.bravodex.checktwo.ui.MainUI;
import com.bravodex.checktwo.ui.ReportUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.login;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J28: the dashboard MainUI, started by an intent after login; its tiles, the report tile's permission, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainUITest {

	@Before
	public void setUp() throws Exception {
		backend();
	}

	/** The text of the last toast (ToastL shows its text in a custom view). */
	static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		TextView tv = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_message);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The upgrade dialog shown over the given screen, if any. */
	static Dialog upgradeDialog(android.app.Activity owner) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			android.content.Context c = d.getContext();
			while (c instanceof android.content.ContextWrapper && c != owner) c = ((android.content.ContextWrapper) c).getBaseContext();
			if (d.isShowing() && c == owner && d.findViewById(R.id.tv_upgrade_title) != null) return d;
		}
		return null;
	}

	@Test
	public void tilesOpenTheirScreensAndNoUpdateIsOfferedForTheCurrentVersion() throws Exception {
		login("tiyan", "tiyan", "demoplatform");
		MainUI ui = launch(MainUI.class);
		shadowOf(app()).clearNextStartedActivities();
		assertEquals("报表", ((TextView) ui.findViewById(R.id.tv_main_item_0)).getText().toString());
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
		assertEquals("此功能暂未开发", toastText());
		// Login's Version (3.4.0) is the app's own: no check, no upgrade dialog.
		Thread.sleep(300);
		assertNull(upgradeDialog(ui));
	}

	@Test
	public void permissionZeroTurnsTheReportTileIntoAnUnbuiltInfoSearch() throws Exception {
		login("zhangsan", "123456", "pengcheng");
		MainUI ui = launch(MainUI.class);
		shadowOf(app()).clearNextStartedActivities();
		assertEquals("信息查询", ((TextView) ui.findViewById(R.id.tv_main_item_0)).getText().toString());
		assertEquals(View.GONE, ui.findViewById(R.id.linear_0_1).getVisibility());
		click(ui, R.id.linear_0_0);
		assertEquals("此功能暂未开发", toastText());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void aNewerVersionFromLoginOffersTheServersUpgrade() throws Exception {
		BackendServer.data().accounts.get(0).Version = "3.5.0";
		BackendServer.data().upgrade.version = "3.5.0";
		login("tiyan", "tiyan", "demoplatform");
		MainUI ui = launch(MainUI.class);
		until("upgrade dialog", () -> upgradeDialog(ui) != null);
		String title = ((TextView) upgradeDialog(ui).findViewById(R.id.tv_upgrade_title)).getText().toString();
		assertEquals(true, title.endsWith("新版发布(v3.5.0)"));
	}
}
