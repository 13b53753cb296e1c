/*
 * The start command (not a test: its name matches no surefire pattern; run by `mvn -q test -Dtest=StartApp`).
 * Launches the app as Android does: the backend and media stand-ins up, the manifest's launcher activity built
 * by Robolectric, each activity that the app starts taken up in turn with the main looper run, until a screen
 * waits for the user. Prints each screen's visible texts and writes a PNG of it under target/screens/.
 * A first run shows the feature guide, whose skip button it presses as a user would; with
 * -Dlogin=account:password[:platform] it types that account into the login screen and logs in.
 */
package com.bravodex.stubs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.GuideUI;
import com.bravodex.checktwo.ui.LoginUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	private int screen = 0;

	@Test
	public void start() throws Exception {
		BackendServer.start(8080);
		MediaStubServer.start(9999);
		Application app = RuntimeEnvironment.getApplication();
		// All requested permissions are granted up front, so Android's runtime permission prompts
		// never appear.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		String login = System.getProperty("login", "");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The previous activity is never paused or stopped, unlike on Android.
			Activity ui = Robolectric.buildActivity(cls, intent).setup().get();
			intent = waitForNext();
			show(ui);
			if (intent == null && ui instanceof GuideUI) {
				ui.findViewById(R.id.btn_guide_pass).performClick();
				intent = waitForNext();
			} else if (intent == null && ui instanceof LoginUI && login.length() > 0) {
				String[] a = login.split(":");
				((EditText) ui.findViewById(R.id.editText_userName)).setText(a[0]);
				((EditText) ui.findViewById(R.id.editText_pwd)).setText(a.length > 1 ? a[1] : "");
				if (a.length > 2) {
					((EditText) ui.findViewById(R.id.editText_server)).setText(a[2]);
				}
				login = "";
				ui.findViewById(R.id.imageView_loginbtn).performClick();
				intent = waitForNext();
			}
		}
		System.out.println("== the last screen waits for the user");
		BackendServer.stop();
		MediaStubServer.stopServer();
	}

	/** Runs the looper, the app's timers and its worker threads until it starts another activity, or 8 s pass. */
	private Intent waitForNext() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 160; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(app).getNextStartedActivity();
			// Intents without a component are dropped here; Android would try to resolve them.
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private void show(Activity ui) throws Exception {
		View root = ui.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== screen " + (++screen) + ": " + ui.getClass().getSimpleName() + texts);
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", screen, ui.getClass().getSimpleName())))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View v, StringBuilder texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
				t = "[" + ((EditText) v).getHint() + "]";
			}
			if (t.length() > 0) {
				texts.append("\n   ").append(t);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
