package com.bravodex.checktwo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravodex.checktwo.ui.CarListUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.checktwo.widget.wheel.WheelView;
import com.bravodex.checktwo.widget.wheel.adapters.WheelViewAdapter;
import com.bravodex.stubs.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the backend stand-in on 8080 (stubs/hosts names it), activities, waiting, login. */
public final class AppFixture {
	private AppFixture() {
	}

	/**
	 * Starts the backend stand-in afresh (data, passwords and sessions as in stubs/backend-data.json) and grants
	 * the permissions the manifest asks for, as an install does.
	 */
	public static void backend() throws Exception {
		BackendServer.start(8080);
		String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app()).grantPermissions(asked);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T ui = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return ui;
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(app(), cls));
	}

	/** Runs the main looper (and lets the app's worker threads work) until the condition holds. */
	public static void until(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Waits for the next activity the app starts and checks its class. */
	public static Intent nextStarted(final Class<?> expected) throws Exception {
		final Intent[] next = new Intent[1];
		until("start of " + expected.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(app()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertNotNull(next[0].getComponent());
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	public static void type(Activity ui, int id, String text) {
		((EditText) ui.findViewById(id)).setText(text);
	}

	public static void click(Activity ui, int id) {
		View v = ui.findViewById(id);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The label of a date sheet's day wheel at an index. */
	public static String dayLabel(Activity ui, WheelView wheel, int index) {
		WheelViewAdapter adapter = ReflectionHelpers.getField(wheel, "viewAdapter");
		View item = adapter.getItem(index, null, new FrameLayout(ui));
		return ((TextView) item.findViewById(R.id.time2_monthday)).getText().toString();
	}

	/** Logs in through LoginUI as a user does and waits for the car list to be started. */
	public static LoginUI login(String account, String password, String platform) throws Exception {
		LoginUI ui = launch(LoginUI.class);
		shadowOf(app()).clearNextStartedActivities();
		type(ui, R.id.editText_userName, account);
		type(ui, R.id.editText_pwd, password);
		type(ui, R.id.editText_server, platform);
		click(ui, R.id.imageView_loginbtn);
		nextStarted(CarListUI.class);
		return ui;
	}
}
