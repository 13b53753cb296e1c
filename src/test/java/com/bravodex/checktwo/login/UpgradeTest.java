/*
 * Tests the update check that the login screen starts 500 ms after opening, against the version
 * the stub backend reports. openLoginAndCheck opens the screen, lets the delay pass and waits for
 * UpgradeTask to finish checking. upgradeDialog then finds the offer, if one is shown. After the
 * offer is accepted, the test waits for the install intent. It resolves the intent's FileProvider
 * address back to the downloaded file to check its size and content.
 */
package com.bravodex.checktwo.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.bravodex.checktwo.R;
import com.bravodex.checktwo.ui.LoginUI;
import com.bravodex.stubs.BackendServer;
import com.tools.task.UpgradeTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.bravodex.checktwo.AppFixture.app;
import static com.bravodex.checktwo.AppFixture.backend;
import static com.bravodex.checktwo.AppFixture.launch;
import static com.bravodex.checktwo.AppFixture.until;
import static com.bravodex.checktwo.login.LoginSteps.freshInstall;
import static com.bravodex.checktwo.login.LoginSteps.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check the login screen runs when it opens, its dialog and the download of the new build. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Before
	public void setUp() throws Exception {
		backend();
		freshInstall();
		// freshInstall switches the check off through isShow, so it is switched back on here.
		LoginUI.isShow = true;
	}

	@After
	public void tearDown() {
		LoginUI.isShow = true;
	}

	/** Opens the login screen and lets the check run to its end (the app's version is 3.4.0). */
	private LoginUI openLoginAndCheck() throws Exception {
		LoginUI ui = launch(LoginUI.class);
		// The idle lets LoginUI's delayed check begin before the wait below reads UpgradeTask's
		// flag.
		pass(Duration.ofMillis(500));
		until("the update check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !UpgradeTask.isCheck();
			}
		});
		return ui;
	}

	private static Dialog upgradeDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing dialog that contains the upgrade title counts, so any other latest dialog
		// gives null.
		return d != null && d.isShowing() && d.findViewById(R.id.tv_upgrade_title) != null ? d : null;
	}

	/** The file a content:// address of the app's FileProvider names (roots as in res/xml/tools_upgrade_paths.xml). */
	private static File fileOf(Uri uri) {
		assertEquals(app().getPackageName() + ".tools.fileprovider", uri.getAuthority());
		List<String> path = uri.getPathSegments();
		Map<String, File> roots = new HashMap<String, File>();
		roots.put("external", Environment.getExternalStorageDirectory());
		roots.put("external_files", app().getExternalFilesDir(null));
		roots.put("cache", app().getCacheDir());
		roots.put("files", app().getFilesDir());
		// The first path segment names the root and the rest is appended, so cache/a/b.apk becomes
		// a/b.apk under the cache dir.
		File f = roots.get(path.get(0));
		for (String p : path.subList(1, path.size())) {
			f = new File(f, p);
		}
		return f;
	}

	@Test
	public void aNewerBuildIsOfferedAndDownloaded() throws Exception {
		// 3.10.0 is newer than the app's 3.4.0 only when the parts are compared as numbers, 10
		// over 4. Compared as text, "3.1" sorts before "3.4".
		BackendServer.data().upgrade.version = "3.10.0";
		openLoginAndCheck();
		final Dialog dialog = upgradeDialog();
		assertTrue("the upgrade dialog is shown", dialog != null);
		assertTrue(((TextView) dialog.findViewById(R.id.tv_upgrade_title)).getText().toString().endsWith("新版发布(v3.10.0)"));
		assertEquals(BackendServer.data().upgrade.note, ((TextView) dialog.findViewById(R.id.tv_upgrade_content)).getText().toString());

		// Earlier starts are cleared so the first one read after the tap is the installer.
		shadowOf(app()).clearNextStartedActivities();
		dialog.findViewById(R.id.btn_upgrade_sure).performClick();
		// A one-slot array lets the anonymous Callable hand the intent out.
		final Intent[] install = new Intent[1];
		until("the installer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				install[0] = shadowOf(app()).getNextStartedActivity();
				return install[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The dialog is dismissed once the download has handed over to the installer.
		assertFalse(dialog.isShowing());
		byte[] bytes = Files.readAllBytes(fileOf(install[0].getData()).toPath());
		// The downloaded file must match the size the server announced, and its text must begin
		// with the version.
		assertEquals(BackendServer.data().upgrade.fileSize, bytes.length);
		assertTrue(new String(bytes, StandardCharsets.UTF_8).startsWith("3.10.0 "));
	}

	@Test
	public void theSameBuildIsNotOffered() throws Exception {
		openLoginAndCheck();
		// With the server's version left unchanged, no upgrade dialog is showing.
		assertTrue(upgradeDialog() == null);
	}
}
