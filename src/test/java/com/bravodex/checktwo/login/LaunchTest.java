/*
 * Walks the app's start-up under Robolectric, where the launcher activity hands over to the
 * splash. After the 2 s splash, the app goes to the guide on a first run. It goes to the car list
 * after a saved auto-login succeeds, and to the login screen otherwise. Time moves forward through
 * pass on the main looper, and each next screen is taken with nextStarted. newProcess between
 * steps clears the in-memory statics but keeps shared preferences and the database, which is how a
 * later run of the app is imitated.
 */
package com.bravodex.checktwo.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.GuideUI;
import com.bravodex.checktwo.ui.LauncherGuideUI;
import com.bravodex.checktwo.ui.LauncherUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.tools.share.SharePresSingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.type;
import static com.bravodex.checktwo.login.LoginSteps.account;
import static com.bravodex.checktwo.login.LoginSteps.dialogShownOn;
import static com.bravodex.checktwo.login.LoginSteps.freshInstall;
import static com.bravodex.checktwo.login.LoginSteps.newProcess;
import static com.bravodex.checktwo.login.LoginSteps.pass;
import static com.bravodex.checktwo.login.LoginSteps.tapIcon;
import static com.bravodex.checktwo.login.LoginSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app, from the launcher icon through the splash to the guide, the login or the car list. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		backend();
		// This resets the database and statics, so each test starts as a first install.
		freshInstall();
	}

	/** Logs in on LoginUI with auto-login ticked, as the user did in an earlier run of the app. */
	private void earlierRunWithAutoLogin() throws Exception {
		LoginUI login = launch(LoginUI.class);
		type(login, R.id.editText_userName, "zhangsan");
		type(login, R.id.editText_pwd, "123456");
		type(login, R.id.editText_server, "pengcheng");
		click(login, R.id.cb_auto_login);
		click(login, R.id.imageView_loginbtn);
		nextStarted(CarListUI.class);
		// Only what was saved to preferences and the database survives into the next tap of the
		// icon.
		newProcess();
	}

	@Test
	public void firstRunShowsTheSplashThenTheGuideThenLogin() throws Exception {
		LauncherUI splash = tapIcon();
		// The 1900 ms here plus the 100 ms below make up the 2000 ms the splash waits, and nothing
		// may start before then.
		pass(Duration.ofMillis(1900));
		assertNull("the splash stays 2 s", shadowOf(app()).peekNextStartedActivity());
		pass(Duration.ofMillis(100));
		GuideUI guide = launch(GuideUI.class, nextStarted(GuideUI.class));
		assertTrue(splash.isFinishing());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_guide);
		// There are eight pages, indexed 0 to 7, and the enter button stays gone until page 7, the
		// last.
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.btn_guide_in).getVisibility());
		pager.setCurrentItem(7, false);
		assertEquals("the last page offers to enter", View.VISIBLE, guide.findViewById(R.id.btn_guide_in).getVisibility());
		click(guide, R.id.btn_guide_in);
		nextStarted(LoginUI.class);
		// The default passed is true, so reading false proves the flag was written when the user
		// entered.
		assertFalse(SharePresSingle.getInstance().getBoolean(SharePresSet.keyIsFirstLogin(), true));

		// the next start skips the guide
		tapIcon();
		pass(Duration.ofSeconds(2));
		nextStarted(LoginUI.class);
	}

	@Test
	public void aSavedAutoLoginLogsInSilentlyAndAFailedOneGoesToLogin() throws Exception {
		earlierRunWithAutoLogin();

		LauncherUI splash = tapIcon();
		pass(Duration.ofSeconds(2));
		nextStarted(CarListUI.class);
		assertTrue(LoginOperate.isLoginSuccesssed());
		assertNotNull(HttpRam.getSessionId());
		assertTrue(splash.isFinishing());
		assertFalse("the auto-login runs without a wait dialog", dialogShownOn(splash));

		// the icon again while the process lives: straight to the car list
		launch(LauncherGuideUI.class);
		nextStarted(CarListUI.class);

		// the password was changed elsewhere: the silent login fails and the login screen opens
		account("zhangsan").Password = "changed1";
		newProcess();
		tapIcon();
		pass(Duration.ofSeconds(2));
		nextStarted(LoginUI.class);
		// The server's reason reaches the user as a toast after the silent login fails.
		assertEquals("密码错误", toast());
		assertFalse(LoginOperate.isLoginSuccesssed());
	}

	@Test
	public void aLoginSavedMoreThanSevenDaysAgoGoesToLoginWithThePasswordCleared() throws Exception {
		earlierRunWithAutoLogin();
		// Eight days is 691,200,000 ms before now, one day past the limit the test name states.
		SharePresSingle.getInstance().putLong(SharePresSet.keyUserSavedTime(),
				System.currentTimeMillis() - 8L * 24 * 3600 * 1000);

		tapIcon();
		pass(Duration.ofSeconds(2));
		LoginUI login = launch(LoginUI.class, nextStarted(LoginUI.class));
		assertFalse(LoginOperate.isLoginSuccesssed());
		assertEquals("zhangsan", ((EditText) login.findViewById(R.id.editText_userName)).getText().toString());
		// The user name stays filled in while the saved password is emptied.
		assertEquals("", ((EditText) login.findViewById(R.id.editText_pwd)).getText().toString());
	}
}
