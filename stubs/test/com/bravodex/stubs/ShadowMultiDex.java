/*
 * Stand-in: MultiDex under Robolectric. The JVM loads every class from the class path, so there are no
 * secondary dex files to install; the real install() fails on the missing APK. Registered in
 * robolectric.properties.
 */
package com.bravodex.stubs;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MultiDex.class)
public class ShadowMultiDex {
	@Implementation
	protected static void install(Context context) {
	}
}
