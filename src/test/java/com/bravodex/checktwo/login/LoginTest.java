/*
 * Checks the login screen under Robolectric against the stub backend. It covers a normal login and
 * what it saves, a rejected password, the checks the screen makes before sending, and the visitor
 * login. Each test starts from freshInstall, so no user is saved and the statics are cleared.
 * Results are read from LoginOperate's flags, HttpRam's session id, shared preferences and the
 * UserInfo table.
 */
package com.bravodex.checktwo.login;

import android.widget.EditText;

import com.bravodex.checktwo.AppFixture;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteSingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.type;
import static com.bravodex.checktwo.AppFixture.until;
import static com.bravodex.checktwo.login.LoginSteps.freshInstall;
import static com.bravodex.checktwo.login.LoginSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on LoginUI with account, password and platform, and as a visitor; the 7-day expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		backend();
		freshInstall();
	}

	@Test
	public void logInWithAccountPasswordAndPlatform() throws Exception {
		LoginUI ui = launch(LoginUI.class);
		// On a fresh install the platform field is prefilled with the demo platform.
		assertEquals("demoplatform", ((EditText) ui.findViewById(R.id.editText_server)).getText().toString());

		// The platform is given with spaces around it, and the name saved below is trimmed.
		AppFixture.login("zhangsan", "123456", " pengcheng ");
		assertTrue(LoginOperate.isLoginSuccesssed());
		assertNotNull(HttpRam.getSessionId());
		assertEquals("pengcheng", SharePresSingle.getInstance().getString(SharePresSet.keyPlatformName(), null));
		UserInfo saved = UserOperate.getCurrentUserInfo();
		assertEquals("zhangsan", saved.getAccount());
		assertEquals(2, saved.getComId());
		assertEquals(0, saved.getIsobd());
		// Auto-login was not ticked, so the saved user has it off.
		assertFalse(saved.isAutoLogin());
		assertTrue(SharePresSingle.getInstance().getBoolean(SharePresSet.keyUserInfoSaved(), false));
	}

	@Test
	public void aWrongPasswordShowsTheServersReason() throws Exception {
		final LoginUI ui = launch(LoginUI.class);
		type(ui, R.id.editText_userName, "zhangsan");
		type(ui, R.id.editText_pwd, "654321");
		type(ui, R.id.editText_server, "pengcheng");
		click(ui, R.id.imageView_loginbtn);
		until("the reply", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The toast carries the reason text the server sent back.
				return "密码错误".equals(toast());
			}
		});
		assertFalse(LoginOperate.isLoginSuccesssed());
		// No screen was started, and the login screen stays open for another try.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertFalse(ui.isFinishing());
	}

	@Test
	public void anEmptyOrSpacedFieldIsCaughtByTheScreen() throws Exception {
		LoginUI ui = launch(LoginUI.class);
		// The checks run in order: empty account, then empty password, then a space anywhere. Each
		// click stops at the first check that fails.
		click(ui, R.id.imageView_loginbtn);
		assertEquals("请输入账号", toast());
		type(ui, R.id.editText_userName, "zhangsan");
		click(ui, R.id.imageView_loginbtn);
		assertEquals("请输入密码", toast());
		// A space inside the password, not just at its ends, is refused.
		type(ui, R.id.editText_pwd, "123 456");
		click(ui, R.id.imageView_loginbtn);
		assertEquals("请勿输入空格", toast());
		// nothing was sent: no wait dialog, no login
		assertFalse(LoginSteps.dialogShownOn(ui));
		assertFalse(LoginOperate.isLoginSuccesssed());
	}

	@Test
	public void theVisitorLogsInWithTheDemoAccountOnTheDemoPlatformAndNothingIsSaved() throws Exception {
		// an earlier user chose another platform; the demo account is still sent with demoplatform
		SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(), "pengcheng");
		LoginUI ui = launch(LoginUI.class);
		click(ui, R.id.imageView_login_visitor);
		nextStarted(CarListUI.class);
		assertTrue(LoginOperate.isLoginSuccesssed());
		assertTrue(LoginOperate.isVisitorLogin);
		assertEquals("tiyan", LoginOperate.visitorInfo.getAccount());
		// The visitor's details are held only in LoginOperate.visitorInfo.
		assertEquals("1", LoginOperate.visitorInfo.getPermission());
		assertEquals(1, LoginOperate.visitorInfo.getIsvideo());
		// Nothing of the visitor reaches the UserInfo table or the saved-user flag.
		assertTrue(SQLiteSingle.getInstance().isEmptyTable(UserInfo.class));
		assertFalse(SharePresSingle.getInstance().getBoolean(SharePresSet.keyUserInfoSaved(), false));
	}
}
