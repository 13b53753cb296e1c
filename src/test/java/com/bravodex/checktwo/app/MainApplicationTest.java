/*
 * Checks what the manifest's Application does when Robolectric starts it: it opens the shared
 * settings with their default values and opens the app database with its user table. The second
 * test writes changed values through SharePresSingle and runs onCreate again, to show that a
 * repeated start leaves stored values as they are instead of writing the defaults over them.
 */
package com.bravodex.checktwo.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravodex.checktwo.ram.SharePresSet;
import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.tools.share.SharePresSingle;
import com.tools.sqlite.SQLiteSingle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start of the app: the manifest's Application opens the settings and the app database. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void startOpensSettingsWithDefaultsAndTheDatabase() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		SharedPreferences set = RuntimeEnvironment.getApplication().getSharedPreferences(SharePresSet.getName(), Context.MODE_PRIVATE);
		// The default passed here is false, so this passes only if startup really stored true
		// under the first-login key.
		assertTrue(set.getBoolean(SharePresSet.keyIsFirstLogin(), false));
		assertEquals("demoplatform", set.getString(SharePresSet.keyPlatformName(), null));
		assertTrue(SQLiteSingle.getInstance().isOpen());
		assertTrue(SQLiteSingle.getInstance().isExistsTable(UserInfo.class));
	}

	@Test
	public void aSecondStartKeepsStoredValues() {
		SharePresSingle.getInstance().putBoolean(SharePresSet.keyIsFirstLogin(), false);
		SharePresSingle.getInstance().putString(SharePresSet.keyPlatformName(), "pengcheng");
		((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertFalse(SharePresSingle.getInstance().getBoolean(SharePresSet.keyIsFirstLogin(), true));
		assertEquals("pengcheng", SharePresSingle.getInstance().getString(SharePresSet.keyPlatformName(), null));
	}
}
