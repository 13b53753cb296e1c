/*
 * Robolectric tests of changing a password on UpdatePasswordUI, reached from SetUI and from
 * LoginUI. Each test starts in setUp with a restarted backend and a fresh install, then drives the
 * screens by typing and clicking. The outcome is checked in three places: the password the backend
 * now stores (account), what the app saved for the user (UserOperate) and the toasts shown.
 * openFromSettings and refusesTheOld wrap the steps that several tests repeat: the route from
 * SetUI, and a login that must fail with an old password.
 */
package com.bravodex.checktwo.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravodex.checktwo.AppFixture;
import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.operate.UserOperate;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.ui.SetUI;
import com.bravodex.checktwo.ui.UpdatePasswordUI;
import com.bravodex.stubs.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.click;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static com.bravodex.checktwo.AppFixture.type;
import static com.bravodex.checktwo.AppFixture.until;
import static com.bravodex.checktwo.login.LoginSteps.account;
import static com.bravodex.checktwo.login.LoginSteps.freshInstall;
import static com.bravodex.checktwo.login.LoginSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password on UpdatePasswordUI, reached from SetUI and from LoginUI; its checks; a lost session. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordTest {

	@Before
	public void setUp() throws Exception {
		// Restarting the backend resets the passwords, so a change made in one test does not carry
		// over to the next.
		backend();
		freshInstall();
	}

	/** From the settings screen to the password screen, as the logged-in user. */
	private UpdatePasswordUI openFromSettings() throws Exception {
		SetUI set = launch(SetUI.class);
		click(set, R.id.relative_update_pwd);
		// The password screen is launched from the recorded intent, since Robolectric only records
		// the start.
		return launch(UpdatePasswordUI.class, nextStarted(UpdatePasswordUI.class));
	}

	private static void enter(UpdatePasswordUI ui, String old, String nw, String repeat) {
		type(ui, R.id.editText_old_password, old);
		type(ui, R.id.editText_new_password, nw);
		type(ui, R.id.editText_repeat_password, repeat);
	}

	private static void refusesTheOld(String old) throws Exception {
		LoginUI login = launch(LoginUI.class);
		type(login, R.id.editText_userName, "zhangsan");
		type(login, R.id.editText_pwd, old);
		type(login, R.id.editText_server, "pengcheng");
		click(login, R.id.imageView_loginbtn);
		// The wait lasts until the wrong-password toast appears; a login that succeeds instead
		// times the test out.
		until("the old password is refused", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "密码错误".equals(toast());
			}
		});
	}

	@Test
	public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
		// on a fresh install, from the login screen: nothing is saved, so the account is typed
		LoginUI login = launch(LoginUI.class);
		click(login, R.id.tv_change_pwd);
		UpdatePasswordUI ui = launch(UpdatePasswordUI.class, nextStarted(UpdatePasswordUI.class));
		assertEquals(View.VISIBLE, ui.findViewById(R.id.editText_userName).getVisibility());
		type(ui, R.id.editText_userName, "zhangsan");
		enter(ui, "123456", "Zhang_27", "Zhang_27");
		click(ui, R.id.button_updatepwd);
		// The app goes back to LoginUI after the change, and launching that intent shows what it
		// fills in: the account name and an empty password.
		login = launch(LoginUI.class, nextStarted(LoginUI.class));
		// The backend's stored password has changed.
		assertEquals("Zhang_27", account("zhangsan").Password);
		assertEquals("zhangsan", ((TextView) login.findViewById(R.id.editText_userName)).getText().toString());
		assertEquals("", ((TextView) login.findViewById(R.id.editText_pwd)).getText().toString());
		refusesTheOld("123456");
		AppFixture.login("zhangsan", "Zhang_27", "pengcheng");

		ui = openFromSettings();
		assertEquals("zhangsan", ((TextView) ui.findViewById(R.id.textView_userName)).getText().toString());
		enter(ui, "Zhang_27", "new_pw12", "new_pw12");
		click(ui, R.id.button_updatepwd);
		nextStarted(LoginUI.class);
		assertTrue(ShadowToast.showedCustomToast("密码修改成功", R.id.tv_message));
		assertEquals("new_pw12", account("zhangsan").Password);
		// After the change from settings, the user is logged out, the saved password is cleared
		// and auto-login is off.
		assertFalse(LoginOperate.isLoginSuccesssed());
		UserInfo saved = UserOperate.getCurrentUserInfo();
		assertEquals("", saved.getPassword());
		assertFalse(saved.isAutoLogin());

		AppFixture.login("zhangsan", "new_pw12", "pengcheng");

		// the same change from the login screen, where nobody is logged in
		LoginSteps.newProcess();
		login = launch(LoginUI.class);
		click(login, R.id.tv_change_pwd);
		ui = launch(UpdatePasswordUI.class, nextStarted(UpdatePasswordUI.class));
		// With an account already saved, the screen shows its name as fixed text and hides the
		// field for typing one.
		assertEquals("zhangsan", ((TextView) ui.findViewById(R.id.textView_userName)).getText().toString());
		assertEquals(View.GONE, ui.findViewById(R.id.editText_userName).getVisibility());
		enter(ui, "new_pw12", "new_pw34", "new_pw34");
		click(ui, R.id.button_updatepwd);
		nextStarted(LoginUI.class);
		assertEquals("new_pw34", account("zhangsan").Password);
		refusesTheOld("new_pw12");
		AppFixture.login("zhangsan", "new_pw34", "pengcheng");
		// the passwords travel in the requests' bodies, never in a URL that logs keep
		for (String uri : BackendServer.URIS) {
			assertFalse(uri, uri.contains("Zhang_27") || uri.contains("new_pw"));
		}
	}

	@Test
	public void theScreenChecksTheOldAndNewPasswords() throws Exception {
		AppFixture.login("zhangsan", "123456", "pengcheng");
		UpdatePasswordUI ui = openFromSettings();
		// Each row holds the old, new and repeat passwords, then the toast expected: a wrong old
		// password, a new one equal to the old, a "-", 5 characters, 14 characters, and a repeat
		// that does not match.
		String[][] cases = {
				{ "654321", "abc_123", "abc_123", "旧密码不正确" },
				{ "123456", "123456", "123456", "新旧密码不能一样" },
				{ "123456", "abc-123", "abc-123", "密码只能由字母数字下划线组成" },
				{ "123456", "abc12", "abc12", "新密码只能输入6-12位" },
				{ "123456", "abc_1234567890", "abc_1234567890", "新密码只能输入6-12位" },
				{ "123456", "abc_123", "abc_124", "两次输入密码不一致" } };
		for (String[] c : cases) {
			enter(ui, c[0], c[1], c[2]);
			click(ui, R.id.button_updatepwd);
			// The new password is used as the assert message, so a failure names its case.
			assertEquals(c[1], c[3], toast());
		}
		// The backend still has the first password and no screen was started, so every case was
		// stopped before sending.
		assertEquals("nothing was sent", "123456", account("zhangsan").Password);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void theDemoAccountMayNotChangeItsPasswordFromSettings() throws Exception {
		LoginUI login = launch(LoginUI.class);
		// The visitor button logs in with the demo account, which ends on CarListUI like any
		// login.
		click(login, R.id.imageView_login_visitor);
		nextStarted(CarListUI.class);
		SetUI set = launch(SetUI.class);
		click(set, R.id.relative_update_pwd);
		// SetUI shows the refusal and opens no password screen.
		assertEquals("体验用户不允许修改密码", toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void aRequestTheServerAnswersWithPleaseLogInFirstLeadsBackToLogin() throws Exception {
		AppFixture.login("zhangsan", "123456", "pengcheng");
		UpdatePasswordUI ui = openFromSettings();
		// The change request now goes out with a session the backend no longer knows.
		backend(); // the server forgot the session
		enter(ui, "123456", "new_pw12", "new_pw12");
		click(ui, R.id.button_updatepwd);
		Intent next = nextStarted(LoginUI.class);
		// CLEAR_TASK means the screens behind the login are cleared.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(ShadowToast.showedToast("请先登录."));
		// The refused request leaves the stored password unchanged.
		assertEquals("123456", account("zhangsan").Password);
	}
}
