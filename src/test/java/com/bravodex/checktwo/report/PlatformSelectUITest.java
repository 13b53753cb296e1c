/*
 * Checks the platform selection screen and the preference it writes. stored() reads the saved
 * platform name. The first test saves a padded name and follows it into LoginUI, where logging in
 * leads to the car list; the second shows that blank input stores the default name.
 */
package com.bravodex.checktwo.report;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.ui.PlatformSelectUI;
import com.tools.share.SharePresSingle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.type;
import static com.bravodex.checktwo.report.ReportSteps.text;
import static com.bravodex.checktwo.report.ReportSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PlatformSelectUI, started by an intent: the platform name it stores is the one the login screen then uses. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSelectUITest {

	private static String stored() {
		// Returns null while the key was never written.
		return SharePresSingle.getInstance().getString(SharePresSet.keyPlatformName(), null);
	}

	@Test
	public void theChosenPlatformIsTheOneLoginUses() throws Exception {
		backend();
		PlatformSelectUI ui = launch(PlatformSelectUI.class);
		assertEquals("demoplatform", text(ui, R.id.platform_name));
		type(ui, R.id.platform_name, "  pengcheng ");
		click(ui, R.id.btn_save_platform_name);
		// The stored name is trimmed, while the toast keeps its own spacing.
		assertEquals("pengcheng", stored());
		assertEquals("使用平台  pengcheng", toast());
		// Saving finishes the selection screen.
		assertTrue(ui.isFinishing());

		LoginUI login = launch(LoginUI.class);
		// Clearing the queue leaves only what the login click starts for nextStarted.
		shadowOf(app()).clearNextStartedActivities();
		assertEquals("pengcheng", text(login, R.id.editText_server));
		type(login, R.id.editText_userName, "zhangsan");
		type(login, R.id.editText_pwd, "123456");
		click(login, R.id.imageView_loginbtn);
		// This account on pengcheng lands on CarListUI.
		nextStarted(CarListUI.class);
	}

	@Test
	public void anEmptyNameStoresTheDefault() {
		// A name is already stored, so the blank save must replace it with the default, not keep
		// it.
		SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(), "pengcheng");
		PlatformSelectUI ui = launch(PlatformSelectUI.class);
		type(ui, R.id.platform_name, "   ");
		click(ui, R.id.btn_save_platform_name);
		assertEquals("demoplatform", stored());
		assertEquals("使用默认平台.", toast());
	}
}
