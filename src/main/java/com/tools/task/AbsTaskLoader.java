/*
 * A base AsyncTaskLoader that keeps the Context it was built with and starts a background load
 * whenever loading starts. Subclasses supply loadInBackground, and the other lifecycle overrides
 * only delegate to the superclass. print logs a loader's id and state flags.
 */
package com.tools.task;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.tools.util.Log;

public abstract class AbsTaskLoader<D> extends AsyncTaskLoader<D> {

	private static final String TAG = AbsTaskLoader.class.getSimpleName();
	private static final boolean D = false;
	protected Context context = null;

	public AbsTaskLoader(Context context) {
		super(context);

		init(context);
	}

	private void init(Context context) {
		// A null context is only logged, not thrown, so construction still succeeds and the field
		// stays null.
		if (context == null) {
			Exception exception = new NullPointerException("context == null");
			Log.exception(TAG, exception);
		}

		this.context = context;
	}

	@Override
	public void onCanceled(D data) {
		super.onCanceled(data);
	}

	@Override
	protected void onForceLoad() {
		super.onForceLoad();
	}

	@Override
	protected D onLoadInBackground() {
		D d = super.onLoadInBackground();

		return d;
	}

	@Override
	protected void onAbandon() {
		super.onAbandon();
	}

	@Override
	protected void onReset() {
		super.onReset();
	}

	@Override
	protected void onStartLoading() {
		// forceLoad runs before onStartLoading, so each start, including a restart after a stop,
		// launches a fresh background load instead of reusing an earlier result.
		super.forceLoad();
		super.onStartLoading();
	}

	@Override
	protected void onStopLoading() {
		super.onStopLoading();
	}

	public void print() {
		print(this);
	}

	public static void print(final Loader<?> loader) {
		if (loader != null) {
			Log.i(TAG, "------ print() start ------");
			Log.i(TAG, "getId():" + loader.getId());
			Log.i(TAG, "isAbandoned():" + loader.isAbandoned());
			Log.i(TAG, "isReset():" + loader.isReset());
			Log.i(TAG, "isStarted():" + loader.isStarted());
			// takeContentChanged also clears the content-changed flag, so printing can change the
			// loader's state.
			Log.i(TAG, "takeContentChanged():" + loader.takeContentChanged());
			Log.i(TAG, "------ print() end ------");
		}
	}

}
