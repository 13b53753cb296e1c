/*
 * Holds two mutable dialog flags behind plain getters and setters; by default a dialog is not
 * shown but may be closed.
 */
package com.tools.task;

public class LoaderConfig {

	private static final String TAG = LoaderConfig.class.getSimpleName();
	protected boolean dialogShowable = false;
	protected boolean dialogCloseable = true;

	public void setDialogShowable(boolean enable) {
		dialogShowable = enable;
	}

	public void setDialogCloseable(boolean enable) {
		dialogCloseable = enable;
	}

	public boolean getDialogShowable() {
		return dialogShowable;
	}

	public boolean getDialogCloseable() {
		return dialogCloseable;
	}
}
