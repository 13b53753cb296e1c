/*
 * Abstract subclass of AbsFgm2 that adds only two private constants marked unused.
 */
package com.tools.app;

public abstract class AbsFgm extends AbsFgm2
{
	@SuppressWarnings("unused")
	private static final String TAG = AbsFgm.class.getSimpleName();
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
}
