/*
 * Registers listeners through SQLiteObserver for two system setting keys, bluetooth_on and
 * location_providers_allowed, and logs each value reported at error level. The no-argument
 * testRun() passes the test's own Context to the overload that does the work.
 */
package com.tools.sqlite;

import android.content.Context;
import android.test.AndroidTestCase;

import com.tools.util.Log;

public class SQLiteObserverTestCase extends AndroidTestCase {

	private static final String TAG = SQLiteObserverTestCase.class
			.getSimpleName();

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}

	@Override
	protected void runTest() throws Throwable {
		super.runTest();
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testRun() {
		// getContext() comes from AndroidTestCase, so the overload can also be called directly
		// with any other Context.
		testRun(getContext());
	}

	@SuppressWarnings("deprecation")
	public void testRun(Context context) {
		SQLiteObserver observer = new SQLiteObserver(context);
		String BLUETOOTH_ON = "bluetooth_on";
		String LOCATION_PROVIDERS_ALLOWED = "location_providers_allowed";
		// Each key gets its own listener, and the log line shows whatever object the observer
		// passes to onChange.
		observer.registerSystem(BLUETOOTH_ON, new SQLiteObserver.IObserverListener() {

			@Override
			public void onChange(Object value) {
				Log.e(TAG, "onChange():value:" + value);
			}

		});
		observer.registerSystem(LOCATION_PROVIDERS_ALLOWED,
				new SQLiteObserver.IObserverListener() {

					@Override
					public void onChange(Object value) {
						Log.e(TAG, "onChange():value:" + value);
					}

				});
	}
}
