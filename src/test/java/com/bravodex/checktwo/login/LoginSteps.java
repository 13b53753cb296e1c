package com.bravodex.checktwo.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.operate.LoginOperate;
import com.bravodex.checktwo.ram.HttpRam;
import com.bravodex.checktwo.ui.LauncherGuideUI;
import com.bravodex.checktwo.ui.LauncherUI;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.stubs.BackendServer;
import com.tools.sqlite.SQLiteSingle;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.nextStarted;
import static org.robolectric.Shadows.shadowOf;

/** Steps the login tests share: a fresh process, the launcher, time passing, what the user is shown. */
final class LoginSteps {
	private LoginSteps() {
	}

	/**
	 * A fresh install: the app database reopened on this test's files (SQLiteSingle outlives the
	 * Application that Robolectric makes per test, and open() keeps the previous test's database),
	 * then a new process.
	 */
	static void freshInstall() {
		// Close first: open() on an instance that is still open keeps the previous test's
		// database.
		SQLiteSingle.getInstance().close();
		SQLiteSingle.getInstance().open();
		newProcess();
	}

	/**
	 * The state a new process starts with (the statics the app keeps in memory), except that the
	 * update check LoginUI runs 500 ms after it opens stays off: UpgradeTest runs it and waits for it.
	 */
	static void newProcess() {
		LoginUI.isShow = false;
		LoginOperate.setLoginSuccesssed(false);
		LoginOperate.isVisitorLogin = false;
		LoginOperate.visitorInfo = null;
		HttpRam.setSessionId(null);
		// Drops intents queued by earlier screens, so nextStarted sees only what this test starts.
		shadowOf(app()).clearNextStartedActivities();
	}

	/** The user taps the app's icon: the launcher activity routes to the splash, which is built. */
	static LauncherUI tapIcon() throws Exception {
		launch(LauncherGuideUI.class);
		// LauncherGuideUI only routes; the splash is built from the intent it started.
		return launch(LauncherUI.class, nextStarted(LauncherUI.class));
	}

	/**
	 * Advances the main looper's clock by the given time and runs every message due in it; no real
	 * time passes.
	 */
	static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Text of the latest toast (ToastL's own view or a plain one), or null. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// ToastL puts its text in tv_message of its own view; any other toast is read as plain
		// text.
		if (t.getView() != null && t.getView().findViewById(R.id.tv_message) != null) {
			return ((TextView) t.getView().findViewById(R.id.tv_message)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether any dialog was shown on the given screen. */
	static boolean dialogShownOn(Activity ui) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			Context c = d.getContext();
			// Activity is itself a ContextWrapper, so unwrapping stops at the screen and does not
			// go past it to its base context.
			while (c instanceof ContextWrapper && c != ui) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			if (c == ui) {
				return true;
			}
		}
		return false;
	}

	static BackendServer.Account account(String name) {
		for (BackendServer.Account a : BackendServer.data().accounts) {
			if (a.Account.equals(name)) {
				return a;
			}
		}
		// A name missing from the backend's accounts fails the test here instead of returning
		// null.
		throw new AssertionError("no account " + name);
	}
}
